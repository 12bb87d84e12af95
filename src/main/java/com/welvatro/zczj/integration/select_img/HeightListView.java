/*
 * A ListView whose height can be capped. setMaxHeight converts dp to pixels using the display
 * density. onMeasure then passes that value to the parent class as an AT_MOST limit in place of
 * the height spec it received. While maxHeight stays at -1, the normal measurement is used
 * unchanged.
 */
package com.welvatro.zczj.integration.select_img;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;

/**
 * 
 * 类描述：最大高度是maxHeight，越多将显示滚动条
 * 如果想不显示，则传入-1
 * 
 */
public class HeightListView extends ListView {
	 @Override   
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
	       int myHeightMeasureSpec = heightMeasureSpec;
	       // 需要显示滚动条，则-1不改变大小
	       if(maxHeight > -1){
	    	   // AT_MOST still lets the list be shorter than the cap when its rows need less room;
	    	   // setMaxHeight(200) at density 2 limits it to 400 px.
	    	   myHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
	       }
	       
	       super.onMeasure(widthMeasureSpec, myHeightMeasureSpec);   
	    }
	 // 获取当前ListView的最大高度
	 public int getListViewHeight(){
		 return maxHeight;
	 }
	 // 设置最大高度
   public void setMaxHeight(int height) {
	// If context is null, dp2Px returns -1, which switches the cap off again.
	this.maxHeight = (int) dp2Px(height);
}
   private int  maxHeight = -1;
   private Context context;
	    public HeightListView(Context context) {   
	        super(context);
	        this.context = context;
	    }   
	        
	    public HeightListView(Context context, AttributeSet attrs, int defStyle) {   
	    super(context, attrs, defStyle);  
	    this.context = context;
	    }   
	        
	    public HeightListView(Context context, AttributeSet attrs) {  
	        super(context, attrs);  
	        this.context = context;
	    }
	    
	    private float dp2Px(float dp){
		if(context == null){
			return -1;
		}
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		return displayMetrics.density * dp;
	}
}
