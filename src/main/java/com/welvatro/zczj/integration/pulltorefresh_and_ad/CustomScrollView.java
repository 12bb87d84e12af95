package com.welvatro.zczj.integration.pulltorefresh_and_ad;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页下拉刷新中的ScrollView：即view.CustomScrollView
 */
public class CustomScrollView extends com.welvatro.zczj.view.CustomScrollView {

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
