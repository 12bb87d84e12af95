/*
 * Shows goods stock models as list rows with title, price, quantity, address and registration
 * date. getView inflates or recycles a row, points mHolder at its holder and then calls initData.
 * initData writes into that same mHolder, so it must follow the holder assignment. An empty list
 * gives one placeholder row that the base class's empty view fills. getLists returns the backing
 * list itself.
 */
package com.welvatro.zczj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseAdapter;
import com.welvatro.zczj.model.GoodsStoreDataSourceModel.GoodsStoreModel;
import com.welvatro.zczj.utils.StringUtils;

import java.util.List;

/**
 * 商品库存列表Adapter
 * 
 */
public class GoodsInventoryAdapter extends BaseAdapter {

	MyHolder mHolder = null;
	List<GoodsStoreModel> mLists = null;

	/**
	 * 构造器
	 * 
	 * @param mContext
	 * @param mLists
	 */
	public GoodsInventoryAdapter(Context mContext, List<GoodsStoreModel> mLists) {
		super(mContext);
		this.mLists = mLists;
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
					R.layout.list_item_goods_inventory, null, false);
			mHolder = new MyHolder(convertView, position);
			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}
		// Runs for new and recycled rows alike, after mHolder points at this row's holder, so a
		// reused row gets this position's data.
		initData(position);
		return convertView;
	}

	/**
	 * Precondition: mHolder must already be the holder of the row for this position, as getView
	 * ensures just before the call.
	 */
	public void initData(int position) {
		GoodsStoreModel model = mLists.get(position);
		String price = model.getXianhuo_danjia();
		// A price that passes StringUtils.isPriceFormat gets a unit suffix appended. Any other
		// value is shown unchanged.
		if (StringUtils.isPriceFormat(price)) {
			mHolder.priceTV.setText(price + "\u5143/\u4ef6");
		} else {
			mHolder.priceTV.setText(price);
		}
		mHolder.titleTV.setText(model.getXianhuo_title());
		mHolder.countTV.setText(model.getXianhuo_shuliang());
		mHolder.cityTV.setText(model.getAddress());
		mHolder.publishDateTV.setText(model.getRegdate());
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<GoodsStoreModel> getLists() {
		return mLists;
	}

	class MyHolder {
		private TextView titleTV = null;
		private TextView priceTV = null;
		private TextView countTV = null;
		private TextView cityTV = null;
		private TextView publishDateTV = null;

		/**
		 * 构造器
		 * 
		 * @param view
		 */
		public MyHolder(View view, int position) {
			titleTV = (TextView) view
					.findViewById(R.id.tv_listItem_goodsInventory_title);
			priceTV = (TextView) view
					.findViewById(R.id.tv_listItem_goodsInventory_price);
			countTV = (TextView) view
					.findViewById(R.id.tv_listItem_goodsInventory_count);
			cityTV = (TextView) view
					.findViewById(R.id.tv_listItem_goodsInventory_city);
			publishDateTV = (TextView) view
					.findViewById(R.id.tv_listItem_goodsInventory_publishDate);
		}
	}
}
