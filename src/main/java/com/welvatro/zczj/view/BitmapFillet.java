package com.welvatro.zczj.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * 生成圆角位图，type选择哪一侧的两个角为圆角（ALL为四个角）
 */
public class BitmapFillet {

    public static final int ALL = 347120;
    public static final int TOP = 547120;
    public static final int LEFT = 647120;
    public static final int RIGHT = 747120;
    public static final int BOTTOM = 847120;

    public static Bitmap fillet(int type, Bitmap bitmap, int roundPx) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // 遮罩：圆角矩形，再用直角矩形盖住不需要圆角的一侧
        canvas.drawRoundRect(new RectF(0, 0, width, height), roundPx, roundPx, paint);
        if (type == TOP) {
            canvas.drawRect(0, roundPx, width, height, paint);
        } else if (type == BOTTOM) {
            canvas.drawRect(0, 0, width, height - roundPx, paint);
        } else if (type == LEFT) {
            canvas.drawRect(roundPx, 0, width, height, paint);
        } else if (type == RIGHT) {
            canvas.drawRect(0, 0, width - roundPx, height, paint);
        }

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }
}
