/*
 * Returns a copy of the bitmap with only its top two corners rounded by roundPx. It draws an
 * opaque mask into a new ARGB_8888 bitmap, then draws the source with SRC_IN so only pixels inside
 * the mask keep it.
 */
package com.welvatro.zczj.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * 生成圆角位图：type 只用到 547120，即上侧两个角为圆角
 */
public class BitmapFillet {

    public static Bitmap fillet(int type, Bitmap bitmap, int roundPx) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // 遮罩：圆角矩形，再用直角矩形盖住下侧的两个角
        canvas.drawRoundRect(new RectF(0, 0, width, height), roundPx, roundPx, paint);
        // Filling from y = roundPx down to the bottom squares off the lower corners and leaves the
        // top ones round.
        canvas.drawRect(0, roundPx, width, height, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }
}
