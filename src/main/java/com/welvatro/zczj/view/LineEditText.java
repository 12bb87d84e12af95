package com.welvatro.zczj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.welvatro.zczj.R;

/**
 * 底部带一条横线的EditText
 */
public class LineEditText extends EditText {

    private final Paint linePaint = new Paint();

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(context.getResources().getColor(R.color.grey_text));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas is shifted by the text scroll, so the line follows the visible area.
        float y = getScrollY() + getHeight() - 1;
        canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, linePaint);
    }
}
