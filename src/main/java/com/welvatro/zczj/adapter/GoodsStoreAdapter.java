/*
 * Shows goods stock models as rows and adds an edit mode, in which rows show a selected or
 * unselected flag and can be removed in bulk. Each model carries its own selected flag, and
 * tempSelectedLists holds the models whose flag is set. The toggle, select-all and cancel methods
 * update both and then refresh the list. updateEditState switches the flag images on or off, and
 * initData reads isEditable on every bind. As in the other adapters, getView sets mHolder before
 * initData writes into it, and an empty list shows the base class's empty view.
 */
package com.welvatro.zczj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseAdapter;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.model.GoodsStoreDataSourceModel.GoodsStoreModel;
import com.welvatro.zczj.utils.StringUtils;
import com.welvatro.zczj.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品库存列表Adapter
 * 
 */
public class GoodsStoreAdapter extends BaseAdapter {

	MyHolder mHolder = null;
	List<GoodsStoreModel> mLists = null;
	/**
	 * Models added through selection, in the order they were added. deleteSelectedItem removes
	 * exactly these from mLists, and getSelectedLists hands out this same list.
	 */
	List<GoodsStoreModel> tempSelectedLists = null;
	/**
	 * When false, rows hide the flag image. Only updateEditState changes it.
	 */
	boolean isEditable = false;
	boolean isMineGoodsStore = false;

	/**
	 * 构造器
	 * 
	 * @param mContext
	 * @param mLists
	 */
	public GoodsStoreAdapter(Context mContext, List<GoodsStoreModel> mLists, boolean isMineGoodsStore) {
		super(mContext);
		this.mLists = mLists;
		this.isMineGoodsStore = isMineGoodsStore;
		tempSelectedLists = new ArrayList<GoodsStoreModel>();
	}

	/** {@inheritDoc} */
	@Override
	public int getCount() {
		// One placeholder row for an empty list.
		return mLists.size() == 0 ? 1 : mLists.size();
	}

	/** {@inheritDoc} */
	@Override
	public boolean isEmpty() {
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
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		// Only new rows are inflated and have their views looked up. Recycled rows take their
		// holder from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_goods_store, null, false);
			mHolder = new MyHolder(convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}
		// Runs on each bind, so a recycled row takes this position's text and flag.
		initData(position);
		return convertView;
	}

