/*
 * Shows products as rows with a photo, a title and a unit price. The constructor initializes the
 * shared Universal Image Loader instance with a default configuration built from the given
 * context. getView then loads each product's first image through that instance using
 * BaseUtil.bigImageOptions. Each new holder also sets the photo's height from the screen width.
 */
package com.welvatro.zczj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseAdapter;
import com.welvatro.zczj.model.ProductCenterModel;
import com.welvatro.zczj.utils.BaseUtil;
import com.welvatro.zczj.utils.DensityUtils;
import com.welvatro.zczj.utils.ScreenUtils;
import com.welvatro.zczj.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class ProductCenterAdapter extends BaseAdapter
{
	MyHolder mHolder;
	List<ProductCenterModel> mLists = null;
	public ProductCenterAdapter(Context mContext ,List<ProductCenterModel> lists)
	{
		super(mContext);
		mLists = lists;
		// This runs on every construction of the adapter, and the loader it configures is a
		// process-wide singleton shared with other callers.
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(mContext));
	}
	
	@Override
	public int getCount() 
	{
		// Returns 1 for an empty list so that getView runs once and returns the empty view.
		return mLists.size() == 0? 1: mLists.size();
	}

	@Override
	public boolean isEmpty() 
	{
		int count = mLists==null? 0: mLists.size();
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
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		if(isEmpty())
		{
			return getEmptyView(parent);
		}
		else
		{
			if (convertView == null)
			{
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_product_center, null, false);
				// The holder is built only when a row is inflated, so the photo sizing in its
				// constructor runs once per row view, not once per bind.
				mHolder = new MyHolder(convertView ,position);
				convertView.setTag(mHolder);
			} 
			else
			{
				mHolder = (MyHolder) convertView.getTag();
			}
			
			ProductCenterModel model = mLists.get(position);
			String[] imgPathArr = model.getProduct_image();
			// Only the first image is loaded. The loader is first given no address, which drops the
			// row's earlier load and shows the options' placeholder, so a recycled row bound to a
			// product without images keeps no other product's photo.
			ImageLoader.getInstance().displayImage(null, mHolder.photoIV, BaseUtil.bigImageOptions);
			if(imgPathArr!=null ) 
			{
				if(imgPathArr.length > 0)
				{
					String imgPath = imgPathArr[0];
					ImageLoader.getInstance().displayImage(imgPath, mHolder.photoIV, BaseUtil.bigImageOptions);
				}
			}
			mHolder.nameTV.setText(model.getProduct_title());
			String price = model.getProduct_danjia();
			// Unlike the offer lists, a numeric price gets only the 元/件 suffix and no ￥ prefix;
			// text that StringUtils.isPriceFormat rejects is shown unchanged.
			boolean isNum = StringUtils.isPriceFormat(price);
			if(isNum)
				mHolder.priceTV.setText(price + "元/件");
			else
				mHolder.priceTV.setText(price);
		}
		return convertView;
	}
	
	/**
	 * Returns the list backing the rows, the same object that getView reads.
	 */
	public List<ProductCenterModel> getLists()
	{
		return mLists;
	}
	
	class MyHolder
	{
		private ImageView photoIV = null;
		private TextView nameTV = null;
		private TextView priceTV = null;
		
		public MyHolder(View convertView ,int position)
		{
			photoIV = (ImageView) convertView.findViewById(R.id.iv_listItem_productCenter_photo);
			nameTV = (TextView) convertView.findViewById(R.id.tv_listItem_productCenter_name);
			priceTV = (TextView) convertView.findViewById(R.id.tv_listItem_productCenter_price);
			
			setPhotoLayoutParams();
		}

		/**
		 * 设置图片布局的大小
		 */
		private void setPhotoLayoutParams()
		{
			//图片：宽度填满，高度为屏幕宽度的1/4减去15dp
			int imgWidth = ScreenUtils.getScreenWidth(mContext);
			// The height is a quarter of the screen width minus dip2px(15). If the width is 1080
			// and dip2px returns 45, the height is 270 − 45 = 225; integer division drops any
			// remainder.
			int imgHeight = imgWidth/4 - DensityUtils.dip2px(mContext, 15);
			// The width fills the parent, and these LinearLayout params need the photo's parent in
			// the row layout to be a LinearLayout.
			LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgHeight);
			photoIV.setLayoutParams(imgParams);
		}
	}
}
