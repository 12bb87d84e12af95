/*
 * Shows a read-only company detail screen built from two sources: profile strings passed as extras
 * in the launching Intent, and the first certification record in the shared static
 * MyConstants.certificationList. initData reads the extras, fills the certification section or
 * marks it all as not certified, and then fills the basic section, so it relies on the views bound
 * in initView. The order matters because setCertificationInfo overwrites shopName with the
 * certified name, even an empty one, before setBaseInfo displays it. Fields that
 * StringUtils.isNull flags are replaced with fixed placeholder texts. The network callbacks are
 * empty, so nothing is fetched here.
 */
package com.welvatro.zczj.activity;

import android.content.Intent;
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

public class CompanyIntroActivity extends BaseActivity{
	CompanyIntroActivity mThis = this;
	ImageButton backIB;
	TextView titleTV;
	private TextView companyNameTV,companyDetailsInfoTV;
	private ImageView  companyImgIV;
	private TextView info_companyNameTV,info_businessTV,info_addressTV,info_linkmanTV,info_phoneTV,info_businessBrandTV,info_productTypeTV;
	private GridView licenseImgGV;
	private TextView licenseImgTV;
	private TextView attestation_companyNameTV,attestation_registPriceTV,attestation_registNumTV,attestation_legalManTV,attestation_setupTimeTV,
					 attestation_registAddressTV,attestation_doBusinessLimitTV,attestation_companyTypeTV,attestation_registAuthorityTV,attestation_doBusinessScopeTV;
	/**
	 * Column count used twice, once for the grid's setNumColumns and once as an argument to
	 * ImageShowAdapter, so both stay in step when it changes.
	 */
	private int licenseImageNumColumns= 2;
	// 营业执照
	private ImageShowAdapter  licenseImgAdapter = null;
	private List<String> licenseImageLists = null;
	private CertificationModel certificationModel = null;
	
	/**
	 * Placeholder for the basic info section; the next string is the placeholder for the
	 * certification section.
	 */
	String infoNothingAlertStr = "暂无信息";
	String cetifityNotingAlertStr ="暂未认证";
	/**
	 * initData replaces these empty defaults with getStringExtra results, which are null when the
	 * launching Intent did not put that extra.
	 */
	String companyLogo = "";
	String companyDetailsInfo = "";
	String shopAddress = "";
	String businessMode="";
	String linkman="";
	String linkPhone="";
	String businessBrand="";
	String productType="";	
	String legalMan="";
	String licenseImgPath ="";
	String shopName="";
	String registShopAddress ="";
	String registMoney="";
	String registNumber="";
	String setUpTime="";
	String businessLimitTime="";
	String enterpriseType="";
	String registAuthority="";
	String businessScope="";
	@Override
	public void initView(Bundle savedInstanceState) {
		// setContentView has to come first, because every findViewById below looks up views in
		// this layout.
		setContentView(R.layout.activity_company_intro);
		backIB = (ImageButton) findViewById(R.id.imgbtn_left);
		backIB.setVisibility(View.VISIBLE);
		backIB.setOnClickListener(this);
		titleTV = (TextView) findViewById(R.id.tv_title);
		titleTV.setText("公司详情");
		attestation_companyNameTV = (TextView) findViewById(R.id.tv_wlCompanyDetails_attestation_companyName);
		attestation_registPriceTV = (TextView) findViewById(R.id.tv_wlCompanyDetails_attestation_registPrice);
		attestation_registNumTV = (TextView) findViewById(R.id.tv_wlCompanyDetails_attestation_registNum);
		attestation_legalManTV = (TextView) findViewById(R.id.tv_wlCompanyDetails_attestation_legalMan);
		attestation_setupTimeTV = (TextView) findViewById(R.id.tv_wlCompanyDetails_attestation_setupData);
		attestation_registAddressTV = (TextView) findViewById(R.id.tv_wlCompanyDetails_attestation_registAddress);
		attestation_doBusinessLimitTV = (TextView) findViewById(R.id.tv_wlCompanyDetails_attestation_doBusinessDeadLine);
		attestation_companyTypeTV = (TextView) findViewById(R.id.tv_wlCompanyDetails_attestation_companyType);
		attestation_registAuthorityTV = (TextView) findViewById(R.id.tv_wlCompanyDetails_attestation_registAuthority);
		attestation_doBusinessScopeTV = (TextView) findViewById(R.id.tv_wlCompanyDetails_attestation_doBusinessScope);
		licenseImgTV = (TextView)findViewById(R.id.tv_wlCompanyDetails_linceseImgFlag);
		licenseImgGV = (GridView)findViewById(R.id.tv_wlCompanyDetails_attestation_licenseImgList);
		info_companyNameTV = (TextView) findViewById(R.id.tv_wlCompanyDetails_info_companyName);
		info_businessTV = (TextView) findViewById(R.id.tv_wlCompanyDetails_info_businessMode);
		info_addressTV = (TextView) findViewById(R.id.tv_wlCompanyDetails_info_companyAddress);
		info_linkmanTV = (TextView) findViewById(R.id.tv_wlCompanyDetails_info_companyLinkman);
		info_phoneTV = (TextView) findViewById(R.id.tv_wlCompanyDetails_info_companyPhone);
		info_businessBrandTV = (TextView) findViewById(R.id.tv_wlCompanyDetails_info_businessBrand);
		info_productTypeTV = (TextView) findViewById(R.id.tv_wlCompanyDetails_info_productType);
		companyImgIV = (ImageView) findViewById(R.id.iv_wlCompanyDetails_companyImg);
		companyNameTV = (TextView) findViewById(R.id.tv_wlCompanyDetails_companyName);
		companyDetailsInfoTV = (TextView) findViewById(R.id.tv_wlCompanyDetails_companyDetailsInfo);
		
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		shopName = intent.getStringExtra("shopName");
		companyLogo = intent.getStringExtra("companyLogo");
		shopAddress = intent.getStringExtra("shopAddress");
		companyDetailsInfo = intent.getStringExtra("companyDetailsInfo");
		businessMode = intent.getStringExtra("businessMode");
		linkman = intent.getStringExtra("linkman");
		linkPhone = intent.getStringExtra("linkPhone");
		businessBrand = intent.getStringExtra("businessBrand");
		productType = intent.getStringExtra("productType");

		// Only the first certification entry is used. A null list, an empty list or a null first
		// entry all lead to the same all-placeholder state.
		if(MyConstants.certificationList != null && MyConstants.certificationList.size()> 0){
			certificationModel = MyConstants.certificationList.get(0);
			if(certificationModel != null){
				setCertificationInfo();
			}else{
				setCertificationInfoNothing();
			}
		}else{
			setCertificationInfoNothing();
		}
		// Runs after the certification step so that any shopName taken from the certification
		// record is the one shown in the header and in the info rows.
		setBaseInfo();
	}

