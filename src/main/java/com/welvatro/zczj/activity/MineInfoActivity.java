/*
 * Shows the shop profile (avatar, name, contact phone, shop type, address) and sends edits to the
 * server. Stored values are read from static fields in MyConstants. The phone, type and address
 * screens are opened without asking for a result, so onResume picks up pending edits from the
 * MyConstants.UPDATE_* fields and the selected tag list, shows them, and submits whatever the
 * views display. A new avatar goes camera or album, then crop, then setCutImage, then the handler
 * uploads it, and a successful UPLOAD_PIC stores picUrl and submits the profile. A rejected update
 * clears the pending edits and restores the stored values, and onDestroy clears the shared static
 * state.
 */
package com.welvatro.zczj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaImageWay;
import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.select_img.AlbumActivity;
import com.welvatro.zczj.integration.select_img.EditImageUtils;
import com.welvatro.zczj.integration.select_img.SelectListDialog;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.model.ImageItem;
import com.welvatro.zczj.model.TagsSelectModel;
import com.welvatro.zczj.utils.BaseUtil;
import com.welvatro.zczj.utils.ImageUtils;
import com.welvatro.zczj.utils.SharedPreferencesUtils;
import com.welvatro.zczj.utils.StringUtils;
import com.welvatro.zczj.view.CustomToast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description:个人信息
 */
public class MineInfoActivity extends BaseActivity {
    ImageButton backIB;
    TextView titleTV;

    /**
     * Alias for this activity, used as the Context inside the anonymous HemaImageWay, dialog
     * listener and Handler below.
     */
    MineInfoActivity mThis = this;

    private LinearLayout headImgLL;
    private LinearLayout shopNameLL;
    private LinearLayout phoneLL;
    private LinearLayout shopTypeLL;
    private LinearLayout enterpriseAddLL,enterpriseAdd2LL;

    private ImageView headImgRIV;//店铺头像
    private TextView shopNameTV,phoneTV,shopTypeTV,shopAddressTV,shopAddress2TV;//店铺名称

    private HemaImageWay imageWay;
    private SelectListDialog dialog;
    /**
     * Options for the avatar dialog. The order matters: onClickView maps position 0 to the camera
     * and position 1 to the album.
     */
    private ArrayList<String> select_pic = new ArrayList<String>();

    /**
     * Cropped images waiting to upload. submitImage empties it after sending, so the album limit
     * goes back to coverMaxCount.
     */
    private ArrayList<ImageItem> coverImageList = new ArrayList<ImageItem>();
    /**
     * With one slot and an empty list, the album is opened with limitCount 1 - 0 = 1.
     */
    private int coverMaxCount = 1;

