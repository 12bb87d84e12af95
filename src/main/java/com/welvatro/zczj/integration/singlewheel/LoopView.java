/*
 * Scrolling wheel picker that keeps its scroll state in one float, position, measured in items.
 * Drags change position directly in onScroll. Flings, taps and release-snaps run through the
 * Scroller in pixels, using position × itemHeight. The scrollTick runnable turns the Scroller's
 * progress back into position. When the motion ends, it snaps to the nearest whole index and only
 * then notifies the listener. onMeasure must run before any gesture, because it sets itemHeight,
 * and every pixel↔item conversion divides or multiplies by it. Drawing reads only position, so
 * every state change is followed by invalidate().
 */
package com.welvatro.zczj.integration.singlewheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖排显示文字条目，中间一条为选中项。拖动或甩动后停在最近的条目上，
 * 停稳后把选中下标通知给OnItemSelectedListener。首尾不循环。
 * 子类可重写measureTextWidthHeight()来决定文字区域的宽高（maxTextWidth / maxTextHeight）。
 */
public class LoopView extends View {
    /**
     * Must be odd so that one row sits exactly at the centre. onMeasure sizes the view to this
     * many rows.
     */
    private static final int ITEMS_VISIBLE = 5;        // 可见条目数（奇数）
    private static final float LINE_SPACING = 2.0f;   // 条目高度 = 文字高度 × 行距

    Context context;
    Paint paintOuterText;
    Paint paintCenterText;
    Paint paintIndicator;
    /**
     * Set by measureTextWidthHeight(). They define the text column width and, through itemHeight,
     * the row pitch.
     */
    int maxTextWidth;
    int maxTextHeight;
    /**
     * These are the view's own padding values, set only by setViewPadding(). They are separate
     * from View.getPadding*(), and measuring, drawing and centerY() read only these.
     */
    int paddingLeft, paddingTop, paddingRight, paddingBottom;

