/*
 * A ViewPager that pages as usual but gives up a touch move that looks like a vertical swipe,
 * judged against the point where the touch went down.
 */
package com.welvatro.zczj.integration.viewpager_gridiview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @description 实现至少含两个界面的左右滑动
 */
public class CustomViewPager extends ViewPager {
    /**
     * x and y hold the ACTION_DOWN point, and lastX and lastY hold the latest point, all cut to
     * int pixels.
     */
    int x = 0, y = 0, lastX = 0, lastY = 0;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = (int) event.getX();
                y = (int) event.getY();
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                int resultY = Math.abs(lastY - y);
                int resultX = Math.abs(lastX - x);
                // 纵向滑动时不拦截，交给父控件处理
                if (resultY > 100 && resultX < 10) {
                    return false;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
