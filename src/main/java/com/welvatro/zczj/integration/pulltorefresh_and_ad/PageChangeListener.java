/*
 * Keeps the adapter's dot indicator in step with the ad pager by checking the dot that matches
 * each newly selected page.
 */
package com.welvatro.zczj.integration.pulltorefresh_and_ad;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.RadioButton;

import java.util.List;

/**
 * 轮播广告翻页时选中对应的圆点
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
	private ADVPAdapter mAdapter;
	private List<AdImage> imgs;

	public PageChangeListener(ADVPAdapter advpAdapter, List<AdImage> imgs) {
		this.mAdapter = advpAdapter;
		this.imgs = imgs;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		if (mAdapter != null) {
			ViewGroup indicator = mAdapter.getIndicator();
			if (indicator != null) {
				// Positions beyond the image count are wrapped: with 3 images, page 7 checks dot
				// 1. imgs must not be empty.
				RadioButton rbt = (RadioButton) indicator.getChildAt(position % imgs.size());
				if (rbt != null) {
					rbt.setChecked(true);
				}
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
