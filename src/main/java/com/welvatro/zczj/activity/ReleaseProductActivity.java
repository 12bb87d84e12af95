/*
 * Collects a product listing (text fields, a product type, a region, a contact phone checked
 * through a verification-code view, and cover images) and sends it to the server as a new release
 * or, when the Intent carries a product id, as an update of that product. Photographed or picked
 * images pass through an editor and a background compression task, then land in coverImageList as
 * local paths, while images loaded from the server stay there as http URLs. On submit, submitImage
 * walks coverImageList with the shared counter uploadImgCounts, uploading one local file at a time
 * and resuming from the UPLOAD_PIC response, collecting URLs in picUrl before one final
 * release-or-update request. All network results come back through the onRequest* and
 * onNetworkError callbacks keyed by NetworkConstants, and most failures finish the activity.
 */
package com.welvatro.zczj.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaImageWay;
import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.select_img.AddImageAdapter;
import com.welvatro.zczj.integration.select_img.AlbumActivity;
import com.welvatro.zczj.integration.select_img.EditImageUtils;
import com.welvatro.zczj.integration.select_img.ImageGridView;
import com.welvatro.zczj.integration.select_img.SelectListDialog;
import com.welvatro.zczj.integration.singlewheel.ProvinceCityDialog;
import com.welvatro.zczj.integration.sms.SMSListenering;
import com.welvatro.zczj.integration.volley.GsonUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.model.ImageItem;
import com.welvatro.zczj.model.ProductCenterDetailsDataSourceModel;
import com.welvatro.zczj.model.ProductCenterModel;
import com.welvatro.zczj.model.ProductTypeDataSouorceModel;
import com.welvatro.zczj.model.TagsSelectModel;
import com.welvatro.zczj.model.UserDataSourceModel;
import com.welvatro.zczj.utils.ImageUtils;
import com.welvatro.zczj.utils.PermissionUtils;
import com.welvatro.zczj.utils.SharedPreferencesUtils;
import com.welvatro.zczj.utils.StringUtils;
import com.welvatro.zczj.utils.ViewUtils;
import com.welvatro.zczj.view.CustomToast;
import com.welvatro.zczj.view.CustomVertifyCodeView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 发布产品页面
 */
public class ReleaseProductActivity extends BaseActivity implements SMSListenering, PermissionUtils.PermissionListener {
    /**
     * Reference to the activity used as context and listener for helpers, including inside
     * anonymous classes where plain this would be the inner object.
     */
    ReleaseProductActivity mThis = this;
    private ImageButton backIB;//返回键

    private TextView titleTV;
    private EditText titleET, brandET, productModeET, priceET, countET,
            linkmanET, productDescET;
    private ImageGridView coverIGV, productDescIGV;
    private LinearLayout chooseProductTypeLL;
    private Button submitBtn;
    private CustomVertifyCodeView customVertifyCodeView;
    /**
     * Region text: filled from the server product in setData, passed into getSelectAddressValue on
     * every region pick, and re-read from addressTV in submit before being sent.
     */
    private String addressStr = "";
    /**
     * 相机
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * 本地
     */
    private static final int REQUEST_ALBUM = 2;
    /**
     * Request code for the image editor; an OK result goes to setCutImage, any other result just
     * moves the editor on to the next picked image.
     */
    private static final int REQUEST_EDIT_IMG = 3;

    /**
     * Built in initData with REQUEST_ALBUM and REQUEST_CAMERA, so the camera and album screens it
     * starts report back to onActivityResult under those two codes.
     */
    private HemaImageWay imageWay;
    private SelectListDialog dialog;


    private List<UserDataSourceModel> dataSourceUserLists;
    private List<UserDataSourceModel.UserInfoModel> userInfoLists;
    /**
     * Path returned by getCameraImage after a camera result; it is handed to the editor like any
     * album image.
     */
    private String imagePathCamera;

    /**
     * Comma-joined server URLs of removed cover images, built from deleteImgLists only in update
     * mode, trimmed of its last comma and sent as old_image; cleared on an update failure or a
     * network error.
     */
    private String old_image = "";
    /**
     * Comma-joined image URLs: each UPLOAD_PIC response adds one, update mode then adds the kept
     * http URLs, and the trailing comma is cut just before sending, so uploads a and b give "a,b,"
     * and then "a,b".
     */
    private String picUrl = "";
    private String userId = "";
    private String productInfoId = "";//产品id
    /**
     * Sent to the server unchanged; showMineProductInfoData sets it from whether a product id
     * arrived.
     */
    private String releaseOrUpdate = "1";//1=新发布,2=更新