	public void initData(int position) {
		GoodsStoreModel model = mLists.get(position);
		mHolder.titleTV.setText(model.getXianhuo_title());
		String price = model.getXianhuo_danjia();
		// A price that passes StringUtils.isPriceFormat gets a unit suffix appended. Any other
		// value is shown unchanged.
		if (StringUtils.isPriceFormat(price)) {
			mHolder.priceTV.setText(price + "\u5143/\u4ef6");
		} else {
			mHolder.priceTV.setText(price);
		}
		mHolder.countsTV.setText(model.getXianhuo_shuliang());
		mHolder.areaTV.setText(model.getAddress());
		mHolder.publishTV.setText(model.getRegdate());

		// The flag image is chosen on each bind from the model's own selected state, so a toggle
		// becomes visible after notifyDataSetChanged.
		if (isEditable) {
			mHolder.selectedIV.setVisibility(View.VISIBLE);
			if (model.isSelected()) {
				// Drawables come from the resources of MyConstants.mainActivity rather than
				// mContext, so that field must be set before edit mode is shown.
				mHolder.selectedIV.setImageDrawable(MyConstants.mainActivity.getResources().getDrawable(R.mipmap.selected_flag));
			} else {
				mHolder.selectedIV.setImageDrawable(MyConstants.mainActivity.getResources().getDrawable(R.mipmap.no_selected_flag));
			}
		} else {
			mHolder.selectedIV.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新数据
	 * 
	 * @param totalCounts
	 *            列表总数量
	 * @param tempLists
	 *            最新数据列表
	 */
	public void updateData(List<GoodsStoreModel> tempLists, int totalCounts) {
		// Appends to the same list object, so the caller's list and getLists see the new page.
		mLists.addAll(tempLists);

		// 更新数据
		notifyDataSetChanged();

		// The toast needs a known total, a list that has reached it and an empty page. With a
		// total of 30, a list of 30 and an empty page, it shows. A page of 10 that brings the list
		// to 30 shows nothing.
		if (totalCounts > 0 && mLists.size() >= totalCounts) {// 没有更多数据了
			if (tempLists.size() <= 0) {
				CustomToast.showToast(mContext, "\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86\uff01");
			}
		}
	}

	/**
	 * 更新某个选中的条目
	 */
	public void updateSelectedState(int position) {
		// With an empty or null list the toggle is skipped, but the refresh below still runs.
		// Position must be a real row, not the placeholder.
		if (mLists != null && mLists.size() > 0) {
			GoodsStoreModel model = mLists.get(position);
			// Example: tapping an unselected model sets its flag and appends it to
			// tempSelectedLists, and a second tap on it clears the flag and removes it again.
			if (model.isSelected()) {
				model.setSelected(false);
				tempSelectedLists.remove(model);
			} else {
				model.setSelected(true);
				tempSelectedLists.add(model);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 更新点选状态
	 */
	public void updateEditState(boolean isEditable) {
		this.isEditable = isEditable;
		notifyDataSetChanged();
	}

	/**
	 * 选中全选状态
	 */
	public void updateSelectedAllState(boolean isSelectedAll) {
		// Every model's flag is set and mirrored in tempSelectedLists, each model once. On an empty
		// list nothing happens, not even a refresh.
		if (mLists != null && mLists.size() > 0) {
			for (int i = 0; i < mLists.size(); i++) {
				GoodsStoreModel model = mLists.get(i);
				model.setSelected(isSelectedAll);
				if (isSelectedAll) {
					if (!tempSelectedLists.contains(model)) {
						tempSelectedLists.add(model);
					}
				} else {
					tempSelectedLists.remove(model);
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 删除选中的内容
	 */
	public void deleteSelectedItem() {
		if (mLists != null && mLists.size() > 0) {
			// With nothing selected, only a toast is shown and the list is left untouched.
			if (tempSelectedLists.size() == 0) {
				CustomToast.showToast(mContext, "\u8bf7\u5148\u9009\u62e9\u8981\u5220\u9664\u7684\u5185\u5bb9\uff01");
			} else {
				// Removes from mLists every entry matching a selected model. Then the selection is
				// emptied, so it keeps no removed models.
				mLists.removeAll(tempSelectedLists);
				tempSelectedLists.clear();
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Returns the live selection list, not a copy, so later selection changes show through it.
	 */
	public List<GoodsStoreModel> getSelectedLists() {
		return tempSelectedLists;
	}

	/**
	 * 取消选中的条目
	 */
	public void cancelSeletedItem() {
		if (mLists != null && mLists.size() > 0) {
			// Clears every model's flag, then empties the selection in one call rather than
			// removing the models one by one.
			for (int i = 0; i < mLists.size(); i++) {
				GoodsStoreModel model = mLists.get(i);
				model.setSelected(false);
			}
			tempSelectedLists.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns the live list, including any rows that deleteSelectedItem has removed or updateData
	 * has added.
	 */
	public List<GoodsStoreModel> getLists() {
		return mLists;
	}

	/**
	 * Views are looked up once per inflated row. areaTV receives the model's address in initData,
	 * and selectedIV is shown only in edit mode.
	 */
	class MyHolder {
		private TextView titleTV = null;
		private TextView priceTV = null;
		private TextView countsTV = null;
		private TextView areaTV = null;
		private TextView publishTV = null;
		private ImageView selectedIV = null;

		/**
		 * 构造器
		 * 
		 * @param view
		 */
		public MyHolder(View view) {
			titleTV = (TextView) view
					.findViewById(R.id.tv_listItem_goodsStoreList_name);
			priceTV = (TextView) view
					.findViewById(R.id.tv_listItem_goodsStoreGrid_price);
			countsTV = (TextView) view
					.findViewById(R.id.tv_listItemgoodsStoreList_counts);
			areaTV = (TextView) view
					.findViewById(R.id.tv_listItem_goodsStore_goodsType);
			publishTV = (TextView) view
					.findViewById(R.id.tv_listItem_goodsStoreList_publishTime);
			selectedIV = (ImageView) view
					.findViewById(R.id.iv_listItem_goodsStoreList_selectedFlag);
		}
	}
}
