/*
 * Recolors filter bar text views from models that each give a view, a select flag and two color
 * resource ids; flag 1 picks the current color, any other value the default.
 */
package com.welvatro.zczj.common;

import android.widget.TextView;

import com.welvatro.zczj.model.FilterBarChangeStateModel;

import java.util.List;

public class FilterBarChangeState {
	
	/**
	 * 更改筛选布局中的文字颜色
	 * @param mLists
	 */
	public static void changeFilterBarState(List<FilterBarChangeStateModel> mLists){
		if(mLists != null && mLists.size() > 0){
			// Colors are resolved through the main activity's resources, so while it is null
			// nothing is recolored.
			if(MyConstants.mainActivity != null){
				for(int i = 0; i < mLists.size(); i++){
					FilterBarChangeStateModel model = mLists.get(i);
					TextView textView = model.getTextView();
					int selectFlag = model.getSelectFlag();
					int defaultColor = model.getDefaultColor();//默认字体颜色
					int currentColor = model.getCurrentColor();//当前字体颜色
					if(selectFlag == 1){
						textView.setTextColor(MyConstants.mainActivity.getResources().getColor(currentColor));
					}else{
						textView.setTextColor(MyConstants.mainActivity.getResources().getColor(defaultColor));
					}
				}
			}
		}
		
	}
	

}
