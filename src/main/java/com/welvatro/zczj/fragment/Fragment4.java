/*
 * Shows the user's "我的" profile page and routes its menu taps. On resume, or when the fragment is
 * shown again, it reads the saved user id and, if there is one, requests that user's info. The
 * success callback parses the reply, stores the profile fields, saves the id back to preferences
 * and copies shop fields into static MyConstants fields. It then calls showPersonInfoState to
 * switch between the logged-in and click-to-login layouts. An unsuccessful reply, a parse error, a
 * request failure or a network error sends the main activity to its home tab. Logout clears the
 * saved name and id and redraws the page as logged out.
 */
package com.welvatro.zczj.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.activity.LoginActivity;
import com.welvatro.zczj.activity.MineGoodsStoreActivity;
import com.welvatro.zczj.activity.MineInfoActivity;
import com.welvatro.zczj.activity.MineOfferActivity;
import com.welvatro.zczj.activity.MineProductCategoryActivity;
import com.welvatro.zczj.activity.MineProductCenterActivity;
import com.welvatro.zczj.activity.MinePurchaseActivity;
import com.welvatro.zczj.activity.MineSettingActivity;
import com.welvatro.zczj.base.BaseFragment;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.testactivity.ExampleActivity;
import com.welvatro.zczj.integration.volley.GsonUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.listener.LoginCallback;
import com.welvatro.zczj.model.UserDataSourceModel;
import com.welvatro.zczj.utils.BaseUtil;
import com.welvatro.zczj.utils.DensityUtils;
import com.welvatro.zczj.utils.ScreenUtils;
import com.welvatro.zczj.utils.SharedPreferencesUtils;
import com.welvatro.zczj.utils.StringUtils;
import com.welvatro.zczj.view.CustomAlertDialog;
import com.welvatro.zczj.view.CustomToast;
import com.welvatro.zczj.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

import org.json.JSONObject;

/**
 * 我的Fragment
 */
public class Fragment4 extends BaseFragment implements CustomAlertDialog.CustomAlertDialogListener {
	/**
	 * Reference to this fragment, passed as the first argument of NetworkRequest.requestUserInfo
	 * in requestNetworkData.
	 */
	Fragment4 mThis = this;

	private TextView titleTV;
	private ImageButton backIB;
	private LinearLayout loginLL;

	/**
	 * Parsed user-info reply; only element 0 is ever read.
	 */
	private List<UserDataSourceModel> dataSourceLists;
	/**
	 * Details of the first reply entry; only element 0 supplies the profile fields.
	 */
	private List<UserDataSourceModel.UserInfoModel> userInfoLists;

	private LinearLayout clickToLoginLL;// 点击登录
	private LinearLayout loginInfoLL;
	private RoundImageView roundImageView;// 头像
	private ImageView headImgIV;// 头像2
	private ImageView certificationIV;// 认证
	private TextView nickNameTV;// 昵称

	private LinearLayout productCenterLL;// 产品中心
	private LinearLayout goodsStoreLL;// 货源库
	private LinearLayout productCategoryLL;// 产品类别
	private LinearLayout businessLL;// 生意圈
	private LinearLayout minePurchaseLL;// 我的采购
	private LinearLayout mineOfferLL;// 我的报价
	private LinearLayout mineCollectLL;// 我的收藏
	private LinearLayout mineMachineLL;// 我的机型
	private LinearLayout customServiceLL;// 客服电话
	private LinearLayout settingLL;// 系统设置

	private LinearLayout exampleLL; // 跳转例子
	private View separatorView;

	private Button logoutBtn;// 注销

	/**
	 * Profile fields filled from the user-info reply; they start empty, and vip starts at "0", so
	 * the first draw shows the not-certified badge.
	 */
	private String shopName = "";// 店铺名称
	private String userId = "";// 用户ID
	private String phone = "";// 手机
	private String shopLogo = "";// 店铺logo
	private String shopType = "";// 店铺类型
	private String shopAddress = "";// 地址
	private String vip = "0";// 是否vip

	@Override
	public View initView(Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_4, null, false);
		exampleLL = (LinearLayout) view.findViewById(R.id.tv_example);
		exampleLL.setOnClickListener(this);
		// The title separator is hidden on this page.
		separatorView = (View) view.findViewById(R.id.view_title_separator);
		separatorView.setVisibility(View.GONE);