    /**
     * These request codes are passed to HemaImageWay and matched again in onActivityResult, so
     * they must stay distinct.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_EDIT_IMG = 3;
    private String imagePathCamera;
    private String shopLogo = "";
    private String oldShopLogo = "";
    private String shopName = "";
    private String linkPhone = "";
    private String shopType = "";
    private String shopAddress = "";
    private String userId = "";
    String provinceAndCityStr = "";
    String detailsAddStr = "";
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_info);
        backIB = (ImageButton) findViewById(R.id.imgbtn_left);
        backIB.setVisibility(View.VISIBLE);
        backIB.setOnClickListener(this);
        titleTV = (TextView) findViewById(R.id.tv_title);
        titleTV.setText("个人信息");

        headImgLL = (LinearLayout) findViewById(R.id.ll_mineInfo_headImg);
        headImgLL.setOnClickListener(this);
        shopNameLL = (LinearLayout) findViewById(R.id.ll_mineInfo_shopName);
        shopNameLL.setOnClickListener(this);
        phoneLL = (LinearLayout) findViewById(R.id.ll_mineInfo_phone);
        phoneLL.setOnClickListener(this);
        shopTypeLL = (LinearLayout) findViewById(R.id.ll_mineInfo_shopType);
        shopTypeLL.setOnClickListener(this);
        enterpriseAddLL = (LinearLayout) findViewById(R.id.ll_mineInfo_shopAddress);
        enterpriseAddLL.setOnClickListener(this);
        enterpriseAdd2LL = (LinearLayout) findViewById(R.id.ll_mineInfo_shopAddress2);
        enterpriseAdd2LL.setOnClickListener(this);

        headImgRIV = (ImageView) findViewById(R.id.iv_mineInfo_headImg);
        shopNameTV = (TextView) findViewById(R.id.tv_mineInfo_shopName);
        phoneTV = (TextView) findViewById(R.id.tv_mineInfo_phone);
        shopTypeTV = (TextView) findViewById(R.id.tv_mineInfo_shopType);
        shopAddressTV = (TextView) findViewById(R.id.tv_mineInfo_Address);
        shopAddress2TV = (TextView) findViewById(R.id.tv_mineInfo_shopAddress2);
    }

    @Override
    public void initData() {
        // userId comes from shared preferences, but the logo and name come from in-memory
        // MyConstants fields, so they show whatever those fields held when this screen opened.
        userId = SharedPreferencesUtils.get(getApplication(), MyConstants.SP_USERID);
        shopLogo = MyConstants.SP_SHOPLOGO;
        shopName = MyConstants.SP_SHOPNAME;
        select_pic.add("相机");
        select_pic.add("从手机相册选择");
        // Only album() is changed: it opens AlbumActivity with the number of slots left and the
        // album request code given to HemaImageWay. camera() keeps the base behaviour.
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
                startActivityForResult(it, albumRequestCode);
            }
        };
    }

    /**
     *  恢复默认值
     */
    private void resetValue() {
        // Clearing these pending edits stops onResume from showing or submitting them again.
        MyConstants.UPDATE_SHOP_LINKPHONE = "";
        MyConstants.UPDATE_SHOP_TYPE = "";
        MyConstants.UPDATE_SHOP_ADDRESS = "";
        MyConstants.UPDATE_SHOP_ADDRESS_DETAILS = "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first selected tag is used. Its label is turned back into the type code "1" or
        // "2", and any other label leaves UPDATE_SHOP_TYPE as it was.
        if(MyConstants.tagsAlreadySelectedModelLists != null && MyConstants.tagsAlreadySelectedModelLists.size() > 0) {
            String tagName = MyConstants.tagsAlreadySelectedModelLists.get(0).getLeixingname();
            shopTypeTV.setText(tagName);
            if(tagName.equals("生产型")) {
                MyConstants.UPDATE_SHOP_TYPE = "1";
            } else if(tagName.equals("贸易型")) {
                MyConstants.UPDATE_SHOP_TYPE = "2";
            }
            // Each branch that finds a pending value sends its own update, so a single resume can
            // send up to three requests. Each request carries all the displayed fields.
            submitUserInfoData();
        } else {
            setOriginalShopType();
        }

        // 店铺联系电话
        if(!StringUtils.isNull(MyConstants.UPDATE_SHOP_LINKPHONE)) {
            linkPhone = MyConstants.UPDATE_SHOP_LINKPHONE;
            phoneTV.setText(linkPhone);
            submitUserInfoData();
        } else {
            setOriginalPhone();
        }

        // 店铺地址
        if(!StringUtils.isNull(MyConstants.UPDATE_SHOP_ADDRESS) && !StringUtils.isNull(MyConstants.UPDATE_SHOP_ADDRESS_DETAILS)) {
            provinceAndCityStr = MyConstants.UPDATE_SHOP_ADDRESS;
            detailsAddStr = MyConstants.UPDATE_SHOP_ADDRESS_DETAILS;
            shopAddressTV.setText(provinceAndCityStr);
            shopAddress2TV.setText(detailsAddStr);
            submitUserInfoData();
        } else {
            setOriginalAddress();
        }

        // The phone is set again after the branches above. linkPhone holds either the pending or
        // the stored number at this point.
        shopNameTV.setText(shopName);
        phoneTV.setText(linkPhone);

        // ImageLoader is initialised before every display here and in mHandler, so a display never
        // runs on an uninitialised loader.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        ImageLoader.getInstance().displayImage(shopLogo, headImgRIV, BaseUtil.avatarImageOptions);
    }

    /**
     * 恢复全部值为原始值
     */
    private void setOriginalValue() {
        setOriginalPhone();
        setOriginalShopType();
        setOriginalAddress();
    }


    /**
     * 设置原始店铺类型
     */
    private void setOriginalShopType() {
        // Codes other than "1" and "2" leave the type view showing its current text.
        shopType = MyConstants.SP_SHOPTYPE;
        if(shopType.equals("1")) {
            shopTypeTV.setText("生产型");
        } else if(shopType.equals("2")) {
            shopTypeTV.setText("贸易型");
        }
    }

    private void setOriginalPhone() {
        // The contact phone is preferred. The registration phone is the fallback when no contact
        // phone is stored.
        if(!StringUtils.isNull(MyConstants.SP_LIANXIPHONE)) {
            linkPhone = MyConstants.SP_LIANXIPHONE;
        } else {
            linkPhone = MyConstants.SP_REGISTERPHONE;
        }
        phoneTV.setText(linkPhone);
    }