    /**
     * Index into coverImageList of the next image submitImage looks at; it moves past http entries
     * at once and past local ones only after their upload succeeds, and reaching the list size
     * ends the upload phase. Reset to 0 on failures so a new submit starts at the first image.
     */
    int uploadImgCounts = 0;//上传图片的次数
    private String titleStr, brandStr, productModeStr, productTypeStr, priceStr,
            countStr, linkmanStr, productDescStr;

    private TextView addressTV, productTypeTV;
    private String provinceStr, cityStr, countyStr;
    /**
     * These three flags are handed to ProvinceCityDialog.setShowExtraAdd when the dialog is first
     * built.
     */
    private int provinceShow_allCountry = 0;// 1 省显示全国 为0 不显示全国
    private int cityShow_noLimit = 0;// 1 市显示全部 0 不显示全部
    private int countyShow_noLimit = 0;// 1 县显示全部 0 不显示全部

    /**
     * Passed to the dialog builder; onSelected shows only province and city whatever this value
     * is.
     */
    private int showAddressCounts = 2;
    private ProvinceCityDialog provinceCityDialog;
    /**
     * Entries of the picker dialog; the click handlers rely on this order, position 0 meaning
     * camera and 1 meaning album.
     */
    private ArrayList<String> select_pic = new ArrayList<String>();
    /**
     * Each entry is either an http URL from the server or a local compressed file; submitImage and
     * the delete handler tell them apart with contains("http").
     */
    private ArrayList<ImageItem> coverImageList = new ArrayList<ImageItem>();
    private ArrayList<ImageItem> productDescImageList = new ArrayList<ImageItem>();
    private AddImageAdapter coverImageAdapter, productDescAdapter;

    /**
     * Server URLs the user removed from the cover grid; local files are never recorded here
     * because they were never uploaded.
     */
    private List<String> deleteImgLists = new ArrayList<>();

    private List<ProductCenterDetailsDataSourceModel> dataSourceLists = null;
    private List<ProductCenterModel> productLists = null;

    /**
     * Filled by the PRODUCT_TYPE response and null until then, so the product-type click does
     * nothing before that response has been handled.
     */
    List<ProductTypeDataSouorceModel> dataSourceProductTypeLists = null;
    List<ProductTypeDataSouorceModel.ProductTypeModel> productTypeLists = null;
    List<TagsSelectModel> tagModelLists = null;

    private String[] serverImages = null;


    /**
     * Read in initData to choose productDescMaxCount; the USER_INFO response overwrites it with
     * the server value.
     */
    private String vip = "0";    //"1"为vip 0 不是vip
    private String phoneStr = "";
    /**
     * Set to 1 or 2 by the two grids' click handlers just before the picker dialog opens.
     */
    private int whichType = 1; //1基本信息封面 2产品描述图片

    private int coverMaxCount = 3; //基本信息封面图片 默认为3
    /**
     * refreshCoverImages and refreshProductDescImages pass these counts to an adapter only when
     * they create it.
     */
    private int productDescMaxCount = 6; //产品描述图片 : 非VIP默认为1个 VIP 默认为6个

    @Override
    public void initView(Bundle savedInstanceState) {// 初始化控件
        setContentView(R.layout.activity_release_product);

        //设置导航栏
        backIB = (ImageButton) findViewById(R.id.imgbtn_left);//返回键
        backIB.setVisibility(View.VISIBLE);
        backIB.setOnClickListener(this);
        titleTV = (TextView) findViewById(R.id.tv_title);//标题
        titleTV.setText("发布产品");

        productTypeTV = (TextView) findViewById(R.id.tv_releaseProduct_productType);
        addressTV = (TextView) findViewById(R.id.tv_releaseProduct_address);
        addressTV.setOnClickListener(this);

        titleET = (EditText) findViewById(R.id.et_releaseProduct_title);//标题
        brandET = (EditText) findViewById(R.id.et_releaseProduct_brand);//品牌
        productModeET = (EditText) findViewById(R.id.et_releaseProduct_productModel);//产品型号
        priceET = (EditText) findViewById(R.id.et_releaseProduct_price);//价格
        countET = (EditText) findViewById(R.id.et_releaseProduct_count);//数量
        linkmanET = (EditText) findViewById(R.id.et_releaseProduct_linkman);//联系人
        productDescET = (EditText) findViewById(R.id.et_releaseProduct_productDesc);//产品描述

        submitBtn = (Button) findViewById(R.id.btn_releaseProduct_submit);//发布按钮
        submitBtn.setOnClickListener(this);

        chooseProductTypeLL = (LinearLayout) findViewById(R.id.ll_releaseProduct_productType);//选择产品类型区域
        chooseProductTypeLL.setOnClickListener(this);

        customVertifyCodeView = (CustomVertifyCodeView) findViewById(R.id.cvv_releaseProduct_vertifyCode);//获取验证码区域
        // The view gets the activity both as context and as its SMSListenering, so verification
        // results arrive in verifyCodeSuccess, sendMsgSuccess and sendMsgFailed below.
        customVertifyCodeView.initView(mThis, mThis);


        coverIGV = (ImageGridView) findViewById(R.id.igv_releaseProduct_coverPhoto);
        // Cover images sit in three columns and description images in four.
        coverIGV.setNumColumns(3);
        productDescIGV = (ImageGridView) findViewById(R.id.igv_releaseProduct_productDesc);
        productDescIGV.setNumColumns(4);
    }

