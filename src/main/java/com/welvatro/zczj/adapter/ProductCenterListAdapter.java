/*
 * Binds product-center models to rows of a plain list, with no edit mode or selection. getView
 * reuses or inflates a row and stores its holder in the shared mHolder field. It then calls
 * initData, which fills the logo, certification mark, title, address, publish date and price from
 * the model at that position. updateData appends loaded pages to the same list that getLists
 * returns.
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
import com.welvatro.zczj.model.ProductCenterModel;
import com.welvatro.zczj.utils.BaseUtil;
import com.welvatro.zczj.utils.StringUtils;
import com.welvatro.zczj.view.CustomToast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class ProductCenterListAdapter extends BaseAdapter {

	List<ProductCenterModel> mLists = null;
	/**
	 * Holder of the row being bound, set by getView right before initData reads it.
	 */
	MyHolder mHolder;

	public ProductCenterListAdapter(Context mContext,
			List<ProductCenterModel> mLists) {
		super(mContext);
		this.mLists = mLists;

		// initData calls displayImage, which needs the shared loader to be initialized; this does
		// so with default settings.
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(mContext));
	}

	@Override
	public int getCount() {
		// An empty list still reports one row, and getView returns the empty view for it.
		return (mLists.size() == 0) ? 1 : mLists.size();
	}

	@Override
	public boolean isEmpty() {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_productcenter_list, null, false);
			mHolder = new MyHolder(convertView, position);
			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}
		// Runs for new and recycled rows alike, so a reused row shows only the current model.
		initData(position);
		return convertView;
	}

	private void initData(final int position) {
		ProductCenterModel model = mLists.get(position);
		if (model.getVip().equals("1")) // 1:u认证用户，0：非认证用户
			mHolder.rzLogoIV.setVisibility(View.VISIBLE);
		else
			mHolder.rzLogoIV.setVisibility(View.GONE);

		String name = model.getProduct_title();
		// 加载图片
		String[] headImgArr = model.getProduct_image();
		// Without images the loader is given no address: it drops the row's earlier load and shows
		// the options' placeholder, so a recycled row keeps no other product's logo.
		if (headImgArr != null && headImgArr.length > 0) {
			String headImg = headImgArr[0];
			ImageLoader.getInstance().displayImage(headImg, mHolder.logoIV,
					BaseUtil.bigImageOptions);
		} else {
			ImageLoader.getInstance().displayImage(null, mHolder.logoIV,
					BaseUtil.bigImageOptions);
		}
		mHolder.titleTV.setText(name);

		mHolder.areaTV.setText(model.getAddress());

		mHolder.publishTimeTV.setText(model.getRegdate());

		String price = model.getProduct_danjia();
		// Prices passing isPriceFormat get a currency sign and per-piece suffix; other text is
		// shown unchanged.
		if (StringUtils.isPriceFormat(price))
			mHolder.priceTV.setText("￥" + price + "元/件");
		else
			mHolder.priceTV.setText(price);

	}

	/**
	 * Appends a page and redraws. The no-more-data toast needs a positive total, a list at or past
	 * it and an empty page, e.g. total 30, 30 held, empty page.
	 */
	public void updateData(List<ProductCenterModel> tempLists, int totalCounts) {
		mLists.addAll(tempLists);
		notifyDataSetChanged();
		if (totalCounts > 0) {
			if (mLists.size() >= totalCounts && tempLists.size() <= 0) {
				CustomToast.showToast(mContext, "没有更多数据了！");
			}
		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<ProductCenterModel> getLists() {
		return mLists;
	}

	class MyHolder {

		ImageView logoIV; // 商品logo
		ImageView rzLogoIV; // 认证标志
		TextView titleTV; // 商品标题
		TextView areaTV; // 所在区域
		TextView priceTV; // 商品价格
		TextView publishTimeTV; // 发布时间

		public MyHolder(View view, int position) {
			logoIV = (ImageView) view.findViewById(R.id.iv_listItem_productCenterList_logo);

			rzLogoIV = (ImageView) view.findViewById(R.id.iv_listItem_productCenterGrid_rzLogo);

			titleTV = (TextView) view.findViewById(R.id.tv_listItem_productCenterList_name);

			areaTV = (TextView) view.findViewById(R.id.tv_listItem_productCenterList_goodsType);

			priceTV = (TextView) view.findViewById(R.id.tv_listItem_productCenterGrid_price);

			publishTimeTV = (TextView) view.findViewById(R.id.tv_listItem_productCenterList_publishTime);

		}

	}

}
