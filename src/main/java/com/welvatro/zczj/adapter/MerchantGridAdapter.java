/*
 * Fills a grid of merchant cards with logo, name, category, brand and a VIP badge, and grows its
 * list page by page. The logo height is worked out once in the constructor from the screen width
 * and applied in each new MyHolder. getView reuses rows through the view tag and points mHolder at
 * the current row before initData writes the model into it. updateData appends a page, refreshes
 * the grid and shows a toast once all records are loaded.
 */
package com.welvatro.zczj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseAdapter;
import com.welvatro.zczj.model.MerchantDataSourceModel.MerchantModel;
import com.welvatro.zczj.utils.BaseUtil;
import com.welvatro.zczj.utils.DensityUtils;
import com.welvatro.zczj.utils.ScreenUtils;
import com.welvatro.zczj.view.CustomToast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * 
 * @类描述：发现－厂家商城网格列表的适配器
 */
public class MerchantGridAdapter extends BaseAdapter {
	MyHolder mHolder;
	List<MerchantModel> mLists = null;
	/**
	 * Full screen width, kept only to derive imgHeight.
	 */
	int imgWidth = 0;
	int imgHeight = 0;

	public MerchantGridAdapter(Context mContext, List<MerchantModel> mLists) {
		super(mContext);
		this.mLists = mLists;
		imgWidth = ScreenUtils.getScreenWidth(mContext);
		// One third of the screen, less the pixels for 18 dp. With a 1080 px screen and 54 px from
		// dip2px, the logo is 360 - 54 = 306 tall.
		imgHeight = imgWidth / 3 - DensityUtils.dip2px(mContext, 18);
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
					R.layout.list_item_merchant_grid, null, false);
			mHolder = new MyHolder(convertView, position);
			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}
		// initData reads mHolder, so it must follow the holder lookup above.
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
		// Only "0" and "1" change the badge; any other value leaves the visibility a recycled row
		// already had.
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
		// The page is added to the very list the adapter shows, so callers holding that list see
		// it too.
		mLists.addAll(tempLists);
		notifyDataSetChanged();

		// 所有的数据都获取到了以后，显示没有更多数据了
		if (totalCounts > 0) {
			// The toast needs a known total, a list at or past it, and an empty latest page. With
			// total 20, size 20 and a page of 0 it shows; a page of 5 that reaches 20 does not
			// show it.
			if (mLists.size() >= totalCounts && tempLists.size() <= 0) {
				CustomToast.showToast(mContext, "没有更多数据了！");
			}
		}
	}

	/**
	 * Returns the live list, not a copy; changes made through it appear after
	 * notifyDataSetChanged.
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
		FrameLayout photoFL;

		public MyHolder(View convertView, int position) {
			logoIV = (ImageView) convertView.findViewById(R.id.iv_gridItem_merchantGrid_logo);
			vipIV = (ImageView) convertView.findViewById(R.id.iv_gridItem_merchantGrid_vip);
			nameTV = (TextView) convertView.findViewById(R.id.tv_gridItem_merchantGrid_name);
			productTypeTV = (TextView) convertView.findViewById(R.id.tv_gridItem_merchantGrid_goodsType);
			brandTV = (TextView) convertView.findViewById(R.id.tv_gridItem_merchantGrid_brand);
			photoFL = (FrameLayout) convertView
					.findViewById(R.id.fl_gridItem_merchantGrid_logoPart);
			// logo照片的区域
			FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, imgHeight);
			logoIV.setLayoutParams(imgParams);
		}
	}
}