    @Override
    protected void onResume() {
        // The chosen type comes back through a shared static list rather than a result Intent, so
        // it is read whenever the page returns to the front; with single selection only the first
        // entry is shown.
        super.onResume();
        //选中的结果返回并显示
        if (MyConstants.tagsAlreadySelectedModelLists != null && MyConstants.tagsAlreadySelectedModelLists.size() > 0) {
            productTypeTV.setText(MyConstants.tagsAlreadySelectedModelLists.get(0).getLeixingname());
        }
    }

    @Override
    public void initData() {
        // Used for the USER_INFO request and the release request; the USER_INFO response replaces
        // it with the id in the returned model.
        userId = SharedPreferencesUtils.get(getApplication(), MyConstants.SP_USERID);

        setMaxTextLength();

        // The cover limit is 3 either way; only the description limit depends on vip, 6 for "1"
        // and 1 otherwise.
        if (vip.equals("1")) {
            coverMaxCount = 3;
            productDescMaxCount = 6;
        } else {
            coverMaxCount = 3;
            productDescMaxCount = 1;
        }

        select_pic.add("相机");
        select_pic.add("从手机相册选择");


        // The album override replaces the default album screen with AlbumActivity and limits the
        // pick to the free cover slots: with one cover already chosen and a limit of 3, limitCount
        // is 2.
        imageWay = new HemaImageWay(mThis, REQUEST_ALBUM, REQUEST_CAMERA) {

            @Override
            public void camera() {
                super.camera();
            }

            @Override
            public void album() {
                Intent it = new Intent(mThis, AlbumActivity.class);
                int size = coverImageList.size();
                it.putExtra("limitCount", coverMaxCount - size);
                it.putExtra("model", 0);
                ReleaseProductActivity.this.startActivityForResult(it, albumRequestCode);
            }
        };

        // The first call creates the cover adapter over the still-empty list and wires its click
        // and delete handlers.
        refreshCoverImages();
        showMineProductInfoData();
    }

    /**
     * 有产品id时进入编辑模式并获取产品数据
     */
    private void showMineProductInfoData() {
        // Without the extra this is null, which StringUtils.isNull treats as release mode; with it
        // the details request fills the form through setData.
        productInfoId = getIntent().getStringExtra("productInfoId");
        if (!StringUtils.isNull(productInfoId)) {
            releaseOrUpdate = "2";
            //获取修改的数据
            NetworkRequest.requestProductDetailsData(mThis, productInfoId);
        } else {
            releaseOrUpdate = "1";
        }
    }


