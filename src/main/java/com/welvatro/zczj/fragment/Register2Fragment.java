/*
 * Collects the second registration step: shop name, shop type, province and city, detailed address
 * and contact person. The shop type is picked on TagsSelectActivity, and the data is shared
 * through static lists in MyConstants. setShopTypeData fills the options before that screen opens,
 * onResume copies the first selected entry back into shopTypeTV, and onDestroy clears both lists.
 * Province and city come from a ProvinceCityDialog that is built once and reused. next() validates
 * the inputs and stores them, and the getters return what the last next() call stored, with
 * getShopType turning the label back into a code.
 */
package com.welvatro.zczj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.activity.RegisterActivity;
import com.welvatro.zczj.activity.TagsSelectActivity;
import com.welvatro.zczj.base.BaseFragment;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.singlewheel.ProvinceCityDialog;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.model.TagsSelectModel;
import com.welvatro.zczj.utils.StringUtils;
import com.welvatro.zczj.utils.ViewUtils;
import com.welvatro.zczj.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 注册
 */
public class Register2Fragment extends BaseFragment {
	private LinearLayout containerLL = null;
	private EditText shopNameET = null;
	private TextView shopTypeTV = null;
	private LinearLayout provinceLL = null;
	private LinearLayout cityLL = null;
	private TextView provinceTV = null;
	private TextView cityTV = null;
	private EditText detailAddET = null;
	private EditText linkmanET = null;

	/**
	 * Created on first use in showAdress and then reused, so its options and listener are set only
	 * once.
	 */
	private ProvinceCityDialog provinceCityDialog;// 地址对话框
	/**
	 * Passed to getSelectAddressValue on every selection; this class never changes it from empty.
	 */
	private String addressStr = "";
	private String provinceStr;// 选中的省
	private String cityStr;// 选中的市
	private String countyStr;// 选中的县
	private int whichAddType = 0;// 选择的那种地址选择器
	/**
	 * These three flags are handed to setShowExtraAdd when the dialog is built, so changing them
	 * later does not affect a dialog that already exists.
	 */
	private int provinceShow_allCountry = 0;// 是否显示全国
	private int cityShow_noLimit = 0;// 是否显示不限
	private int countyShow_noLimit = 0;// 是否显示不限
	/**
	 * Passed to the dialog builder; the listener below keeps up to three levels, but only province
	 * and city are displayed.
	 */
	private int showAddressCounts = 2;// 地址选择器显示的级别

	String shopName = "";
	/**
	 * Starts as the code "1", but next() overwrites it with the text of shopTypeTV, which
	 * getShopType converts back to a code.
	 */
	String shopType = "1";
	String address = "";
	String linkman = "";

	int height = 0;

