/*
 * Fills the list inside an area filter popup, one text row per model, with the row whose selected
 * flag is set drawn in blue and the rest in the normal text colour. updateClickState makes one
 * position the only selected one, and updateListData swaps in a new list and refreshes.
 * gravityType, fixed at construction, decides the text alignment of every row.
 */
package com.welvatro.zczj.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseAdapter;
import com.welvatro.zczj.model.ShopAreaPopupWindowModel;

import java.util.List;

public class ShopAreaPopupWindowAdapter extends BaseAdapter {

	Context mContext = null;
	MyHolder mHolder = null;
	List<ShopAreaPopupWindowModel> mLists = null;

	int gravityType = 0;

	/**
	 * 
	 * @param context
	 * @param mLists
	 * @param gravityType
	 *            0:居中对齐，1：居左对齐
	 */
	public ShopAreaPopupWindowAdapter(Context context,
			List<ShopAreaPopupWindowModel> mLists, int gravityType) {
		super(context);
		this.mContext = context;
		this.mLists = mLists;
		this.gravityType = gravityType;
	}

	@Override
	public int getCount() {
		// No placeholder row here: an empty list gives zero rows.
		return mLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_popupwindow_shop_area_filter, null,
					false);

			mHolder = new MyHolder();

			mHolder.mContentTV = (TextView) convertView
					.findViewById(R.id.tv_listItem_popupWindow_shopAreaFilter_content);

			// Alignment is set only when a row is first inflated, which holds for reused rows
			// since gravityType never changes; values other than 0 and 1 keep the layout's own
			// gravity.
			if (gravityType == 0) {
				mHolder.mContentTV.setGravity(Gravity.CENTER);
			} else {
				if (gravityType == 1) {
					mHolder.mContentTV.setGravity(Gravity.LEFT);
				}
			}

			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}

		ShopAreaPopupWindowModel model = mLists.get(position);
		mHolder.mContentTV.setText(model.getContent());

		if (model.isSelectedFlag()) {
			mHolder.mContentTV
					.setTextColor(mContext.getResources().getColor(R.color.blue));
		} else {
			mHolder.mContentTV
					.setTextColor(mContext.getResources().getColor(R.color.black_text));
		}
		return convertView;
	}

	class MyHolder {
		TextView mContentTV = null;
	}

	
	/**
	 * 动态更新popupwindow的listView的点击
	 * @param position
	 */
	public void updateClickState(int position){
		// A position outside the list leaves every flag false. No refresh is sent here, so the new
		// colours appear only once the list is redrawn, for example after notifyDataSetChanged.
		for(int i = 0; i < mLists.size();i++){
			if(i == position){
				mLists.get(i).setSelectedFlag(true);
			}else{
				mLists.get(i).setSelectedFlag(false);
			}
		}
		
	}
	
	/**
	 * 重置列表数据
	 * @param mLists
	 */
	public void updateListData(List<ShopAreaPopupWindowModel> mLists){
		// The new list is taken when it is non-null and non-empty, whatever the current list holds.
		// Otherwise the call has no effect.
		if(mLists != null && mLists.size() > 0){
			this.mLists = mLists;
			notifyDataSetChanged();
		}
	}
	
	
}
