/*
 * Lists packaging choices for a product being released, keeping the highlighted choice in each
 * model's selectable flag. setSelectedState picks a choice by position and selectedPacagingByName
 * by its text; both rewrite the flag on every model and refresh, and selectedPackagingType reads
 * the first flagged model's text back. Rows draw the flag as primary versus grey text and show an
 * icon only when the model has an image resource.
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
import com.welvatro.zczj.model.PackagingModel;

import java.util.List;

/**
 * 发布产品包装方式的适配器
 * 
 * 
 */
public class ReleasePackingAdapter extends BaseAdapter {
	private List<PackagingModel> mLists = null;

	private MyHolder mHolder = null;

	public ReleasePackingAdapter(Context context,
			List<PackagingModel> mLists) {
		super(context);
		this.mLists = mLists;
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
		return mLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (isEmpty()) {
			return getEmptyView(parent);
		}else{
			// Each call inflates a fresh row and ignores convertView, so no state carries over
			// from a recycled row.
			mHolder = new MyHolder();
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_packing_release, null, false);
			mHolder.contentTV = (TextView) view.findViewById(R.id.tv_releasePacking_content);
			mHolder.imageView = (ImageView) view.findViewById(R.id.iv_releasePacking_img);
			view.setTag(mHolder);
			PackagingModel model = mLists.get(position);
			mHolder.contentTV.setText(model.getContent());
			
			//根据选中状态设置文字颜色
			boolean isSelectable = model.isSelectable();
			if(isSelectable){
				mHolder.contentTV.setTextColor(MyConstants.mainActivity.getResources().getColor(R.color.colorPrimary));
			}else{
				mHolder.contentTV.setTextColor(MyConstants.mainActivity.getResources().getColor(R.color.black_text_888888));
			}
			
			int imgResId = mLists.get(position).getImgResId();
			// A resource id of 0 means the choice has no icon, so the image is removed from
			// layout.
			if(imgResId == 0){
				mHolder.imageView.setVisibility(View.GONE);
			}else{
				mHolder.imageView.setVisibility(View.VISIBLE);
				if(MyConstants.mainActivity != null){
					mHolder.imageView.setImageDrawable(MyConstants.mainActivity.getResources().getDrawable(imgResId));
				}
			}
		}
		return view;
	}

	class MyHolder {
		TextView contentTV = null;
		ImageView imageView = null;
	}
	
	/**根据获取的分类名称设置默认选中项
	 */
	public void selectedPacagingByName(String name){
		for(int i = 0;i < mLists.size();i++){
			PackagingModel model = mLists.get(i);
			// Only models whose text equals name become selected; a name that matches none, or
			// null, leaves every model unselected.
			if(model.getContent().equals(name)){
				model.setSelectable(true);
			}else{
				model.setSelectable(false);
			}
		}
		notifyDataSetChanged();
	}
	
	/**将指定位置设为唯一选中项
	 */
	public void setSelectedState(int position){
		for(int i = 0;i < mLists.size();i++){
			PackagingModel model = mLists.get(i);
			// A position outside the list clears every flag.
			if(position == i){
				model.setSelectable(true);
			}else{
				model.setSelectable(false);
			}
		}
		notifyDataSetChanged();
	}
	
	/**得到当前选中的包装类型
	 */
	public String selectedPackagingType(){
		// Stays empty when no model is flagged; otherwise the loop stops at the first flagged
		// model.
		String packingClass = "";
		for(int i = 0;i < mLists.size();i++){
			PackagingModel model = mLists.get(i);
			if(model.isSelectable()){
				packingClass = model.getContent();
				break;
			}
		}
		return packingClass;
	}
}
