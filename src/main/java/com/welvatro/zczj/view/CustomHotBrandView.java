/*
 * Shows hot brand tags as bordered TextViews inside a CustomFlowLayoutView and lets the user pick
 * one. showHotBrandData rebuilds all tags from a non-empty list. Tapping a tag stores its content
 * in the static hotBrandStr and gives only that tag the yellow background. After each rebuild, a
 * tag whose content equals hotBrandStr is highlighted again, so a choice survives a reset. The
 * constructor publishes the instance to MyConstants.customHotBrandView.
 */
package com.welvatro.zczj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.model.HotBrandModel;
import com.welvatro.zczj.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/***该View用于显示热门品牌**/
public class CustomHotBrandView extends LinearLayout{

	private List<HotBrandModel> hotBrandLists = null;
	/**
	 * Holds the tags in the same order as hotBrandLists, so index j in one list matches index j in
	 * the other.
	 */
	private List<TextView> viewLists = null;
	
	/**
	 * Static, so the chosen brand outlives any single rebuild or instance.
	 */
	public static String hotBrandStr = "";	//热门品牌选择项
	CustomFlowLayoutView flowLayoutView = null;
	
	CustomHotBrandView mThis = this;
	
	public CustomHotBrandView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		// Every constructor path reaches this line, so the most recently created instance replaces
		// any earlier one in MyConstants.
		MyConstants.customHotBrandView = mThis;
	}
	public CustomHotBrandView(Context context){
		this(context, null);
	}
	public CustomHotBrandView(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}
	
	/**显示热门品牌**/
	public void showHotBrandData(List<HotBrandModel> hotBrandLists){
		// A null or empty list leaves the existing tags and the list they were made from untouched.
		if(hotBrandLists != null && hotBrandLists.size() > 0){
			this.hotBrandLists = hotBrandLists;
			initView();
		}
	}
	
	/**重置热门品牌，保持选择性效果**/
	public void resetHotBrandData(List<HotBrandModel> hotBrandLists){
		// Rebuilds the tags in the same way as showHotBrandData; the selection is kept only
		// because hotBrandStr is static and is checked again in initView.
		showHotBrandData(hotBrandLists);
	}
	
	/**初始化View**/
	private void initView(){
		if(getChildCount() > 0){
			removeAllViews();
		}
		viewLists = new ArrayList<TextView>();
		
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_hot_brand, null, false);
		flowLayoutView = (CustomFlowLayoutView)view.findViewById(R.id.cfv_goods_hotBrand);
		
		int totalHeight = 0;
		for(int i = 0; i < hotBrandLists.size(); i++){
			HotBrandModel model = hotBrandLists.get(i);
			String content = model.getContent();
			
			// Values are in dp and converted to pixels for the current screen density, for example
			// a 5 dp top padding.
			int topPadding = DensityUtils.dip2px(getContext(), 5);
			int leftPadding = DensityUtils.dip2px(getContext(), 15);
			
			int margin = DensityUtils.dip2px(getContext(), 5);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.leftMargin = margin;
			lp.topMargin = margin;
			lp.rightMargin = margin;
			lp.bottomMargin = margin;
			
			final TextView contentTV = new TextView(getContext());
			contentTV.setLayoutParams(lp);
			contentTV.setPadding(leftPadding, topPadding, leftPadding, topPadding);
			contentTV.setTextColor(getContext().getResources().getColor(R.color.black_text));
			contentTV.setText(content);
			contentTV.setBackgroundDrawable(MyConstants.mainActivity.getResources().getDrawable(R.drawable.drawable_black_border));
			
			flowLayoutView.addView(contentTV);
			// A measure spec of 0 means UNSPECIFIED with size 0, so each tag is measured at its
			// natural size, independent of the flow layout.
			contentTV.measure(0, 0);
			totalHeight = totalHeight + contentTV.getMeasuredHeight();
			viewLists.add(contentTV);
			
			contentTV.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Matches the clicked view by reference and uses its index j to read the brand
					// text from hotBrandLists, relying on both lists being filled in the same
					// order.
					for(int j=0; j<viewLists.size(); j++){
						TextView tempTV = viewLists.get(j);
						if(tempTV == v){	//添加点击状态
							CustomHotBrandView.hotBrandStr = hotBrandLists.get(j).getContent(); 
							tempTV.setBackgroundDrawable(MyConstants.mainActivity.getResources().getDrawable(R.drawable.drawable_black_border_yellow_bg));
						}else{
							tempTV.setBackgroundDrawable(MyConstants.mainActivity.getResources().getDrawable(R.drawable.drawable_black_border));
						}
					}
				}
			});
		}
		addView(view);
		
		/**设置已选择的标签圆弧背景**/
		if(!hotBrandStr.equals("")){
			for(int j=0; j<viewLists.size(); j++){
				HotBrandModel model = hotBrandLists.get(j);
				TextView tempTV = viewLists.get(j);
				if(model.getContent().equals(hotBrandStr)){
					hotBrandStr = hotBrandLists.get(j).getContent(); 
					tempTV.setBackgroundDrawable(MyConstants.mainActivity.getResources().getDrawable(R.drawable.drawable_black_border_yellow_bg));
				}else{
					tempTV.setBackgroundDrawable(MyConstants.mainActivity.getResources().getDrawable(R.drawable.drawable_black_border));
				}
			}
			
		}else{
			for(int j=0; j<viewLists.size(); j++){
				TextView tempTV = viewLists.get(j);
				tempTV.setBackgroundDrawable(MyConstants.mainActivity.getResources().getDrawable(R.drawable.drawable_black_border));
			}
		}
	}
	
	/**
	 * Pins the flow layout to its current measured height, which stays 0 until a measure pass has
	 * run, so this is meant to be called after layout.
	 */
	public void setHotBrandContainerHeight(){
		if(flowLayoutView != null){
			LinearLayout.LayoutParams flowLayoutParams = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT, flowLayoutView.getMeasuredHeight());
			flowLayoutView.setLayoutParams(flowLayoutParams);
		}
	}
}
