package com.welvatro.zczj.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 注册步骤的ViewPager：即integration.viewpager_gridiview.CustomViewPager（纵向滑动交给父控件）
 */
public class CustomViewPager extends com.welvatro.zczj.integration.viewpager_gridiview.CustomViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
