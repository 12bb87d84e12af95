/*
 * Shows a shop's product centre as rows of cover image, title and price, loading each cover by URL
 * through Universal Image Loader. The constructor initialises the loader's shared instance with
 * its default configuration before any row asks it to display an image. Each holder sizes its
 * photo to a height taken from the screen width when the row is inflated, and updateData appends
 * further pages to the caller's list.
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
import com.welvatro.zczj.view.CustomToast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * 商企详情中产品中心的适配器
 * 
 */
public class ShopDetailsProductCenterAdapter extends BaseAdapter {

	List<ProductCenterModel> mLists = null;
	
	MyHolder mHolder = null;

	public ShopDetailsProductCenterAdapter(Context mContext, List<ProductCenterModel> mLists) {
		super(mContext);
		this.mLists = mLists;
		// Done here so displayImage in getView finds the shared loader already set up.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
	}

	@Override
	public int getCount() {
		// An empty list reports one row so getView can return the getEmptyView placeholder.
		return mLists.size() == 0 ? 1 : mLists.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			return getEmptyView(parent);
		} else {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.list_item_shop_details_product_center, null,false);
				mHolder = new MyHolder(convertView);
				convertView.setTag(mHolder);
			}else{
				mHolder = (MyHolder) convertView.getTag();
			}
			ProductCenterModel model = mLists.get(position);
			
			//封面图片
			String[] imgUrlArr = model.getProduct_image();
			// Only the first URL of the array is used as the cover; a null or empty array skips
			// loading.
			if(imgUrlArr != null && imgUrlArr.length > 0){
				String imgUrl = imgUrlArr[0];
				ImageLoader.getInstance().displayImage(imgUrl, mHolder.photoIV, BaseUtil.bigImageOptions);
			}
			
			//产品标题
			mHolder.nameTV.setText(model.getProduct_title());
			
			//产品单价
			String price = model.getProduct_danjia();
			// A price the check accepts, say p, is shown as ￥p元/件; anything else is shown as it
			// came.
			if(StringUtils.isPriceFormat(price)){
				mHolder.priceTV.setText("￥" + price + "元/件");
			}else{
				mHolder.priceTV.setText(price);
			}
		}
		return convertView;
	}
	
	class MyHolder{
		private ImageView photoIV = null;
		private TextView nameTV = null;
		private TextView priceTV = null;
		
		public MyHolder(View view) {
			photoIV = (ImageView) view.findViewById(R.id.iv_listItem_productCenter_photo);
			nameTV = (TextView) view.findViewById(R.id.tv_listItem_productCenter_name);
			priceTV = (TextView) view.findViewById(R.id.tv_listItem_productCenter_price);
			
			
			// Runs once per inflated row; recycled rows keep the height set here.
			setPhotoLayoutParams();
		}
		
		/**
		 * 设置产品图片的大小
		 */
		private void setPhotoLayoutParams(){
			int imgWidth = ScreenUtils.getScreenWidth(mContext);
			// Height is half the screen width less 20dp. For example, a 1080px screen at density 3
			// gives 540 - 60 = 480px.
			int imgHeight = imgWidth / 2 - DensityUtils.dip2px(mContext,20);
			// LinearLayout.LayoutParams fits the photo only if its parent in the row layout is a
			// LinearLayout.
			LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,imgHeight);
			photoIV.setLayoutParams(imgParams);
		}
		
	}
	
	public void updateData(List<ProductCenterModel> tempLists, int totalCounts) {
		mLists.addAll(tempLists);
		notifyDataSetChanged();

		// The toast needs a known total above zero, a list that has reached it, and an empty page;
		// a non-empty last page that reaches the total shows nothing.
		if ((totalCounts > 0 && mLists.size() >= totalCounts)
				&& tempLists.size() <= 0) {
			CustomToast.showToast(mContext, "没有更多数据了！");
		}
	}
	
	public List<ProductCenterModel> getLists() {
		return mLists;
	}
	
}
