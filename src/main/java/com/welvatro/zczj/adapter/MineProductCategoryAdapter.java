/*
 * Lists the user's style categories and supports an edit mode in which rows can be marked and
 * deleted. Each TagsSelectModel carries its own selected flag. tempSelectedLists collects the
 * marked models so deleteSelectedItem can remove them from mLists in one step. The toggle,
 * select-all, delete and cancel methods each update both the flags and that list, then call
 * notifyDataSetChanged so getView redraws the markers, which show only while isEditable is true.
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
import com.welvatro.zczj.model.TagsSelectModel;
import com.welvatro.zczj.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @类描述：我的款式分类列表的适配器
 * 
 */
public class MineProductCategoryAdapter extends BaseAdapter {
	MyHolder mHolder;
	private List<TagsSelectModel> mLists = null;
	/**
	 * Models currently marked, kept in step with their selected flags by the methods below and
	 * matched through TagsSelectModel.equals.
	 */
	List<TagsSelectModel> tempSelectedLists = null;
	/**
	 * Switched by updateEditState; false hides the selection markers.
	 */
	boolean isEditable = false;

	public MineProductCategoryAdapter(Context mContext,
			List<TagsSelectModel> mLists) {
		super(mContext);
		this.mLists = mLists;
		tempSelectedLists = new ArrayList<TagsSelectModel>();
	}

	@Override
	public int getCount() {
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
					R.layout.list_item_mine_product_category, null, false);
			mHolder = new MyHolder(convertView, position);
			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}
		TagsSelectModel model = mLists.get(position);
		mHolder.contentTV.setText(model.getLeixingname());

		// 编辑状态
		if (isEditable) {
			// Edit mode reads drawables from MyConstants.mainActivity, so it must be set while
			// editing.
			mHolder.selectFlagIV.setVisibility(View.VISIBLE);
			// 选中状态
			if (model.isSelected()) {
				// 显示选中状态
				mHolder.selectFlagIV.setImageDrawable(MyConstants.mainActivity
						.getResources().getDrawable(R.mipmap.selected_flag));
			}
			// 非选中状态
			else {
				// 显示没有选中状态
				mHolder.selectFlagIV.setImageDrawable(MyConstants.mainActivity
						.getResources().getDrawable(R.mipmap.no_selected_flag));
			}
		}
		// 非编辑状态
		else {
			// 隐藏
			mHolder.selectFlagIV.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * 更新数据
	 * 
	 * @param tempLists
	 */
	public void updateData(List<TagsSelectModel> tempLists, int totalCounts) {
		// New items are appended with their selected flags as given; tempSelectedLists is not
		// changed here.
		mLists.addAll(tempLists);
		notifyDataSetChanged();

		// 所有的数据都获取到了以后，显示没有更多数据了
		if (totalCounts > 0) {
			if (mLists.size() >= totalCounts && tempLists.size() <= 0) {
				CustomToast.showToast(mContext, "没有更多数据了！");
			}
		}
	}

	/**
	 * 更新选中状态
	 * 
	 * @param position
	 */
	public void updateSelectedState(int position) {
		if (mLists != null && mLists.size() > 0) {
			// position must be a valid index; an empty list is ignored by the check above.
			TagsSelectModel model = mLists.get(position);
			boolean isSelected = model.isSelected();
			// 以前是选中状态
			if (isSelected) {
				// 改为没有选中的状态
				model.setSelected(false);
				// 在选择的队列中移除此项
				tempSelectedLists.remove(model);
			}
			// 以前是没有选中的状态
			else {
				// 改为选中状态
				model.setSelected(true);
				// 在选择的队列中添加此项
				tempSelectedLists.add(model);
			}
			// 更新数据
			notifyDataSetChanged();
		}
	}

	/**
	 * 更新编辑状态
	 * 
	 * @param isEditable
	 */
	public void updateEditState(boolean isEditable) {
		this.isEditable = isEditable;
		// 更新数据
		notifyDataSetChanged();
	}

	/**
	 * 更新全选状态
	 * 
	 * @param isSelectedAll
	 */
	public void updateSelectedAllState(boolean isSelectedAll) {
		if (mLists != null && mLists.size() > 0) {
			for (int i = 0; i < mLists.size(); i++) {
				TagsSelectModel model = mLists.get(i);
				// 全选
				if (isSelectedAll) {
					model.setSelected(true);
					// 已选中的项不重复加入
					if (!tempSelectedLists.contains(model)) {
						// The contains check keeps select-all from adding duplicates after single
						// toggles. For example, one marked row plus select-all on 5 rows gives 5
						// entries, not 6.
						tempSelectedLists.add(model);
					}
				}
				// 全不选
				else {
					model.setSelected(false);
					// remove drops the first collected entry equal to this model.
					tempSelectedLists.remove(model);
				}
			}
			// 更新数据
			notifyDataSetChanged();
		}
	}

	/**
	 * 删除选中的项
	 */
	public void deleteSelectedItem() {
		// When items are marked, removeAll drops every list element equal to any of them and the
		// collection is then emptied. With none marked, only a toast is shown and mLists is
		// untouched.
		if (mLists != null && mLists.size() > 0) {
			// 如果没选择删除项
			if (tempSelectedLists.size() == 0) {
				// 提示信息
				CustomToast.showToast(mContext, "请先选择要删除的内容！");
			}
			// 选择了删除项
			else {
				// 在总的队列中移除临时删除队列中的数据
				mLists.removeAll(tempSelectedLists);
				// 清空临时队列
				tempSelectedLists.clear();
				// 更新数据
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * 取消删除项的选择
	 */
	public void cancelSeletedItem() {
		if (mLists != null && mLists.size() > 0) {

			// Clears every model's flag, not just the collected ones, so items marked by any other
			// path are unmarked too.
			for (int i = 0; i < mLists.size(); i++) {
				mLists.get(i).setSelected(false);
			}
			tempSelectedLists.clear();
			// 更新数据
			notifyDataSetChanged();
		}
	}

	class MyHolder {
		TextView contentTV;
		ImageView selectFlagIV;

		MyHolder(View convertView, int position) {
			contentTV = (TextView) convertView
					.findViewById(R.id.tv_listItem_mineProduct_content);
			selectFlagIV = (ImageView) convertView
					.findViewById(R.id.iv_listItem_mineProduct__selectFlag);
		}
	}
}
