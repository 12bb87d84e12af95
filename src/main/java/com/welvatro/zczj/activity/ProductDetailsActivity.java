/*
 * Shows one product fetched from the network and lets the user act on it. initData reads the
 * product id from the Intent and the stored user id. refreshNetworkData requests that product's
 * details. onRequestSucccess parses the reply, keeps the first product's image URLs and related
 * items, and passes that product to setData. setData fills the text views and then the image grid,
 * the same-kind recommendations, the contact bar and the ad banner. A failed request or a network
 * error closes the page. A tapped recommendation reopens this activity for another id.
 */
package com.welvatro.zczj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.adapter.ImageShowAdapter;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.pulltorefresh_and_ad.AdImage;
import com.welvatro.zczj.integration.volley.GsonUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.model.ProductCenterDetailsDataSourceModel;
import com.welvatro.zczj.model.ProductCenterModel;
import com.welvatro.zczj.model.RecommendImgModel;
import com.welvatro.zczj.model.RecommendProductImgModel;
import com.welvatro.zczj.utils.BaseUtil;
import com.welvatro.zczj.utils.DensityUtils;
import com.welvatro.zczj.utils.SetListViewHeightUtils;
import com.welvatro.zczj.utils.SharedPreferencesUtils;
import com.welvatro.zczj.utils.StringUtils;
import com.welvatro.zczj.utils.UMShareUtils;
import com.welvatro.zczj.view.CustomAdtView;
import com.welvatro.zczj.view.CustomCommunicationView;
import com.welvatro.zczj.view.CustomRecommendView;
import com.welvatro.zczj.view.CustomToast;
import com.welvatro.zczj.view.XCRoundRectImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 产品详情
 *
 */
public class ProductDetailsActivity extends BaseActivity implements CustomRecommendView.RecommendListener {
	/**
	 * Passed as the callback target of the details request and of the recommendation view, and
	 * used as the Intent context.
	 */
	ProductDetailsActivity mThis = this;
	private ImageButton backIB;
	private TextView titleTV, collectTV;
	private GridView productImageGV;// 产品图片
	private CustomRecommendView customRecommendView;// 同类推荐
	private CustomAdtView customAdtView;
	private XCRoundRectImageView headImg;// 头像
	private TextView productTitleTV;
	private TextView priceTV;
	private TextView countTV;
	private TextView addressTV;
	private TextView brandTV;
	private TextView productModeTV;
	private TextView productTypeTV;
	private TextView shopnameTV;
	private TextView linkmanTV;
	private TextView phoneTV;
	private TextView productDescTV;
	private CustomCommunicationView customCommunicationView;// 聊商

	private List<ProductCenterDetailsDataSourceModel> dataSourceLists = null;
	private List<ProductCenterModel> productLists = null;
	private ImageShowAdapter productImageAdapter = null;
	private List<String> productImageLists = null;

	private List<RecommendImgModel> recommendImglLists = null;
	private List<RecommendProductImgModel> recommendProductImgModelList = null;

	/**
	 * Used for the grid's column count, for the adapter, and for the row arithmetic in
	 * setProductImageData, which pairs images two per row.
	 */
	private int productImageNumColumns = 2;// 产品图片

	/**
	 * Product image URLs from the response; the same array feeds both the product image grid and
	 * the ad banner.
	 */
	private String[] adImages = null;
	private int recommendNumColumns = 3;
	/**
	 * setAdData appends to this list and then hands it to the banner view.
	 */
	private ArrayList<AdImage> adImgLists = new ArrayList<AdImage>();