		loginLL = (LinearLayout) view.findViewById(R.id.ll_login);
		loginLL.setOnClickListener(this);
		// Both header rows are clickable, but showPersonInfoState keeps only one of them visible
		// at a time.
		loginInfoLL = (LinearLayout) view
				.findViewById(R.id.ll_personal_loginInfo);
		loginInfoLL.setOnClickListener(this);
		clickToLoginLL = (LinearLayout) view
				.findViewById(R.id.ll_personal_clickToLogin);
		clickToLoginLL.setOnClickListener(this);
		// There are two avatar views: headImgIV shows the loaded shop logo when logged in, and
		// roundImageView is shown when logged out.
		headImgIV = (ImageView) view.findViewById(R.id.riv_personal_headImg);
		headImgIV.setOnClickListener(this);
		roundImageView = (RoundImageView) view.findViewById(R.id.riv_personal_headImg_normal);
		roundImageView.setOnClickListener(this);
		certificationIV = (ImageView) view
				.findViewById(R.id.iv_personal_vip_cetirFlag);
		nickNameTV = (TextView) view.findViewById(R.id.tv_personal_nickName);
		productCenterLL = (LinearLayout) view
				.findViewById(R.id.ll_personal_productCenter);
		productCenterLL.setOnClickListener(this);
		goodsStoreLL = (LinearLayout) view
				.findViewById(R.id.ll_personal_goodsStore);
		goodsStoreLL.setOnClickListener(this);
		productCategoryLL = (LinearLayout) view
				.findViewById(R.id.ll_personal_productCategory);
		productCategoryLL.setOnClickListener(this);
		businessLL = (LinearLayout) view.findViewById(R.id.ll_personal_business);
		businessLL.setOnClickListener(this);
		minePurchaseLL = (LinearLayout) view
				.findViewById(R.id.ll_personal_minePurchase);
		minePurchaseLL.setOnClickListener(this);
		mineOfferLL = (LinearLayout) view
				.findViewById(R.id.ll_personal_mineOffer);
		mineOfferLL.setOnClickListener(this);
		mineCollectLL = (LinearLayout) view
				.findViewById(R.id.ll_personal_mineCollect);
		mineCollectLL.setOnClickListener(this);
		mineMachineLL = (LinearLayout) view
				.findViewById(R.id.ll_personal_mineMachine);
		mineMachineLL.setOnClickListener(this);
		customServiceLL = (LinearLayout) view
				.findViewById(R.id.ll_personal_customSerivice);
		customServiceLL.setOnClickListener(this);
		settingLL = (LinearLayout) view.findViewById(R.id.ll_personal_setting);
		settingLL.setOnClickListener(this);
		logoutBtn = (Button) view.findViewById(R.id.btn_logout);
		logoutBtn.setOnClickListener(this);

		// 设置标题
		titleTV = (TextView) view.findViewById(R.id.tv_title);
		titleTV.setText("我的");
		backIB = (ImageButton) view.findViewById(R.id.imgbtn_left);
		backIB.setVisibility(View.VISIBLE);
		backIB.setOnClickListener(this);

