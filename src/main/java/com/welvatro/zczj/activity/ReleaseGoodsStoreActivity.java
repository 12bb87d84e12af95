/*
 * Lets a user publish a new stock listing or, when the launching intent carries goodsStoreInfoId,
 * edit an existing one. initData reads the user id from preferences, fills the packaging grid and,
 * in edit mode, requests the stored listing, whose server image URLs seed coverImageList before
 * setData fills the form. Network replies all come back through onRequestSucccess, which branches
 * on the NetworkConstants action. A cover image goes through camera or album, then the image
 * editor, then CompressPicTask, and is appended to coverImageList as a local path. Submitting
 * validates the form, uploads each local cover image in its own request, and only after the last
 * upload sends the release or update request with the joined URL list.
 */
package com.welvatro.zczj.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaImageWay;
import com.welvatro.zczj.R;
import com.welvatro.zczj.adapter.ReleasePackingAdapter;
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
import com.welvatro.zczj.model.GoodsStoreDataSourceModel;
import com.welvatro.zczj.model.GoodsStoreDetailsDataSourceModel;
import com.welvatro.zczj.model.ImageItem;
import com.welvatro.zczj.model.PackagingModel;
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
 * 发布现货信息
 */
public class ReleaseGoodsStoreActivity extends BaseActivity implements SMSListenering, PermissionUtils.PermissionListener {
    /**
     * Self reference passed around as the context and as the click, SMS and permission listener.
     */
    ReleaseGoodsStoreActivity mThis = this;
    private ImageButton backIB;
    private TextView titleTV;
    private EditText brandET, productModeET, priceET, countET, linkmanET, productDescET; // 品牌 产品型号 价格 数量 联系人 产品描述
    private LinearLayout productTypeLL; // 产品类型
    private TextView productTypeTV; // 产品类型
    private Button submitBtn; // 提交

    /**
     * The four packaging choices shown in packagingGV; ReleasePackingAdapter keeps the selection,
     * and submit() reads it back as a name through selectedPackagingType().
     */
    private List<PackagingModel> packagingLists = new ArrayList<PackagingModel>();
    ReleasePackingAdapter releasePackingAdapter = null;
    GridView packagingGV = null;

    /**
     * Only addressStr is initialised to an empty string; provinceStr, cityStr and countyStr stay
     * null until the address dialog reports a choice, and submit() overwrites addressStr from
     * addressTV.
     */
    private String provinceStr, cityStr, countyStr, addressStr = "";
    private TextView addressTV;
    private int provinceShow_allCountry = 0; // 是否显示“全国” 1显示 0 不显示
    private int cityShow_noLimit = 0; // 是否显示“不限” 1显示 0 不显示
    private int countyShow_noLimit = 0; // 是否显示“不限” 1显示 0 不显示
    private int showAddressCounts = 2; // 显示地址级别 2为省市

    // 图片
    private HemaImageWay imageWay;
    /**
     * Camera and album codes are handed to HemaImageWay and come back to onActivityResult;
     * REQUEST_EDIT_IMG marks each return from the image editor.
     */
    private final static int REQUEST_CAMERA = 1;
    private final static int REQUEST_ALBUM = 2;
    private final static int REQUEST_EDIT_IMG = 3;
    private SelectListDialog dialog;
    private String imagePathCamera;
    /**
     * Index of the next coverImageList entry that submitImage handles; reset to 0 when a release,
     * upload or update fails, so the next attempt walks the list from the start.
     */
    int uploadImgCounts = 0;
    private ArrayList<String> select_pic = new ArrayList<String>(); // 图片来源选项
    private ImageGridView coverIGV;  // 封面（多图）
    private AddImageAdapter coverImageAdapter;
    private ImageGridView productDescIGV; // 产品描述相关图片（百科）
    private AddImageAdapter productDescAdapter;

    private List<GoodsStoreDetailsDataSourceModel> dataSourceLists = null;
    private List<GoodsStoreDataSourceModel.GoodsStoreModel> goodsStoreLists = null;
    /**
     * Image URLs of the listing being edited; each one becomes an ImageItem in coverImageList.
     */
    private String[] serverImages = null;
    /**
     * Only server URLs (paths containing "http") are added, by the cover delete handler;
     * submitImage joins them into old_image in update mode.
     */
    private List<String> deleteImgLists = new ArrayList<>(); // 要删除的图片

