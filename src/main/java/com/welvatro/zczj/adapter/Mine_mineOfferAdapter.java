/*
 * Backs a list of the user's purchase offers that can switch into an edit mode for selecting and
 * deleting rows. Each row's selection is kept in two places that are updated together: the
 * selected flag on the model and the tempSelectedLists collection. The selection methods change
 * both, and deleteSelectedItem consumes the collection. updateData appends pages from the server,
 * and updateEditState only changes whether getView draws the selection icon; the mutating methods
 * call notifyDataSetChanged so the list redraws from this shared state.
 */
package com.welvatro.zczj.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseAdapter;
import com.welvatro.zczj.model.PurchaseInfoModel;
import com.welvatro.zczj.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class Mine_mineOfferAdapter extends BaseAdapter 
{
	List<PurchaseInfoModel> mLists = null;
	/**
	 * Reassigned on each getView call to the holder of the row being bound, so it carries nothing
	 * between calls.
	 */
	MyHolder mHolder;
	//记录被选中状态的条目的信息
	List<PurchaseInfoModel> tempSelectedLists = null;
	Activity mActivity = null;
	//是否处于编辑状态
	boolean isEditable = false;
	public Mine_mineOfferAdapter (Activity mActivity ,List<PurchaseInfoModel> lists)
	{
		super(mActivity);
		this.mActivity = mActivity;
		mLists = lists;
		tempSelectedLists = new ArrayList<PurchaseInfoModel>();
	}
	
	@Override
	public int getCount() 
	{
		// Reports one row for an empty list so the ListView still calls getView once, and that
		// call returns the base class's empty view instead of reading mLists.
		return mLists.size() == 0? 1: mLists.size();
	}

	@Override
	public boolean isEmpty() {
		// A null list also counts as empty, which sends getView down the empty-view branch.
		int count = mLists==null? 0: mLists.size();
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
				mHolder = new MyHolder();
				// The row is inflated with a null parent and its holder is stored as the tag, so a
				// recycled convertView skips these findViewById lookups and reuses the cached
				// references in the else branch.
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_mine_mineoffer, null, false);
				mHolder.selectedIV = (ImageView) convertView.findViewById(R.id.iv_listItem_mineMineOffer_selectedFlag);
				mHolder.titleTV = (TextView) convertView.findViewById(R.id.tv_listItem_mineMineOffer_title);
				mHolder.validDateTV = (TextView) convertView.findViewById(R.id.tv_listItem_mineMineOffer_validDate);
				mHolder.priceTV = (TextView) convertView.findViewById(R.id.tv_listItem_mineMineOffer_price);
				mHolder.changeGoodsTV = (TextView) convertView.findViewById(R.id.tv_listItem_mineMineOffer_changeGoodsDate);
				mHolder.countsTV = (TextView) convertView.findViewById(R.id.tv_listItem_mineMineOffer_counts);
				mHolder.linkmanTV = (TextView) convertView.findViewById(R.id.tv_listItem_mineMineOffer_linkman);
				mHolder.phoneTV = (TextView) convertView.findViewById(R.id.tv_listItem_mineMineOffer_phone);
				convertView.setTag(mHolder);
			} 
			else 
			{
				mHolder = (MyHolder) convertView.getTag();
			}
			
			//为视图中各控件赋值
			PurchaseInfoModel model = mLists.get(position);
			// In edit mode the flag icon is shown and takes the selected or unselected drawable
			// from model.isSelected(); outside edit mode it is GONE and takes no space in the row.
			if(isEditable)
			{
				mHolder.selectedIV.setVisibility(View.VISIBLE);
				if(model.isSelected())
					mHolder.selectedIV.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.selected_flag));
				else
					mHolder.selectedIV.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.no_selected_flag));
			}
			else
			{
				mHolder.selectedIV.setVisibility(View.GONE);
			}
			mHolder.titleTV.setText(model.getSub_content());
			mHolder.validDateTV.setText(model.getSub_finishtime());
			mHolder.priceTV.setText(model.getDanjia());
			// The delivery-day count is shown with the 天 unit appended.
			mHolder.changeGoodsTV.setText(model.getTianshu()+"天");
			mHolder.countsTV.setText(model.getShuliang());
			mHolder.linkmanTV.setText(model.getLianxi_person());
			mHolder.phoneTV.setText(model.getLianxi_phone());
		}
		return convertView;
	}
	
	/**
	 * 分页刷新
	 * @param tempLists 临时List集合
	 * @param totalCount 服务器上的数据总个数
	 */
	public void updateData(List<PurchaseInfoModel> tempLists, int totalCount)
	{
		//将临时集合中的数据追加到总的集合中
		mLists.addAll(tempLists);
		notifyDataSetChanged();
		// The no-more-data toast needs three things: a positive total, a list that has reached
		// that total, and an empty page. With totalCount 20 and 20 rows already loaded, appending
		// an empty page shows the toast, while a last page of 5 that brings the count to 20 does
		// not.
		if(totalCount > 0)
		{
			if(mLists.size() >= totalCount && tempLists.size() <= 0)
			{
				CustomToast.showToast(mContext, "没有更多数据了！");
			}
		}
	}
	
	/**
	 * 改变被选中项的选中状态
	 * @param position 被选中条目的位置
	 */
	public void updateSelectedState(int position)
	{
		// The position indexes mLists directly, and each call flips the model's flag and adds the
		// model to or removes it from tempSelectedLists, so the two records stay matched; the list
		// is redrawn even when it is empty.
		if(mLists!=null && mLists.size()>0)
		{
			PurchaseInfoModel model = mLists.get(position);
			if(model.isSelected())
			{
				model.setSelected(false);
				//删除该被选中的元素
				tempSelectedLists.remove(model);
			}
			else
			{
				model.setSelected(true);
				//将该被选中的元素存入到临时集合中，以便后续用于删除操作
				tempSelectedLists.add(model);
			}
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * 改变条目的编辑状态
	 */
	public void updateEditState(boolean isEditable)
	{
		this.isEditable = isEditable;
		notifyDataSetChanged();
	}
	
	/**
	 * 改变全选的状态
	 * @param isSelectedAll 是否全选
	 */
	public void updateSelectedAllState(boolean isSelectedAll)
	{
		if(mLists!=null && mLists.size()>0)
		{
			for (int i= 0;i<mLists.size();i++) 
			{
				PurchaseInfoModel model = mLists.get(i);
				model.setSelected(isSelectedAll);
				if(isSelectedAll)
				{
					// The contains check stops a model from being added twice when select-all runs
					// after some rows were already picked one by one.
					if(!tempSelectedLists.contains(model))
						tempSelectedLists.add(model);
				}
				else
					tempSelectedLists.remove(model);
			}
			
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 删除选中的条目
	 */
	public void deleteSelectedItem()
	{
		if(mLists!=null && mLists.size()>0)
		{
			if(tempSelectedLists.size() == 0)
			{
				CustomToast.showToast(mContext, "请先选择要删除的内容！");
			}
			else
			{
				// Removes every selected model from mLists, then clears the selection so the next
				// delete starts from none; when nothing is selected the method only shows a prompt
				// toast.
				mLists.removeAll(tempSelectedLists);
				tempSelectedLists.clear();
				notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Clears the flag on every row and empties tempSelectedLists in the same step, so both records
	 * of the selection stay empty; edit mode itself is left unchanged.
	 */
	public void cancelSeletedItem()
	{
		if(mLists!=null && mLists.size()>0)
		{
			for (int i = 0; i < mLists.size(); i++) 
			{
				mLists.get(i).setSelected(false);
			}
			tempSelectedLists.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns the adapter's own list, the one that updateData appends to and that deletions remove
	 * from.
	 */
	public List<PurchaseInfoModel> getList() {
		return mLists;
	}

	class MyHolder
	{
		ImageView selectedIV;
		TextView titleTV;
		TextView validDateTV;
		TextView priceTV;
		TextView changeGoodsTV;
		TextView countsTV;
		TextView linkmanTV;
		TextView phoneTV;
	}
}
