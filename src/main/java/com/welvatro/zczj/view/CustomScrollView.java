/*
 * Reports each scroll change of a ScrollView to one optional listener, after ScrollView's own
 * handling has run; l and t are the new horizontal and vertical offsets, and oldl and oldt are the
 * previous ones.
 */
package com.welvatro.zczj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的ScrollView
 */
public class CustomScrollView extends ScrollView {

    private CustomScrollViewListener customScrollViewListener = null;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is kept: a new call replaces the old one, and null stops the reports.
     */
    public void setCustomScrollViewListener(CustomScrollViewListener customScrollViewListener) {
        this.customScrollViewListener = customScrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (customScrollViewListener != null) {
            customScrollViewListener.onScrollChangedListener(l, t, oldl, oldt);
        }
    }

    public interface CustomScrollViewListener {
        void onScrollChangedListener(int l, int t, int oldl, int oldt);
    }
}
