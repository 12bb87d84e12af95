/*
 * Turns pages automatically and sizes an ad banner from the screen width. setTime stores the
 * interval and restarts one self-reposting Runnable on a main-thread Handler. Each run moves one
 * page forward and posts itself again, and stopNext removes it. The two height methods compute a
 * pixel height, record it in adHeight and write it into the layout params of both the given
 * FrameLayout and the given pager.
 */
package com.welvatro.zczj.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 自动轮播的广告ViewPager：setTime后每隔time毫秒翻到下一页，stopNext停止轮播
 */
public class AutoChangeViewPager extends ViewPager {

    private int time = 3000;
    private int adHeight = 0;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** 翻到下一页；页数不足两页时不再继续 */
    private final Runnable nextRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // With no adapter or only one page the Runnable does not repost, so the loop ends and
            // only a later setTime starts it again.
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps around: with 3 pages, item 2 goes to (2 + 1) % 3 = 0.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
                handler.postDelayed(this, time);
            }
        }
    };

    public AutoChangeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 设置轮播间隔（毫秒）并开始轮播 */
    public void setTime(int time) {
        this.time = time;
        // Removing first keeps a single chain; without it two loops would run and turn pages twice
        // per interval.
        handler.removeCallbacks(nextRunnable);
        handler.postDelayed(nextRunnable, time);
    }

    /** 停止轮播 */
    public void stopNext() {
        handler.removeCallbacks(nextRunnable);
    }

    /** 按屏幕宽度设置广告条的高度（宽:高 = 2:1） */
    public void setShowHeight(Context context, FrameLayout layout, AutoChangeViewPager pager) {
        // Example: 1080 px wide gives 540; integer division drops the half, so 1081 also gives
        // 540.
        setAdHeight(layout, pager, context.getResources().getDisplayMetrics().widthPixels / 2);
    }

    /** 按屏幕宽度设置矩形广告图的高度（宽:高 = 4:3） */
    public void setShowRectangleHeight(Context context, FrameLayout layout, AutoChangeViewPager pager) {
        // Multiplies before dividing so no precision is lost early: 1080 * 3 = 3240, then / 4 =
        // 810.
        setAdHeight(layout, pager, context.getResources().getDisplayMetrics().widthPixels * 3 / 4);
    }

    /** 最近一次设置的广告高度（像素） */
    public int getAdHeight() {
        return adHeight;
    }

    private void setAdHeight(FrameLayout layout, AutoChangeViewPager pager, int height) {
        adHeight = height;
        setViewHeight(layout, height);
        setViewHeight(pager, height);
    }

    private static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A layout root inflated without a parent has no params yet.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        // setLayoutParams requests a new layout, so the new height takes effect even when the same
        // params object was edited in place.
        view.setLayoutParams(params);
    }
}
