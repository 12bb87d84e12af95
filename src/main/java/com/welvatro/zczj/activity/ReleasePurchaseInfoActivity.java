/*
 * Lets a user publish a new purchase request or edit an existing one, covering the form fields, a
 * delivery region, a verified phone number and a capped set of cover images. When the launching
 * intent carries a purchaseInfoId, the screen switches to update mode and fills itself from the
 * details reply; otherwise it starts empty. Picked photos go through the image editor, are
 * compressed off the main thread and collected in coverImageList, which the grid adapter displays.
 * Submitting validates the fields, then uploads local images one request at a time, with each
 * upload reply calling back into submitImage, and finally sends the release or update request with
 * the joined image URLs. All network replies arrive through the onRequest callbacks, which share
 * picUrl, old_image and uploadImgCounts with submitImage.
 */
package com.welvatro.zczj.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.welvatro.zczj.model.PurchaseInfoDetails_listModel;
import com.welvatro.zczj.model.PurchaseInfoModel;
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
 * The activity implements both listener interfaces, so the verification view and PermissionUtils
 * are handed the activity itself as their callback target.
 */
public class ReleasePurchaseInfoActivity extends BaseActivity implements SMSListenering, PermissionUtils.PermissionListener {
    /**
     * Used inside anonymous classes, where a bare this would refer to the inner instance instead
     * of the activity.
     */
    ReleasePurchaseInfoActivity mThis = this;
    private ImageButton backIB;
    private TextView titleTV, changeAdressTV;
    private EditText modeET, validDayET, countsET, linkmanET, productDescET;
    private Button submitBtn;
    private CustomVertifyCodeView customVertifyCodeView;
    private ImageGridView coverIGV;
    private ProvinceCityDialog provinceCityDialog;
    /**
     * addressStr and the last chosen province, city and county are passed back into
     * getSelectAddressValue on each selection.
     */
    private String addressStr = "", provinceStr, cityStr, countyStr;
    /**
     * These are snapshots of the form, taken by submit() or filled by setData(), and submitImage
     * sends them rather than reading the live views; phoneStr is the exception and is re-read from
     * the verification view just before sending.
     */
    private String modeStr, validDayStr, changeAddressStr, countsStr, linkmanStr, phoneStr = "", productDescStr;
    private String releaseOrUpdate = "1"; // 默认认为是发布，state=2为更新
    /**
     * The three flags and showAddressCounts are passed unchanged to the region dialog, the flags
     * to setShowExtraAdd and the count to builder.
     */
    private int provinceShow_allCountry = 0;
    private int cityShow_noLimit = 0;
    private int countyShow_noLimit = 0;
    private int showAddressCounts = 2;

    /**
     * The distinct codes route results in onActivityResult; REQUEST_ALBUM and REQUEST_CAMERA are
     * also handed to HemaImageWay, whose album() override starts AlbumActivity with
     * albumRequestCode.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_EDIT_IMG = 3;
    private String imagePathCamera;
    private HemaImageWay imageWay;

    // 图片逻辑
    private ArrayList<String> select_pic = new ArrayList<>();
    private SelectListDialog dialog;
    /**
     * Index of the next image in coverImageList for submitImage. It moves past each remote URL or
     * after each successful upload, and is reset to 0 when an upload, release or update attempt
     * fails.
     */
    int uploadImgCounts = 0;
    private AddImageAdapter coverImageAdapter;

    // 网络逻辑
    private List<UserDataSourceModel> dataSourceUserLists;
    private List<UserDataSourceModel.UserInfoModel> userInfoLists;
    List<PurchaseInfoDetails_listModel> purchaseInfoLists = null;
    private List<PurchaseInfoModel> tempPurchaseLists = null;
    private String[] serverImages = null;
    /**
     * Remote URLs the user removed from the grid; in update mode submitImage joins them with
     * commas into old_image.
     */
    private List<String> deleteImgLists = new ArrayList<>();

