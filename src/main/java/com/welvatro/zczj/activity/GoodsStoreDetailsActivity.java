/*
 * Loads one spot-goods record from the server and fills the detail screen from it. initData reads
 * the record id and the stored user id, and refreshNetworkData sends the details request.
 * onRequestSucccess parses the reply and hands its first record to setData. setData fills the text
 * views and the shop logo, sets the right-hand button to edit or collect, and then builds the
 * image grid, recommendations, contact bar and ad banner. The adImages and
 * recommendProductImgModelList fields are set just before setData, and the section builders read
 * them from there. The mLists field is kept for the shop-info click.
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
import com.welvatro.zczj.model.GoodsStoreDataSourceModel;
import com.welvatro.zczj.model.GoodsStoreDetailsDataSourceModel;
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
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 现货信息详情
 * Detail screen for one spot-goods record. The record id comes from the "id" intent extra. One
 * request fills every section, and tapping a recommendation reopens this screen for another id.
 */
public class GoodsStoreDetailsActivity extends BaseActivity implements CustomRecommendView.RecommendListener {
    /**
     * Refers to this activity; passed to the network request as its first argument and to the
     * recommend view as its RecommendListener.
     */
    GoodsStoreDetailsActivity mThis = this;
    private ImageButton backIB;
    private TextView titleTV, collectTV;
    private GridView productImageGV; //现货图片
    private CustomAdtView customAdtView; // 广告部分
    private CustomRecommendView customRecommendView; //推荐图片
    /**
     * Parsed details response; only element 0 is read, for its success flag and details list.
     */
    private List<GoodsStoreDetailsDataSourceModel> dataSourceLists = null;
    /**
     * Details list from the response; element 0 is the displayed record and is read again when the
     * shop row is tapped.
     */
    private List<GoodsStoreDataSourceModel.GoodsStoreModel> mLists = null;
    private TextView productTitleTV, priceTV, countTV, addressTV, brandTV, packagingTV, productTypeTV, shopnameTV;
    private TextView linkmanTV, phoneTV, productDescTV;
    private LinearLayout shopInfoLL, shareLL;// 店铺信息和分享

    private ImageShowAdapter productImageAdapter = null;
    private List<String> productImageLists = null; //现货信息图片
    /**
     * The row-gap count in setProductImageData is computed for two columns, as its even/odd split
     * shows.
     */
    private int productImageNumColumns = 2; // 重复的列数

    private List<RecommendImgModel> recommendImglLists = null; //推荐图片
    private List<RecommendProductImgModel> recommendProductImgModelList = null;//获取到返回的图片数据

    /**
     * Image paths of the current record; the same array feeds both the product grid and the ad
     * banner.
     */
    private String[] adImages = null; //广告图片和现货图片
    /**
     * setAdData appends to this list and never clears it.
     */
    private ArrayList<AdImage> adImgLists = new ArrayList<AdImage>(); //广告图片数据

    private CustomCommunicationView customCommunicationView; // 底部联系栏部分

    /**
     * Logged-in user id from shared preferences; setData compares it with the record owner to
     * choose between edit and collect.
     */
    String userId = "";
    String title = "";
    String photoPath = "";
    /**
     * Record id from the intent; sent with the details request and passed on as goodsStoreInfoId
     * when editing.
     */
    String id = "";

