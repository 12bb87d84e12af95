/*
 * Shows a logistics company's profile and its certification details, read from static fields on
 * MyConstants that must be filled before this screen starts; it sends no network request and its
 * network callbacks do nothing. initData runs setBaseInfo first, which stores the company name in
 * shopName, and setCertificationInfo then reuses that name. Only the first entry of
 * MyConstants.certificationList is shown; a null list, an empty list or a null first entry puts
 * the "not certified" placeholder in every certification field and hides the license image. On
 * destroy the shared company model is cleared, so it must be set again before the next opening.
 */
package com.welvatro.zczj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.adapter.ImageShowAdapter;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.model.CertificationModel;
import com.welvatro.zczj.model.WLShopDetailsModel;
import com.welvatro.zczj.utils.BaseUtil;
import com.welvatro.zczj.utils.DensityUtils;
import com.welvatro.zczj.utils.ScreenUtils;
import com.welvatro.zczj.utils.SetListViewHeightUtils;
import com.welvatro.zczj.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 物流公司详情
 */
public class WlCompanyDetailsActivity extends BaseActivity {
	
	/**
	 * Refers to the activity from inside the click handler.
	 */
	WlCompanyDetailsActivity mThis = this;
	ImageButton backIB;
	TextView titleTV;//标题
	
	// ------------------- 资质认证 start --------------
	/** 公司名称 */
	private TextView attestation_companyNameTV;
	/** 注册资金 */
	private TextView attestation_registPriceTV;
	/** 注册号码 */
	private TextView attestation_registNumTV;
	/** 法定代表人 */
	private TextView attestation_legalManTV;
	/** 成立日期 */
	private TextView attestation_setupTimeTV;
	/** 注册地址 */
	private TextView attestation_registAddressTV;
	/** 营业期限 */
	private TextView attestation_doBusinessLimitTV;
	/** 企业类型*/
	private TextView attestation_companyTypeTV;
	/** 登记机关 */
	private TextView attestation_registAuthorityTV;
	/** 经营范围 */
	private TextView attestation_doBusinessScopeTV;
	/** 营业执照影像*/
	private TextView licenseImgTV;
	/** 执照照片列表 */
	private GridView licenseImgGV;
	// ------------------- 资质认证 end --------------
	
	
	// ------------------- 公司信息 start --------------
	/** 公司名称模块 */
	private TextView info_companyNameTV;
	/**公司所属行业 */
	private TextView info_professionTV;
	/** 公司地址 */
	private TextView info_addressTV;
	/** 公司联系人 */
	private TextView info_linkmanTV;
	/** 联系电话 */
	private TextView info_phoneTV;
	/** 公司面向地区 */
	private TextView  info_faceToAddressTV;
	/**公司主要线路 */
	private TextView info_mainRouteTV;
	// ------------------- 公司信息 end --------------
	
	
	// ---------------- 公司信息 start -------------
	/** 公司图片*/
	private ImageView companyImgIV;
	/** 公司名称 */
	private TextView companyNameTV;
	/** 公司简介详情 */
	private TextView companyDetailsInfoTV;
	// ---------------- 公司信息 end -------------
	
	private int licenseImageNumColumns = 2;
	/**
	 * Built only when a license image path exists; it stays null otherwise.
	 */
	private ImageShowAdapter licenseImgAdapter = null;// 执照图片显示adapter
	
	/**
	 * Holds at most one path, the single license image from the certification model.
	 */
	private List<String> licenseImageLists = null;
	
	// data
	private WLShopDetailsModel wlShopDetailsModel=null;
	private CertificationModel certificationModel=null;
	
	/**
	 * The first placeholder fills empty company-info fields and the second fills empty
	 * certification fields.
	 */
	String infoNothingAlertStr="暂无信息",cetifityNotingAlertStr="暂未认证";
	