	private ProductCenterModel productCenterModel = null;
	private LinearLayout shareLL = null, shopInfoLL = null;
	String userId = "";
	String title = "";
	String photoPath = "";
	private String phoneStr;
	/**
	 * Replaced in initData by the "id" extra. Sent with the details request, and passed as
	 * "productInfoId" when editing.
	 */
	private String id = "1";

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_product_details);

		backIB = (ImageButton) findViewById(R.id.imgbtn_left);
		backIB.setVisibility(View.VISIBLE);
		backIB.setOnClickListener(this);

		titleTV = (TextView) findViewById(R.id.tv_title);
		titleTV.setText("产品详情");

		collectTV = (TextView) findViewById(R.id.tv_right);
		collectTV.setOnClickListener(this);

		productImageGV = (GridView) findViewById(R.id.gv_product_details_productImg);
		productImageGV.setNumColumns(productImageNumColumns);
		customRecommendView = (CustomRecommendView) findViewById(R.id.cr_product_details_recommendImg);
		customAdtView = (CustomAdtView) findViewById(R.id.cav_productDetails_ad);

		headImg = (XCRoundRectImageView) findViewById(R.id.iv_avatar);
		productTitleTV = (TextView) findViewById(R.id.tv_productDetails_title);
		priceTV = (TextView) findViewById(R.id.tv_productDetails_price);
		countTV = (TextView) findViewById(R.id.tv_productDetails_count);
		addressTV = (TextView) findViewById(R.id.tv_productDetails_address);
		brandTV = (TextView) findViewById(R.id.tv_productDetails_brand);
		productModeTV = (TextView) findViewById(R.id.tv_productDetails_productMode);
		productTypeTV = (TextView) findViewById(R.id.tv_productDetails_productType);

		shopnameTV = (TextView) findViewById(R.id.tv_productDetails_shopname);
		linkmanTV = (TextView) findViewById(R.id.tv_productDetails_linkman);
		phoneTV = (TextView) findViewById(R.id.tv_productDetails_phone);
		productDescTV = (TextView) findViewById(R.id.tv_productDetails_productDesc);

		shareLL = (LinearLayout) findViewById(R.id.ll_productDetails_share);
		shareLL.setOnClickListener(this);
		shopInfoLL = (LinearLayout) findViewById(R.id.ll_productDetails_shopInfo);
		shopInfoLL.setOnClickListener(this);

		// 设置电话
		customCommunicationView = (CustomCommunicationView)findViewById(R.id.ccb_product_details_communication);

	}

	@Override
	public void initData() {
		// 获取产品Id
		id = getIntent().getStringExtra("id");

		// Compared in setData with the product owner's id to choose between the edit and collect
		// labels.
		userId = SharedPreferencesUtils.get(getApplication(),
				MyConstants.SP_USERID);


	}

	/**
	 * 设置广告数据
	 */
	private void setAdData() {
		// With no images the banner is left without data.
		if (adImages != null && adImages.length > 0) {
			for (int i = 0; i < adImages.length; i++) {
				AdImage image = new AdImage();
				image.setImagepath(adImages[i]);
				adImgLists.add(image);
			}
			customAdtView.initAdView(adImgLists);
		}
	}

	private void setCommunicationData() {
		// Reads the phone back from its text view, so setData must set phoneTV before this runs.
		phoneStr = phoneTV.getText().toString();
		customCommunicationView.setData(userId, title, photoPath, phoneStr);
	}

	/**
	 * 设置产品详情图片
	 */
	private void setProductImageData() {
		if (adImages != null && adImages.length > 0) {

			// 定义产品图片列表集合
			productImageLists = new ArrayList<String>();
			for (int i = 0; i < adImages.length; i++) {
				productImageLists.add(adImages[i]);
			}

			// 使用图片显示的适配器
			productImageAdapter = new ImageShowAdapter(getApplicationContext(), productImageLists, 40, productImageNumColumns);
			productImageGV.setAdapter(productImageAdapter);
			int verticalSpacingHeight = 0;
			// Gaps between rows are rows minus one, with rows = ceil(n/2). For 4 images that is
			// 10dp × (4/2 − 1) = 10dp for 2 rows. For 5 images it is 10dp × (5/2) = 20dp for 3
			// rows.
			if (productImageLists.size() % 2 == 0) {
				verticalSpacingHeight = DensityUtils.dip2px(getApplicationContext(), 10) * (productImageLists.size() / 2 - 1);
			} else {
				verticalSpacingHeight = DensityUtils.dip2px(getApplicationContext(), 10) * (productImageLists.size() / 2);
			}

			// Sizes the grid to the height of all its rows plus the computed spacing.
			SetListViewHeightUtils.setGridViewHeihtBaseOnChildren(productImageGV, productImageNumColumns,verticalSpacingHeight);
		}
	}

	/**
	 * 设置推荐图片
	 */
	private void setRecommendImageData() {
		if (recommendProductImgModelList != null && recommendProductImgModelList.size() > 0) {
			recommendImglLists = new ArrayList<RecommendImgModel>();
			for (int i = 0; i < recommendProductImgModelList.size(); i++) {
				RecommendProductImgModel model = recommendProductImgModelList.get(i);
				// This local id shadows the field, so the field still names the product shown.
				String id = model.getId();
				String imgPath = model.getProduct_image();
				RecommendImgModel tempModel = new RecommendImgModel();
				tempModel.setId(id);
				tempModel.setImage(imgPath);
				recommendImglLists.add(tempModel);
			}
			// Passing this activity makes item taps arrive in recommendationListener.
			customRecommendView.initData(recommendImglLists, mThis, "同类推荐");
		}
	}

	@Override
	public void refreshNetworkData() {
		// 获取产品详情
		NetworkRequest.requestProductDetailsData(mThis, id);

	}

	@Override
	public void setListener() {
	}

	@Override
	public void onRequestStart(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case PRODUCT_DETAILS:
			showProgressDialog("");
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestSucccess(JSONObject response,NetworkConstants networkConstants) {
		switch (networkConstants) {
		case PRODUCT_DETAILS:
			try {
				// The reply is parsed as a JSON array, and only its first element is read. An
				// empty array or a missing field throws, which is logged below.
				dataSourceLists = GsonUtils.parseJsonArrayWithGson(response.toString(),
						ProductCenterDetailsDataSourceModel.class);
				// When the success flag is not 1, nothing is shown and the page stays open. The
				// dialog is still closed after the switch.
				if (dataSourceLists.get(0).getSuccess() == 1) {
					productLists = dataSourceLists.get(0).getProduct_arr();
					if (productLists != null && productLists.size() > 0) {
						// These fields are set before setData because the helpers it calls read
						// them.
						recommendProductImgModelList = productLists.get(0).getQita_arr();
						adImages = productLists.get(0).getProduct_image();
						// 只可能获取一个产品数据
						ProductCenterModel model = productLists.get(0);
						setData(model);
					}
					else{
						// A successful reply that holds no product closes the page.
						mThis.finish();
					}

				}
			} catch (Exception e) {

				e.printStackTrace();
			}

			break;
		default:
			break;
		}
		// Runs after every branch, including a caught parse error.
		cancelProgressDialog();
	}

	private void setData(ProductCenterModel model) {
		// This local title shadows the field title; only the field is passed on by
		// setCommunicationData.
		String title = model.getProduct_title();
		String price = model.getProduct_danjia();
		String counts = model.getProduct_shuliang();
		String address = model.getAddress();
		String brand = model.getProduct_pinpai();
		String productMode = model.getProduct_xinghao();
		String productType = model.getProduct_leixing();
		String shopName = model.getU_shop_name();
		String linkMan = model.getLianxi_person();
		String phone = model.getLianxi_phone();
		String content = model.getProduct_content();
		String shopLogImgUrl = model.getU_shop_logo();

		productTitleTV.setText(title);

		countTV.setText(counts);
		addressTV.setText(address);
		brandTV.setText(brand);
		productModeTV.setText(productMode);
		productTypeTV.setText(productType);

		shopnameTV.setText(shopName);
		linkmanTV.setText(linkMan);
		phoneTV.setText(phone);
		productDescTV.setText(content);
		// Initializes the shared image loader with default settings before showing the shop logo
		// in the avatar view.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
		ImageLoader.getInstance().displayImage(shopLogImgUrl, headImg, BaseUtil.bigImageOptions);
		// 价格
		if (StringUtils.isPriceFormat(price)) {
			priceTV.setText("￥" + price + "元/套");
		} else {
			priceTV.setText(price);
		}

		// 获取当前 用户是否是本人
		String ownerId = model.getU_id();
		collectTV.setVisibility(View.VISIBLE);
		// The label text is also the state: onClickView branches on exactly these two strings.
		if (userId.equals(ownerId)) {
			collectTV.setText("编辑");
		} else {
			collectTV.setText("收藏");
		}
		// 商品详情图片
		setProductImageData();
		setRecommendImageData();
		
		
		setCommunicationData();
		// 广告
		setAdData();
	}

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
		// 获取不到当前产品的数据则返回上一个页面
		mThis.finish();
		cancelProgressDialog();
	}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case PRODUCT_DETAILS:
			CustomToast.showToast(getApplicationContext(), "获取信息失败");
			break;
		default:
			break;
		}
		cancelProgressDialog();
		// 获取不到当前产品的数据则返回上一个页面
		mThis.finish();
	}

	@Override
	public void onClickView(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_left:
			mThis.finish();
			break;
		case R.id.ll_productDetails_share:
			// Opens the share action with empty title, text and link arguments.
			new UMShareUtils().share(mThis, "", "", "");
			break;

		case R.id.ll_productDetails_shopInfo:
			Intent mIntent = new Intent(mThis, MerchantDetailsActivity.class);
			// The shop is the product owner's: its user id goes under "id".
			mIntent.putExtra("id", productLists.get(0).getU_id());
			startActivity(mIntent);
			break;
		case R.id.tv_right:
			String rightContent = collectTV.getText().toString();
			// Collect only shows a toast. Edit opens the release screen for this product.
			if (rightContent.equals("收藏")) {
				// TODO 做收藏操作
				CustomToast.showToast(getApplicationContext(), "功能暂未开放！");
			} else if (rightContent.equals("编辑")) {
				// 编辑跳转到发布产品（带有id参数）
				mIntent = new Intent(mThis,
						ReleaseProductActivity.class);
				mIntent.putExtra("userId", userId);
				// The id this page was opened with identifies the product to edit.
				mIntent.putExtra("productInfoId", id);
				startActivity(mIntent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void recommendListener(String id) {
		// Opens a fresh details page for the chosen id and finishes this one, so detail pages do
		// not pile up on the back stack.
		Intent mIntent = new Intent(mThis, ProductDetailsActivity.class);
		mIntent.putExtra("id", id);
		startActivity(mIntent);
		mThis.finish();
	}

}
