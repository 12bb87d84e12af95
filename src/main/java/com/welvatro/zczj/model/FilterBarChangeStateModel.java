/*
 * Bundles a TextView with a select flag and two colors so that callers can track one filter-bar
 * tab. This class only stores them and applies nothing to the view itself.
 */
package com.welvatro.zczj.model;

import android.widget.TextView;

/**
 * 该类用于辅助设置顶部过滤栏文本背景和及文字颜色的改变
 *
 */
public class FilterBarChangeStateModel {
	/**
	 * Holding the view keeps it, and the Context it references, reachable for as long as this
	 * object is.
	 */
	private TextView textView;
	private int selectFlag;
	//过滤栏未被选中时及当前的颜色
	private int defaultColor,currentColor;
	
	public FilterBarChangeStateModel(TextView textView,int selectFlag,int defaultColor,int currentColor){
		this.textView=textView;
		this.selectFlag=selectFlag;
		this.defaultColor=defaultColor;
		this.currentColor=currentColor;
	}

	public TextView getTextView() {
		return textView;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public int getSelectFlag() {
		return selectFlag;
	}

	public void setSelectFlag(int selectFlag) {
		this.selectFlag = selectFlag;
	}

	public int getDefaultColor() {
		return defaultColor;
	}

	public void setDefaultColor(int defaultColor) {
		this.defaultColor = defaultColor;
	}

	public int getCurrentColor() {
		return currentColor;
	}

	public void setCurrentColor(int currentColor) {
		this.currentColor = currentColor;
	}
	
}