    /**
     * Shared by the grid adapter and submitImage. Entries whose URL contains "http" came from the
     * server; the rest are local compressed files that still have to be uploaded.
     */
    private ArrayList<ImageItem> coverImageList = new ArrayList<>();

    /**
     * initData picks the image limits from this value as it stands at that moment, and the
     * user-info reply overwrites it.
     */
    private String vip = "1";

    /**
     * Comma-joined uploaded URLs built up across UPLOAD_PIC replies; submitImage strips the
     * trailing comma once, just before sending.
     */
    private String picUrl = "";
    private String userId = "";
    private String purchaseInfoId = "";
    /**
     * Comma-joined remote URLs the user removed, sent with an update so the server side can drop
     * them.
     */
    private String old_image = "";

    /**
     * Caps the grid, and the album picker is asked for coverMaxCount minus the images already
     * present.
     */
    private int coverMaxCount = 3;
    private int productDescMaxCount = 6;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_release_purchase_info);
        backIB = (ImageButton) findViewById(R.id.imgbtn_left);
        backIB.setVisibility(View.VISIBLE);
        backIB.setOnClickListener(this);
        titleTV = (TextView) findViewById(R.id.tv_title);
        titleTV.setText("发布采购");

        modeET = (EditText) findViewById(R.id.et_releasePurchaseInfo_mode);
        validDayET = (EditText) findViewById(R.id.et_releasePurchaseInfo_validDay);
        changeAdressTV = (TextView) findViewById(R.id.tv_releasePurchaseInfo_changeAddress);
        changeAdressTV.setOnClickListener(this);
        countsET = (EditText) findViewById(R.id.et_releasePurchaseInfo_counts);
        linkmanET = (EditText) findViewById(R.id.et_releasePurchaseInfo_linkman);
        productDescET = (EditText) findViewById(R.id.et_releasePurchaseInfo_productDesc);
        submitBtn = (Button) findViewById(R.id.btn_releasePurchaseInfo_submit);
        submitBtn.setOnClickListener(this);

        customVertifyCodeView = (CustomVertifyCodeView) findViewById(R.id.cvv_releasePurchaseInfo_vertifyCode);
        // The activity fills both arguments; as an SMSListenering it defines verifyCodeSuccess,
        // sendMsgSuccess and sendMsgFailed below.
        customVertifyCodeView.initView(mThis, mThis);
        coverIGV = (ImageGridView) findViewById(R.id.igv_releasePurchaseInfo_coverPhoto);
        // Three columns match the default cap of three cover images.
        coverIGV.setNumColumns(3);
    }

    // 有采购信息id时加载详情进行更新，否则为新发布
    private void showMinePurchaseInfoData() {

        purchaseInfoId = getIntent().getStringExtra("purchaseInfoId");
        // A missing or empty id keeps release mode. A present id switches to update mode before
        // the details request is sent, so later replies and submitImage branch on update mode.
        if (!StringUtils.isNull(purchaseInfoId)){
            releaseOrUpdate = "2";
            NetworkRequest.requestPurchaseDetailsData(mThis, purchaseInfoId);
        }else{
            releaseOrUpdate = "1";
        }
    }

    @Override
    public void initData() {
        // The stored user id is used for the profile request and is sent as the owner of the
        // released entry.
        userId = SharedPreferencesUtils.get(getApplication(), MyConstants.SP_USERID);
        setMaxTextLength();

        // The limits must be set before refreshCoverImages runs below, because the adapter takes
        // coverMaxCount only when it is first created.
        if (vip.equals("1")) {
            coverMaxCount = 3;
            productDescMaxCount = 6;
        } else {
            coverMaxCount = 1;
            productDescMaxCount = 1;
        }
        // Dialog entries by position: 0 opens the camera and 1 the album, matching the click
        // handler in refreshCoverImages.
        select_pic.add("相机");
        select_pic.add("从手机相册选择");

        // album() is overridden to open the in-app multi-picker limited to the free slots.
        // Example: with a cap of 3 and one image present, limitCount is 3 - 1 = 2. camera() keeps
        // the base behaviour.
        imageWay = new HemaImageWay(mThis, REQUEST_ALBUM, REQUEST_CAMERA) {
            @Override
            public void camera() {
                super.camera();
            }

            @Override
            public void album() {
                Intent intent = new Intent(mThis, AlbumActivity.class);
                int size = coverImageList.size();
                intent.putExtra("limitCount", coverMaxCount - size);
                intent.putExtra("model", 0);
                ReleasePurchaseInfoActivity.this.startActivityForResult(intent, albumRequestCode);
            }
        };

        refreshCoverImages();
        showMinePurchaseInfoData();
    }

    private void setMaxTextLength() {
        ViewUtils.setMaxLength(productDescET, 2, 300);
    }

    // 请求相机权限以及访问被禁状态的处理
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Codes 7 and 8 are the ones handed to PermissionUtils from the picker dialog. Only the
        // first grant result is checked, and any other code goes to the base class.
        switch (requestCode) {
            case 7:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imageWay.camera();
                } else {
                    CustomToast.showToast(getApplicationContext(), "拍照权限被拒绝！");
                }
                break;

            case 8:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imageWay.album();
                } else {
                    CustomToast.showToast(getApplicationContext(), "获取系统相册权限被拒绝！");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored entirely, including the super call; a cancelled
        // crop only moves on to the next picked image.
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

    private void camera() {// 拍照成功后回执
        imagePathCamera = imageWay.getCameraImage();
        // Passing REQUEST_EDIT_IMG means the edited result comes back through onActivityResult
        // to setCutImage, which starts compression.
        EditImageUtils.editImage(imagePathCamera, REQUEST_EDIT_IMG, mThis);
    }

    private void album(Intent data) {// 选择本地照片成功回执
        // A null intent or a missing "images" list is ignored, so nothing is edited or added.
        if (data != null) {
            ArrayList<String> imgList = data.getStringArrayListExtra("images");
            if (imgList != null) {
                // The whole list goes to the editor. Each edited image returns to onActivityResult
                // as REQUEST_EDIT_IMG, and EditImageUtils.editNext moves on to the next one.
                EditImageUtils.editImages(imgList, REQUEST_EDIT_IMG, mThis);
            }
        }
    }

    public void setCutImage() {
        // Posts message 1 to mHandler, which starts compression from the main-thread looper.
        mHandler.sendEmptyMessage(1);
    }

    // 子线程压缩图片并添加到Grid
    private class CompressPicTask extends AsyncTask<String, Void, Integer> {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask runs onPostExecute after
         * the background step has finished.
         */
        String compressPath;
        @Override
        protected Integer doInBackground(String... params) {
            Integer result;
            try {
                String path = params[0];
                String savedir = EditImageUtils.getTempFileDir(mContext);
                // The compressed copy is written into the editor's temp directory, and its path,
                // not the input path, is what the grid later shows and uploads.
                compressPath = EditImageUtils.compressPictureWithSaveDir(
                        path,
                        3000,
                        640,
                        50,
                        savedir, mContext);
                result = 0;
            } catch (IOException e) {
                // Only an IOException maps to result 1; other exceptions are not caught here.
                result = 1;
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog("正在压缩图片");
        }

        @Override
        protected void onPostExecute(Integer result) {
            cancelProgressDialog();
            switch (result.intValue()) {
                case 0:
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

    @Override
    public void cameraPermissionSuccess() {
        // 拍照权限申请成功后直接进入拍照回调
        imageWay.camera();
    }

    @Override
    public void albumPermissionSuccess() {
        // 访问系统相册权限申请成功后直接进入系统相册回调
        imageWay.album();
    }

    @Override
    public void refreshNetworkData() {
        NetworkRequest.requestUserInfo(mThis, userId);
    }

    @Override
    public void setListener() {
    }

    /**
     * Created with the no-argument constructor while the activity is being constructed on the main
     * thread, so messages are handled on the main looper.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Compresses the file at EditImageUtils.tempCutSavePath, where the edited
                    // image is expected to have been written; the next picked image goes to the
                    // editor only once this one has been read.
                    new CompressPicTask().execute(
                            EditImageUtils.tempCutSavePath
                    );
                    EditImageUtils.editNext(mThis);
                    break;
            }
        }
    };

    /**
     * Walks coverImageList from uploadImgCounts. A remote URL is skipped by direct recursion; a
     * local file ends the call with one upload request, and the UPLOAD_PIC reply advances the
     * index and calls back in. Once the index reaches the list size, the joined URLs are sent.
     * Example in release mode with [local a, http b]: a uploads and picUrl becomes "u1,", b is
     * skipped, then index 2 trims picUrl to "u1" and sends it.
     */
    private void submitImage() {
        showProgressDialog("");

        if (uploadImgCounts < coverImageList.size()) {
            ImageItem model = coverImageList.get(uploadImgCounts);
            String path = model.getImgurl();
            // A path containing "http" is already on the server, so it is skipped without
            // uploading. In update mode it is added to picUrl further down instead.
            if (path.contains("http")) {
                uploadImgCounts++;
                submitImage();
            } else {
                // ImageUtils.sendPhoto turns the file at this path into the string sent with the
                // upload, and the suffix is the constant "png".
                String imgData = ImageUtils.sendPhoto(path);
                String imgSuffix = "png";
                NetworkRequest.requestUploadPic(mThis, imgData, imgSuffix);
            }
        } else {
            // Because the phone is read from the verification view at send time, an edit made
            // after validation still reaches the request.
            phoneStr = customVertifyCodeView.getPhone();

            if (releaseOrUpdate.equals("1")) {

            } else if (releaseOrUpdate.equals("2")){
                // Example: removed URLs x and y give old_image "x,y," here and "x,y" after the
                // trim below.
                for (int n = 0; n < deleteImgLists.size(); n++){
                    String deleteImgPath = deleteImgLists.get(n);
                    old_image += deleteImgPath + ",";
                }

                // In update mode the remote images that were kept are appended after the newly
                // uploaded ones. With one new upload "u1" and one kept "http…/a", picUrl
                // becomes "u1,http…/a,".
                for (int i = 0; i < coverImageList.size(); i++) {
                    String curImgPath = coverImageList.get(i).getImgurl();
                    if (curImgPath.contains("http")) {
                        picUrl = picUrl + curImgPath + ",";
                    }
                }
            }

            // The trim runs only when the string is non-empty, so substring is never called with a
            // negative end.
            if (!StringUtils.isNull(picUrl)) {
                picUrl = picUrl.substring(0, picUrl.length() - 1);
            }

            if (!StringUtils.isNull(old_image)) {
                old_image = old_image.substring(0, old_image.length() - 1);
            }
            // 发布采购
            NetworkRequest.requestReleaseOrUpdatePurchaseData(mThis, userId, productDescStr, modeStr, countsStr, linkmanStr, phoneStr, changeAddressStr, validDayStr,
                    picUrl, releaseOrUpdate, old_image, purchaseInfoId);

        }
    }

    @Override
    public void onRequestStart(NetworkConstants networkConstants) {
        // Each listed request shows the shared progress dialog, which is dismissed at the end of
        // onRequestSucccess or in the failure callbacks.
        switch (networkConstants) {
            case PURCHASE_DETAILS:
            case RELEASE_PURCHASE:
            case UPLOAD_PIC:
            case UPDATE_PURCHASE:
            case USER_INFO:
                showProgressDialog("");
                break;
        }
    }

    @Override
    public void onRequestSucccess(JSONObject response, NetworkConstants networkConstants) {
        // Dispatches on the request type. Branches that do not return reach the
        // cancelProgressDialog call at the end, so the dialog closes after each handled reply.
        switch (networkConstants) {
            case USER_INFO:
                try {
                    // The reply is parsed as a JSON array whose first element carries success and
                    // details. A parse error or an empty list throws, is caught below and is only
                    // logged, leaving the form unchanged.
                    dataSourceUserLists = GsonUtils.parseJsonArrayWithGson(response.toString(), UserDataSourceModel.class);
                    if (dataSourceUserLists.get(0).getSuccess() == 1) {
                        userInfoLists = dataSourceUserLists.get(0).getDetails();
                        UserDataSourceModel.UserInfoModel model = userInfoLists.get(0);
                        userId = model.getId();
                        phoneStr = model.getPhone();
                        vip = model.getVip();

                        // Both numbers are kept in static fields of MyConstants, which outlive
                        // this activity.
                        MyConstants.SP_LIANXIPHONE = model.getLianxi_phone();
                        MyConstants.SP_REGISTERPHONE = model.getPhone();

                        if (!StringUtils.isNull(MyConstants.SP_LIANXIPHONE)) {
                            // 联系号码不为空时使用联系号码
                            phoneStr = MyConstants.SP_LIANXIPHONE;
                        } else {
                            // 联系号码为空，默认为注册号码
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

            case UPLOAD_PIC:
                // On success the returned URL and a comma are appended, then the index moves on
                // and submitImage continues with the next image or sends the request.
                if (response.optInt("success") == 1) {
                    String newImgPath = response.optString("pic_url");
                    picUrl = picUrl + newImgPath + ",";

                    if (uploadImgCounts < coverImageList.size()) {
                        uploadImgCounts++;
                        submitImage();
                    }
                } else {
                    // A failed upload abandons the whole submission and closes the screen; return
                    // skips the shared cancel at the end because it has already run.
                    CustomToast.showToast(getApplicationContext(), "发布采购信息失败！");
                    uploadImgCounts = 0;
                    cancelProgressDialog();
                    mThis.finish();
                    return;
                }

                break;
            case RELEASE_PURCHASE:
                // Success sets the static isReleaseNewInfo flag and closes the screen.
                if (response.optInt("success") == 1) {
                    CustomToast.showToast(getApplicationContext(), "发布成功！");
                    MyConstants.isReleaseNewInfo = true;
                    cancelProgressDialog();
                    mThis.finish();
                    return;
                } else {
                    // Failure resets the upload index, records the uploaded URLs in a static list
                    // and closes the screen.
                    uploadImgCounts = 0;
                    // picUrl is already trimmed at this point, so a comma is added as a
                    // separator before appending it to the shared list in MyConstants.
                    MyConstants.appDeletePicStr += (picUrl + ",");
                    CustomToast.showToast(getApplicationContext(), "发布采购信息失败！");
                    cancelProgressDialog();
                    mThis.finish();
                }
                break;

            case UPDATE_PURCHASE:
                if (response.optInt("success") == 1) {
                    CustomToast.showToast(getApplicationContext(), "发布成功！");
                    MyConstants.isReleaseNewInfo = true;
                    cancelProgressDialog();
                    mThis.finish();
                    return;
                } else {
                    // A failed update keeps the screen open and clears the index and joined
                    // strings, so the next submit rebuilds them from scratch instead of appending
                    // to the old values.
                    uploadImgCounts = 0;
                    picUrl = "";
                    old_image = "";
                    CustomToast.showToast(getApplicationContext(), "发布采购信息失败！");
                }
                break;
            case PURCHASE_DETAILS:
                try {
                    // Same array layout as the user-info reply; a success value other than 1
                    // leaves the form empty without a message.
                    purchaseInfoLists = GsonUtils.parseJsonArrayWithGson(response.toString(), PurchaseInfoDetails_listModel.class);
                    if (purchaseInfoLists.get(0).getSuccess() == 1) {
                        tempPurchaseLists = purchaseInfoLists.get(0).getDetails();

                        // Image URLs from the first detail become grid entries, and their "http"
                        // form marks them as remote for submitImage and the delete handler.
                        serverImages = purchaseInfoLists.get(0).getDetails().get(0).getImage();

                        if (serverImages != null && serverImages.length > 0) {
                            for (int i = 0; i < serverImages.length; i++) {
                                ImageItem imageItem = new ImageItem();
                                imageItem.setImgurl(serverImages[i]);
                                coverImageList.add(imageItem);
                            }
                        }

                        if (tempPurchaseLists != null && tempPurchaseLists.size() > 0) {
                            PurchaseInfoModel model = tempPurchaseLists.get(0);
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
        }
        cancelProgressDialog();
    }

    /**
     * Creates the adapter on the first call and afterwards only notifies it, so the max count and
     * listeners are set once and later changes to coverMaxCount do not reach the adapter.
     */
    private void refreshCoverImages() {
        if (coverImageAdapter == null) {
            coverImageAdapter = new AddImageAdapter(getApplicationContext(), coverImageList, 10, 70);
            coverImageAdapter.setMaxCount(coverMaxCount);
            coverIGV.setAdapter(coverImageAdapter);
            coverImageAdapter.setImageClickListener(new AddImageAdapter.OnImageClickListener() {

                @Override
                public void onImageClickListener(int position) {
                    // A position equal to the list size, one past the last image, is taken as the
                    // add cell; taps on the images themselves do nothing here.
                    if (coverImageList.size() <= coverMaxCount) {

                        if (position == coverImageList.size()) {
                            if (dialog == null) {
                                dialog = new SelectListDialog(mThis);
                            }
                            dialog.setContents(select_pic);
                            dialog.setItemClickListener(new SelectListDialog.OnItemClickListener() {

                                @Override
                                public void onItemClickListener(int position, String values) {
                                    if (position == 0) {//相机
                                        // The codes 7 and 8 match the cases in
                                        // onRequestPermissionsResult, and the activity is also
                                        // passed as the PermissionListener whose success callbacks
                                        // open the camera or the album.
                                        PermissionUtils.isCameraPermission(mThis, 7, mThis);
                                    } else if (position == 1) {//从手机相册选择
                                        PermissionUtils.isAlbumPermission(mThis, 8, mThis);
                                    }
                                    dialog.dismiss();
                                }
                            });
                            // The dialog is created once and reused, with its contents and item
                            // listener set again on each open.
                            dialog.builder().show();
                        }
                    }
                }

                @Override
                public void onDeleteClickListener(int position, ImageItem imageItem) {
                    // Only remote URLs are recorded for old_image; local files are just dropped
                    // from the list.
                    String imgUrl = coverImageList.get(position).getImgurl();
                    if (imgUrl.contains("http")) {
                        deleteImgLists.add(imgUrl);
                    }
                    // Removes by position and notifies the adapter directly, since the adapter
                    // already exists when its own listener fires.
                    coverImageList.remove(position);
                    coverImageAdapter.notifyDataSetChanged();
                }
            });
        } else {
            coverImageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the detail model into both the snapshot fields and the views, so the form shows the
     * stored values and submit re-reads them from the views.
     */
    private void setData(PurchaseInfoModel model) {
        countsStr = model.getShuliang();
        validDayStr = model.getFinishtime();
        changeAddressStr = model.getJiaohuo_address();
        productDescStr = model.getContent();
        phoneStr = model.getLianxi_phone();
        linkmanStr = model.getLianxi_person();
        modeStr = model.getXinghao();

        modeET.setText(modeStr);
        validDayET.setText(validDayStr);
        validDayET.setText("7");
        changeAdressTV.setText(changeAddressStr);
        countsET.setText(countsStr);
        linkmanET.setText(linkmanStr);

        // The stored contact phone goes into the verification view, where submitImage reads it
        // back.
        customVertifyCodeView.getInputPhoneET().setText(phoneStr);
        productDescET.setText(productDescStr);
        refreshCoverImages();
    }

    @Override
    public void onRequestFailed(NetworkConstants networkConstants) {
        switch (networkConstants) {
            case PURCHASE_DETAILS:
            case RELEASE_PURCHASE:
            case UPLOAD_PIC:
            case UPDATE_PURCHASE:
            case USER_INFO:
                CustomToast.showToast(getApplicationContext(), "发布采购信息失败！");
                break;
        }
        picUrl = "";
        cancelProgressDialog();
        mThis.finish();
    }

    @Override
    public void onNetworkError(NetworkConstants networkConstants) {
        switch (networkConstants) {
            case PURCHASE_DETAILS:
            case RELEASE_PURCHASE:
            case UPLOAD_PIC:
            case UPDATE_PURCHASE:
            case USER_INFO:
                CustomToast.showToast(getApplicationContext(), "获取信息失败");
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
            case R.id.tv_releasePurchaseInfo_changeAddress:
                showAdress();
                break;
            case R.id.btn_releasePurchaseInfo_submit:
                submit();
                break;
        }
    }

    private void showAdress() {
        // The dialog and its listener are built on first use and reused on later taps.
        if (provinceCityDialog == null) {
            provinceCityDialog = new ProvinceCityDialog(mThis).builder(showAddressCounts);

            provinceCityDialog.setShowExtraAdd(provinceShow_allCountry, cityShow_noLimit, countyShow_noLimit);
            provinceCityDialog.setListener(new ProvinceCityDialog.onSelectedItemListener() {

                @Override
                public void onSelected(int provincePosition, int cityPosition, int countyPosition) {
                    // Receives the previous values and returns the chosen province, city and
                    // county. The loop copies only as many entries as the array holds, so an array
                    // of length 2 leaves countyStr unchanged.
                    String[] arrays = provinceCityDialog.getSelectAddressValue(provinceCityDialog, addressStr, provinceStr, provincePosition, cityStr, cityPosition, countyStr, countyPosition);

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
                    // Only province and city are shown, joined by a comma, and this label text is
                    // what submit reads as the delivery address.
                    changeAdressTV.setText(provinceStr + "," + cityStr);
                }
            });
        }
        provinceCityDialog.show();
    }

    private void submit() {
        modeStr = modeET.getText().toString();
        validDayStr = validDayET.getText().toString();
        changeAddressStr = changeAdressTV.getText().toString();
        countsStr = countsET.getText().toString();
        linkmanStr = linkmanET.getText().toString();
        productDescStr = productDescET.getText().toString();

        // The checks run in field order and stop at the first empty value, so only one toast
        // appears; at least one cover image is required.
        if (StringUtils.isNull(modeStr)) {
            CustomToast.showToast(getApplicationContext(), "请输入采购型号！");
        } else if (StringUtils.isNull(validDayStr)) {
            CustomToast.showToast(getApplicationContext(), "请输入有效期！");
        } else if (StringUtils.isNull(changeAddressStr)) {
            CustomToast.showToast(getApplicationContext(), "请输入交货地！");
        } else if (StringUtils.isNull(countsStr)) {
            CustomToast.showToast(getApplicationContext(), "请输入数量！");
        } else if (StringUtils.isNull(linkmanStr)) {
            CustomToast.showToast(getApplicationContext(), MyConstants.INPUT_LINK_MAN);
        } else if (StringUtils.isNull(productDescStr)) {
            CustomToast.showToast(getApplicationContext(), MyConstants.INPUT_PRODUCT_DESC);
        } else if (coverImageList.size() == 0) {
            CustomToast.showToast(getApplicationContext(), MyConstants.CHOOSE_COVER_IMAGE);
        } else {
            // 验证码校验放在最后
            boolean canSubmit = customVertifyCodeView.submit();
            if (canSubmit) {
                showProgressDialog("提交中......");

                // 上传图片
                submitImage();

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

}
