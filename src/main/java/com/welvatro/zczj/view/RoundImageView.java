/*
 * Clips the canvas to a shape before ImageView draws, so the image shows only inside that shape.
 * The default shape is the largest centred circle, and subclasses swap it by overriding
 * addClipShape.
 */
package com.welvatro.zczj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形ImageView（头像）：绘制时裁剪为内切圆
 */
public class RoundImageView extends ImageView {

    private final Path clipPath = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw, so it follows size changes.
        clipPath.reset();
        addClipShape(clipPath, getWidth(), getHeight());
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    /** 裁剪形状，子类可改为其他形状 */
    protected void addClipShape(Path path, int width, int height) {
        // Example: a 200 x 100 view gives centre (100, 50) and radius 50.
        path.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
    }
}