    private void setMaxTextLength() {
        ViewUtils.setMaxLength(titleET, 2, 50);
        ViewUtils.setMaxLength(brandET, 2, 10);
        ViewUtils.setMaxLength(productModeET, 2, 30);
        ViewUtils.setMaxLength(priceET, 2, 9);
        ViewUtils.setMaxLength(countET, 2, 9);
        ViewUtils.setMaxLength(linkmanET, 2, 10);
        ViewUtils.setMaxLength(productDescET, 2, 300);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored (a cancelled crop only moves on to the next
        // picked image), and super is not called for them.
        if (RESULT_OK == resultCode) {// 选择图片页面
            // Camera and album results both lead into the editor with REQUEST_EDIT_IMG, so every
            // image reaches the list through the same edit, compress and add path.
            switch (requestCode) {
                case REQUEST_CAMERA:
                    camera();
                    break;
                case REQUEST_ALBUM:
                    album(data);
                    break;
                case REQUEST_EDIT_IMG:
                    setCutImage();
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == REQUEST_EDIT_IMG) {
            EditImageUtils.editNext(mThis);
        }
    }

    /**
     * 拍照
     */
    private void camera() {
        // The taken photo's path is fetched from imageWay and sent to the editor under
        // REQUEST_EDIT_IMG.
        imagePathCamera = imageWay.getCameraImage();
        EditImageUtils.editImage(imagePathCamera, REQUEST_EDIT_IMG, mThis);
    }

    /**
     * 从相册选择
     */
    private void album(Intent data) {
        // An OK result without data adds nothing.
        if (data == null) {
            return;
        } else {
            ArrayList<String> imgList = data
                    .getStringArrayListExtra("images");

            if (imgList != null) {
                // The picked images go to the editor one at a time, each result coming back
                // through REQUEST_EDIT_IMG and setCutImage.
                EditImageUtils.editImages(imgList, REQUEST_EDIT_IMG, mThis);
            }
        }
    }

    /**
     * setCutImage only posts message 1, so the compression and the step to the next image run from
     * the main thread's queue after onActivityResult has returned.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: // 图片裁剪完毕
                    // Every crop result is read from the one shared path
                    // EditImageUtils.tempCutSavePath, so the next picked image goes to the editor
                    // only once this one has been read.
                    new CompressPicTask().execute(EditImageUtils.tempCutSavePath);
                    EditImageUtils.editNext(mThis);
                    break;
                default:
                    break;
            }
        }
    };


    public void setCutImage() {
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void cameraPermissionSuccess() {
        // Called by PermissionUtils after the camera check started from the cover grid with code
        // 7; only then is the camera opened.
        imageWay.camera();
    }

    @Override
    public void albumPermissionSuccess() {
        // Counterpart for the album check with code 8; imageWay.album() runs the override from
        // initData that opens AlbumActivity.
        imageWay.album();
    }

    private void refreshCoverImages() {
        // The adapter shares coverImageList itself, so later calls only need notifyDataSetChanged
        // to show adds and removals.
        if (coverImageAdapter == null) {
            coverImageAdapter = new AddImageAdapter(getApplicationContext(), coverImageList, 10, 70);
            coverImageAdapter.setMaxCount(coverMaxCount);
            coverIGV.setAdapter(coverImageAdapter);

            coverImageAdapter.setImageClickListener(new AddImageAdapter.OnImageClickListener() {
                @Override
                public void onImageClickListener(int position) {
                    whichType = 1;
                    // Only the tile right after the last image opens the picker: with two images,
                    // a tap at position 2 opens it and taps on 0 or 1 do nothing here.
                    if (coverImageList.size() <= coverMaxCount && position == coverImageList
                            .size()) {
                        // One dialog is shared by both grids; its contents and item listener are
                        // set again on each open so it acts for the grid that was tapped.
                        if (dialog == null) {
                            dialog = new SelectListDialog(mThis);
                        }
                        dialog.setContents(select_pic);
                        dialog.setItemClickListener(new SelectListDialog.OnItemClickListener() {
                            @Override
                            public void onItemClickListener(int position, String values) {
                                if (position == 0) {
                                    PermissionUtils.isCameraPermission(mThis, 7, mThis);
                                } else if (position == 1) {
                                    PermissionUtils.isAlbumPermission(mThis, 8, mThis);
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.builder().show();
                    }
                }

                @Override
                public void onDeleteClickListener(int position, ImageItem imageItem) {
                    // Removing a server image records its URL so submitImage can report it in
                    // old_image; a local file is simply dropped from the list.
                    String imgUrl = coverImageList.get(position).getImgurl();
                    if (imgUrl.contains("http")) {
                        deleteImgLists.add(imgUrl);
                    }
                    coverImageList.remove(position);
                    coverImageAdapter.notifyDataSetChanged();
                }
            });
        } else {
            coverImageAdapter.notifyDataSetChanged();
        }
    }

    private void refreshProductDescImages() {
        if (productDescAdapter == null) {
            // Built like the cover adapter but over productDescImageList with productDescMaxCount,
            // and its picker calls imageWay directly rather than through the permission checks.
            productDescAdapter = new AddImageAdapter(getApplicationContext(),
                    productDescImageList, 10, 70);
            productDescAdapter.setMaxCount(productDescMaxCount);
            productDescIGV.setAdapter(productDescAdapter);

            productDescAdapter.setImageClickListener(new AddImageAdapter.OnImageClickListener() {
                @Override
                public void onImageClickListener(int position) {
                    whichType = 2;
                    if (productDescImageList.size() <= productDescMaxCount && position == productDescImageList
                            .size()) {
                        if (dialog == null) {
                            dialog = new SelectListDialog(mThis);
                        }
                        dialog.setContents(select_pic);
                        dialog.setItemClickListener(new SelectListDialog.OnItemClickListener() {
                            @Override
                            public void onItemClickListener(int position, String values) {
                                if (position == 0) {
                                    imageWay.camera();
                                } else if (position == 1) {
                                    imageWay.album();
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.builder().show();
                    }
                }

                @Override
                public void onDeleteClickListener(int position, ImageItem imageItem) {
                    coverImageList.remove(position);
                    productDescAdapter.notifyDataSetChanged();
                }
            });
        } else {
            productDescAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void refreshNetworkData() {
        // Both requests show the progress dialog through onRequestStart, and the handlers below
        // cancel it when the response or failure arrives.
        NetworkRequest.requestProductTypeData(mThis);  //全部类型
        //获取用户信息
        NetworkRequest.requestUserInfo(mThis, userId);

    }


    @Override
    public void setListener() {
    }

    @Override
    public void onRequestStart(NetworkConstants networkConstants) {
        // Every request this page makes shows the same progress dialog; the success, failure and
        // network-error handlers each cancel it.
        switch (networkConstants) {
            case PRODUCT_DETAILS:
            case RELEASE_PRODUCT:
            case UPLOAD_PIC:
            case UPDATE_PRODUCT:
            case PRODUCT_TYPE:
            case USER_INFO:
                showProgressDialog("");
                break;
        }
    }

    @Override
    public void onRequestSucccess(JSONObject response, NetworkConstants networkConstants) {
        switch (networkConstants) {
            case PRODUCT_DETAILS:  //获取商品详情
                try {
                    // The reply is parsed as an array whose first element carries the success flag
                    // and the product list.
                    dataSourceLists = GsonUtils.parseJsonArrayWithGson(response.toString(), ProductCenterDetailsDataSourceModel.class);
                    if (dataSourceLists.get(0).getSuccess() == 1) {
                        productLists = dataSourceLists.get(0).getProduct_arr();
                        // Server images enter coverImageList as http URLs, so submitImage uploads
                        // nothing for them and, in update mode, sends them back in picUrl unless
                        // the user removed them.
                        serverImages = dataSourceLists.get(0).getProduct_arr().get(0).getProduct_image();
                        ImageItem imageItem;
                        if (serverImages != null && serverImages.length > 0) {
                            for (int i = 0; i < serverImages.length; i++) {
                                imageItem = new ImageItem();
                                imageItem.setImgurl(serverImages[i]);
                                coverImageList.add(imageItem);
                            }
                        }
                        // With no product in a successful reply the page cannot be filled, so it
                        // closes.
                        if (productLists != null && productLists.size() > 0) {
                            ProductCenterModel productCenterModel = productLists.get(0);
                            setData(productCenterModel);
                        } else {
                            CustomToast.showToast(getApplicationContext(), "获取信息失败！");
                            mThis.finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case RELEASE_PRODUCT: //发布商品信息
                if (response.optInt("success") != 1) {
                    uploadImgCounts = 0;
                    // The URLs already uploaded in this attempt are appended to a shared static
                    // list with a comma after them. picUrl was trimmed before publishing, so
                    // the comma is added here.
                    MyConstants.appDeletePicStr = MyConstants.appDeletePicStr + picUrl + ",";
                    CustomToast.showToast(getApplicationContext(), "发布采购信息失败！");
                    cancelProgressDialog();
                    mThis.finish();
                } else {
                    CustomToast.showToast(getApplicationContext(), "发布成功！");
                    MyConstants.isReleaseNewInfo = true;
                    cancelProgressDialog();
                    mThis.finish();
                }
                break;
            case UPLOAD_PIC:  //上传图片
                // The counter still points at the image just uploaded, so it is advanced past it
                // before submitImage continues: for [local A, http B], A is uploaded, picUrl
                // becomes "a,", the counter goes 0 to 1, B is skipped to 2, and the release
                // request follows.
                if (response.optInt("success") == 1) {
                    String newImgPath = response.optString("pic_url");
                    //获取返回图片并对图片路径赋值
                    picUrl = picUrl + newImgPath + ",";
                    //判断是否全部上传
                    if (uploadImgCounts < coverImageList.size()) {
                        uploadImgCounts++;
                        submitImage();
                    }
                } else {
                    CustomToast.showToast(getApplicationContext(), "发布采购信息失败！");
                    uploadImgCounts = 0;
                    cancelProgressDialog();
                    mThis.finish();
                }

                break;
            case UPDATE_PRODUCT:     // 编辑发布 发布商品信息
                // A failed update keeps the page open and clears the counter and both URL lists so
                // a new submit rebuilds them from the current images.
                if (response.optInt("success") != 1) {
                    uploadImgCounts = 0;
                    picUrl = "";
                    old_image = "";
                    CustomToast.showToast(getApplicationContext(), "发布产品信息失败！");
                } else {
                    CustomToast.showToast(getApplicationContext(), "发布成功！");
                    MyConstants.isReleaseNewInfo = true;
                    cancelProgressDialog();
                    mThis.finish();
                }
                break;
            case PRODUCT_TYPE:  //获取全部的产品类型数据
                try {
                    // A leading entry with an empty id and the label 全部类型 is added at index 0; if
                    // it ends up chosen, submitImage sends an empty type.
                    dataSourceProductTypeLists = GsonUtils.parseJsonArrayWithGson(response.toString(), ProductTypeDataSouorceModel.class);
                    if (dataSourceProductTypeLists.get(0).getSuccess() == 1) {
                        if (dataSourceProductTypeLists != null) {
                            productTypeLists = dataSourceProductTypeLists.get(0).getLeixing_arr();
                            productTypeLists.add(0, new ProductTypeDataSouorceModel.ProductTypeModel("", "全部类型", false));
                        }
                        if (productTypeLists == null) {
                            mThis.finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case USER_INFO:  //获取单个用户信息
                try {
                    dataSourceUserLists = GsonUtils.parseJsonArrayWithGson(response.toString(), UserDataSourceModel.class);
                    if (dataSourceUserLists.get(0).getSuccess() == 1) {
                        userInfoLists = dataSourceUserLists.get(0).getDetails();
                        // Only the first user record is used; its id, phone and vip replace the
                        // values this page started with.
                        UserDataSourceModel.UserInfoModel model = userInfoLists.get(0);
                        userId = model.getId();
                        phoneStr = model.getPhone();
                        vip = model.getVip();

                        // Both phones are kept in shared static fields of MyConstants, and the
                        // contact phone wins over the registration phone when it is not empty.
                        MyConstants.SP_LIANXIPHONE = model.getLianxi_phone();
                        MyConstants.SP_REGISTERPHONE = model.getPhone();

                        // 优先使用联系电话，没有则使用注册手机号
                        if (!StringUtils.isNull(MyConstants.SP_LIANXIPHONE)) {
                            phoneStr = MyConstants.SP_LIANXIPHONE;
                        } else {
                            phoneStr = MyConstants.SP_REGISTERPHONE;
                        }

                        // The account's contact is the default of a new release; an edited item keeps its own.
                        if (releaseOrUpdate.equals("1")) {
                            customVertifyCodeView.getInputPhoneET().setText(phoneStr);
                            linkmanET.setText(model.getLianxi_person());
                        }
                        customVertifyCodeView.isPhoneAgreementAboutInputAndRegist();

                    } else {
                        CustomToast.showToast(getApplicationContext(), "获取信息失败！");
                        mThis.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // Runs after every case, including those that already cancelled the dialog or finished the
        // activity.
        cancelProgressDialog();
    }


    /**
     * 页面赋值
     */
    private void setData(ProductCenterModel productCenterModel) {

        // Copies the server product into the same fields submit later reads, so an unchanged form
        // sends back the stored values.
        titleStr = productCenterModel.getProduct_title();
        brandStr = productCenterModel.getProduct_pinpai();
        productModeStr = productCenterModel.getProduct_xinghao();
        productTypeStr = productCenterModel.getProduct_leixing();
        priceStr = productCenterModel.getProduct_danjia();
        countStr = productCenterModel.getProduct_shuliang();
        addressStr = productCenterModel.getAddress();
        linkmanStr = productCenterModel.getLianxi_person();
        phoneStr = productCenterModel.getLianxi_phone();
        productDescStr = productCenterModel.getProduct_content();

        titleET.setText(titleStr);
        brandET.setText(brandStr);
        productModeET.setText(productModeStr);
        // The type is shown as text, and submit reads that text back as productTypeStr.
        productTypeTV.setText(productTypeStr);
        priceET.setText(priceStr);
        countET.setText(countStr);
        addressTV.setText(addressStr);
        linkmanET.setText(linkmanStr);
        // The stored contact phone goes into the verification view, replacing any phone set there
        // earlier.
        customVertifyCodeView.getInputPhoneET().setText(phoneStr);   //联系电话
        productDescET.setText(productDescStr);

        // Shows the server images that the PRODUCT_DETAILS handler added to coverImageList before
        // calling this method.
        refreshCoverImages();
    }


    @Override
    public void onRequestFailed(NetworkConstants networkConstants) {
        // Any failed request shows the same toast, clears picUrl and closes the page, whichever
        // request it was.
        switch (networkConstants) {
            case PRODUCT_DETAILS:
            case RELEASE_PRODUCT:
            case UPLOAD_PIC:
            case UPDATE_PRODUCT:
            case PRODUCT_TYPE:
            case USER_INFO:
                CustomToast.showToast(getApplicationContext(), "发布产品信息失败！");
                break;
        }
        picUrl = "";
        cancelProgressDialog();
        mThis.finish();
    }

    @Override
    public void onNetworkError(NetworkConstants networkConstants) {
        switch (networkConstants) {
            case PRODUCT_DETAILS:
            case RELEASE_PRODUCT:
            case UPLOAD_PIC:
            case UPDATE_PRODUCT:
            case PRODUCT_TYPE:
            case USER_INFO:
                CustomToast.showToast(getApplicationContext(), "获取信息失败");
                break;
        }
        // The page stays open: a later submit starts the upload chain and the lists afresh.
        uploadImgCounts = 0;
        picUrl = "";
        old_image = "";
        cancelProgressDialog();
    }

    @Override
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:  //返回
                mThis.finish();
                break;
            case R.id.ll_releaseProduct_productType:  //选择产品类型
                // Before the PRODUCT_TYPE reply has been handled there is nothing to choose from,
                // so the click is ignored.
                if (productTypeLists == null) {
                    break;
                }
                // The type list is published to a shared static list before TagsSelectActivity
                // starts; the choice is read back in onResume.
                setProductTypeData();

                Intent tagIntent = new Intent(mThis, TagsSelectActivity.class);
                tagIntent.putExtra("select_type", "1"); //单选
                tagIntent.putExtra("maxSelect", "1");
                tagIntent.putExtra("title", "产品类型");
                startActivity(tagIntent);
                break;
            case R.id.tv_releaseProduct_address:  //所在地区
                showAdress();
                break;
            case R.id.btn_releaseProduct_submit:  //提交按钮
                submit();
                break;
        }
    }


