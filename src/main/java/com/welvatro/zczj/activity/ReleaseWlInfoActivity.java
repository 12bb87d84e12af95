/*
 * Gathers a logistics route, goods type, price, time and contact, then posts them through
 * NetworkRequest once the SMS check lets it. Both addresses come from one lazily built
 * ProvinceCityDialog, whose listener writes to the start or target label according to
 * whichAddType. The goods type id arrives through the static MyConstants lists; onResume reads
 * them and onDestroy clears them. A server reply or a network failure closes the progress dialog
 * and shows a toast, and a success flag of 1 also closes the page.
 */
package com.welvatro.zczj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.singlewheel.ProvinceCityDialog;
import com.welvatro.zczj.integration.sms.SMSListenering;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.model.TagsSelectModel;
import com.welvatro.zczj.utils.SharedPreferencesUtils;
import com.welvatro.zczj.view.CustomToast;
import com.welvatro.zczj.view.CustomVertifyCodeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** 发布物流信息 */
public class ReleaseWlInfoActivity extends BaseActivity implements
		SMSListenering {
	/**
	 * Logistics publishing form. Start and target addresses come from a province/city dialog, the
	 * goods type from the tag page, and an SMS code is checked, when asked, before publishing.
	 */
	ReleaseWlInfoActivity mThis = this;
	ImageButton backIB;
	TextView titleTV;
	private TextView startAdTV, targetAdTV, goodsTypeTV;
	private LinearLayout goodsTypeLL;
	private EditText priceET, timeET, linkmanET;
	private Button submitBtn;
	/**
	 * These start as empty strings, so goodsTypeStr is sent as "" if no type was picked, since
	 * only onResume changes it.
	 */
	private String startAdStr = "", targetAdStr = "", priceStr = "",
			timeStr = "", linkmanStr = "", goodsTypeStr = "";
	private CustomVertifyCodeView customVertifyCodeView;
	private ProvinceCityDialog provinceCityDialog;
	/**
	 * The last province, city and county from the dialog; they are passed back into it on each
	 * selection and shared by both address labels.
	 */
	private String provinceStr,cityStr,countyStr;
	/**
	 * These go to the dialog only when it is built, so changing them afterwards does not affect
	 * the dialog already made.
	 */
	private int provinceShow_allCountry = 0, cityShow_noLimit = 0,
			countyShow_noLimit = 0,showAddressCounts = 2;
	private int whichAddType = 0;//该位置用来表示选择的是开始地址还是目标地址，0：开始位置；1：目标地址
	/**
	 * Never reassigned, so it reaches getSelectAddressValue as "" on every call.
	 */
	private String addressStr = "";
	
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_info_release);
		backIB = (ImageButton) findViewById(R.id.imgbtn_left);
		backIB.setVisibility(View.VISIBLE);
		backIB.setOnClickListener(this);
		titleTV = (TextView) findViewById(R.id.tv_title);
		titleTV.setText("发布物流");
		startAdTV = (TextView) findViewById(R.id.et_releaseWlInfo_startAdd);
		startAdTV.setOnClickListener(this);
		targetAdTV = (TextView) findViewById(R.id.et_releaseWlInfo_targetAdd);
		targetAdTV.setOnClickListener(this);
		priceET = (EditText) findViewById(R.id.et_releaseWlInfo_price);
		timeET = (EditText) findViewById(R.id.et_releaseWlInfo_time);
		linkmanET = (EditText) findViewById(R.id.et_releaseWlInfo_linkman);
		goodsTypeTV = (TextView) findViewById(R.id.tv_releaseWlInfo_goodsType);
		goodsTypeLL = (LinearLayout) findViewById(R.id.ll_releaseWlInfo_goodsType);
		goodsTypeLL.setOnClickListener(this);
		submitBtn = (Button) findViewById(R.id.btn_releaseWlInfo_submit);
		submitBtn.setOnClickListener(this);
		customVertifyCodeView = (CustomVertifyCodeView) findViewById(R.id.cvv_wlInfo_vertifyCode);
		customVertifyCodeView.initView(mThis, mThis);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (MyConstants.tagsAlreadySelectedModelLists != null
				&& MyConstants.tagsAlreadySelectedModelLists.size() > 0) {
			goodsTypeTV
					.setText(MyConstants.tagsAlreadySelectedModelLists.get(0)
							.getLeixingname());
			// The id, not the shown name, is what release() sends as the goods type.
			goodsTypeStr = MyConstants.tagsAlreadySelectedModelLists.get(0).getId();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared so another page opening the tag picker does not see these goods types or this
		// choice.
		MyConstants.tagsAlreadySelectedModelLists = null;
		MyConstants.tagsSelectModelLists = null;
	}

	@Override
	public void initData() {

	}

	/** 设置标签数据 */
	private void setGoodsTypeData() {
		// Rebuilt on each tap, so the list always starts with all three types unselected.
		List<TagsSelectModel> goodsTypeLists = new ArrayList<TagsSelectModel>();
		goodsTypeLists.add(new TagsSelectModel("1", "整托", "", false));
		goodsTypeLists.add(new TagsSelectModel("2", "散货", "", false));
		goodsTypeLists.add(new TagsSelectModel("3", "整车", "", false));
		MyConstants.tagsSelectModelLists = goodsTypeLists;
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
	public void onRequestSucccess(JSONObject jsonObject,
			NetworkConstants networkConstants) {
		cancelProgressDialog();
		// optInt gives 0 when the key is missing or not a number, so such replies take the failure
		// branch; only 1 counts as success.
		if (jsonObject.optInt("success") == 1) {
			CustomToast.showToast(getApplicationContext(), "发布成功！");
			mThis.finish();
		} else {
			CustomToast.showToast(getApplicationContext(), "发布物流信息失败！");
		}
	}

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
		cancelProgressDialog();
		CustomToast.showToast(getApplicationContext(), "发布物流信息失败！");
	}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {
		cancelProgressDialog();
		CustomToast.showToast(getApplicationContext(), "获取信息失败");
	}

	@Override
	public void onClickView(View v) {
		switch (v.getId()) {
		case R.id.et_releaseWlInfo_startAdd:// 开始地址
			// The flag must be set before the dialog shows, because the shared listener reads it
			// when a place is picked.
			whichAddType = 0;
			showAdress();
			break;
		case R.id.et_releaseWlInfo_targetAdd:// 目标地址
			whichAddType = 1;
			showAdress();
			break;
		case R.id.ll_releaseWlInfo_goodsType:// 货物类型
			setGoodsTypeData();
			Intent tagIntent = new Intent(mThis, TagsSelectActivity.class);
			tagIntent.putExtra("select_type", "1");// 单选
			tagIntent.putExtra("maxSelect", "1");
			tagIntent.putExtra("title", "货物类型");
			startActivity(tagIntent);
			break;
		case R.id.btn_releaseWlInfo_submit:// 提交
			commit();
			break;
		case R.id.imgbtn_left://返回
			mThis.finish();
			break;
		}
	}

	/**
	 * The fields are copied before the code check. The route is sent at once when no code is asked,
	 * else by verifyCodeSuccess; its answer closes the progress dialog.
	 */
	private void commit() {
		startAdStr = startAdTV.getText().toString();
		targetAdStr = targetAdTV.getText().toString();
		priceStr = priceET.getText().toString();
		timeStr = timeET.getText().toString();
		linkmanStr = linkmanET.getText().toString();
		boolean canSubmit = customVertifyCodeView.submit();
		if (canSubmit) {
			showProgressDialog("发布中......");
			release();
		}
	}

	private void release() {
		// The user id is read from shared preferences when the request is sent, and the phone
		// number comes from the code view.
		NetworkRequest.requestReleaseWlInfoData(mThis, SharedPreferencesUtils.get(getApplication(), MyConstants.SP_USERID),
				startAdStr, targetAdStr, goodsTypeStr, priceStr, timeStr, linkmanStr, customVertifyCodeView.getPhone());
	}

	/** 选择地址 */
	private void showAdress() {
		// Built once and reused for both labels, so the listener reads whichAddType at pick time
		// instead of capturing a target.
		if (null == provinceCityDialog) {
			provinceCityDialog = new ProvinceCityDialog(mThis)
					.builder(showAddressCounts);
			provinceCityDialog.setShowExtraAdd(provinceShow_allCountry,
					cityShow_noLimit, countyShow_noLimit);
			provinceCityDialog
					.setListener(new ProvinceCityDialog.onSelectedItemListener() {
						@Override
						public void onSelected(int provincePosition,
								int cityPosition, int countyPosition) {
							// The current province, city and county go in with the new positions,
							// and the returned array replaces them.
							String[] arrays = provinceCityDialog
									.getSelectAddressValue(provinceCityDialog,addressStr,provinceStr,provincePosition,cityStr,cityPosition,countyStr,countyPosition);
							// Only indexes 0 to 2 are copied; with a two-element result, countyStr
							// keeps its value from the earlier pick.
							for (int i = 0; i < arrays.length; i++) {
								switch (i) {
								case 0:// 省
									provinceStr = arrays[0];
									break;
								case 1:// 市
									cityStr = arrays[1];
									break;
								case 2:// 县
									countyStr = arrays[2];
									break;
								}
							}
							// Only province and city are shown in the label; countyStr is stored
							// but not used elsewhere.
							if(whichAddType == 0) {
								startAdTV
								.setText(provinceStr + " " + cityStr);
							}else if(whichAddType == 1) {
								targetAdTV
								.setText(provinceStr + " " + cityStr);
							}
							
						}
					});
		}
		provinceCityDialog.show();
	}

	@Override
	public void verifyCodeSuccess() {
		// Shows the same dialog as commit, because the request's answer is what closes it.
		showProgressDialog("发布中......");
		release();
	}

	@Override
	public void sendMsgSuccess() {
		customVertifyCodeView.sendMessageSuccess();
		cancelProgressDialog();
	}

	@Override
	public void sendMsgFailed() {
		cancelProgressDialog();
	}

}
