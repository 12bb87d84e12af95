/*
 * Pages a ViewPager through drawable resource ids, one image page per id. instantiateItem inflates
 * a fresh page through setContentView, records it in viewLists, adds it to the container and
 * returns it as the page key, and destroyItem removes it. Returning POSITION_NONE makes the pager
 * rebuild all pages on each notifyDataSetChanged.
 */
package com.welvatro.zczj.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvatro.zczj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页ViewPager适配器
 * 
 */
public class GuideViewPagerAdapter extends PagerAdapter {
	List<View> viewLists = new ArrayList<View>();
	List<Integer> imgLists = null;
	View childView = null;
	Context context = null;

	public GuideViewPagerAdapter(Context context, List<Integer> imgLists) {
		this.context = context;
		this.imgLists = imgLists;
		// One null slot per image, so that set(position, ...) in setContentView has a slot at
		// every index.
		for (int i = 0; i < imgLists.size(); i++) {
			viewLists.add(null);
		}
	}

	/** {@inheritDoc} */
	@Override
	public int getCount() {
		return imgLists.size();
	}

	/** {@inheritDoc} */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key is the view itself, so an identity check is enough.
		return view == object;
	}

	/** {@inheritDoc} */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/** {@inheritDoc} */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		setContentView(container, position);
		return viewLists.get(position);
	}

	public void setContentView(ViewGroup container, int position) {
		childView = LayoutInflater.from(context).inflate(
				R.layout.list_item_guide_adapter, null, false);
		ImageView imageView = (ImageView) childView
				.findViewById(R.id.iv_guide_img);
		imageView.setImageDrawable(context.getResources().getDrawable(
				imgLists.get(position)));
		viewLists.set(position, childView);
		container.addView(viewLists.get(position));
	}
}