    /**
     * Each product type becomes an unselected TagsSelectModel with its id and content, including
     * the 全部类型 entry with an empty id at index 0.
     */
    private void setProductTypeData() {
        tagModelLists = new ArrayList<>();
        for (int i = 0; i < productTypeLists.size(); i++) {
            ProductTypeDataSouorceModel.ProductTypeModel productTypeModel = productTypeLists.get(i);
            tagModelLists.add(new TagsSelectModel(productTypeModel.getId(), productTypeModel.getContent(), "", false));
        }
        MyConstants.tagsSelectModelLists = tagModelLists;
    }

    /**
     * 显示地区选择框
     */
    private void showAdress() {
        // The dialog is built once and reused; its listener reads the current province, city and
        // county fields at each selection.
        if (provinceCityDialog == null) {
            provinceCityDialog = new ProvinceCityDialog(
                    mThis).builder(showAddressCounts);
            provinceCityDialog
                    .setShowExtraAdd(provinceShow_allCountry, cityShow_noLimit, countyShow_noLimit);

            provinceCityDialog
                    .setListener(new ProvinceCityDialog.onSelectedItemListener() {

                        @Override
                        public void onSelected(int provincePosition, int cityPosition,
                                               int countyPosition) {

                            String[] arrays = provinceCityDialog
                                    .getSelectAddressValue(provinceCityDialog, addressStr,
                                            provinceStr, provincePosition, cityStr,
                                            cityPosition, countyStr, countyPosition);

                            // Only positions the returned array has are copied, so an array of
                            // length 2 leaves countyStr unchanged.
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

                            // Only province and city are shown, joined by a comma, and submit
                            // sends this text as the address.
                            addressTV.setText(provinceStr + "," + cityStr);
                        }
                    });

        }
        provinceCityDialog.show();
    }

