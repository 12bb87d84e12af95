/*
 * Shows profession entries as rows of title and publish date. The binding is done by the holder. A
 * new row is filled inside the holder constructor, and a recycled row is refilled through initData
 * in getView, so each path binds the current position once. An empty list yields one empty view.
 */
package com.welvatro.zczj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseAdapter;
import com.welvatro.zczj.model.ProfessionModel;

import java.util.List;

public class ProfessionAdapter extends BaseAdapter {

	List<ProfessionModel> mLists = null;
	MyHolder mHolder;

	public ProfessionAdapter(Context mContext, List<ProfessionModel> mLists) {
		super(mContext);
		this.mLists = mLists;
	}

	@Override
	public int getCount() {
		// Reports one row when empty so the empty view has a place.
		return (mLists.size() == 0)?1:mLists.size();
	}

	@Override
	public boolean isEmpty() {
		int count = mLists == null ? 0 : mLists.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(isEmpty()){
			return getEmptyView(parent);
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_profession, null, false);
			mHolder = new MyHolder(convertView, position);
			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
			// 复用的视图需重新绑定当前位置的数据
			mHolder.initData(position);
		}
		return convertView;
	}

	class MyHolder {
		private TextView titleTV = null;
		private TextView publishDateTV = null;

		public MyHolder(View view, int position) {
			titleTV = (TextView) view.findViewById(R.id.tv_listItem_profession_title);
			publishDateTV = (TextView) view.findViewById(R.id.tv_listItem_profession_publishDate);
			initData(position);
		}

		/**
		 * Reads the adapter's mLists directly; position must be a valid index.
		 */
		private void initData(int position) {
			ProfessionModel model = mLists.get(position);
			titleTV.setText(model.getTitle());
			publishDateTV.setText(model.getRegdate());
		}
	}

}
