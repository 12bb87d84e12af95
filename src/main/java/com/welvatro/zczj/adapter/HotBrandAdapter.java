/*
 * Supplies rows for a hot-brand list. Each row is inflated from its layout, and its content text
 * view is kept in a holder on the row's tag. An empty list gives one placeholder row that getView
 * fills with the base class's empty view. Recycled rows are returned with the holder read from
 * their tag.
 */
package com.welvatro.zczj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseAdapter;
import com.welvatro.zczj.model.HotBrandModel;

import java.util.List;

/**
 * 热门品牌
 * 
 */
public class HotBrandAdapter extends BaseAdapter {

	/**
	 * The constructor takes the list first and the context second, as ListTextAdapter does.
	 */
	private List<HotBrandModel> mLists = null;
	private MyHolder mHolder = null;

	/**
	 * 构造器
	 * 
	 * @param mLists
	 * @param mContext
	 */
	public HotBrandAdapter(List<HotBrandModel> mLists, Context mContext) {
		super(mContext);
		this.mLists = mLists;
	}

	/** {@inheritDoc} */
	@Override
	public int getCount() {
		// One placeholder row for an empty list, so that the empty view can be shown.
		return mLists.size() == 0 ? 1 : mLists.size();
	}

	/** {@inheritDoc} */
	@Override
	public boolean isEmpty() {
		// A null list also counts as empty here.
		return (mLists == null ? 0 : mLists.size()) == 0;
	}

	/** {@inheritDoc} */
	@Override
	public Object getItem(int position) {
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/** {@inheritDoc} */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Returns before any list or layout work for the placeholder row.
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		// Only new rows are inflated and have their text view looked up. Recycled rows reuse the
		// holder stored in their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_hot_brand, null, false);
			mHolder = new MyHolder(convertView, position);
			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}
		
		return convertView;
	}
	
	class MyHolder {

		TextView contentTV;

		public MyHolder(View view, final int position) {
			contentTV = (TextView) view.findViewById(
					R.id.tv_productCenter_hotBrand_content);
		}
	}
}