    /**
     * Mixes server URLs and local compressed file paths; the "http" substring is the only thing
     * the upload, delete and update code use to tell them apart.
     */
    private ArrayList<ImageItem> coverImageList = new ArrayList<>(); // 封面图片的list
    private List<UserDataSourceModel> dataSourceUserLists;
    private List<UserDataSourceModel.UserInfoModel> userInfoLists;
    List<ProductTypeDataSouorceModel> dataSourceProductTypeLists = null;
    List<ProductTypeDataSouorceModel.ProductTypeModel> productTypeLists = null;

    private CustomVertifyCodeView customVertifyCodeView;
    /**
     * vip is read once in initData to pick the image limits; picUrl collects uploaded image
     * URLs as a comma-separated list with a trailing comma until submitImage trims it.
     */
    private String vip = "1", picUrl = "", userId = ""; // vip为"1"时是vip会员，picUrl为上传后的图片地址
    private String goodsStoreInfoId = "";  // 修改现货信息，要传过去的id
    private String old_image = "";  // 修改现货信息时，要删除的图片
    private String releaseOrUpdate = "1";  // 1 是发布  2 是修改
    private String countStr, linkmanStr, packingStr, productDescStr, productModeStr, productTypeStr, brandStr, priceStr; // 数量 联系人 包装 产品描述 产品型号 产品类型 品牌 价格

    //选项面板事件 用于选择地址
    private ProvinceCityDialog provinceCityDialog;

