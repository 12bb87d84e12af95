/*
 * Supplies rows for a facility list. For each new row it looks up two image views and four text
 * views once and stores them in a holder on the row's tag. Recycled rows are returned with the
 * holder from their tag. An empty list gives one placeholder row, which getView fills with the
 * base class's empty view.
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
import com.welvatro.zczj.model.FacilityInfoModel;

import java.util.List;

// 设备信息列表显示的Adapter
public class FacilityInfoAdapter extends BaseAdapter {

	MyHolder mHolder = null;
	List<FacilityInfoModel> mLists = null;

	/**
	 * 构造器
	 *
	 * @param mContext
	 * @param mLists
	 */
	public FacilityInfoAdapter(Context mContext, List<FacilityInfoModel> mLists) {
		super(mContext);
		this.mLists = mLists;
	}

	/** {@inheritDoc} */
	@Override
	public int getCount() {
		// An empty list counts as one row, the placeholder for the empty view.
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
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		// Inflation and view lookup happen only for a new row. A recycled row takes its holder
		// from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_facility_info, null, false);
			// The holder's constructor fetches the model at this position, so the position must
			// lie within mLists.
			mHolder = new MyHolder(convertView, position);
			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}
		return convertView;
	}

	class MyHolder {
		ImageView logoIV;
		ImageView rzLogoIV;
		TextView titleTV;
		TextView useTV;
		TextView priceTV;
		TextView newOldDegreeTV; // 新旧程度

		/**
		 * 构造器
		 *
		 * @param view
		 */
		public MyHolder(View view, int position) {
			logoIV = (ImageView) view.findViewById(R.id.iv_listItem_facilityInfoList_logo);
			rzLogoIV = (ImageView) view.findViewById(R.id.iv_listItem_facilityInfo_rzLogo);
			titleTV = (TextView) view.findViewById(R.id.tv_listItem_facilityInfoList_name);
			useTV = (TextView) view.findViewById(R.id.tv_listItem_facilityInfoList_use);
			priceTV = (TextView) view.findViewById(R.id.tv_listItem_facilityInfo_price);
			newOldDegreeTV = (TextView) view.findViewById(R.id.tv_listItem_facilityInfoList_newOldDegree);
			initData(position);
		}

		private void initData(int position) {
			FacilityInfoModel model = mLists.get(position);
		}
	}
}