	/**
	 * Company-info values copied from wlShopDetailsModel by setBaseInfo; shopName is also read
	 * later by setCertificationInfo.
	 */
	String shopLogoUrl="",shopName="",shopContent="",shejihangye="",add="";
	String linkman="",phone="",mianxiangdiqu="",zhuyaoluxian="";
	
	/**
	 * Certification values copied from certificationModel by setCertificationInfo.
	 */
	String registShopAddress="",registMoney="",registNumber="";
	String  setUpTime="", businessLimitTime="", enterpriseType="";
	String  registAuthority="",businessScope="",legalMan="",licenseImgPath="";
	
	/**
	 * Binds every view. initData fills them afterwards, so this must run before any of the setters
	 * below.
	 */
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_wl_compan_details);
		backIB = (ImageButton) findViewById(R.id.imgbtn_left);
		backIB.setVisibility(View.VISIBLE);
		backIB.setOnClickListener(this);
		titleTV = (TextView) findViewById(R.id.tv_title);
		titleTV.setText("公司详情");
		
		// ------------------- 资质认证 start --------------
		/** 公司名称 */
		attestation_companyNameTV=(TextView) findViewById(R.id.tv_wlCompanyDetails_attestation_companyName);
		/** 注册资金 */
		attestation_registPriceTV=(TextView) findViewById(R.id.tv_wlCompanyDetails_attestation_registPrice);
		/** 注册号码 */
		attestation_registNumTV=(TextView) findViewById(R.id.tv_wlCompanyDetails_attestation_registNum);
		/** 法定代表人 */
		attestation_legalManTV=(TextView) findViewById(R.id.tv_wlCompanyDetails_attestation_legalMan);
		/** 成立日期 */
		attestation_setupTimeTV=(TextView) findViewById(R.id.tv_wlCompanyDetails_attestation_setupData);
		/** 注册地址 */
		attestation_registAddressTV=(TextView) findViewById(R.id.tv_wlCompanyDetails_attestation_registAddress);
		/** 营业期限 */
		attestation_doBusinessLimitTV=(TextView) findViewById(R.id.tv_wlCompanyDetails_attestation_doBusinessDeadLine);
		/** 企业类型*/
		attestation_companyTypeTV=(TextView) findViewById(R.id.tv_wlCompanyDetails_attestation_companyType);
		/** 登记机关 */
		attestation_registAuthorityTV=(TextView) findViewById(R.id.tv_wlCompanyDetails_attestation_registAuthority);
		/** 经营范围 */
		attestation_doBusinessScopeTV=(TextView) findViewById(R.id.tv_wlCompanyDetails_attestation_doBusinessScope);
		/** 营业执照影像*/
		licenseImgTV=(TextView) findViewById(R.id.tv_wlCompanyDetails_lincenseImg);
		/** 执照照片列表 */
		licenseImgGV=(GridView) findViewById(R.id.tv_wlCompanyDetails_attestation_licenseImgList);
		// ------------------- 资质认证 end --------------
		
		
		// ------------------- 公司信息 start --------------
		/** 公司名称模块 */
		info_companyNameTV=(TextView) findViewById(R.id.tv_wlCompanyDetails_info_companyName);
		/**公司所属行业 */
		info_professionTV=(TextView) findViewById(R.id.tv_wlCompanyDetails_info_companyProfession);
		/** 公司地址 */
		info_addressTV=(TextView) findViewById(R.id.tv_wlCompanyDetails_info_companyAddress);
		/** 公司联系人 */
		info_linkmanTV=(TextView) findViewById(R.id.tv_wlCompanyDetails_info_companyLinkman);
		/** 联系电话 */
		info_phoneTV=(TextView) findViewById(R.id.tv_wlCompanyDetails_info_companyPhone);
		/** 公司面向地区 */
		info_faceToAddressTV=(TextView) findViewById(R.id.tv_wlCompanyDetails_info_companyFaceToAddress);
		/**公司主要线路 */
		info_mainRouteTV=(TextView) findViewById(R.id.tv_wlCompanyDetails_info_companyMainRoute);
		// ------------------- 公司信息 end --------------
		
		// ---------------- 公司信息 start -------------
		/** 公司图片*/
		companyImgIV=(ImageView) findViewById(R.id.iv_wlCompanyDetails_companyImg);
		/** 公司名称 */
		companyNameTV=(TextView) findViewById(R.id.tv_wlCompanyDetails_companyName);
		/** 公司简介详情 */
		companyDetailsInfoTV=(TextView) findViewById(R.id.tv_wlCompanyDetails_companyDetailsInfo);
		// ---------------- 公司信息 end -------------
		
		
	}

	/**
	 * Data comes only from MyConstants; nothing is fetched here.
	 */
	@Override
	public void initData() {
		/** 获取物流公司详情数据 */
		wlShopDetailsModel=MyConstants.wlShopDetailsModel;
		
		/** 设置基本信息（认证信息中的公司名称依赖它） */
		setBaseInfo();
		
		/** 设置资质认证信息 */
		if (MyConstants.certificationList!=null && MyConstants.certificationList.size()>0) {
			// Only index 0 is used; any further certification entries are ignored.
			certificationModel=MyConstants.certificationList.get(0);
			if(certificationModel!=null){
				setCertificationInfo();
			}else{
				setCertificationInfoNothing();
			}
		}else{
			// Covers a null or empty list; the null-element case above ends in the same
			// placeholders.
			setCertificationInfoNothing();
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared model so company data is not carried over to the next opening of this
		// screen.
		MyConstants.wlShopDetailsModel=null;//回收物流公司详情数据
	}
	
	/**
	 * Gives the company image the full width and a height of half the screen width plus 30dp; for
	 * example, a screen 1080 pixels wide gives 540 pixels plus 30dp converted to pixels.
	 */
	private void setCompanyImageSize(){
		int imgWidth = ScreenUtils.getScreenWidth(getApplicationContext());
		int imgHeight = imgWidth / 2+ DensityUtils.dip2px(getApplicationContext(), 30);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, imgHeight);
		// The params type must match the image's parent layout.
		companyImgIV.setLayoutParams(params);
	}
	
	/**
	 * Left empty because this screen loads no data from the network.
	 */
	@Override
	public void refreshNetworkData() {
	}

	@Override
	public void setListener() {
	}

	/**
	 * These callbacks have no cases because this screen sends no request.
	 */
	@Override
	public void onRequestStart(NetworkConstants networkConstants) {
		switch (networkConstants) {
		
		default:
			break;
		}
	}

	@Override
	public void onRequestSucccess(JSONObject jsonObject,
			NetworkConstants networkConstants) {
		switch (networkConstants) {
		
		default:
			break;
		}
	}

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
		switch (networkConstants) {
		
		default:
			break;
		}
	}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {
		switch (networkConstants) {
		
		default:
			break;
		}
	}

	/**
	 * Only the back button is handled, and it just closes the screen.
	 */
	@Override
	public void onClickView(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_left:
			mThis.finish();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 认证信息没有
	 */
	private void setCertificationInfoNothing() {
		// All ten certification text fields get the same placeholder.
		attestation_companyNameTV.setText(cetifityNotingAlertStr);
		attestation_registPriceTV.setText(cetifityNotingAlertStr);
		attestation_registNumTV.setText(cetifityNotingAlertStr);
		attestation_legalManTV.setText(cetifityNotingAlertStr);
		attestation_setupTimeTV.setText(cetifityNotingAlertStr);
		attestation_registAddressTV.setText(cetifityNotingAlertStr);
		attestation_doBusinessLimitTV.setText(cetifityNotingAlertStr);
		attestation_companyTypeTV.setText(cetifityNotingAlertStr);
		attestation_registAuthorityTV.setText(cetifityNotingAlertStr);
		attestation_doBusinessScopeTV.setText(cetifityNotingAlertStr);
		
		// The license label and grid are hidden together so that no empty image section is shown.
		licenseImgTV.setVisibility(View.GONE);
		licenseImgGV.setVisibility(View.GONE);
	}
	
	/**
	 * 设置认证信息
	 */
	private void setCertificationInfo(){
		// Values are read again from the model on each call and overwrite the stored fields.
		registShopAddress=certificationModel.getShop_address();
		registMoney=certificationModel.getZhuce_money();
		registNumber=certificationModel.getZhuce_number();
		setUpTime=certificationModel.getShop_finddate();
		// Joins the start and end dates with "至", so "A" and "B" become "A至B". The joined text is
		// shown only when both parts are non-empty, which is checked below.
		businessLimitTime = setUpTime+ "至"+certificationModel.getJingying_finishdate();
		enterpriseType=certificationModel.getShop_gufen_type();
		registAuthority=certificationModel.getDengji_jiguan();
		businessScope=certificationModel.getJingying_fanwei();
		legalMan=certificationModel.getShop_owner();
		licenseImgPath=certificationModel.getZhizhao_pic();
		
		// The company name comes from shopName, set by setBaseInfo, not from the certification
		// model, which is why initData calls setBaseInfo first.
		if (StringUtils.isNull(shopName)) {
			attestation_companyNameTV.setText(cetifityNotingAlertStr);
		} else {
			attestation_companyNameTV.setText(shopName);
		}
		if (StringUtils.isNull(registMoney)) {
			attestation_registPriceTV.setText(cetifityNotingAlertStr);
		} else {
			attestation_registPriceTV.setText(registMoney);
		}
		if (StringUtils.isNull(registNumber)) {
			attestation_registNumTV.setText(cetifityNotingAlertStr);
		} else {
			attestation_registNumTV.setText(registNumber);
		}
		if (StringUtils.isNull(legalMan)) {
			attestation_legalManTV.setText(cetifityNotingAlertStr);
		} else {
			attestation_legalManTV.setText(legalMan);
		}
		if (StringUtils.isNull(setUpTime)) {
			attestation_setupTimeTV.setText(cetifityNotingAlertStr);
		} else {
			attestation_setupTimeTV.setText(setUpTime);
		}
		if (StringUtils.isNull(registShopAddress)) {
			attestation_registAddressTV.setText(cetifityNotingAlertStr);
		} else {
			attestation_registAddressTV.setText(registShopAddress);
		}
		// Tests the two raw parts rather than businessLimitTime, because the joined string always
		// contains "至" and is never empty.
		if (StringUtils.isNull(setUpTime) || StringUtils.isNull(certificationModel.getJingying_finishdate())) {
			attestation_doBusinessLimitTV.setText(cetifityNotingAlertStr);
		} else {
			attestation_doBusinessLimitTV.setText(businessLimitTime);
		}
		if (StringUtils.isNull(enterpriseType)) {
			attestation_companyTypeTV.setText(cetifityNotingAlertStr);
		} else {
			attestation_companyTypeTV.setText(enterpriseType);
		}
		if (StringUtils.isNull(registAuthority)) {
			attestation_registAuthorityTV.setText(cetifityNotingAlertStr);
		} else {
			attestation_registAuthorityTV.setText(registAuthority);
		}
		if (StringUtils.isNull(businessScope)) {
			attestation_doBusinessScopeTV.setText(cetifityNotingAlertStr);
		} else {
			attestation_doBusinessScopeTV.setText(businessScope);
		}

		// The license image is shown only on this certification path; the no-certification path
		// hides it instead.
		showImageData();
	}
	
	/**
	 * 设置物流公司的基本信息
	 */
	private void setBaseInfo(){
		// Reads wlShopDetailsModel without a null check, so MyConstants.wlShopDetailsModel must be
		// set before this screen starts.
		shopLogoUrl=wlShopDetailsModel.getShop_logo();
		shopName=wlShopDetailsModel.getShop_name();
		shopContent=wlShopDetailsModel.getShop_content();
		shejihangye=wlShopDetailsModel.getShejihangye();
		add=wlShopDetailsModel.getShop_address();
		linkman=wlShopDetailsModel.getLianxi_person();
		phone=wlShopDetailsModel.getLianxi_phone();
		mianxiangdiqu=wlShopDetailsModel.getMianxiangdiqu();
		zhuyaoluxian=wlShopDetailsModel.getZhuyaoxianlu();
		
		// 初始化    
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
		// The loader is initialized just before first use; Universal Image Loader ignores a repeat
		// init once it is configured, and displayImage loads the logo asynchronously.
		ImageLoader.getInstance().displayImage(shopLogoUrl, companyImgIV,BaseUtil.bigImageOptions);  
		// The height is applied here, each time setBaseInfo runs, rather than in initView.
		setCompanyImageSize();//设置公司图片大小
		
		// shopName fills both the header name here and the company-info name below, with the same
		// placeholder when it is empty.
		if(StringUtils.isNull(shopName)){
			companyNameTV.setText(infoNothingAlertStr);
		}else{
			companyNameTV.setText(shopName);
		}
		if(StringUtils.isNull(shopContent)){
			companyDetailsInfoTV.setText(infoNothingAlertStr);
		}else{
			companyDetailsInfoTV.setText(shopContent);
		}
		
		// Same check as above, applied to the company-info section's copy of the name.
		if(StringUtils.isNull(shopName)){
			info_companyNameTV.setText(infoNothingAlertStr);
		}else{
			info_companyNameTV.setText(shopName);
		}
		if(StringUtils.isNull(shejihangye)){
			info_professionTV.setText(infoNothingAlertStr);
		}else{
			info_professionTV.setText(shejihangye);
		}
		if(StringUtils.isNull(add)){
			info_addressTV.setText(infoNothingAlertStr);
		}else{
			info_addressTV.setText(add);
		}
		if(StringUtils.isNull(linkman)){
			info_linkmanTV.setText(infoNothingAlertStr);
		}else{
			info_linkmanTV.setText(linkman);
		}
		if(StringUtils.isNull(phone)){
			info_phoneTV.setText(infoNothingAlertStr);
		}else{
			info_phoneTV.setText(phone);
		}
		if(StringUtils.isNull(mianxiangdiqu)){
			info_faceToAddressTV.setText(infoNothingAlertStr);
		}else{
			info_faceToAddressTV.setText(mianxiangdiqu);
		}
		if(StringUtils.isNull(zhuyaoluxian)){
			info_mainRouteTV.setText(infoNothingAlertStr);
		}else{
			info_mainRouteTV.setText(zhuyaoluxian);
		}
		
	}

	/**
	 * Shows the license section only when the certification has an image path; the grid then holds
	 * that one path laid out in two columns.
	 */
	private void showImageData() {
		// -----------------------显示执照图片----------------------
		if (StringUtils.isNull(licenseImgPath)) {
			licenseImgTV.setVisibility(View.GONE);
			licenseImgGV.setVisibility(View.GONE);
		} else {
			// A new list and a new adapter are built on each call rather than reusing the old
			// ones.
			licenseImageLists = new ArrayList<String>();
			licenseImageLists.add(licenseImgPath);
			licenseImgTV.setVisibility(View.VISIBLE);
			licenseImgGV.setVisibility(View.VISIBLE);
			licenseImgGV.setNumColumns(licenseImageNumColumns);
			licenseImgAdapter = new ImageShowAdapter(getApplicationContext(),
					licenseImageLists, 100, licenseImageNumColumns);
			licenseImgGV.setAdapter(licenseImgAdapter);
			// Runs after setAdapter, so the grid already has its one item when it is passed to the
			// helper.
			SetListViewHeightUtils
					.setGridViewHeihtBaseOnChildren_about_bearingsTypes(
							licenseImgGV, 40);
		}
	}

}
