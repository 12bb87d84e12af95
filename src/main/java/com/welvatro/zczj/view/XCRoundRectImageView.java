/*
 * Replaces RoundImageView's circular clip with the whole view rectangle, its corners rounded by 8
 * dp.
 */
package com.welvatro.zczj.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 圆角矩形ImageView（店铺logo、用户照片）
 */
public class XCRoundRectImageView extends RoundImageView {

    private final float radius;

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 8 dp in pixels, fixed at construction; at density 3.0 it is 24 px.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void addClipShape(Path path, int width, int height) {
        path.addRoundRect(new RectF(0, 0, width, height), radius, radius, Path.Direction.CW);
    }
}
