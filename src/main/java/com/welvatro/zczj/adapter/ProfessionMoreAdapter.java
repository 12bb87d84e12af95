/*
 * Inflates the same fixed row layout for every position and binds no model data, so only the row
 * count depends on mLists. The holder stored as the tag keeps no views, and an empty list gives
 * one empty view instead.
 */
package com.welvatro.zczj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseAdapter;
import com.welvatro.zczj.model.ProfessionModel;

import java.util.List;

public class ProfessionMoreAdapter extends BaseAdapter {

	List<ProfessionModel> mLists = null;
	MyHolder mHolder;

	public ProfessionMoreAdapter(Context mContext,
			List<ProfessionModel> mLists) {
		super(mContext);
		this.mLists = mLists;
	}

	@Override
	public int getCount() {
		// At least one row is reported, so an empty list still shows the empty view.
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
					R.layout.list_item_profession_more, null, false);
			mHolder = new MyHolder(convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}
		// Each row is returned as inflated, whatever its position.
		return convertView;
	}
	
	class MyHolder{
		
		public MyHolder(View view){

		}
	
	}

}