    private XCRoundRectImageView headImg;
    /**
     * Read back from phoneTV, so it only holds the record's phone once setData has set that text.
     */
    private String phoneStr;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goods_store_details);
        backIB = (ImageButton) findViewById(R.id.imgbtn_left);
        backIB.setVisibility(View.VISIBLE);
        backIB.setOnClickListener(this);
        titleTV = (TextView) findViewById(R.id.tv_title);
        titleTV.setText("现货详情");
        collectTV = (TextView) findViewById(R.id.tv_right);
        collectTV.setOnClickListener(this);
        productImageGV = (GridView) findViewById(R.id.gv_goods_details_productImg);
        productImageGV.setNumColumns(productImageNumColumns);
        customRecommendView = (CustomRecommendView) findViewById(R.id.cr_goods_details_recommendImg);
        customAdtView = (CustomAdtView) findViewById(R.id.cav_goodsDetails_ad);
        shopInfoLL = (LinearLayout) findViewById(R.id.ll_goodsStoreDetails_shopInfo);
        shopInfoLL.setOnClickListener(this);
        shareLL = (LinearLayout) findViewById(R.id.ll_goodsDetails_share);
        shareLL.setOnClickListener(this);
        productTitleTV = (TextView) findViewById(R.id.tv_goodsDetails_title);
        priceTV = (TextView) findViewById(R.id.tv_goodsDetails_price);
        countTV = (TextView) findViewById(R.id.tv_goodsDetails_count);
        addressTV = (TextView) findViewById(R.id.tv_goodsDetails_address);
        brandTV = (TextView) findViewById(R.id.tv_goodsDetails_brand);
        packagingTV = (TextView) findViewById(R.id.tv_goodsDetails_packaging);
        productTypeTV = (TextView) findViewById(R.id.tv_goodsDetails_productType);
        shopnameTV = (TextView) findViewById(R.id.tv_goodsDetails_shopname);
        linkmanTV = (TextView) findViewById(R.id.tv_goodsDetails_linkman);
        phoneTV = (TextView) findViewById(R.id.tv_goodsDetails_phone);
        productDescTV = (TextView) findViewById(R.id.tv_goodsDetails_productDesc);
        headImg = (XCRoundRectImageView) findViewById(R.id.iv_avatar);
        customCommunicationView = (CustomCommunicationView) findViewById(R.id.ccb_goods_details_communication);
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        userId = SharedPreferencesUtils.get(getApplication(), MyConstants.SP_USERID);
    }

    /**
     * Wraps each image path in an AdImage and gives the list to the banner; with no images the
     * banner is not initialised.
     */
    private void setAdData() {
        if (null != adImages && adImages.length > 0) {
            for (int i = 0; i < adImages.length; i++) {
                AdImage adImage = new AdImage();
                adImage.setImagepath(adImages[i]);
                adImgLists.add(adImage);
            }
            customAdtView.initAdView(adImgLists);
        }
    }

    /**
     * Takes the phone from the view rather than from the model, so it must run after setData has
     * set phoneTV.
     */
    private void setCommunicationData() {
        phoneStr = phoneTV.getText().toString();
        customCommunicationView.setData(userId, title, photoPath, phoneStr);
    }

    /**
     * Shows the record's images in the two-column grid and sizes the grid to fit all rows, because
     * the grid does not scroll on its own. It adds 10dp of gap between rows. An empty or null
     * image array leaves the grid untouched.
     */
    private void setProductImageData() {
        if (null != adImages && adImages.length > 0) {
            productImageLists = new ArrayList<String>();
            for (int i = 0; i < adImages.length; i++) {
                productImageLists.add(adImages[i]);
            }
            productImageAdapter = new ImageShowAdapter(getApplicationContext(), productImageLists, 40, productImageNumColumns);
            productImageGV.setAdapter(productImageAdapter);
            int vSpacing = 0;
            // Gaps equal rows minus one. With 4 images there are 2 rows, so the gap count is 4/2-1
            // = 1. With 5 images there are 3 rows, so it is 5/2 = 2 by integer division.
            if (productImageLists.size() % 2 == 0) {
                vSpacing = (productImageLists.size() / 2 - 1) * DensityUtils.dip2px(getApplicationContext(), 10);
            } else {
                vSpacing = (productImageLists.size() / 2) * DensityUtils.dip2px(getApplicationContext(), 10);
            }
            SetListViewHeightUtils.setGridViewHeihtBaseOnChildren(productImageGV, productImageNumColumns, vSpacing);
        }
    }

    /**
     * Copies the id and image of each recommended product into a RecommendImgModel. It hands the
     * list to the recommend view with this activity as the tap listener, which leads to
     * recommendListener. An empty list leaves the view untouched.
     */
    private void setRecommendImageData() {
        if (null != recommendProductImgModelList && recommendProductImgModelList.size() > 0) {
            recommendImglLists = new ArrayList<RecommendImgModel>();
            for (int i = 0; i < recommendProductImgModelList.size(); i++) {
                RecommendProductImgModel imgModel = recommendProductImgModelList.get(i);
                String _id = imgModel.getId();
                String imgPath = imgModel.getXianhuo_image();
                RecommendImgModel rIModel = new RecommendImgModel();
                rIModel.setId(_id);
                rIModel.setImage(imgPath);
                recommendImglLists.add(rIModel);
            }
            customRecommendView.initData(recommendImglLists, mThis, "同类推荐");
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void refreshNetworkData() {
        // Requests the record for the current id; results come back through the callbacks below
        // with action GOODSSTORE_DETAILS.
        NetworkRequest.requestGoodsDetailsData(mThis, id);
    }

    @Override
    public void onRequestStart(NetworkConstants action) {
        switch (action) {
            case GOODSSTORE_DETAILS:
                // The dialog is closed again in the success, failure and network-error callbacks.
                showProgressDialog("");
                break;
        }
    }

    @Override
    public void onRequestSucccess(JSONObject result, NetworkConstants action) {
        // The reply is parsed as a JSON array, and only its first element is used.
        String json = result.toString();
        switch (action) {
            case GOODSSTORE_DETAILS:
                try {
                    dataSourceLists = GsonUtils.parseJsonArrayWithGson(json, GoodsStoreDetailsDataSourceModel.class);
                    // If success is not 1, nothing is shown and the screen stays open with empty
                    // fields.
                    int success = dataSourceLists.get(0).getSuccess();
                    if (success == 1) {
                        mLists = dataSourceLists.get(0).getDetails();
                        if (null != mLists && mLists.size() > 0) {
                            // These fields must be set before setData, because the section
                            // builders it calls read them.
                            recommendProductImgModelList = mLists.get(0).getQita_arr();
                            adImages = mLists.get(0).getXianhuo_image();
                            GoodsStoreDataSourceModel.GoodsStoreModel model = mLists.get(0);
                            setData(model);
                        } else {
                            // A successful reply with no details closes the screen, since there is
                            // no record to show.
                            mThis.finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // Runs on every path, including after a caught parse or index exception, so the dialog
        // never stays open.
        cancelProgressDialog();
    }

    /**
     * Fills the header fields from the record, then builds the sections. The phone text must be
     * set before setCommunicationData reads it, and the ad banner is built last.
     */
    private void setData(GoodsStoreDataSourceModel.GoodsStoreModel model) {
        // details
        String title = model.getXianhuo_title();
        String price = model.getXianhuo_danjia();
        String count = model.getXianhuo_shuliang();
        String address = model.getAddress();
        String brand = model.getXianhuo_pinpai();
        packagingTV.setText(model.getXianhuo_baozhuang());
        String pdtType = model.getXianhuo_leixing();
        String shopname = model.getU_shop_name();
        String linkman = model.getLianxi_person();
        String phone = model.getLianxi_phone();
        String content = model.getXianhuo_content();
        //图片
        String shopLogo = model.getU_shop_logo();
        // 设置数据
        productTitleTV.setText(title);
        countTV.setText(count);
        addressTV.setText(address);
        brandTV.setText(brand);
        productTypeTV.setText(pdtType);
        shopnameTV.setText(shopname);
        linkmanTV.setText(linkman);
        phoneTV.setText(phone);
        productDescTV.setText(content);
        // The image loader is initialised with a default configuration from mContext before the
        // shop logo is displayed.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
        ImageLoader.getInstance().displayImage(shopLogo, headImg, BaseUtil.bigImageOptions);

        // When StringUtils.isPriceFormat accepts the value, it is shown as ￥ + price + 元/套;
        // otherwise the raw text is shown.
        if (StringUtils.isPriceFormat(price)) {
            priceTV.setText("￥" + price + "元/套");
        } else {
            priceTV.setText(price);
        }
        //根据user_id判断是否是当前用户的信息 如果是 右侧显示编辑  如果不是右侧显示 收藏
        String ownerId = model.getUser_id();
        // The text set here also drives onClickView, which reads it back to decide between opening
        // the editor and showing the collect toast. A null or different owner id gives collect.
        collectTV.setVisibility(View.VISIBLE);
        if (userId.equals(ownerId)) {
            collectTV.setText("编辑");
        } else {
            collectTV.setText("收藏");
        }
        setProductImageData();
        setRecommendImageData();
        setCommunicationData();
        setAdData(); // 数据都获取了再调
    }

    @Override
    public void onRequestFailed(NetworkConstants action) {
        // A failed request closes the screen, as there is nothing to show.
        mThis.finish();
        cancelProgressDialog();
    }

    @Override
    public void onNetworkError(NetworkConstants action) {
        switch (action) {
            case GOODSSTORE_DETAILS:
                CustomToast.showToast(getApplicationContext(), "获取信息失败");
                break;
        }
        cancelProgressDialog();
        mThis.finish();
    }

    @Override
    public void onClickView(View v) {
        // The intent is only built for the shop and edit branches.
        Intent mIntent = null;
        switch (v.getId()) {
            case R.id.ll_goodsDetails_share:
                new UMShareUtils().share(mThis, "", "", "");
                break;
            case R.id.ll_goodsStoreDetails_shopInfo:
                // Depends on mLists from a successful details reply, since it reads record 0 for
                // the owner's user id.
                mIntent = new Intent(mThis, MerchantDetailsActivity.class);
                // The shop is the record owner's: its user id goes under "id".
                mIntent.putExtra("id", mLists.get(0).getUser_id());
                startActivity(mIntent);
                break;
            case R.id.imgbtn_left:
                mThis.finish();
                break;
            case R.id.tv_right:
                // Branches on the button's visible text, which setData set from the ownership
                // check.
                String rightContent = collectTV.getText().toString();
                if (rightContent.equals("收藏")) {
                    CustomToast.showToast(getApplicationContext(), "功能暂未开放！");
                } else if (rightContent.equals("编辑")) {
                    // The owner edits the record in the release screen, which receives the user id
                    // and this record's id.
                    mIntent = new Intent(mThis, ReleaseGoodsStoreActivity.class);
                    mIntent.putExtra("userId", userId);
                    mIntent.putExtra("goodsStoreInfoId", id);
                    startActivity(mIntent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK, so that a share started from the share row
        // can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void recommendListener(String id) {
        // Finishing this screen after starting the new one means the back button skips past the
        // old record.
        Intent mIntent = new Intent(mThis, GoodsStoreDetailsActivity.class);
        mIntent.putExtra("id", id);
        startActivity(mIntent);
        mThis.finish();
    }
}
