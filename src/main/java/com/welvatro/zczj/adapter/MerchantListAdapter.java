/*
 * Shows merchants as list rows with logo, name, category, brand and a VIP badge, and grows the
 * list one page at a time. getView inflates or reuses a row, keeping its MyHolder in the view tag
 * and in mHolder, then initData copies the model at that position into the holder. An empty list
 * reports a single row, drawn with the base class's empty view. updateData appends a page and
 * shows a toast when nothing more remains.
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
import com.welvatro.zczj.model.MerchantDataSourceModel.MerchantModel;
import com.welvatro.zczj.utils.BaseUtil;
import com.welvatro.zczj.view.CustomToast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * 
 * @类描述：发现－厂家商城列表的适配器
 */
public class MerchantListAdapter extends BaseAdapter {
	/**
	 * Holder of the row getView is binding; initData relies on it being set first.
	 */
	MyHolder mHolder;
	List<MerchantModel> mLists = null;

	public MerchantListAdapter(Context mContext, List<MerchantModel> mLists) {
		super(mContext);
		this.mLists = mLists;
		// Initializes the shared image loader that initData uses for the logo.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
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
					R.layout.list_item_merchant_list, null, false);
			mHolder = new MyHolder(convertView, position);
			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}
		initData(position);
		return convertView;
	}

	private void initData(int position) {
		MerchantModel model = mLists.get(position);
		String imgUrl = model.getShop_logo();
		// 显示图片
		ImageLoader.getInstance().displayImage(imgUrl,
				mHolder.logoIV,
				BaseUtil.bigImageOptions);
		// 厂家名称
		mHolder.nameTV.setText(model.getShop_name());
		// 商品大类
		mHolder.productTypeTV.setText(model.getShop_leixing());
		// 商品品牌
		mHolder.brandTV.setText(model.getShop_pinpai());

		// 是否是VIP商家
		String vip = model.getVip();
		// Values other than "0" and "1" leave the badge as the reused row had it.
		if (vip.equals("0")) {
			// 隐藏
			mHolder.vipIV.setVisibility(View.GONE);
			// 非VIP用户
		} else if (vip.equals("1")) {
			// 显示
			mHolder.vipIV.setVisibility(View.VISIBLE);
			// VIP用户
		}
	}

	/**
	 * 更新数据
	 * 
	 * @param tempLists
	 */
	public void updateData(List<MerchantModel> tempLists, int totalCounts) {
		// Appends to the same list instance the adapter draws from, then redraws.
		mLists.addAll(tempLists);
		notifyDataSetChanged();

		// 所有的数据都获取到了以后，显示没有更多数据了
		if (totalCounts > 0) {
			// Toasts only when totalCounts is positive, the list has reached it and the new page
			// was empty, for example total 12, size 12 and a page of 0.
			if (mLists.size() >= totalCounts && tempLists.size() <= 0) {
				CustomToast.showToast(mContext, "没有更多数据了！");
			}
		}
	}

	/**
	 * Returns the adapter's own list rather than a copy.
	 */
	public List<MerchantModel> getmLists() {
		return mLists;
	}

	class MyHolder {
		ImageView logoIV;
		ImageView vipIV;
		TextView nameTV;
		TextView productTypeTV;
		TextView brandTV;

		public MyHolder(View convertView, int position) {
			logoIV = (ImageView) convertView
					.findViewById(R.id.iv_listItem_merchantList_logo);
			vipIV = (ImageView) convertView.findViewById(R.id.iv_listItem_merchantList_vip);
			nameTV = (TextView) convertView
					.findViewById(R.id.tv_listItem_merchantList_name);
			productTypeTV = (TextView) convertView
					.findViewById(R.id.tv_listItem_merchantList_goodsType);
			brandTV = (TextView) convertView
					.findViewById(R.id.tv_listItem_merchantList_brand);

		}
	}
}