	@Override
	public View initView(Bundle savedInstanceState) {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.fragment_register2, null, false);
		containerLL = (LinearLayout) view
				.findViewById(R.id.ll_register2_container);
		shopNameET = (EditText) view.findViewById(R.id.et_register2_shopName);
		shopTypeTV = (TextView) view.findViewById(R.id.tv_register2_shopType);
		shopTypeTV.setOnClickListener(this);
		provinceLL = (LinearLayout) view.findViewById(R.id.ll_registe2_province);
		provinceLL.setOnClickListener(this);
		cityLL = (LinearLayout) view.findViewById(R.id.ll_registe2_city);
		cityLL.setOnClickListener(this);
		provinceTV = (TextView) view.findViewById(R.id.tv_registe2_province);
		cityTV = (TextView) view.findViewById(R.id.tv_registe2_city);
		detailAddET = (EditText) view.findViewById(R.id.et_register2_detailAdd);
		linkmanET = (EditText) view.findViewById(R.id.et_register2_linkman);
		return view;
	}

	@Override
	public void initData() {
		// 限制最大长度
		ViewUtils.setMaxLength(shopNameET, 2,
				ViewUtils.SHOP_NAME_MAX_LENGTH);
		ViewUtils.setMaxLength(detailAddET, 2,
				ViewUtils.SHOP_DETAIL_ADDRESS_MAX_LENGTH);
		ViewUtils.setMaxLength(linkmanET, 2,
				ViewUtils.LINKMAN_MAX_LENGTH);
		
		getContainerHeight();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reads the shared selection list each time the fragment resumes, such as after the
		// selection screen started from onClickView closes; only the first entry's name is shown,
		// and nothing changes when the list is null or empty.
		if (MyConstants.tagsAlreadySelectedModelLists != null && 
				MyConstants.tagsAlreadySelectedModelLists.size() > 0) {
			shopTypeTV.setText(MyConstants.tagsAlreadySelectedModelLists.get(0).getLeixingname());
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears both shared lists so a later screen does not see the shop-type options or the
		// selection from this registration.
		MyConstants.tagsSelectModelLists = null;
		MyConstants.tagsAlreadySelectedModelLists = null;
	}

	/**
	 * 获取高度
	 */
	public void getContainerHeight() {
		// The spec 0 means UNSPECIFIED mode, so this is the container's natural height; it is kept
		// locally and also published to RegisterActivity.register2Height.
		containerLL.measure(0, 0);
		height = containerLL.getMeasuredHeight();
		RegisterActivity.register2Height = height;
	}

	@Override
	public void refreshNetworkData() {
	}

	@Override
	public void setListener() {
	}

	@Override
	public void onRequestStart(NetworkConstants networkConstants) {
	}

	@Override
	public void onRequestSucccess(JSONObject response,
			NetworkConstants networkConstants) {
	}

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
	}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {
	}

	/**
	 * 商铺类型数据
	 */
	private void setShopTypeData() {
		// The ids "1" and "2" are the same codes getShopType later returns for these two labels.
		List<TagsSelectModel> shopTypeLists = new ArrayList<TagsSelectModel>();
		shopTypeLists.add(
				new TagsSelectModel("1", "生产型", "", false)
				);
		shopTypeLists.add(
				new TagsSelectModel("2", "贸易型", "", false)
				);
		// Shared through a static field in MyConstants rather than the Intent, and set just before
		// the selection screen is started in onClickView.
		MyConstants.tagsSelectModelLists = shopTypeLists;
	}

	@Override
	public void onClickView(View v) {
		switch (v.getId()) {
		case R.id.tv_register2_shopType:
			setShopTypeData();
			Intent tagIntent = new Intent(getActivity(), TagsSelectActivity.class);
			// All three extras are passed as strings, including the numeric ones.
			tagIntent.putExtra("select_type", "1");
			tagIntent.putExtra("maxSelect", "1");
			tagIntent.putExtra("title", "店铺类型");
			startActivity(tagIntent);
			break;
		case R.id.ll_registe2_province:
		// Both rows open the same dialog, which picks province and city together.
		case R.id.ll_registe2_city:
			showAdress();
			break;
		default:
			break;
		}
	}

	/**
	 * 显示地址
	 */
	private void showAdress() {
		// The listener below reads the provinceCityDialog field, which is assigned before the
		// dialog is shown and before any selection can fire.
		if (provinceCityDialog == null) {
			provinceCityDialog = new ProvinceCityDialog(getContext())
					.builder(showAddressCounts);
			provinceCityDialog.setShowExtraAdd(provinceShow_allCountry,
					cityShow_noLimit, countyShow_noLimit);
			provinceCityDialog
					.setListener(new ProvinceCityDialog.onSelectedItemListener() {
						@Override
						public void onSelected(int province, int city,
								int county) {
							// Receives the previous province, city and county strings together
							// with the newly chosen indices, and returns the new names as an
							// array.
							String[] arrays = provinceCityDialog
									.getSelectAddressValue(provinceCityDialog,
											addressStr, provinceStr, province,
											cityStr, city, countyStr, county);
							// Copies up to three entries by position; when the array is shorter,
							// the later fields keep their old values, e.g. a two-element result
							// updates province and city but leaves countyStr unchanged.
							for (int i = 0; i < arrays.length; i++) {
								switch (i) {
								case 0:
									provinceStr = arrays[0];
									break;
								case 1:
									cityStr = arrays[1];
									break;
								case 2:
									countyStr = arrays[2];
									break;
								}
							}
							// Only province and city are shown; countyStr is kept but not
							// displayed.
							provinceTV.setText(provinceStr);
							cityTV.setText(cityStr);
						}
					});
		}
		provinceCityDialog.show();
	}

	// 检验信息
	public boolean next() {
		boolean isValid = false;
		shopName = shopNameET.getText().toString();
		shopType = shopTypeTV.getText().toString();
		String province = provinceTV.getText().toString();
		String city = cityTV.getText().toString();
		String detailAdd = detailAddET.getText().toString();
		linkman = linkmanET.getText().toString();
		// The address is built before validation by joining with commas, e.g. province "P", city
		// "C" and detail "D" give "P,C,D"; it is stored even when a check fails.
		address = province + "," + city + "," + detailAdd;
		// Checks run in order and report only the first empty field: shop name, shop type,
		// province, city, detailed address, then contact; true is returned only when all are
		// filled.
		if (StringUtils.isNull(shopName)) {
			isValid = false;
			// 店铺名称不能为空
			CustomToast.showToast(getActivity(), MyConstants.INPUT_SHOP_NAME);
		} else if (StringUtils.isNull(shopType)) {
			isValid = false;
			// 请选择店铺类型
			CustomToast.showToast(getActivity(), MyConstants.INPUT_SHOP_TYPE);
		} else if (StringUtils.isNull(province)) {
			isValid = false;
			// 请选择所在地省
			CustomToast.showToast(getActivity(), MyConstants.INPUT_PROVINCE);
		} else if (StringUtils.isNull(city)) {
			isValid = false;
			// 请选择所在地市
			CustomToast.showToast(getActivity(), MyConstants.INPUT_CITY);
		} else if (StringUtils.isNull(detailAdd)) {
			isValid = false;
			// 请输入详细地址
			CustomToast.showToast(getActivity(), MyConstants.INPUT_DETAIL_ADDRESS);
		} else if (StringUtils.isNull(linkman)) {
			isValid = false;
			// 请输入店铺联系人
			CustomToast.showToast(getActivity(), MyConstants.INPUT_LINK_MAN);
		} else {
			isValid = true;
		}
		return isValid;
	}

	// 获取商铺名称
	public String getShopName() {
		return shopName;
	}

	// 获取商铺类型
	public String getShopType() {
		// Maps the displayed label back to the code used in setShopTypeData, and any other text is
		// returned unchanged. Because the field is overwritten, a second call sees "1" or "2" and
		// returns it again.
		if (shopType.equals("生产型")) {
			shopType = "1";
		} else if (shopType.equals("贸易型")) {
			shopType = "2";
		}
		return shopType;
	}

	// 获取地址
	public String getAddress() {
		return address;
	}

	// 获取联系人
	public String getLinkman() {
		return linkman;
	}
}