    private void submit() {
        // All fields are read before checking, then checked in a fixed order; the first empty one
        // shows its message and nothing is sent. At least one cover image is required, while
        // description images are not checked.
        titleStr = titleET.getText().toString();
        brandStr = brandET.getText().toString();
        productModeStr = productModeET.getText().toString();
        productTypeStr = productTypeTV.getText().toString();
        priceStr = priceET.getText().toString();
        countStr = countET.getText().toString();
        addressStr = addressTV.getText().toString();
        linkmanStr = linkmanET.getText().toString();
        productDescStr = productDescET.getText().toString();

        if (StringUtils.isNull(titleStr)) {
            CustomToast.showToast(getApplicationContext(), MyConstants.INPUT_TITLE);
        } else if (StringUtils.isNull(brandStr)) {
            CustomToast.showToast(getApplicationContext(), MyConstants.INPUT_PRODUCT_BRAND);
        } else if (StringUtils.isNull(productModeStr)) {
            CustomToast.showToast(getApplicationContext(), MyConstants.INPUT_PRODUCT_MODE);
        } else if (StringUtils.isNull(productTypeStr)) {
            CustomToast.showToast(getApplicationContext(), MyConstants.CHOOSE_PRODUCT_TYPE);
        } else if (StringUtils.isNull(priceStr)) {
            CustomToast.showToast(getApplicationContext(), MyConstants.INPUT_PRICE);
        } else if (StringUtils.isNull(countStr)) {
            CustomToast.showToast(getApplicationContext(), MyConstants.INPUT_COUNTS);
        } else if (StringUtils.isNull(addressStr)) {
            CustomToast.showToast(getApplicationContext(), MyConstants.CHOOSE_ADDRESS);
        } else if (StringUtils.isNull(linkmanStr)) {
            CustomToast.showToast(getApplicationContext(), MyConstants.INPUT_LINK_MAN);
        }  else if (StringUtils.isNull(productDescStr)) {
            CustomToast.showToast(getApplicationContext(), MyConstants.INPUT_PRODUCT_DESC);
        }  else if (coverImageList.size() == 0) {
            CustomToast.showToast(getApplicationContext(), MyConstants.CHOOSE_COVER_IMAGE);
        } else {
            // When this returns false nothing is sent from here; a later verifyCodeSuccess starts
            // the same upload chain.
            boolean canSubmit = customVertifyCodeView.submit();
            if (canSubmit) {
                showProgressDialog("提交中......");
                submitImage();
            }
        }
    }