    private List<String> items = new ArrayList<>();
    /**
     * The selected index is Math.round(position). For example, 2.4 selects item 2 and 2.6 selects
     * item 3.
     */
    private float position;        // 滚动位置，以条目为单位；停稳时为整数
    /**
     * Starts at 1 so that divisions before the first measure never divide by zero.
     */
    private float itemHeight = 1;
    private OnItemSelectedListener listener;
    private GestureDetector gestureDetector;
    private Scroller scroller;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
        paintOuterText = newTextPaint(0xffa8a8a8, textSize);
        paintCenterText = newTextPaint(0xff313131, textSize);
        paintIndicator = new Paint();
        paintIndicator.setColor(0xffc5c5c5);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch cancels any running fling or snap and its pending tick, so that the
                // finger takes over. An interrupted animation therefore sends no selection
                // callback.
                stopScroll();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which raises position and moves
                // later items upward. For example, with itemHeight 40, a 20 px drag gives +0.5
                // items.
                position = clamp(position + distanceY / itemHeight);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The pixel range of the fling is 0 to (count−1) × itemHeight. For example, 10
                // items at 40 px give 0..360.
                int max = (int) (Math.max(0, items.size() - 1) * itemHeight);
                // The velocity is negated because an upward fling (negative velocityY) must
                // increase position.
                scroller.fling(0, Math.round(position * itemHeight), 0, (int) -velocityY, 0, 0, 0, max);
                post(scrollTick);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // 点击上下的条目时滚到该条目
                int rows = Math.round((e.getY() - centerY()) / itemHeight);
                smoothScrollTo(clamp(Math.round(position) + rows));
                return true;
            }
        });
        // With long-press off, a held finger still produces onScroll and onSingleTapUp instead of
        // being taken over by a long press.
        gestureDetector.setIsLongpressEnabled(false);
    }

    private static Paint newTextPaint(int color, float textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        return paint;
    }

    /**
     * 计算文字区域的宽高：默认取所有条目中最宽、最高的一个
     */
    public void measureTextWidthHeight() {
        Rect rect = new Rect();
        maxTextWidth = 0;
        maxTextHeight = 0;
        for (String item : items) {
            paintCenterText.getTextBounds(item, 0, item.length(), rect);
            maxTextWidth = Math.max(maxTextWidth, (int) paintCenterText.measureText(item));
            maxTextHeight = Math.max(maxTextHeight, rect.height());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureTextWidthHeight();
        // This covers an empty list or glyph-less text, which would give a zero row height.
        // Without it, itemHeight would be 0 and the pixel/item conversions would divide by zero.
        if (maxTextHeight <= 0) {
            maxTextHeight = (int) paintCenterText.getTextSize();
        }
        // For example, a text height of 20 px gives 40 px rows. The wanted height is then padding
        // + 200 px for 5 rows, before resolveSize applies the parent's limits.
        itemHeight = maxTextHeight * LINE_SPACING;
        int width = paddingLeft + maxTextWidth + paddingRight;
        int height = paddingTop + (int) (itemHeight * ITEMS_VISIBLE) + paddingBottom;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = centerY();
        float top = centerY - itemHeight / 2, bottom = centerY + itemHeight / 2;
        // The two divider lines mark the edges of the centre row and are drawn even when the list
        // is empty.
        canvas.drawLine(0, top, getWidth(), top, paintIndicator);
        canvas.drawLine(0, bottom, getWidth(), bottom, paintIndicator);
        int count = items.size();
        if (count == 0) {
            return;
        }
        int first = (int) Math.floor(position);
        float fraction = position - first;
        // Here half is 3, so seven slots (first−3..first+3) are visited. This covers the rows that
        // are partly visible at both edges while position is fractional.
        int half = ITEMS_VISIBLE / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = first + k;
            if (index < 0 || index >= count) {
                continue;
            }
            // For example, position 2.25 gives first 2 and fraction 0.25. Item 2 is then drawn
            // 0.25 rows above centre in the centre paint, and item 3 is 0.75 rows below in the
            // outer paint.
            float offset = (k - fraction) * itemHeight;   // 条目中心到选中行中心的距离
            String text = items.get(index);
            Paint paint = Math.abs(offset) < itemHeight / 2 ? paintCenterText : paintOuterText;
            // Centres each string inside the widest item's column, clamped so that it never starts
            // left of paddingLeft.
            float x = paddingLeft + Math.max(0, (maxTextWidth - paint.measureText(text)) / 2);
            // A baseline half a text height below the row centre puts the glyphs roughly centred
            // on it.
            canvas.drawText(text, x, centerY + offset + maxTextHeight / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector must see the event first. On ACTION_UP, onFling or onSingleTapUp may start
        // the Scroller, and the isFinished() check below then skips the plain snap.
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // 松手时若没有甩动或点击滚动，直接对齐到最近的条目
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            // A plain release after a drag lands between rows, so this animates to the nearest
            // whole item. The tick at the end of that animation sends the selection callback.
            smoothScrollTo(clamp(Math.round(position)));
        }
        return true;
    }

    /**
     * 甩动/对齐动画：甩动结束后对齐到最近的条目，对齐后通知选中项
     */
    private final Runnable scrollTick = new Runnable() {
        @Override
        public void run() {
            // The Scroller works in pixels. Each frame converts back to items and reposts itself
            // after about 16 ms until the animation ends.
            if (scroller.computeScrollOffset()) {
                position = clamp(scroller.getCurrY() / itemHeight);
                invalidate();
                postDelayed(this, 16);
                return;
            }
            int target = Math.round(position);
            // A fling stops at any pixel, so when it ends off-row, a short snap is started. The
            // callback waits until that snap finishes within 0.01 of a row.
            if (Math.abs(position - target) > 0.01f) {
                smoothScrollTo(target);
                return;
            }
            // This assigns the exact integer, so getSelectedItem() and drawing agree with the
            // value reported to the listener.
            position = target;
            invalidate();
            if (listener != null) {
                listener.onItemSelected(getSelectedItem());
            }
        }
    };

    private void smoothScrollTo(float target) {
        int from = Math.round(position * itemHeight);
        int to = Math.round(target * itemHeight);
        // This is a fixed 200 ms animation from the current pixel offset to the target row. For
        // example, position 1.6 → 2 at 40 px rows moves from 64 to 80 px.
        scroller.startScroll(0, from, 0, to - from, 200);
        // Removing any pending tick first keeps a single tick loop running. Two loops would
        // advance the same Scroller and notify twice.
        removeCallbacks(scrollTick);
        post(scrollTick);
    }

    private void stopScroll() {
        scroller.forceFinished(true);
        removeCallbacks(scrollTick);
    }

    private float clamp(float pos) {
        // The range is 0..count−1. For an empty list, min gives −1 and max lifts it to 0.
        return Math.max(0, Math.min(pos, items.size() - 1));
    }

    private float centerY() {
        // This is the vertical midpoint of the area between the custom top and bottom padding.
        // Drawing, tap-to-row and the centre lines all measure from it.
        return paddingTop + (getHeight() - paddingTop - paddingBottom) / 2f;
    }

    /**
     * 当前选中条目的下标（列表为空时为0）
     */
    public int getSelectedItem() {
        // For an empty list, 0 is returned and the value of position is not consulted.
        int count = items.size();
        if (count == 0) {
            return 0;
        }
        int index = Math.round(position);
        return Math.max(0, Math.min(index, count - 1));
    }

    /**
     * 设置条目（保留列表引用）；选中位置不变，超出新列表时落到末项
     */
    public void setItems(List<String> items) {
        this.items = items;
        // Clamping keeps the current index when it still fits. For example, position 7 with a new
        // 5-item list becomes 4.
        position = clamp(position);
        // A new list can change the widest and tallest text, so it is measured again and not just
        // redrawn.
        requestLayout();
        invalidate();
    }

    /**
     * 直接停到指定条目，不通知监听
     */
    public void setInitPosition(int initPosition) {
        // Stopping first ensures that a running animation cannot overwrite this value or later
        // fire a selection callback.
        stopScroll();
        position = initPosition;
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 不循环：本控件本来就不循环，无事可做
     */
    public void setNotLoop() {
    }

    public void setViewPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        // Padding enters both the measured size and centerY(), so this needs a new layout as well
        // as a redraw.
        requestLayout();
        invalidate();
    }
}
