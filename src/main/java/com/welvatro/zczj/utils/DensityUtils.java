package com.welvatro.zczj.utils;

import android.content.Context;

/** 尺寸转换 */
public class DensityUtils {

	/** dp 转 px，同 BaseUtil.dip2px */
	public static int dip2px(Context context, float dpValue) {
		return BaseUtil.dip2px(context, dpValue);
	}
}
