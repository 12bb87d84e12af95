/*
 * Validates text with checks for empty-like values, mobile numbers and price formats.
 */
package com.welvatro.zczj.utils;

import java.util.regex.Pattern;

/** 字符串检查 */
public class StringUtils {

	/** null、空白或文本"null"(服务器数据)都算空 */
	public static boolean isNull(String str) {
		// The string "null" also counts as empty. The null test comes first, so trim() is never
		// called on null.
		return str == null || str.trim().length() == 0 || "null".equals(str);
	}

	/** 11位大陆手机号 */
	public static boolean isMobileNO(String mobiles) {
		// The number must be 11 digits starting with 1 then 3–9. For example, "13800000000"
		// matches and "12800000000" does not.
		return mobiles != null && Pattern.matches("1[3-9]\\d{9}", mobiles);
	}

	/** 是否为价格(数字，可带小数) */
	public static boolean isPriceFormat(String str) {
		// For example, "12" and "12.50" pass, while "12.", ".5" and "-3" fail.
		return str != null && Pattern.matches("\\d+(\\.\\d+)?", str);
	}
}
