/*
 * Holds compile-time constants for debug output, the payment test-mode flag, the server root,
 * analytics, image width, height and quality, and playback timing. The file itself reads none of
 * them.
 */
package com.welvatro.zczj.integration.select_img;

public class BaseConfig {

	public static final boolean DEBUG = true;// 是否开启堆栈输出
	public static final String UNIONPAY_TESTMODE = "00";// 00生产01测试
	/** 测试用系统根目录 */
	public static final String SYS_ROOT = "http://203.0.113.56/";
	/** 以下是Umeng专用配置项 */
	public static final boolean UMENG_ENABLE = true;// 是否开启umeng统计功能(开启不仅输出日志且发送服务器)
	public static final int IMAGE_WIDTH = 640;
	public static final int IMAGE_HEIGHT = 3000;
	public static final int IMAGE_QUALITY = 50;

	public static final int TIMESPAN_PLAY = 3000;
	public static final int AUDIO_FILE_INVALID = 4097;
}