    private void setOriginalAddress() {
        // Both strings are cleared first because the loop below appends with +=.
        provinceAndCityStr = "";
        detailsAddStr = "";
        shopAddress = MyConstants.SP_SHOPADDRESS;
        // The stored address is comma-separated. For example "A,B,C,D" splits into four parts;
        // "A,B" becomes the province and city line and "CD" the detail line. Anything with fewer
        // than two parts leaves both lines empty.
        String[] shopAddressArr = shopAddress.split(",");
        if(shopAddressArr != null && shopAddressArr.length > 1) {

            provinceAndCityStr += shopAddressArr[0];
            provinceAndCityStr += ("," + shopAddressArr[1]);
            for(int i=0; i<shopAddressArr.length; i++) {
                if(i != 0 && i!= 1) {
                    // Parts after the second are joined without a separator, so a comma inside the
                    // detail address is lost on reload.
                    detailsAddStr += shopAddressArr[i];
                }
            }
        }
        shopAddressTV.setText(provinceAndCityStr);
        shopAddress2TV.setText(detailsAddStr);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These lists are shared through static fields with the tag picker. Clearing them keeps a
        // later visit from reusing an old selection.
        MyConstants.tagsSelectModelLists = null;
        MyConstants.tagsAlreadySelectedModelLists = null;
        resetValue();
    }

    @Override
    public void refreshNetworkData() {
    }

    /**
     * 提交用户详细信息的数据
     */
    private void submitUserInfoData() {
        // Values are read from the views rather than the fields, so whatever is on screen is sent,
        // including stored values that were not edited.
        String submitLinkPhone = phoneTV.getText().toString();
        String submitShopType = shopTypeTV.getText().toString();
        // Labels are turned back into the codes the server uses. Any other text is sent unchanged.
        if(submitShopType.equals("生产型")) {
            submitShopType = "1";
        } else if(submitShopType.equals("贸易型")) {
            submitShopType = "2";
        }

        // Joined with a comma so the stored format matches what setOriginalAddress splits. For
        // example, "A,B" plus "C" is sent as "A,B,C".
        String submitAddress = shopAddressTV.getText().toString() + "," + shopAddress2TV.getText().toString();
        NetworkRequest.requestUpdateUserInfoData(mThis, userId, submitLinkPhone, picUrl, submitShopType, submitAddress, "", shopLogo);
    }

    private void submitImage() {
        // Each image is encoded with ImageUtils.sendPhoto and uploaded as png. Every upload that
        // succeeds later triggers its own profile submit.
        for (int i = 0; i < coverImageList.size(); i++) {
            ImageItem model = coverImageList.get(i);
            String path = model.getImgurl();
            String imgIo = ImageUtils.sendPhoto(path);
            String imgSuffix = "png";
            NetworkRequest.requestUploadPic(mThis, imgIo, imgSuffix);
        }
        coverImageList.clear();
    }


    @Override
    public void setListener() {
    }

    @Override
    public void onRequestStart(NetworkConstants networkConstants) {
        switch (networkConstants) {
            case UPDATE_USER_INFO:
            case UPLOAD_PIC:
                // The same progress dialog covers both requests. Every outcome callback below
                // closes it.
                showProgressDialog("");
                break;
        }
    }

