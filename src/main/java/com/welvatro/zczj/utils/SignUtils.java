/*
 * Produces a second-resolution timestamp string and an MD5 signature derived from it; callers feed
 * getDateTime's result into getMd5Sign.
 */
package com.welvatro.zczj.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import xtom.frame.util.Md5Util;

public class SignUtils {
    /**
     * 获取当前时间（格式：yyyyMMddHHmmss）
     * @return 调用接口时间
     */
    public static String getDateTime() {
        // A new formatter per call means no SimpleDateFormat instance is shared between threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date date = new Date();
        return simpleDateFormat.format(date);
    }

    /**
     * 获取MD5签名
     * @param currentTime 调用时间
     */
    public static String getMd5Sign(String currentTime) {
        // The hash input is the timestamp followed by a fixed suffix; a null currentTime becomes
        // the text "null".
        String sign = currentTime + "YOUR_SIGN_SALT";
        return Md5Util.getMd5(sign);
    }
}