		return view;
	}

	@Override
	public void setListener() {

	}

	@Override
	public void initData() {

	}

	// 设置昵称宽度
	private void setNickNameWidth() {
		// Measure specs of 0 are UNSPECIFIED, so the measured width is the text's natural
		// single-line width.
		nickNameTV.measure(0, 0);
		// Example: on a 1080 px wide screen where 150 dp is 450 px, the limit is 630 px. A
		// nickname measuring 700 px is fixed to 630 px, while one of 500 px keeps its wrap width.
		int maxNickNameWidth = ScreenUtils.getScreenWidth(getActivity())
				- DensityUtils.dip2px(getActivity(), 150);

		int curWidth = nickNameTV.getMeasuredWidth();
		if (curWidth > maxNickNameWidth) {
			// The new LayoutParams replace the existing ones, so any margins or weight set in the
			// layout file are dropped once the clamp applies.
			nickNameTV.setLayoutParams(new LinearLayout.LayoutParams(maxNickNameWidth,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Show/hide transactions do not trigger onResume, so this hook refreshes the profile when
		// the tab becomes visible again.
		if (!hidden) {
			userId = SharedPreferencesUtils.get(getActivity(),
					MyConstants.SP_USERID);
			// With no saved id, no request is made and the views keep whatever state they last
			// had.
			if (!StringUtils.isNull(userId)) {
				requestNetworkData();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		userId = SharedPreferencesUtils.get(getActivity(),
				MyConstants.SP_USERID);
		if (!StringUtils.isNull(userId)) {
			requestNetworkData();
		}
	}

	public void requestNetworkData() {
		// Uses the userId field, so callers must load it from preferences first, as onResume and
		// onHiddenChanged do.
		NetworkRequest.requestUserInfo(mThis, userId);
	}

	@Override
	public void refreshNetworkData() {

	}

	/**
	 * 判断个人信息页显示类型
	 */
	private void showPersonInfoState() {
		// A non-empty userId means logged in. A null or empty one selects the click-to-login
		// layout.
		if (null != userId && !userId.equals("")) {
			clickToLoginLL.setVisibility(View.GONE);
			loginInfoLL.setVisibility(View.VISIBLE);
			logoutBtn.setVisibility(View.VISIBLE);
			// 昵称
			nickNameTV.setText(shopName);
			// 认证
			if (vip.equals("1")) {
				certificationIV.setImageDrawable(getResources().getDrawable(
						R.mipmap.certification_already));
			} else if (vip.equals("0")) {
				certificationIV.setImageDrawable(getResources().getDrawable(
						R.mipmap.certification_not));
			}
			// 头像
			roundImageView.setVisibility(View.GONE);
			headImgIV.setVisibility(View.VISIBLE);
			// Universal Image Loader must be initialized before displayImage, so it is set up with
			// a default configuration here, right before use.
			ImageLoader.getInstance().init(
					ImageLoaderConfiguration.createDefault(getActivity()));
			ImageLoader.getInstance().displayImage(shopLogo, headImgIV,
					BaseUtil.avatarImageOptions);

			// Called after setText so the width check measures the new nickname.
			setNickNameWidth();
		} else {
			clickToLoginLL.setVisibility(View.VISIBLE);
			loginInfoLL.setVisibility(View.GONE);
			logoutBtn.setVisibility(View.GONE);
			roundImageView.setVisibility(View.VISIBLE);
			headImgIV.setVisibility(View.GONE);
		}
	}

	// ===========================================================
	// 网络请求处理
	@Override
	public void onRequestStart(NetworkConstants networkConstants) {
		// Only the user-info request shows a progress dialog.
		switch (networkConstants) {
		case USER_INFO:
			showProgressDialog("");
			break;
		}
	}

	@Override
	public void onRequestSucccess(JSONObject result, NetworkConstants networkConstants) {
		switch (networkConstants) {
		case USER_INFO:
			try {
				// Only the first entry's success flag and its first detail are read. An empty list
				// throws, and the catch below then sends the user to the home tab.
				dataSourceLists = GsonUtils.parseJsonArrayWithGson(
						result.toString(), UserDataSourceModel.class);
				if (dataSourceLists.get(0).getSuccess() == 1) {
					userInfoLists = dataSourceLists.get(0).getDetails();
					UserDataSourceModel.UserInfoModel userInfoModel = userInfoLists.get(0);
					// 获取用户信息
					shopName = userInfoModel.getShop_name();
					userId = userInfoModel.getId();
					phone = userInfoModel.getPhone();
					shopLogo = userInfoModel.getShop_logo();
					shopType = userInfoModel.getShop_type();
					shopAddress = userInfoModel.getShop_address();
					vip = userInfoModel.getVip();

					// The id returned by the server overwrites the saved one.
					SharedPreferencesUtils.save(getActivity(),
							MyConstants.SP_USERID, userId);

					// Shop fields are copied into static MyConstants fields, shared state that
					// other code can read without repeating this request.
					MyConstants.SP_SHOPNAME = shopName;
					MyConstants.SP_SHOPTYPE = shopType;
					MyConstants.SP_LIANXIPHONE = userInfoModel.getLianxi_phone();
					MyConstants.SP_REGISTERPHONE = userInfoModel.getPhone();
					MyConstants.SP_SHOPADDRESS = shopAddress;
					MyConstants.SP_SHOPLOGO = shopLogo;
					// The profile view is redrawn only on this success path.
					showPersonInfoState();
				} else {
					// A success flag other than 1 sends the user to the home tab without updating
					// the view.
					jumpToFirstPage();
				}
			} catch (Exception e) {
				e.printStackTrace();
				jumpToFirstPage();
			}
			break;
		}
		// Runs after the switch, so the progress dialog is dismissed for every request type.
		cancelProgressDialog();
	}

	// 跳到第一页
	private void jumpToFirstPage() {
		// mainActivity is a static reference; if it is null, nothing happens. Otherwise the home
		// tab click is simulated through the activity's own click handler.
		if (MyConstants.mainActivity != null) {
			MyConstants.mainActivity.onClickView(MyConstants.mainActivity.homeIV);
		}
	}

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case USER_INFO:

			break;
		}
		// Failure dismisses the progress dialog and leaves for the home tab; the profile fields
		// keep their last values.
		cancelProgressDialog();
		jumpToFirstPage();
	}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case USER_INFO:
			// Unlike onRequestFailed, a network error also shows a toast before leaving for the
			// home tab.
			CustomToast.showToast(getActivity(), "获取信息失败");
			break;
		}
		cancelProgressDialog();
		jumpToFirstPage();
	}

	@Override
	public void onClickView(View v) {
		switch (v.getId()) {
		case R.id.riv_personal_headImg:
		case R.id.riv_personal_headImg_normal:
		case R.id.ll_personal_loginInfo:
		case R.id.ll_personal_clickToLogin:
			// The userId field decides the target screen: empty opens login, otherwise the info
			// screen. The field is refreshed on resume, on unhide and on logout.
			if (StringUtils.isNull(userId)) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			} else {
				startActivity(new Intent(getActivity(), MineInfoActivity.class));
			}
			break;
		case R.id.ll_personal_productCenter:
			// The listener body starts the product center screen; when or whether it runs is
			// decided by LoginCallback. The five entries below follow the same pattern.
			LoginCallback.getInstance().loginCallback(getActivity(),
					new LoginCallback.LoginCallbackListener() {
						@Override
						public void loginCallback() {
							startActivity(new Intent(getActivity(),
									MineProductCenterActivity.class));
						}
					});
			break;
		case R.id.ll_personal_goodsStore:
			LoginCallback.getInstance().loginCallback(getActivity(),
					new LoginCallback.LoginCallbackListener() {
						@Override
						public void loginCallback() {
							startActivity(new Intent(getActivity(),
									MineGoodsStoreActivity.class));
						}
					});
			break;
		case R.id.ll_personal_productCategory:
			LoginCallback.getInstance().loginCallback(getActivity(),
					new LoginCallback.LoginCallbackListener() {
						@Override
						public void loginCallback() {
							startActivity(new Intent(getActivity(),
									MineProductCategoryActivity.class));
						}
					});
			break;
		case R.id.ll_personal_business:
			// Business, favourites and machine entries only show a notice toast.
			CustomToast.showToast(getActivity(), MyConstants.OPEN_ALERT_MSG);
			break;
		case R.id.ll_personal_minePurchase:
			LoginCallback.getInstance().loginCallback(getActivity(),
					new LoginCallback.LoginCallbackListener() {
						@Override
						public void loginCallback() {
							startActivity(new Intent(getActivity(),
									MinePurchaseActivity.class));
						}
					});
			break;
		case R.id.ll_personal_mineOffer:
			LoginCallback.getInstance().loginCallback(getActivity(),
					new LoginCallback.LoginCallbackListener() {
						@Override
						public void loginCallback() {
							startActivity(new Intent(getActivity(),
									MineOfferActivity.class));
						}
					});
			break;
		case R.id.ll_personal_mineCollect:
			CustomToast.showToast(getActivity(), MyConstants.OPEN_ALERT_MSG);
			break;
		case R.id.ll_personal_mineMachine:
			CustomToast.showToast(getActivity(), MyConstants.OPEN_ALERT_MSG);
			break;
		case R.id.ll_personal_customSerivice:
			// The listener is registered statically before the dialog activity starts, so that its
			// confirm action reaches this fragment's confirm().
			CustomAlertDialog.setCustomAlertDialogListener(this);
			Intent customerIntent = new Intent(getActivity(),
					CustomAlertDialog.class);
			customerIntent.putExtra(MyConstants.ALERTDIALOG_TITLE, "联系电话");
			customerIntent.putExtra(MyConstants.ALERTDIALOG_CONTENT,
					MyConstants.CUSTOMER_SERVICE_PHONE);
			customerIntent.putExtra(MyConstants.ALERTDIALOG_IMGRESOURCEID, 0);
			startActivity(customerIntent);
			break;
		case R.id.ll_personal_setting:
			LoginCallback.getInstance().loginCallback(getActivity(),
					new LoginCallback.LoginCallbackListener() {
						@Override
						public void loginCallback() {
							startActivity(new Intent(getActivity(),
									MineSettingActivity.class));
						}
					});
			break;
		case R.id.btn_logout:
			// Logout is local only: it saves empty username and id, re-reads the id so the field
			// matches storage, then redraws the logged-out layout.
			SharedPreferencesUtils.save(getActivity(), MyConstants.SP_USERNAME,
					"");
			SharedPreferencesUtils.save(getActivity(), MyConstants.SP_USERID,
					"");
			userId = SharedPreferencesUtils.get(getActivity(),
					MyConstants.SP_USERID);
			showPersonInfoState();
			break;
		case R.id.ll_login:
			startActivity(new Intent(getActivity(), LoginActivity.class));
			break;
		case R.id.tv_example:
			startActivity(new Intent(getActivity(), ExampleActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void confirm() {
		// 跳转到拨打电话界面
		Intent callIntent = new Intent();
		// ACTION_CALL dials the number directly instead of opening the dialer, which needs the
		// CALL_PHONE permission.
		callIntent.setAction(Intent.ACTION_CALL);
		callIntent.setData(Uri.parse("tel:"
				+ MyConstants.CUSTOMER_SERVICE_PHONE));
		startActivity(callIntent);
	}
}