    private int whichType = 1; // 1是封面图片
    /**
     * Reassigned in initData; read by the album picker to compute the remaining count and once by
     * the cover adapter when it is created.
     */
    private int coverMaxCount = 3; // 封面图片最大可上传数量
    private int productDescMaxCount = 6; // 百科相关图片最大可上传数量

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_release_goods_store);
        // 左上角返回
        backIB = (ImageButton) findViewById(R.id.imgbtn_left);
        backIB.setVisibility(View.VISIBLE);
        backIB.setOnClickListener(mThis);
        titleTV = (TextView) findViewById(R.id.tv_title);
        titleTV.setText("发布现货");

        productTypeTV = (TextView) findViewById(R.id.tv_releaseGoods_productType);   // 产品类型
        addressTV = (TextView) findViewById(R.id.tv_releaseGoods_address); // 地址
        addressTV.setOnClickListener(mThis);
        brandET = (EditText) findViewById(R.id.et_releaseGoods_brand); // 品牌
        productModeET = (EditText) findViewById(R.id.et_releaseGoods_productModel); // 产品型号
        priceET = (EditText) findViewById(R.id.et_releaseGoods_price); // 价格
        countET = (EditText) findViewById(R.id.et_releaseGoods_count); // 数量
        linkmanET = (EditText) findViewById(R.id.et_releaseGoods_linkman); // 联系人
        productDescET = (EditText) findViewById(R.id.et_releaseGoods_productDesc); // 产品描述
        submitBtn = (Button) findViewById(R.id.btn_releaseGoods_submit);
        submitBtn.setOnClickListener(mThis);

        productTypeLL = (LinearLayout) findViewById(R.id.ll_releaseGoods_productType);  // 产品类型跳转隐藏按钮
        productTypeLL.setOnClickListener(mThis);

        // 封面图片
        coverIGV = (ImageGridView) findViewById(R.id.igv_releaseGoods_coverPhoto);
        coverIGV.setNumColumns(3);
        // 百科图片相关
        productDescIGV = (ImageGridView) findViewById(R.id.igv_releaseGoods_productDesc);
        productDescIGV.setNumColumns(4);

        customVertifyCodeView = (CustomVertifyCodeView) findViewById(R.id.cvv_releaseGoods_vertifyCode);  // 验证部分
        customVertifyCodeView.initView(mThis, mThis);

        packagingGV = (GridView) findViewById(R.id.gv_releaseGoodsStore_packaging);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MyConstants.tagsAlreadySelectedModelLists != null && MyConstants.tagsAlreadySelectedModelLists.size() > 0) {
            productTypeTV.setText(MyConstants.tagsAlreadySelectedModelLists.get(0).getLeixingname());
        }
    }

    /**
     * An empty or missing goodsStoreInfoId means publish mode ("1"); otherwise the mode becomes
     * update ("2") and the details request starts, and its reply is handled in the
     * GOODSSTORE_DETAILS case.
     */
    private void showMineGoodsStoreInfoData() {
        Intent it = getIntent();
        goodsStoreInfoId = it.getStringExtra("goodsStoreInfoId"); // goodsStoreInfoId有值时，为修改现货信息。
        if (!StringUtils.isNull(goodsStoreInfoId)) { // 修改现货信息
            releaseOrUpdate = "2";
            NetworkRequest.requestGoodsDetailsData(mThis, goodsStoreInfoId);
        } else {
            releaseOrUpdate = "1";
        }
    }

    @Override
    public void initData() {
        userId = SharedPreferencesUtils.get(getApplication(), MyConstants.SP_USERID);
        setMaxTextLength();

        // coverMaxCount is 3 in both branches; only the description image limit differs, 6 when
        // vip is "1" and 1 otherwise.
        if (vip.equals("1")) { // vip用户
            coverMaxCount = 3;
            productDescMaxCount = 6;
        } else {
            coverMaxCount = 3;
            productDescMaxCount = 1;
        }

        // Order matters: the selection dialog treats position 0 as the camera and position 1 as
        // the album.
        select_pic.add("相机");
        select_pic.add("从手机相册选择");
        /** 发送照片 */
        imageWay = new HemaImageWay(mThis, REQUEST_ALBUM, REQUEST_CAMERA) {

            @Override
            public void camera() {
                super.camera();
            }

            @Override
            public void album() {
                Intent it = new Intent(mThis, AlbumActivity.class);

                // 计算剩余可选图片数量
                int size = coverImageList.size();
                // For example, with a limit of 3 and two covers already chosen, the album lets the
                // user pick only 1 more.
                it.putExtra("limitCount", coverMaxCount - size);
                it.putExtra("model", 0);
                ReleaseGoodsStoreActivity.this.startActivityForResult(it, albumRequestCode);
            }
        };
        // 初始化封面图片list，再refreshCoverImages
        refreshCoverImages();
        showMineGoodsStoreInfoData();
        initPackagingTypeData(); // 填充包装数据
    }

    // 初始化包装数据
    private void initPackagingTypeData() {
        packagingLists.add(new PackagingModel("", 0, "单盒", false));
        packagingLists.add(new PackagingModel("", R.mipmap.icon_box, "筒装", false));
        packagingLists.add(new PackagingModel("", 0, "工业包装", false));
        packagingLists.add(new PackagingModel("", 0, "蓝捆", false));
        releasePackingAdapter = new ReleasePackingAdapter(getApplicationContext(), packagingLists);
        packagingGV.setAdapter(releasePackingAdapter);
        packagingGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                releasePackingAdapter.setSelectedState(position);
            }
        });

    }

    // 设置EditText输入最大值
    private void setMaxTextLength() {
        ViewUtils.setMaxLength(brandET, 2, 10);
        ViewUtils.setMaxLength(productModeET, 2, 30);
        ViewUtils.setMaxLength(priceET, 2, 9);
        ViewUtils.setMaxLength(countET, 2, 9);
        ViewUtils.setMaxLength(linkmanET, 2, 10);
        ViewUtils.setMaxLength(productDescET, 2, 300);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled (a cancelled crop only moves on to the next picked
        // image). Cancelled or failed results never reach super.onActivityResult.
        if (RESULT_OK == resultCode) {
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
     * 相机返回
     */
    private void camera() {
        imagePathCamera = imageWay.getCameraImage();
        EditImageUtils.editImage(imagePathCamera, REQUEST_EDIT_IMG, mThis);
    }

    /**
     * 相册返回
     */
    private void album(Intent data) {
        if (data != null) {
            ArrayList<String> imgList = data.getStringArrayListExtra("images");
            if (imgList != null) {
                // The selected images open the editor one at a time with the same request code,
                // so each edited image comes back through setCutImage separately.
                EditImageUtils.editImages(imgList, REQUEST_EDIT_IMG, mThis);
            }
        }
    }


    /**
     * Message 1 starts compression of the image at EditImageUtils.tempCutSavePath, read when the
     * message is handled and not when it was sent; only then does the next picked image go to the
     * editor.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:

                    // The compression runs in the background while editNext opens the next picked
                    // image. Each finished compression appends one cover in onPostExecute, with
                    // AsyncTask's default serial executor keeping them in the order they were
                    // started.
                    new CompressPicTask().execute(EditImageUtils.tempCutSavePath);
                    EditImageUtils.editNext(mThis);
                    break;

                default:
                    break;
            }
        }
    };
    private String phoneStr = "";

    /**
     * 设置图片
     */
    public void setCutImage() {
        mHandler.sendEmptyMessage(1);
    }

    // 权限申请回调方法
    @Override
    public void cameraPermissionSuccess() {
        // Reached only after PermissionUtils confirms the permission that was requested with code
        // 7 (camera) or 8 (album) in the cover click handler.
        imageWay.camera();
    }

    @Override
    public void albumPermissionSuccess() {
        imageWay.album();
    }

    // 提交封面图片
    private void submitImage() {
        showProgressDialog("");

        if (uploadImgCounts < coverImageList.size()) {
            ImageItem model = coverImageList.get(uploadImgCounts);
            String path = model.getImgurl();
            if (path.contains("http")) {
                uploadImgCounts++;
                submitImage();
            } else {
                // The local file is turned into a string payload by ImageUtils.sendPhoto and
                // always sent with the "png" suffix; nothing more happens here until the
                // UPLOAD_PIC reply arrives.
                String imgData = ImageUtils.sendPhoto(path);
                String imgSuffix = "png";
                NetworkRequest.requestUploadPic(mThis, imgData, imgSuffix);
            }
        } else { // 图片都已上传
            phoneStr = customVertifyCodeView.getPhone(); // 联系电话
            // In update mode the already-stored URLs are added after the newly uploaded ones, and
            // the removed images become old_image. In publish mode picUrl holds only new
            // uploads.
            if (!releaseOrUpdate.equals("1")) { // 不等于1是修改操作。
                if (releaseOrUpdate.equals("2")) { // 修改操作。
                    /**
                     * 拼接后台要删除的图片 + 拼接上传到后台的图片
                     */
                    for (int n = 0; n < deleteImgLists.size(); n++) {
                        String deleteImgPath = deleteImgLists.get(n);
                        old_image = old_image + deleteImgPath + ",";
                    }
                    // 图片
                    for (int i = 0; i < coverImageList.size(); i++) {
                        String curImgPath = coverImageList.get(i).getImgurl();
                        if (curImgPath.contains("http")) {
                            picUrl = picUrl + curImgPath + ",";
                        }
                    }
                }
            }

            if (!StringUtils.isNull(picUrl)) {
                picUrl = picUrl.substring(0, picUrl.length() - 1);
            }

            if (!StringUtils.isNull(old_image)) {
                old_image = old_image.substring(0, old_image.length() - 1);
            }

            NetworkRequest.requestReleaseOrUpdateGoodsStoreData(mThis, userId, productModeStr, brandStr, productTypeStr, packingStr, priceStr, countStr, addressStr, linkmanStr, phoneStr, productDescStr, picUrl, releaseOrUpdate, old_image, goodsStoreInfoId);
        }
    }

    /**
     * 刷新封面图片
     */
    private void refreshCoverImages() {
        // The adapter and its listeners are created once, with the max count that applies at that
        // moment; later calls only notify it that coverImageList changed.
        if (coverImageAdapter == null) {

            coverImageAdapter = new AddImageAdapter(getApplicationContext(), coverImageList, 10, 70);
            coverImageAdapter.setMaxCount(coverMaxCount);
            coverIGV.setAdapter(coverImageAdapter);
            coverImageAdapter.setImageClickListener(new AddImageAdapter.OnImageClickListener() {
                @Override
                public void onImageClickListener(int position) {
                    whichType = 1;
                    if (coverImageList.size() <= coverMaxCount) {
                        // The tile at position coverImageList.size(), one past the last image, is
                        // the add button, so tapping an existing image does nothing here.
                        if (position == coverImageList.size()) {// +号
                            // The dialog is created once and reused, but its contents and item
                            // listener are set again on every tap.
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
                }

                @Override
                public void onDeleteClickListener(int position, ImageItem model) {
                    // Server images are remembered so the update request can ask for their
                    // deletion; local paths are simply dropped from the list.
                    String imgUrl = coverImageList.get(position).getImgurl();
                    // 包含该字符串，说明已经上传到后台的图片。添加到待删除的列表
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

    @Override
    public void refreshNetworkData() {
        // Fetches the product type list, needed before the type picker opens, and the user info,
        // which supplies the default contact phone and name.
        NetworkRequest.requestProductTypeData(mThis); // 产品类型
        NetworkRequest.requestUserInfo(mThis, userId);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onRequestStart(NetworkConstants action) {
        switch (action) {
            case GOODSSTORE_DETAILS:
            case RELEASE_GOODS_STORE:
            case UPLOAD_PIC:
            case UPDATE_GOODS_STORE:
            case USER_INFO:
            case PRODUCT_TYPE:
                showProgressDialog("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSucccess(JSONObject result, NetworkConstants action) {
        switch (action) {
            /**
             * 现货详情
             */
            case GOODSSTORE_DETAILS:
                try {
                    dataSourceLists = GsonUtils.parseJsonArrayWithGson(result.toString(), GoodsStoreDetailsDataSourceModel.class);
                    // The reply is a JSON array whose first element carries the success flag and
                    // the details list; image URLs are appended to coverImageList before setData,
                    // so the refresh inside setData already shows them.
                    if (dataSourceLists.get(0).getSuccess() == 1) {
                        goodsStoreLists = dataSourceLists.get(0).getDetails();
                        serverImages = dataSourceLists.get(0).getDetails().get(0).getXianhuo_image();
                        // serverImages是一个数组。循环显示
                        if (serverImages != null && serverImages.length > 0) {
                            for (int i = 0; i < serverImages.length; i++) {
                                // 封面部分
                                ImageItem imageItem = new ImageItem();
                                imageItem.setImgurl(serverImages[i]);
                                coverImageList.add(imageItem);
                            }
                        }

                        if (goodsStoreLists != null && goodsStoreLists.size() > 0) {
                            GoodsStoreDataSourceModel.GoodsStoreModel model = goodsStoreLists.get(0);
                            setData(model);
                        } else {
                            CustomToast.showToast(getApplicationContext(), "获取信息失败！");
                            mThis.finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case RELEASE_GOODS_STORE:
                // On success the shared isReleaseNewInfo flag is raised and the screen closes. On
                // failure the URLs uploaded for this attempt are appended to the shared
                // MyConstants.appDeletePicStr, and the screen also closes.
                if (result.optInt("success") == 1) {
                    CustomToast.showToast(getApplicationContext(), "发布成功！");
                    MyConstants.isReleaseNewInfo = true;
                    cancelProgressDialog();
                    mThis.finish();
                    return;
                } else {
                    uploadImgCounts = 0;
                    // 提交失败，已上传的图片记录下来，从后台删除
                    MyConstants.appDeletePicStr = MyConstants.appDeletePicStr + picUrl + ",";
                    CustomToast.showToast(getApplicationContext(), "发布采购信息失败！");
                    cancelProgressDialog();
                    mThis.finish();
                }
                break;
            case UPLOAD_PIC:
                // On success the returned pic_url is appended with a trailing comma and the upload
                // loop resumes. Any failed upload ends the whole submission and closes the screen.
                if (result.optInt("success") == 1) {
                    String newImgPath = result.optString("pic_url");
                    picUrl = picUrl + newImgPath + ",";
                    if (uploadImgCounts < coverImageList.size()) {
                        uploadImgCounts++;
                        submitImage();
                    }
                } else {
                    CustomToast.showToast(getApplicationContext(), "发布采购信息失败！");
                    uploadImgCounts = 0;
                    cancelProgressDialog();
                    mThis.finish();
                    return;
                }
                break;
            case UPDATE_GOODS_STORE:
                // Unlike a failed release, a failed update keeps the screen open and resets the
                // cursor, picUrl and old_image, so pressing submit again rebuilds both lists from
                // scratch.
                if (result.optInt("success") == 1) {
                    CustomToast.showToast(getApplicationContext(), "发布成功！");
                    MyConstants.isReleaseNewInfo = true;
                    cancelProgressDialog();
                    mThis.finish();
                    return;
                } else {
                    uploadImgCounts = 0;
                    picUrl = "";
                    old_image = "";
                    CustomToast.showToast(getApplicationContext(), "发布现货信息失败！");
                }
                break;
            case USER_INFO:
                // The contact phone is preferred over the registered phone, and both are also
                // stored in shared MyConstants fields. The form's phone and contact name are
                // filled only in publish mode, so an edited listing keeps the values that setData
                // put there.
                try {
                    dataSourceUserLists = GsonUtils.parseJsonArrayWithGson(result.toString(), UserDataSourceModel.class);
                    if (dataSourceUserLists.get(0).getSuccess() == 1) {
                        userInfoLists = dataSourceUserLists.get(0).getDetails();
                        UserDataSourceModel.UserInfoModel model = userInfoLists.get(0);
                        userId = model.getId(); // 用户id
                        phoneStr = model.getPhone(); //手机号
                        vip = model.getVip(); // 是否是vip
                        MyConstants.SP_LIANXIPHONE = model.getLianxi_phone(); // 联系电话
                        MyConstants.SP_REGISTERPHONE = model.getPhone(); // 注册电话

                        if (!StringUtils.isNull(MyConstants.SP_LIANXIPHONE)) {
                            phoneStr = MyConstants.SP_LIANXIPHONE;
                        } else {
                            phoneStr = MyConstants.SP_REGISTERPHONE;
                        }
                        // The account's contact is the default of a new release; an edited item keeps its own.
                        if (releaseOrUpdate.equals("1")) {
                            customVertifyCodeView.getInputPhoneET().setText(phoneStr);
                            linkmanET.setText(model.getLianxi_person()); //联系人姓名
                        }
                        // Runs after the phone field has been filled, so the verification view
                        // sees the final number.
                        customVertifyCodeView.isPhoneAgreementAboutInputAndRegist();
                    } else {
                        CustomToast.showToast(getApplicationContext(), "获取信息失败！");
                        mThis.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case PRODUCT_TYPE:
                // A placeholder "全部类型" entry with an empty id is inserted at index 0, so the
                // picker always offers it first. A null list closes the screen.
                try {
                    dataSourceProductTypeLists = GsonUtils.parseJsonArrayWithGson(result.toString(), ProductTypeDataSouorceModel.class);
                    if (dataSourceProductTypeLists.get(0).getSuccess() == 1) {
                        if (dataSourceProductTypeLists != null) {
                            productTypeLists = dataSourceProductTypeLists.get(0).getLeixing_arr();

                            // 添加全部类型
                            productTypeLists.add(0, new ProductTypeDataSouorceModel.ProductTypeModel("", "全部类型", false));
                        }

                        if(productTypeLists == null){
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
        cancelProgressDialog();
    }

    /**
     * 填充要修改的现货信息
     */
    private void setData(GoodsStoreDataSourceModel.GoodsStoreModel model) {
        brandStr = model.getXianhuo_pinpai();
        productTypeStr = model.getXianhuo_leixing();
        priceStr = model.getXianhuo_danjia();
        countStr = model.getXianhuo_shuliang();
        addressStr = model.getAddress();
        linkmanStr = model.getLianxi_person();
        phoneStr = model.getLianxi_phone();
        productDescStr = model.getXianhuo_content();
        productModeStr = model.getXianhuo_xinghao();
        packingStr = model.getXianhuo_baozhuang();

        productModeET.setText(productModeStr);
        brandET.setText(brandStr);
        productTypeTV.setText(productTypeStr);
        priceET.setText(priceStr);
        countET.setText(countStr);
        addressTV.setText(addressStr);
        linkmanET.setText(linkmanStr);
        customVertifyCodeView.getInputPhoneET().setText(phoneStr);
        productDescET.setText(productDescStr);

        releasePackingAdapter.selectedPacagingByName(packingStr);

        // 封面部分额外图片
        refreshCoverImages();
    }

    @Override
    public void onRequestFailed(NetworkConstants action) {
        switch (action) {
            case GOODSSTORE_DETAILS:
            case RELEASE_GOODS_STORE:
            case UPLOAD_PIC:
            case UPDATE_GOODS_STORE:
            case USER_INFO:
            case PRODUCT_TYPE:
                CustomToast.showToast(getApplicationContext(), "发布现货信息失败！");
                break;
            default:
                break;
        }
        picUrl = "";
        cancelProgressDialog();
        mThis.finish();

    }

    @Override
    public void onNetworkError(NetworkConstants action) {
        switch (action) {
            case GOODSSTORE_DETAILS:
            case RELEASE_GOODS_STORE:
            case UPLOAD_PIC:
            case UPDATE_GOODS_STORE:
            case USER_INFO:
            case PRODUCT_TYPE:
                CustomToast.showToast(getApplicationContext(), "获取信息失败");
                break;
            default:
                break;
        }
        picUrl = "";
        cancelProgressDialog();
        mThis.finish();

    }

    @Override
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                mThis.finish();
                break;
            case R.id.ll_releaseGoods_productType: // 产品类型
                if (productTypeLists == null) {
                    break;
                }
                setProductTypeData();
                Intent tagIntent = new Intent(mThis, TagsSelectActivity.class);
                tagIntent.putExtra("select_type", "1");
                tagIntent.putExtra("maxSelect", "1");
                tagIntent.putExtra("title", "产品类型");
                startActivity(tagIntent);
                break;
            case R.id.tv_releaseGoods_address: // 地址
                showAdress();
                break;
            case R.id.btn_releaseGoods_submit: // 发布现货
                submit();
                break;
        }
    }

    List<TagsSelectModel> tagModelLists = null;

    /**
     * 设置产品类型数据
     */
    private void setProductTypeData() {
        tagModelLists = new ArrayList<>();
        for (int i = 0; i < productTypeLists.size(); i++) {
            ProductTypeDataSouorceModel.ProductTypeModel model = productTypeLists.get(i);
            tagModelLists.add(new TagsSelectModel(model.getId(), model.getContent(), "", false));
        }

        MyConstants.tagsSelectModelLists = tagModelLists;
    }

    /**
     * 显示地址选择面板
     */
    private void showAdress() {
        // The dialog is built once, for two levels (province and city) and without the extra "全国"
        // or "不限" entries. Later taps reopen the same dialog.
        if (provinceCityDialog == null) {
            provinceCityDialog = new ProvinceCityDialog(mThis).builder(showAddressCounts);
            provinceCityDialog.setShowExtraAdd(provinceShow_allCountry, cityShow_noLimit, countyShow_noLimit);
            provinceCityDialog.setListener(new ProvinceCityDialog.onSelectedItemListener() {
                @Override
                public void onSelected(int provincePosition, int cityPosition, int countyPosition) {

                    // 设置地址，设置地址信息，不含区！
                    String[] arrays = provinceCityDialog.getSelectAddressValue(provinceCityDialog, addressStr, provinceStr, provincePosition, cityStr, cityPosition, countyStr, countyPosition);
                    // The returned array is copied by position into province, city and county;
                    // entries past index 2 are ignored, and only province and city are shown,
                    // joined by a comma, for example "A,B".
                    for (int i = 0; i < arrays.length; i++) {
                        switch (i) {
                            case 0:
                                provinceStr = arrays[i];
                                break;
                            case 1:
                                cityStr = arrays[i];
                                break;
                            case 2:
                                countyStr = arrays[i];
                                break;
                            default:
                                break;
                        }
                    }

                    addressTV.setText(provinceStr + "," + cityStr);
                }
            });
        }
        provinceCityDialog.show();
    }

    // 提交
    private void submit() {
        // Reads every field into the shared strings that submitImage sends, then checks them in a
        // fixed order and reports only the first empty one. The cover list must hold at least one
        // image and a packaging type must be selected. Uploading starts only when the verification
        // view's submit() returns true; otherwise the release can continue through
        // verifyCodeSuccess.
        brandStr = brandET.getText().toString();
        productModeStr = productModeET.getText().toString();
        productTypeStr = productTypeTV.getText().toString();
        priceStr = priceET.getText().toString();
        countStr = countET.getText().toString();
        addressStr = addressTV.getText().toString();
        linkmanStr = linkmanET.getText().toString();
        productDescStr = productDescET.getText().toString();

        if (StringUtils.isNull(brandStr)) {
            CustomToast.showToast(getApplicationContext(), MyConstants.INPUT_PRODUCT_BRAND);
        } else if (StringUtils.isNull(productModeStr)) {
            CustomToast.showToast(getApplicationContext(), MyConstants.INPUT_PRODUCT_MODE);
        } else if (StringUtils.isNull(productTypeStr)) {
            CustomToast.showToast(getApplicationContext(), MyConstants.CHOOSE_PRODUCT_TYPE);
        } else if (StringUtils.isNull(priceStr)) {
            CustomToast.showToast(getApplicationContext(), MyConstants.INPUT_PRICE);
        } else if (StringUtils.isNull(countStr)) { // 数量验证
            CustomToast.showToast(getApplicationContext(), MyConstants.INPUT_COUNTS);
        } else if (StringUtils.isNull(addressStr)) {
            CustomToast.showToast(getApplicationContext(), MyConstants.CHOOSE_ADDRESS);
        } else if (StringUtils.isNull(linkmanStr)) {
            CustomToast.showToast(getApplicationContext(), MyConstants.INPUT_LINK_MAN);
        } else if (StringUtils.isNull(productDescStr)) {
            CustomToast.showToast(getApplicationContext(), MyConstants.INPUT_PRODUCT_DESC);
        } else if (coverImageList.size() == 0) {
            CustomToast.showToast(getApplicationContext(), MyConstants.CHOOSE_COVER_IMAGE);
        } else {
            packingStr = releasePackingAdapter.selectedPackagingType();
            if (StringUtils.isNull(packingStr)) {
                CustomToast.showToast(getApplicationContext(), "请选择包装！");
            } else {
                // 联系电话验证
                boolean canSubmit = customVertifyCodeView.submit();
                if (canSubmit) {
                    showProgressDialog("提交中......");
                    submitImage(); // 添加封面图片
                }
            }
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
        customVertifyCodeView.sendMessageSuccess();
        cancelProgressDialog();
    }

    @Override
    public void sendMsgFailed() {
        cancelProgressDialog();
    }

    // 图片压缩任务
    private class CompressPicTask extends AsyncTask<String, Void, Integer> {
        String compressPath;

        @Override
        protected Integer doInBackground(String... params) {
            try {
                String path = params[0];
                String savedir = EditImageUtils.getTempFileDir(mContext);
                compressPath = EditImageUtils.compressPictureWithSaveDir(path, 3000, 640, 50, savedir, mContext);
                return 0;
            } catch (IOException e) {
                return 1;
            }
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog("正在压缩图片");
        }

        @Override
        protected void onPostExecute(Integer result) {
            cancelProgressDialog();
            switch (result) {
                case 0: // 图片压缩成功后添加item
                    // Appends the compressed local path as a new cover; because it contains no
                    // "http", submitImage will upload it.
                    ImageItem imageItem = new ImageItem();
                    imageItem.setImgurl(compressPath);
                    coverImageList.add(imageItem);
                    refreshCoverImages();
                    break;
                case 1:
                    showProgressDialog("图片压缩失败！");
                    break;
            }
        }
    }


}
