/*
 * Binds a list of image URL strings to rows that each show one picture loaded by the shared
 * Universal Image Loader. The constructor initializes that loader. getView inflates or reuses a
 * row and keeps its MyHolder in the view tag. The holder sizes the image once, when the row is
 * first created. An empty list still reports one row, which getView fills with the base class's
 * empty view.
 */
package com.welvatro.zczj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseAdapter;
import com.welvatro.zczj.utils.BaseUtil;
import com.welvatro.zczj.utils.DensityUtils;
import com.welvatro.zczj.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * 
 * @类描述：选择图片界面显示图片的适配器
 * 
 */
public class ImageShowAdapter extends BaseAdapter {
	/**
	 * Holder of the row most recently bound by getView; it is reassigned on every call.
	 */
	MyHolder mHolder;
	List<String> mLists = null;
	private int excessDistance_dp = 0;
	private int numColumns = 0;

	public ImageShowAdapter(Context mContext, List<String> mLists,
			int excessDistance_dp, int numColumns) {
		super(mContext);
		this.mLists = mLists;
		this.excessDistance_dp = excessDistance_dp;
		this.numColumns = numColumns;
		// The ImageLoader singleton has to be initialized before displayImage is called in
		// getView.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
	}

	@Override
	public int getCount() {
		// An empty list counts as one row so that getView can show the empty view in it.
		return mLists.size() == 0 ? 1 : mLists.size();
	}

	@Override
	public boolean isEmpty() {
		int count = 0;
		if (mLists != null) {
			count = mLists.size();
		}
		return count == 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_image_show, null, false);
			mHolder = new MyHolder(convertView, position);
			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}
		// 加载图片
		ImageLoader.getInstance().displayImage(mLists.get(position),
							mHolder.contentIV,
							BaseUtil.bigImageOptions);
		return convertView;
	}

	class MyHolder {
		ImageView contentIV;

		public MyHolder(View convertView, int position) {
			contentIV = (ImageView) convertView
					.findViewById(R.id.iv_listItem_image_show_content);
			setData(position);
		}

		public void setData(int position) {
			int screenWidth = ScreenUtils.getScreenWidth(mContext);
			// Row height is the screen width divided by numColumns, minus the pixels dip2px
			// returns for excessDistance_dp. For example, width 1080, 3 columns and 30 px give 360
			// - 30 = 330. numColumns must not be 0, since it is a divisor here.
			int width = screenWidth / numColumns
					- DensityUtils.dip2px(mContext, excessDistance_dp);
			LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, width);
			contentIV.setLayoutParams(imgParams);
			// 加载图片
			ImageLoader.getInstance().displayImage(mLists.get(position), contentIV,
					BaseUtil.bigImageOptions);
		}
	}
}
