/*
 * Lets the user collect images from the camera or the album, and each picture passes through the
 * image editor before it joins the list. Tapping the grid position one past the last image opens a
 * two-entry dialog, and the chosen entry goes to HemaImageWay. Results come back through
 * onActivityResult: REQUEST_CAMERA and REQUEST_ALBUM forward each picture to
 * EditImageUtils.editImage with REQUEST_EDIT_IMG, and each edit result appends one ImageItem.
 * imageList is handed to the grid adapter, so every change to it is followed by a redraw. initView
 * must run before initData, because refreshImages binds the adapter to imageGrid.
 */
package com.welvatro.zczj.integration.select_img;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welvatro.hm_FrameWork.HemaImageWay;
import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.model.ImageItem;

import java.util.ArrayList;

import org.json.JSONObject;

public class SelectImgActivity extends BaseActivity {

    /**
     * These codes route results in onActivityResult. REQUEST_ALBUM and REQUEST_CAMERA are handed
     * to HemaImageWay, and REQUEST_EDIT_IMG is passed to EditImageUtils.editImage.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;        //相册
    private static final int REQUEST_EDIT_IMG = 3;        //编辑图片
    ImageGridView imageGrid;

    private SelectListDialog dialog;
    private AddImageAdapter imageAdapter;
    private HemaImageWay imageWay;                //启动相册
    /**
     * Handed to AddImageAdapter in refreshImages; each add or remove here is followed by
     * refreshImages or notifyDataSetChanged so the grid matches it.
     */
    private ArrayList<ImageItem> imageList = new ArrayList<ImageItem>();    //数据集
    /**
     * Labels for the source dialog; their order fixes the positions tested in its click listener,
     * 0 for the camera and 1 for the album.
     */
    private ArrayList<String> select_pic = new ArrayList<>();
    private int maxCount = 6;                        //最大可上传6个图片
    private String imagePathCamera;                    //拍照后图片地址
    /**
     * Compared with "1" in album(); only when it matches is an album image sent to the editor.
     */
    String vip = "1";


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_img);
        imageGrid = (ImageGridView) findViewById(R.id.image_grid);
    }

    @Override
    public void initData() {
        select_pic.add("相机");
        select_pic.add("从手机相册选择");
        // The album() override opens AlbumActivity instead of the default album flow and starts it
        // with the request code HemaImageWay holds as albumRequestCode.
        imageWay = new HemaImageWay(this, REQUEST_ALBUM, REQUEST_CAMERA) {
            @Override
            public void camera() {
                super.camera();
            }

            @Override
            public void album() {
                Intent it = new Intent(SelectImgActivity.this, AlbumActivity.class);
                // Passes the number of free slots, e.g. with 2 images and maxCount 6 the
                // limitCount is 6 - 2 = 4.
                it.putExtra("limitCount", maxCount - imageList.size());
                it.putExtra("model", 0);
                SelectImgActivity.this.startActivityForResult(it, albumRequestCode);
            }
        };
        refreshImages();
    }

    @Override
    public void refreshNetworkData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored entirely, including the super call below.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    camera();                //拍照
                    break;
                case REQUEST_ALBUM:
                    album(data);            //相册
                    break;
                case REQUEST_EDIT_IMG:
                    setCutImage();        //裁剪/压缩图片
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * Wraps the path found in EditImageUtils.tempCutSavePath when an edit result arrives in one
     * new ImageItem, then redraws the grid.
     */
    public void setCutImage() {
        ImageItem imageItem = new ImageItem();
        imageItem.setImgurl(EditImageUtils.tempCutSavePath);
        imageList.add(imageItem);
        refreshImages();

    }
    /**
     * 拍照后压缩/裁剪图片，并保存
     */
    private void camera() {
        // Keeps the camera file path, then sends it to the editor with REQUEST_EDIT_IMG.
        imagePathCamera = imageWay.getCameraImage();
        EditImageUtils.editImage(imagePathCamera, REQUEST_EDIT_IMG, this);
    }

    /**
     * 相册返回图片路径获取
     *
     * @param data
     */
    private void album(Intent data) {
        if (data != null) {
            // A missing images extra ends processing silently; each returned path starts its own
            // edit request, so each successful edit later adds one image.
            ArrayList<String> imgList = data.getStringArrayListExtra("images");
            if (imgList == null)
                return;
            for (String img : imgList) {
                if (vip.equals("1")) {
                    EditImageUtils.editImage(img, REQUEST_EDIT_IMG, this);
                }
            }
        }
    }

    /**
     * 将图片添加到布局中
     */
    private void refreshImages() {
        // The adapter and its listeners are built only on the first call; later calls just notify
        // it that imageList changed.
        if (imageAdapter == null) {
            imageAdapter = new AddImageAdapter(getApplicationContext(), imageList, 10, 120);
            imageAdapter.setMaxCount(maxCount);
            imageGrid.setAdapter(imageAdapter);
            imageAdapter.setImageClickListener(new AddImageAdapter.OnImageClickListener() {
                @Override
                public void onImageClickListener(int position) {

                    if (imageList.size() > maxCount)
                        return;
                    // Only the position one past the last image opens the dialog, e.g. position 3
                    // with 3 images; taps on existing images do nothing here.
                    if (position == imageList.size()) {
                        // The dialog is created once and reused, and its contents and item
                        // listener are set again on every open.
                        if (dialog == null) {
                            dialog = new SelectListDialog(SelectImgActivity.this);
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
                    // Removes by adapter position and redraws the grid directly rather than
                    // through refreshImages.
                    imageList.remove(position);
                    imageAdapter.notifyDataSetChanged();

                }
            });
        } else {
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestStart(NetworkConstants networkConstants) {

    }

    @Override
    public void onRequestSucccess(JSONObject response, NetworkConstants networkConstants) {

    }

    @Override
    public void onRequestFailed(NetworkConstants networkConstants) {

    }

    @Override
    public void onNetworkError(NetworkConstants networkConstants) {

    }

    @Override
    public void onClickView(View v) {

    }
}