	@Override
	public void refreshNetworkData() {
		
	}

	@Override
	public void setListener() {
	
		
	}

	@Override
	public void onRequestStart(NetworkConstants constants) {
		
	}

	@Override
	public void onRequestSucccess(JSONObject response,
			NetworkConstants constants) {
		
	}

	@Override
	public void onRequestFailed(NetworkConstants constants) {
		
	}

	@Override
	public void onNetworkError(NetworkConstants constants) {
		
	}

	@Override
	public void onClickView(View view) {
		switch (view.getId()) {
		
		// The back button simply closes this screen and sends no result.
		case R.id.imgbtn_left:
			mThis.finish();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Fills all ten certification fields with the not-certified placeholder and hides both the
	 * licence label and the licence grid, so no empty image area is left.
	 */
	private void setCertificationInfoNothing(){
		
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
		licenseImgTV.setVisibility(View.GONE);
		licenseImgGV.setVisibility(View.GONE);
	}
	private void setCertificationInfo(){
		
		// Overwrites the shopName read from the Intent extras, and setBaseInfo later shows this
		// value.
		shopName = certificationModel.getShop_name();
		registShopAddress = certificationModel.getShop_address();
		registMoney = certificationModel.getZhuce_money();
		registNumber = certificationModel.getZhuce_number();
		setUpTime = certificationModel.getShop_finddate();
		// Joins the start and finish dates with "至". For example, start "X" and finish "Y" give
		// "X至Y". A null part would appear as the text "null", so the check further down decides
		// whether this string is shown.
		businessLimitTime = setUpTime +"至"+certificationModel.getJingying_finishdate();
		enterpriseType = certificationModel.getShop_gufen_type();
		registAuthority = certificationModel.getDengji_jiguan();
		businessScope = certificationModel.getJingying_fanwei();
		legalMan = certificationModel.getShop_owner();
		licenseImgPath = certificationModel.getZhizhao_pic();
		
		if(StringUtils.isNull(shopName)){
			attestation_companyNameTV.setText(cetifityNotingAlertStr);
		}else{
			attestation_companyNameTV.setText(shopName);
		}
		if(StringUtils.isNull(registMoney)){
			attestation_registPriceTV.setText(cetifityNotingAlertStr);
		}else{
			attestation_registPriceTV.setText(registMoney);
		}
		if(StringUtils.isNull(registNumber)){
			attestation_registNumTV.setText(cetifityNotingAlertStr);
		}else{
			attestation_registNumTV.setText(registNumber);
		}
		if(StringUtils.isNull(legalMan)){
			attestation_legalManTV.setText(cetifityNotingAlertStr);
		}else{
			attestation_legalManTV.setText(legalMan);
		}
		if(StringUtils.isNull(setUpTime)){
			attestation_setupTimeTV.setText(cetifityNotingAlertStr);
		}else{
			attestation_setupTimeTV.setText(setUpTime);
		}
		if(StringUtils.isNull(registShopAddress)){
			attestation_registAddressTV.setText(cetifityNotingAlertStr);
		}else{
			attestation_registAddressTV.setText(registShopAddress);
		}
		// The range is shown only when both dates are present. If either is missing, the
		// placeholder is shown and the possibly "null"-containing businessLimitTime is ignored.
		if(StringUtils.isNull(setUpTime) || StringUtils.isNull(certificationModel.getJingying_finishdate())){
			attestation_doBusinessLimitTV.setText(cetifityNotingAlertStr);
		}else{
			attestation_doBusinessLimitTV.setText(businessLimitTime);
		}
		if(StringUtils.isNull(enterpriseType)){
			attestation_companyTypeTV.setText(cetifityNotingAlertStr);
		}else{
			attestation_companyTypeTV.setText(enterpriseType);
		}
		if(StringUtils.isNull(registAuthority)){
			attestation_registAuthorityTV.setText(cetifityNotingAlertStr);
		}else{
			attestation_registAuthorityTV.setText(registAuthority);
		}
		if(StringUtils.isNull(businessScope)){
			attestation_doBusinessScopeTV.setText(cetifityNotingAlertStr);
		}else{
			attestation_doBusinessScopeTV.setText(businessScope);
		}
		// 设置营业执照照片
		showImageData();
	}
	private void setBaseInfo() {
		
		// ImageLoader is initialised with a default configuration from mContext before the logo is
		// displayed with BaseUtil.bigImageOptions.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
		ImageLoader.getInstance().displayImage(companyLogo, companyImgIV, BaseUtil.bigImageOptions);
		// Resizes the logo view and loads the logo into it again.
		setCompanyImageSize();
		if(StringUtils.isNull(shopName)){
			companyNameTV.setText(infoNothingAlertStr);
		}else{
			companyNameTV.setText(shopName);
		}
		if(StringUtils.isNull(companyDetailsInfo)){
			companyDetailsInfoTV.setText(infoNothingAlertStr);
		}else{
			companyDetailsInfoTV.setText(companyDetailsInfo);
		}
		// The same shopName fills both the header and the company name row, so both show the same
		// text or both show the placeholder.
		if(StringUtils.isNull(shopName)){
			info_companyNameTV.setText(infoNothingAlertStr);
		}else{
			info_companyNameTV.setText(shopName);
		}
		if(StringUtils.isNull(businessMode)){
			info_businessTV.setText(infoNothingAlertStr);
		}else{
			info_businessTV.setText(businessMode);
		}
		if(StringUtils.isNull(shopAddress)){
			info_addressTV.setText(infoNothingAlertStr);
		}else{
			info_addressTV.setText(shopAddress);
		}
		if(StringUtils.isNull(linkman)){
			info_linkmanTV.setText(infoNothingAlertStr);
		}else{
			info_linkmanTV.setText(linkman);
		}
		if(StringUtils.isNull(linkPhone)){
			info_phoneTV.setText(infoNothingAlertStr);
		}else{
			info_phoneTV.setText(linkPhone);
		}
		if(StringUtils.isNull(businessBrand)){
			info_businessBrandTV.setText(infoNothingAlertStr);
		}else{
			info_businessBrandTV.setText(businessBrand);
		}
		if(StringUtils.isNull(productType)){
			info_productTypeTV.setText(infoNothingAlertStr);
		}else{
		
			info_productTypeTV.setText(productType);
		}
	}
	/**
	 * Gives the logo view full width and a height derived from the screen width. It then sets up
	 * ImageLoader and loads the logo again into the view with its new layout params.
	 */
	private void setCompanyImageSize(){
		int imgWidth = ScreenUtils.getScreenWidth(getApplicationContext());
		// Height is half the screen width plus 30dp in pixels. For example, on a 1080px-wide
		// screen where 30dp converts to 90px, the height is 540 + 90 = 630px.
		int imgHeight = imgWidth /2+ DensityUtils.dip2px(getApplicationContext(),30);
		// LinearLayout.LayoutParams assumes the logo view's parent is a LinearLayout.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgHeight);
		companyImgIV.setLayoutParams(params);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
		ImageLoader.getInstance().displayImage(companyLogo, companyImgIV, BaseUtil.bigImageOptions);
	}

	/**
	 * 设置营业执照
	 */
	private void showImageData() {
		// With no licence path, the label and grid are hidden. Otherwise the grid gets a one-item
		// list and is laid out with licenseImageNumColumns (2) columns.
		if(StringUtils.isNull(licenseImgPath)){
			licenseImgTV.setVisibility(View.GONE);
			licenseImgGV.setVisibility(View.GONE);
		}else{
			// A new one-element list and adapter are built on each call, so nothing from an
			// earlier call is reused.
			licenseImageLists = new ArrayList<String>();
			licenseImageLists.add(licenseImgPath);
			licenseImgTV.setVisibility(View.VISIBLE);
			licenseImgGV.setVisibility(View.VISIBLE);
			
			licenseImgGV.setNumColumns(licenseImageNumColumns);
			licenseImgAdapter = new ImageShowAdapter(getApplicationContext(),
					licenseImageLists, 100, licenseImageNumColumns);
			licenseImgGV.setAdapter(licenseImgAdapter);
			
			// Runs after setAdapter so that the height helper measures the grid with the licence
			// item already in place.
			SetListViewHeightUtils.setGridViewHeihtBaseOnChildren_about_bearingsTypes(licenseImgGV, 40);
		}
		
	}
}
