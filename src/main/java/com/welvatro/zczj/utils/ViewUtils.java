/*
 * Holds the app's input length limits and applies a maximum-length filter to a text view.
 */
package com.welvatro.zczj.utils;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class ViewUtils {
	public static int PHONE_MAX_LENGTH=11;
	public static int PASSWORD_MAX_LENGTH=20;
	public static int PASSWORD_MIN_LENGTH=6;
	public static int CODE_MAX_LENGTH=4;

	public static int SHOP_NAME_MAX_LENGTH=20;
	public static int SHOP_DETAIL_ADDRESS_MAX_LENGTH=30;
	public static int LINKMAN_MAX_LENGTH=20;
	
	/**
	 * viewType 1 casts to TextView and 2 to EditText; both replace any existing filters with a
	 * single LengthFilter. Other values leave the view untouched.
	 */
	public static void setMaxLength(View view,int viewType,int maxLength){
		switch (viewType) {
		case 1:
			TextView tv =(TextView) view;  
	        tv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});  ;
			break;
		case 2:
			EditText ed =(EditText) view;
			ed.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});  ;

		default:
			break;
		}
	}
}