    private void submitImage() {
        // Runs for every step of the chain, so each skipped or uploaded image shows the dialog
        // again.
        showProgressDialog("");

        // Each call does one of three things: skips an http entry and recurses, starts one upload
        // and returns to wait for UPLOAD_PIC, or, once the counter reaches the list size, sends
        // the final request.
        if (uploadImgCounts < coverImageList.size()) {    //验证图片
            ImageItem model = coverImageList.get(uploadImgCounts);
            String path = model.getImgurl();
            if (path.contains("http")) {
                uploadImgCounts++;
                submitImage();
            } else {
                //如果不包含http，则调取上传图片的接口
                String imgData = ImageUtils.sendPhoto(path);
                String imgSuffix = "png";
                NetworkRequest.requestUploadPic(mThis, imgData, imgSuffix);
            }
        } else {   //          上传全部成功
            //发布
            phoneStr = customVertifyCodeView.getPhone();

            // In update mode the kept server URLs are appended after the newly uploaded ones; in
            // the A and B example picUrl becomes "a,B,", and one removed URL R makes old_image
            // "R,".
            if (!releaseOrUpdate.equals("1")) {   //编辑发布
                if (releaseOrUpdate.equals("2")) {
                    for (int n = 0; n < deleteImgLists.size(); n++) {
                        String deleteImgPath = deleteImgLists.get(n);
                        old_image = old_image + deleteImgPath + ",";
                    }

                    for (int i = 0; i < coverImageList.size(); i++) {
                        String curImgPath = coverImageList.get(i).getImgurl();
                        if (curImgPath.contains("http")) {
                            picUrl = picUrl + curImgPath + ",";
                        }
                    }
                }
            }
            // Drops the trailing comma, so "a,B," becomes "a,B".
            if (!StringUtils.isNull(picUrl)) {
                //去掉最后一个“，”
                picUrl = picUrl.substring(0, picUrl.length() - 1);
            }
            if (!StringUtils.isNull(old_image)) {
                old_image = old_image.substring(0,
                        old_image.length() - 1);
            }
            // The placeholder type from index 0 is sent as an empty type.
            if (productTypeStr.contains("全部类型")) {
                productTypeStr = "";
            }
            //发布或编辑发布
            NetworkRequest.requestReleaseOrUpdateProductData(mThis, userId, titleStr,
                    brandStr, productModeStr, productTypeStr, priceStr, countStr,
                    addressStr, linkmanStr, phoneStr, productDescStr, picUrl, releaseOrUpdate,
                    old_image, productInfoId);
        }
    }


