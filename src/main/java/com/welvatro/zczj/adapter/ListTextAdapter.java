/*
 * Shows product category models as text rows whose colors mark the selected one. getView inflates
 * or reuses a row and stores its MyHolder both in the view's tag and in the mHolder field.
 * setContent then fills that holder from the model at the same position. An empty list reports one
 * row, drawn with the base class's empty view.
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
import com.welvatro.zczj.model.ProductTypeDataSouorceModel.ProductTypeModel;

import java.util.List;

/**
 * 
 * @类描述：选择商品大类，显示列表的适配器
 */
public class ListTextAdapter extends BaseAdapter {
	private List<ProductTypeModel> mLists = null;
	/**
	 * Set by getView just before setContent reads it, so setContent is only valid right after that
	 * assignment.
	 */
	private MyHolder mHolder = null;

	public ListTextAdapter(List<ProductTypeModel> mLists, Context mContext) {
		super(mContext);
		this.mLists = mLists;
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
					R.layout.list_item_list_text, null, false);
			mHolder = new MyHolder(convertView, position);
			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}
		setContent(position);
		return convertView;
	}

	private void setContent(int position) {
		// position must be within mLists; the empty case has already returned in getView.
		ProductTypeModel model = mLists.get(position);
		mHolder.contentTV.setText(model.getContent());
		// Colors come from MyConstants.mainActivity's resources. When it is null, only the text is
		// set and the row keeps whatever colors it already had.
		if (MyConstants.mainActivity != null) {
			// 选中状态
			if (model.isSelected()) {
				mHolder.contentTV.setBackgroundColor(MyConstants.mainActivity
						.getResources().getColor(R.color.colorPrimary));
				mHolder.contentTV.setTextColor(MyConstants.mainActivity
						.getResources().getColor(R.color.white));
			}
			// 没选中状态
			else {
				mHolder.contentTV.setBackgroundColor(MyConstants.mainActivity
						.getResources().getColor(R.color.grey_background));
				mHolder.contentTV.setTextColor(MyConstants.mainActivity
						.getResources().getColor(R.color.black_text));
			}
		}
	}

	class MyHolder {
		TextView contentTV;

		public MyHolder(View convertView, int position) {
			contentTV = (TextView) convertView
					.findViewById(R.id.tv_listText_content);
		}
	}
}
