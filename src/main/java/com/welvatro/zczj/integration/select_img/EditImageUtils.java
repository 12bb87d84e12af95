/*
 * Crops images one at a time with the system crop screen, and shrinks images into JPEG files.
 * editImages loads a queue and editNext takes its head. Each editImage call stores its output path
 * in tempCutSavePath before starting, so the caller must read that field in onActivityResult
 * before calling editNext, which overwrites it. All state is static and shared, so a second
 * editImages call replaces any pending queue.
 */
package com.welvatro.zczj.integration.select_img;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 图片编辑（裁剪）与压缩。editImage 的结果写到 tempCutSavePath，调用者在 onActivityResult(requestCode) 里读取。
 * 多张图片用 editImages 排队，一次编辑一张：读完一张的结果（或取消）后调用 editNext 编辑下一张。
 */
public class EditImageUtils {

    /** 最近一次编辑（裁剪）结果的文件路径 */
    public static String tempCutSavePath;

    /** 等待编辑的图片及其 requestCode */
    private static List<String> editQueue = new ArrayList<String>();
    private static int editRequestCode;

    /**
     * 用 srcPaths 替换等待编辑的图片，并开始编辑第一张
     */
    public static void editImages(List<String> srcPaths, int requestCode, Activity activity) {
        // Copied, so later changes to the caller's list do not affect the queue.
        editQueue = new ArrayList<String>(srcPaths);
        editRequestCode = requestCode;
        editNext(activity);
    }

    /**
     * 编辑下一张等待的图片；在上一张的结果（成功或取消）处理完、tempCutSavePath 已读取之后调用
     */
    public static void editNext(Activity activity) {
        if (!editQueue.isEmpty()) {
            // First in, first out: for [a, b, c], a is edited now and b on the next editNext; an
            // empty queue does nothing.
            editImage(editQueue.remove(0), editRequestCode, activity);
        }
    }

    /**
     * 打开系统裁剪界面编辑图片，结果以 requestCode 回到 activity 的 onActivityResult。
     * 没有可用的裁剪程序时不裁剪，原图路径作为结果，同样以 RESULT_OK 回到 onActivityResult。
     */
    public static void editImage(String srcPath, int requestCode, Activity activity) {
        // A random name keeps an earlier result from being overwritten while the caller may still
        // be reading it.
        File out = new File(getTempFileDir(activity), "cut_" + UUID.randomUUID() + ".jpg");
        tempCutSavePath = out.getPath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(srcPath)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        // The cropped image is written to the EXTRA_OUTPUT file instead of being returned inside
        // the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            tempCutSavePath = srcPath;
            try {
                activity.createPendingResult(requestCode, new Intent(), PendingIntent.FLAG_ONE_SHOT)
                        .send(activity, Activity.RESULT_OK, null);
            } catch (PendingIntent.CanceledException ignored) {
            }
        }
    }

    /**
     * 临时文件目录（裁剪、压缩的图片放在这里）
     */
    public static String getTempFileDir(Context context) {
        File dir = new File(context.getExternalCacheDir(), "images");
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * 按最大高、宽等比缩小图片，再以 quality 压缩成JPEG存到 saveDir
     *
     * @return 压缩后的文件路径
     */
    public static String compressPictureWithSaveDir(String path, int maxHeight, int maxWidth, int quality,
                                                    String saveDir, Context context) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("不能解析图片：" + path);
        }
        // Never enlarges. For example, 4000×3000 with a 1280×1280 maximum gives scale min(1, 0.32,
        // 0.427) = 0.32 and a 1280×960 target, while 800×600 keeps scale 1.
        float scale = Math.min(1f, Math.min((float) maxWidth / options.outWidth, (float) maxHeight / options.outHeight));
        int width = Math.max(1, Math.round(options.outWidth * scale));
        int height = Math.max(1, Math.round(options.outHeight * scale));
        // 先按2的幂粗略缩小解码，再精确缩放到目标尺寸
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Picks the largest power of two that still decodes at least the target size: for scale
        // 0.32, 2 passes (0.64 ≤ 1) and 4 fails (1.28), so the image decodes at 2000×1500.
        while (scale * options.inSampleSize * 2 <= 1) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("不能解析图片：" + path);
        }
        // Exact scaling runs only when the sampled decode did not already land on the target size.
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        new File(saveDir).mkdirs();
        File out = new File(saveDir, "compress_" + UUID.randomUUID() + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } finally {
            // Closed in finally so the stream is released even if compress throws.
            fos.close();
        }
        return out.getPath();
    }
}
