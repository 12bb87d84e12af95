/*
 * Shows the offers a user received as list rows, with an edit mode in which each row gets a
 * selection mark that can be toggled, set for all, cleared, or used to delete rows. Every
 * selection change sets the model's own selected flag and also adds or removes the model in
 * tempSelectedLists, so the two stay in step, and deleteSelectedItem relies on that set. The list
 * passed to the constructor is kept, not copied, so updateData and deleteSelectedItem change the
 * caller's list too, and getList hands back that same list.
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

/**
 * 当前登陆用户收到的报价的适配器
 * 
 */
public class ReceiverOfferAdapter extends BaseAdapter {

	List<PurchaseInfoModel> mLists = null;

	/**
	 * Models whose selected flag is set; filled and emptied together with those flags and used by
	 * deleteSelectedItem.
	 */
	List<PurchaseInfoModel> tempSelectedLists = null;

	Activity mActivity = null;

	MyHolder mHolder = null;

	boolean isEditable = false;

	public ReceiverOfferAdapter(Activity context,
			List<PurchaseInfoModel> mLists) {
		super(context);
		this.mActivity = context;
		this.mLists = mLists;
		tempSelectedLists = new ArrayList<PurchaseInfoModel>();
	}

	@Override
	public int getCount() {
		// An empty list still reports one row, so the list asks getView for position 0 and gets
		// the getEmptyView placeholder instead of a data row.
		return mLists.size() == 0 ? 1 : mLists.size();
	}

	@Override
	public boolean isEmpty() {
		// A null list also counts as empty here.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			return getEmptyView(parent);
		} else {
			// A recycled row already carries its holder in its tag, so views are looked up only
			// when a row is first inflated.
			if (convertView == null) {
				mHolder = new MyHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.list_item_reveiver_offer, null, false);
				mHolder.selectedIV = (ImageView) convertView
						.findViewById(R.id.iv_listItem_purchaseInfo_selectedFlag);
				mHolder.titleTV = (TextView) convertView
						.findViewById(R.id.tv_listItem_purchaseInfo_title);
				mHolder.offerTV = (TextView) convertView
						.findViewById(R.id.tv_listItem_purchaseInfo_offer);
				mHolder.validDateTV = (TextView) convertView
						.findViewById(R.id.tv_listItem_purchaseInfo_validDate);
				mHolder.countsTV = (TextView) convertView
						.findViewById(R.id.tv_listItem_purchaseInfo_counts);
				mHolder.publishDateTV = (TextView) convertView
						.findViewById(R.id.tv_listItem_purchaseInfo_publishDate);
				convertView.setTag(mHolder);
			} else {
				mHolder = (MyHolder) convertView.getTag();
			}

			PurchaseInfoModel model = mLists.get(position);

			mHolder.titleTV.setText(model.getContent());
			mHolder.countsTV.setText(model.getShuliang());
			mHolder.validDateTV.setText(model.getFinishtime());
			mHolder.publishDateTV.setText(model.getRegdate());

			// The mark shows only in edit mode, with its image following the model's selected
			// flag; outside edit mode it is removed from layout with GONE.
			if (isEditable) {
				mHolder.selectedIV.setVisibility(View.VISIBLE);
				if (model.isSelected()) {
					mHolder.selectedIV.setImageDrawable(mActivity
							.getResources()
							.getDrawable(R.mipmap.selected_flag));
				} else {
					mHolder.selectedIV.setImageDrawable(mActivity
							.getResources().getDrawable(
									R.mipmap.no_selected_flag));
				}
			} else {
				mHolder.selectedIV.setVisibility(View.GONE);
			}

		}
		return convertView;
	}

	class MyHolder {
		ImageView selectedIV = null;
		TextView titleTV = null;
		TextView offerTV = null;
		TextView validDateTV = null;
		TextView countsTV = null;
		TextView publishDateTV = null;
	}

	public void updateData(List<PurchaseInfoModel> tempLists, int totalCounts) {
		mLists.addAll(tempLists);
		notifyDataSetChanged();

		// The toast needs all three: a known total above zero, a list that has reached it, and an
		// empty page. With a total of 20, a list holding 20 and a page of 0 items, it shows; a
		// page of 5 items that brings the list to 20 stays silent.
		if ((totalCounts > 0 && mLists.size() >= totalCounts)
				&& tempLists.size() <= 0) {
			CustomToast.showToast(mContext, "没有更多数据了！");
		}
	}
	
	
	

	/**
	 * 更新每个ListItem的选择状态
	 */
	public void updateSelectedState(int position) {
		// On an empty list nothing toggles, but the refresh below still runs.
		if (mLists != null && mLists.size() > 0) {
			PurchaseInfoModel model = mLists.get(position);
			if(model.isSelected()){
				model.setSelected(false);
				tempSelectedLists.remove(model);
			}else{
				model.setSelected(true);
				tempSelectedLists.add(model);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 更改Item的编辑状态
	 * 
	 * @param isEditable
	 */
	public void updateEditState(boolean isEditable) {
		this.isEditable = isEditable;
		notifyDataSetChanged();
	}

	public void updateSelectedAllState(boolean isSelectedAll) {
		if (mLists != null && mLists.size() > 0) {
			for (int i = 0; i < mLists.size(); i++) {
				PurchaseInfoModel model = mLists.get(i);
				model.setSelected(isSelectedAll);
				if(isSelectedAll){
					// The contains check keeps a model from being added twice when select-all runs
					// while some rows are already selected.
					if(!tempSelectedLists.contains(model)){
						tempSelectedLists.add(model);
					}
				}else{
					tempSelectedLists.remove(model);
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 删除选择项
	 */
	public void deleteSelectedItem() {
		if (mLists != null && mLists.size() > 0) {
			if(tempSelectedLists.size() == 0){
				CustomToast.showToast(mContext, "请先选择要删除的内容！");
			}else{
				// removeAll drops every row equal to a selected model, then the set is emptied so
				// no stale models remain for the next delete.
				mLists.removeAll(tempSelectedLists);
				tempSelectedLists.clear();
				notifyDataSetChanged();
			}
		}
	}

	/** 取消ListItem选中状态 */
	public void cancelSeletedItem() {
		// Clears every flag and the selection set together; with an empty list nothing changes and
		// no refresh is sent.
		if (mLists != null && mLists.size() > 0) {
			for (int i = 0; i < mLists.size(); i++) {
				PurchaseInfoModel model = mLists.get(i);
				model.setSelected(false);
			}
			tempSelectedLists.clear();
			notifyDataSetChanged();
		}
	}

	public List<PurchaseInfoModel> getList() {
		return mLists;
	}
}