    @Override
    public void onRequestSucccess(JSONObject response, NetworkConstants networkConstants) {
        switch (networkConstants) {
            case UPDATE_USER_INFO:
                try {
                    // optInt gives 0 when "success" is missing, so a reply without the key is
                    // treated as a rejection.
                    int success = response.optInt("success");
                    if(success == 1) {
                        CustomToast.showToast(getApplicationContext(), "信息更改成功！");
                    } else {
                        // On rejection the pending edits are cleared and the views go back to the
                        // stored values, so the next resume does not resubmit them.
                        resetValue();
                        setOriginalValue();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case UPLOAD_PIC:
                int success = response.optInt("success");
                if(success == 1) {
                    // picUrl is the only value passed as the picture argument in
                    // submitUserInfoData. It stays empty until an upload succeeds.
                    picUrl = response.optString("pic_url");
                    submitUserInfoData();
                } else {
                    CustomToast.showToast(getApplicationContext(), "上传图片失败！");
                }
                break;
            default:
                break;
        }
        // Runs for every request type, so the dialog closes even for cases not handled above.
        cancelProgressDialog();
    }

    @Override
    public void onRequestFailed(NetworkConstants networkConstants) {
        switch (networkConstants) {
            case UPDATE_USER_INFO:
            case UPLOAD_PIC:
                // A failed request only closes the dialog. Pending values and views stay as they
                // are.
                break;
            default:
                break;
        }
        cancelProgressDialog();
    }

    @Override
    public void onNetworkError(NetworkConstants networkConstants) {
        switch (networkConstants) {
            case UPDATE_USER_INFO:
            case UPLOAD_PIC:
                // Both request types show the same message on a network error.
                CustomToast.showToast(getApplicationContext(), "获取信息失败");
                break;
        }
        cancelProgressDialog();
    }

    private void setShopTypeData() {
        List<TagsSelectModel> shopTypeLists = new ArrayList<TagsSelectModel>();
        // The ids "1" and "2" match the codes that submitUserInfoData sends for these labels.
        TagsSelectModel model = new TagsSelectModel("1", "生产型", "", false);
        TagsSelectModel model2 = new TagsSelectModel("2", "贸易型", "", false);
        shopTypeLists.add(model);
        shopTypeLists.add(model2);
        // This has to run before the tag picker starts, because the options reach it only through
        // this static field.
        MyConstants.tagsSelectModelLists = shopTypeLists;
    }

    @Override
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.ll_mineInfo_headImg:// 头像
                // The dialog is created once and reused, but its contents and listener are set
                // again on every tap.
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
                break;
            case R.id.ll_mineInfo_shopName:// 店铺名不可编辑
                // Tapping the name only changes the avatar view to a fixed drawable and shows a
                // message; the name cannot be edited.
                headImgRIV.setImageDrawable(getResources().getDrawable(R.mipmap.addd));
                CustomToast.showToast(getApplicationContext(), "店铺名称不可更改！");
                break;
            case R.id.ll_mineInfo_phone:// 填写店铺联系电话
                Intent phoneIntent = new Intent(mThis, PhoneActivity.class);
                // No result is requested. onResume reads whatever pending phone value is set when
                // this screen comes back.
                startActivity(phoneIntent);
                break;
            case R.id.ll_mineInfo_shopType:// 填写店铺类型

                // 生产型 贸易型
                setShopTypeData();
                Intent tagIntent = new Intent(mThis, TagsSelectActivity.class);
                // Opens the picker with the two options from setShopTypeData and allows at most
                // one choice.
                tagIntent.putExtra("select_type","1");
                tagIntent.putExtra("maxSelect","1");
                tagIntent.putExtra("title","店铺类型");
                startActivity(tagIntent);
                break;
            case R.id.ll_mineInfo_shopAddress:// 填写公司地址
            case R.id.ll_mineInfo_shopAddress2:// 填写公司地址
                // Both address rows open the same editor. onResume applies the result only when
                // both address fields are pending.
                Intent addressIntent = new Intent(mThis, EnterpriseAddressActivity.class);
                startActivity(addressIntent);
                break;

            case R.id.imgbtn_left:
                mThis.finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return here without reaching super; a cancelled crop only
        // moves on to the next picked image.
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_EDIT_IMG)
                EditImageUtils.editNext(mThis);
            return;
        }
        // A successful capture or pick leads to cropping, and a successful crop is stored and then
        // moves the crop queue on.
        switch (requestCode) {
            case REQUEST_CAMERA://相机
                camera();
                break;
            case REQUEST_ALBUM://相册
                album(data);
                break;
            case REQUEST_EDIT_IMG:
                setCutImage();
                EditImageUtils.editNext(mThis);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void camera() {
        // The photo path comes from HemaImageWay and goes straight to the cropper under
        // REQUEST_EDIT_IMG.
        imagePathCamera = imageWay.getCameraImage();
        EditImageUtils.editImage(imagePathCamera,REQUEST_EDIT_IMG,mThis);
    }

    private void album(Intent data) {
        if (data != null) {
            // The picker returns its paths under "images". A null intent or a missing list ends
            // the flow quietly.
            ArrayList<String> imgList = data.getStringArrayListExtra("images");
            if (imgList != null) {
                EditImageUtils.editImages(imgList,REQUEST_EDIT_IMG,mThis);
            }
        }
    }
    /**
     * The file-scheme path of the most recent crop, read by mHandler when it shows the avatar.
     */
    String cutImgPath = "";

    Handler mHandler = new Handler(){//处理异步消息传递

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
            ImageLoader.getInstance().displayImage(cutImgPath, headImgRIV, BaseUtil.avatarImageOptions);
            submitImage();
        }
    };

    public void setCutImage() {
        ImageItem imageItem = new ImageItem();
        // The crop is read from the shared temporary path in EditImageUtils, so it must be copied
        // here before the next crop overwrites it.
        imageItem.setImgurl(EditImageUtils.tempCutSavePath);
        coverImageList.add(imageItem);
        // The local path is wrapped in the file scheme so ImageLoader can load it from disk.
        cutImgPath = ImageDownloader.Scheme.FILE.wrap(imageItem.getImgurl());
        // The display and upload run later in handleMessage rather than directly here.
        mHandler.sendEmptyMessage(1);
    }
    /**
     * Server URL of the uploaded avatar. Set only when UPLOAD_PIC succeeds, and sent with every
     * profile update.
     */
    String picUrl = "";
}
