/*
 * Drives a looping ad carousel. When there are at least two ads, the pager sees 10000 pages, and
 * each page shows the ad at its position modulo the ad count, so swiping can go either way from a
 * middle start page. The constructor runs init, which sizes the page cache and builds one
 * indicator dot per ad inside the dot_group RadioGroup of the passed view. instantiateItem builds
 * a page with initPageContent, stores it in viewList at its pager position and adds it to the
 * container; destroyItem removes the view held in that same slot.
 */
package com.welvatro.zczj.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welvatro.zczj.R;
import com.welvatro.zczj.integration.pulltorefresh_and_ad.AdImage;
import com.welvatro.zczj.utils.BaseUtil;
import com.welvatro.zczj.utils.DensityUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class ADVPConersAdapter extends PagerAdapter{

	private Activity activity;
	private List<AdImage> infors;
	private RadioGroup mIndicator;
	private View view;

	public ADVPConersAdapter(Activity activity,
			 List<AdImage> infors ,View view) {
		super();
		this.activity = activity;
		this.infors = infors;
		this.view=view;
		init();
	}

	// ***********************************
	// ********** ViewPager ***************
	// ***********************************
	List<View> viewList = null;
	/**
	 * Virtual page count used when there are at least two ads; viewList is sized to it, so pager
	 * positions 0 to 9999 each have a slot.
	 */
	private int maxTotalCounts = 10000;

	// ***********************************
	// ********** Indicator **************
	// ***********************************
	private int size;

	private void init() {
		viewList = new ArrayList<View>();
		// 让第一页=中间任意一页，即可向左向右循环翻页（最上层有大数才能这样）
		for (int i = 0; i < maxTotalCounts; i++) {
			// Filled with nulls so initPageContent can call set at any pager position; set on a
			// shorter ArrayList would throw IndexOutOfBoundsException.
			viewList.add(null);
		}
		// ***************************************
		size = DensityUtils.dip2px(activity, 8);
		mIndicator = (RadioGroup) view.findViewById(R.id.dot_group);

		// 初始化所有indicator
		mIndicator.removeAllViews();
		for (int i = 0; i < infors.size(); i++) {
			RadioButton ad = new RadioButton(activity);
			ad.setButtonDrawable(R.drawable.ad_show_indicator);
			ad.setId(i);
			ad.setClickable(false);
			// Every dot but the last is twice as wide as it is tall, which leaves a gap after it;
			// with 3 ads the widths are 2*size, 2*size and size.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					i == (infors.size() - 1) ? size : 2 * size, size);
			ad.setLayoutParams(layoutParams);
			// Only the dot for ad 0 starts checked.
			if (i == 0) {
				ad.setChecked(true);
			}
			mIndicator.addView(ad);
		}

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 回收一页
		container.removeView(viewList.get(position));
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and rebuild every page after notifyDataSetChanged,
		// because pages are kept only by position.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// 初始化一页
		initPageContent(position);
		// 添加一页
		container.addView(viewList.get(position));
		// 这里如果不加，报错
		return viewList.get(position);
	}

	/**
	 * 初始化一页
	 * 
	 * @param position
	 *            该页位置
	 */
	private void initPageContent(int position) {
		// 1.新建一页View
		View mView = LayoutInflater.from(activity).inflate(
				R.layout.viewpager_imageview, null);
		// 2.取一页内容控件
		final ImageView imageView = (ImageView) mView
				.findViewById(R.id.imageview);
        // With no ads the page gets the default picture and no click listener, but it is still
        // stored in viewList below.
        if (isEmpty()) {
            imageView.setImageResource(R.mipmap.default_pic_small);
        } else {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// 3.1根据页数赋值
        int index=position % infors.size();
		// A null path, an empty path or the literal text "null" falls back to the default picture
		// and is not passed to the image loader.
		if (infors.get(index).getImagepath() == null ||"".equals(infors.get(index).getImagepath())||"null".equals(infors.get(index).getImagepath()))
			imageView.setImageResource(R.mipmap.default_pic_small);
		else {
			final String back_url = infors.get(index).getImagepath();
			if (!TextUtils.isEmpty(back_url)) {
				// The shared ImageLoader gets a default configuration for this activity right
				// before the image is requested.
				ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
				ImageLoader.getInstance().displayImage(back_url, imageView, BaseUtil.bigImageOptions);

			} else {
				imageView.setImageResource(R.mipmap.default_pic_small);
			}
		}
		// 3.2根据页数赋值
		mView.setTag(R.id.TAG, infors.get(index));
		// 4.给这一页加入事件
		mView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AdImage ad = (AdImage) v.getTag(R.id.TAG);
				final String mubiaotype = ad.getMubiaotype();
				final String mubiaoid = "";
				final Intent intent = new Intent();
				if (!TextUtils.isEmpty(mubiaotype)
						&& !TextUtils.isEmpty(mubiaoid)) {
					if ("1".equals(mubiaotype)) {
					} else if ("2".equals(mubiaotype)) {
					} else if ("3".equals(mubiaotype)) {
					} else if ("4".equals(mubiaotype)) {
					}

				}
			}
		});
          }
		// 这里添加进viewList
		viewList.set(position, mView);
	}

	@Override
	public int getCount() {
		// With one ad there is no looping: the count equals the list size, so a single ad shows as
		// one page and an empty list shows no pages.
		return infors != null && infors.size() > 1 ? maxTotalCounts : infors
				.size();
	}

	private boolean isEmpty() {
		return infors == null || infors.size() == 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Returns the RadioGroup built in init, whose button ids equal the ad indexes.
	 */
	public ViewGroup getIndicator() {
		return mIndicator;
	}

}
