/*
 * Shows packaging options as a list in which one entry at a time is highlighted. The highlight
 * comes from each model's selectable flag: setSelectedState sets the flag for one position and
 * clears it for all others. getView then picks one of two border drawables for each row from that
 * flag.
 */
package com.welvatro.zczj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseAdapter;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.model.PackagingModel;

import java.util.List;

public class PackingAdapter extends BaseAdapter 
{
	private List<PackagingModel> mLists = null;
	private MyHolder mHolder = null;
	public PackingAdapter(Context mContext ,List<PackagingModel> lists)
	{
		super(mContext);
		mLists = lists;
	}

	@Override
	public int getCount()
	{
		// Reports one row for an empty list so that getView can return the empty view.
		return mLists.size() == 0? 1: mLists.size();
	}

	@Override
	public boolean isEmpty() 
	{
		int count = mLists==null? 0: mLists.size();
		return count == 0;
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(isEmpty())
		{
			return getEmptyView(parent);
		}
		else
		{
			if (convertView == null) 
			{
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_packing, null, false);
				mHolder = new MyHolder(convertView ,position);
				convertView.setTag(mHolder);
			} 
			else 
			{
				mHolder = (MyHolder) convertView.getTag();
			}
			
			PackagingModel model = mLists.get(position);
			mHolder.contentTV.setText(model.getContent());
			// The drawables come from the resources of MyConstants.mainActivity rather than the
			// parent's context, so that reference must be non-null whenever rows are drawn.
			if(model.isSelectable())	// 是被选中的状态
				mHolder.contentTV.setBackgroundDrawable(MyConstants.mainActivity.getResources().getDrawable(R.drawable.drawable_black_border_yellow_bg));
			else
				mHolder.contentTV.setBackgroundDrawable(MyConstants.mainActivity.getResources().getDrawable(R.drawable.drawable_black_border));
		}
		return convertView;
	}
	
	/**
	 * 设置选中状态
	 * @param position 要设置的条目位置
	 */
	public void setSelectedState(int position)
	{
		// Does not call notifyDataSetChanged, so the new highlight appears only after the caller
		// refreshes the list; a position outside 0..size-1 clears every entry.
		for(int i = 0; i < mLists.size(); i++)
		{
			PackagingModel model = mLists.get(i);
			if(position == i)
				model.setSelectable(true);
			else
				model.setSelectable(false);
		}
	}
	
	class MyHolder
	{
		// “产品包装”tab的内容
		TextView contentTV;
		public MyHolder(View contentView ,int position)
		{
			// The holder looks up the single text view once, when the row is first inflated.
			contentTV = (TextView) contentView.findViewById(R.id.tv_productCenter_packing_content);
			initData(position);
		}
		
		private void initData(int position)
		{
			
		}
	}
}
