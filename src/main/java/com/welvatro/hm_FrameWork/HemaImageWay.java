/*
 * Launches the system camera or image picker for the held activity, and each result arrives in
 * that activity's onActivityResult under the request code given to the constructor. camera()
 * creates a fresh timestamped file in the external cache's camera folder and records its path
 * before starting the capture. getCameraImage() is therefore meaningful only after camera(), and
 * it returns null before the first call.
 */
package com.welvatro.hm_FrameWork;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 取图方式：拍照或从相册选择，结果回到 activity 的 onActivityResult。
 * 拍照的照片写到一个新文件，onActivityResult(cameraRequestCode) 里用 getCameraImage() 取其路径；
 * 相册结果以 albumRequestCode 返回（子类常重写 album() 打开自己的相册界面）。
 */
public class HemaImageWay {
    protected Activity activity;
    protected int albumRequestCode;
    protected int cameraRequestCode;
    private String cameraImage;

    public HemaImageWay(Activity activity, int albumRequestCode, int cameraRequestCode) {
        this.activity = activity;
        this.albumRequestCode = albumRequestCode;
        this.cameraRequestCode = cameraRequestCode;
    }

    /**
     * 打开相机拍照
     */
    public void camera() {
        File dir = new File(activity.getExternalCacheDir(), "camera");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        // Each call overwrites this, so only the newest capture's path is kept.
        cameraImage = file.getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, cameraRequestCode);
    }

    /**
     * 打开系统相册
     */
    public void album() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, albumRequestCode);
    }

    /**
     * 最近一次拍照的图片路径
     */
    public String getCameraImage() {
        return cameraImage;
    }
}