    @Override
    public void verifyCodeSuccess() {
        // The code is accepted: the release goes on as submit() does when no code is asked.
        showProgressDialog("提交中......");
        submitImage();
    }

    @Override
    public void sendMsgSuccess() {
        // Lets the view react to the sent code and hides the progress shown while sending.
        customVertifyCodeView.sendMessageSuccess();
        cancelProgressDialog();
    }

    @Override
    public void sendMsgFailed() {
        cancelProgressDialog();
    }



    // 压缩图片
    private class CompressPicTask extends AsyncTask<String, Void, Integer> {
        /**
         * Set in doInBackground and read in onPostExecute on the main thread; the result is 0 on
         * success and 1 on an IOException.
         */
        String compressPath;

        @Override
        protected Integer doInBackground(String... params) {
            try {
                String path = params[0];
                String savedir = EditImageUtils.getTempFileDir(mContext);
                compressPath = EditImageUtils.compressPictureWithSaveDir(
                        path, 3000, 640, 50, savedir,
                        mContext);
                return 0;
            } catch (IOException e) {
                return 1;
            }
        }

        @Override
        protected void onPreExecute() {

            // 显示进度
            showProgressDialog("正在压缩图片");

        }

        @Override
        protected void onPostExecute(Integer result) {

            // 取消进度
            cancelProgressDialog();
            switch (result) {
                case 0: // 压缩成功
                    // The compressed file joins the cover list as a local path, so submitImage
                    // will upload it.
                    ImageItem imageItem = new ImageItem();
                    imageItem.setImgurl(compressPath);
                    coverImageList.add(imageItem);
                    refreshCoverImages();
                    break;
                case 1: // 压缩失败
                    showProgressDialog("图片压缩失败！");
                    break;
            }
        }
    }

}
