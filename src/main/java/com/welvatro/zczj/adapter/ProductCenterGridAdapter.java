/*
 * Binds product-center models to grid cells and adds an edit mode for picking and deleting items.
 * getView reuses or inflates a cell and stores its holder in the shared mHolder field. It then
 * calls initData, which reads that field, so the two must run in that order. The selection is kept
 * twice, as each model's selected flag and as tempSelectedLists, and every selection method
 * changes both before notifyDataSetChanged redraws the grid.
 */
package com.welvatro.zczj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseAdapter;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.model.ProductCenterModel;
import com.welvatro.zczj.utils.BaseUtil;
import com.welvatro.zczj.utils.DensityUtils;
import com.welvatro.zczj.utils.ScreenUtils;
import com.welvatro.zczj.utils.StringUtils;
import com.welvatro.zczj.view.CustomToast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class ProductCenterGridAdapter extends BaseAdapter {

	List<ProductCenterModel> mLists = null;
	/**
	 * Models picked in edit mode, kept in step with each model's selected flag and handed out as
	 * is by getSelectedLists.
	 */
	List<ProductCenterModel> tempSelectedLists = null;
	/**
	 * Holder of the cell being bound; getView sets it just before initData reads it, so it is only
	 * meaningful during one getView call.
	 */
	MyHolder mHolder;
	int imgWidth = 0;
	int imgHeight = 0;
	boolean isEditable = false; // 是否是编辑状态，TRUE-[完成]状态，FALSE-[编辑]状态
	boolean isMineProductCenter;

	public ProductCenterGridAdapter(Context mContext,
			List<ProductCenterModel> mLists, boolean isMineProductCenter) {
		super(mContext);
		this.mLists = mLists;
		this.isMineProductCenter = isMineProductCenter;
		tempSelectedLists = new ArrayList<ProductCenterModel>();
		imgWidth = ScreenUtils.getScreenWidth(mContext);
		// Each logo is a third of the screen wide less a margin, using integer division; if dip2px
		// gives 54 for 18, a 1080-pixel screen yields 1080 / 3 - 54 = 306 pixels of height.
		imgHeight = imgWidth / 3 - DensityUtils.dip2px(mContext, 18);

		// displayImage in initData needs the shared loader to be initialized; building the adapter
		// does that with default settings.
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(mContext));
	}

	@Override
	public int getCount() {
		// An empty list still reports one row, so the single empty view from getView has a place.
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
		// With no models every row is the empty view, so initData never indexes an empty list.
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		// A recycled cell hands back its holder, and initData then overwrites each view it binds,
		// so no earlier product shows through.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_productcenter_grid, null, false);
			mHolder = new MyHolder(convertView, position);
			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}
		initData(position);
		return convertView;
	}

	private void initData(final int position) {
		// position must index mLists, and getVip must not return null because equals is called on
		// it.
		ProductCenterModel model = mLists.get(position);
		if (model.getVip().equals("1"))
			mHolder.rzLogoIV.setVisibility(View.VISIBLE);
		else
			mHolder.rzLogoIV.setVisibility(View.GONE);

		String name = model.getProduct_title();
		// 加载图片
		String[] headImgArr = model.getProduct_image();
		// With no images the loader is given no address: it drops the row's earlier load and shows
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

		// Prices that pass isPriceFormat get a currency sign and a per-piece suffix, e.g. if 12.5
		// passes it shows as ￥12.5元/件; other text is shown as received.
		String price = model.getProduct_danjia();
		if (StringUtils.isPriceFormat(price))
			mHolder.priceTV.setText("￥" + price + "元/件");
		else
			mHolder.priceTV.setText(price);

		// This runs after the vip check: my product center hides the mark, elsewhere it follows vip.
		if (isMineProductCenter) {
			mHolder.addressLL.setVisibility(View.GONE);
			mHolder.rzLogoIV.setVisibility(View.GONE);
		} else {
			mHolder.addressLL.setVisibility(View.VISIBLE);
			mHolder.rzLogoIV.setVisibility(model.getVip().equals("1") ? View.VISIBLE : View.GONE);
		}
		
		// 设置是否可以编辑
		if (isEditable) {
			mHolder.selectedIV.setVisibility(View.VISIBLE);
			if (model.isSelected()) {
				mHolder.selectedIV.setImageDrawable(MyConstants.mainActivity
						.getResources().getDrawable(R.mipmap.selected_flag));
			} else {
				mHolder.selectedIV.setImageDrawable(MyConstants.mainActivity
						.getResources().getDrawable(R.mipmap.no_selected_flag));
			}
		} else {
			mHolder.selectedIV.setVisibility(View.GONE);
		}

	}

	/**
	 * Appends one loaded page and redraws. The end-of-data toast needs a positive total, a list
	 * that has reached it and an empty page: with total 20 and 20 held, an empty page shows it,
	 * while a last page of 5 that brings the count to 20 does not.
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

	public List<ProductCenterModel> getSelectedLists() {
		return tempSelectedLists;
	}

	/**
	 * Toggles one model and keeps flag and list in step; list removal goes by equals, and position
	 * must be a valid index.
	 */
	public void updateSelectedState(int position) {
		if (mLists != null && mLists.size() > 0) {
			ProductCenterModel model = mLists.get(position);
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

	public void updateEditState(boolean isEditable) {
		this.isEditable = isEditable;
		notifyDataSetChanged();
	}

	public void updateSelectedAllState(boolean isSelectedAll) {
		if (mLists == null || mLists.size() <= 0)
			return;
		for (int i = 0; i < mLists.size(); i++) {
			ProductCenterModel model = mLists.get(i);
			model.setSelected(isSelectedAll);
			if (isSelectedAll) {
				// 已选中的不重复加入
				if (!tempSelectedLists.contains(model))
					tempSelectedLists.add(model);
			} else
				tempSelectedLists.remove(model);
		}
		notifyDataSetChanged();
	}

	/**
	 * Removes from mLists every model equal to a selected one, then empties the selection. With
	 * nothing selected, only a toast asking for a choice appears.
	 */
	public void deleteSelectedItem() {
		if (mLists == null || mLists.size() <= 0)
			return;
		if (tempSelectedLists.size() == 0) {
			CustomToast.showToast(mContext, "请先选择要删除的内容！");
			return;
		}

		mLists.removeAll(tempSelectedLists);
		tempSelectedLists.clear();
		notifyDataSetChanged();
	}

	public void cancelSeletedItem() {
		if (mLists == null || mLists.size() <= 0)
			return;
		for (int i = 0; i < mLists.size(); i++) {
			ProductCenterModel model = mLists.get(i);
			model.setSelected(false);
		}
		tempSelectedLists.clear();
		notifyDataSetChanged();
	}

	/**
	 * Returns the adapter's own list, not a copy; changes made through it show after the next
	 * notifyDataSetChanged.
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
		FrameLayout photoFL; // 装载商品logo的FL
		LinearLayout addressLL; // 我的货仓不需要显示所在区域
		ImageView selectedIV; // 选中标志

		public MyHolder(View view, int position) {
			logoIV = (ImageView) view.findViewById(R.id.iv_gridItem_productCenterGrid_logo);

			rzLogoIV = (ImageView) view.findViewById(R.id.iv_gridItem_productCenterGrid_rzLogo);

			titleTV = (TextView) view.findViewById(R.id.tv_gridItem_productCenterGrid_title);

			areaTV = (TextView) view.findViewById(R.id.tv_gridItem_productCenterGrid_area);

			priceTV = (TextView) view.findViewById(R.id.tv_gridItem_productCenterGrid_price);

			photoFL = (FrameLayout) view.findViewById(R.id.fl_gridItem_productCenterGrid_logoPart);

			addressLL = (LinearLayout) view.findViewById(R.id.ll_gridItem_productCenterGrid_area);

			selectedIV = (ImageView) view.findViewById(R.id.iv_gridItem_productCenterGrid_selectedFlag);

			// Fixes the logo's height at imgHeight with full width, so cells line up whatever the
			// image size.
			FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					imgHeight);
			logoIV.setLayoutParams(imgParams);

		}

	}

}
