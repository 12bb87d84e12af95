package com.welvatro.zczj.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.welvatro.zczj.R;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xtom.frame.util.XtomTimeUtil;

public class BaseUtil {

	// 地球半径
	private static double EARTH_RADIUS = 6378.137;
	
	/** 需要展示的头像图片属性 */
	public static final DisplayImageOptions avatarImageOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.mipmap.default_avatar)
			.showImageOnFail(R.mipmap.default_avatar)
			.showImageForEmptyUri(R.mipmap.default_avatar).cacheInMemory(true)
			.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new CircleBitmapDisplayer(0)).build();
	
	/**小图片展示属性*/
	public static final DisplayImageOptions smallImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.mipmap.default_pic_small)
			.showImageOnFail(R.mipmap.default_pic_small)//加载失败
			.showImageForEmptyUri(R.mipmap.default_pic_small)//uri为空
			.cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	
	// 头像属性
	public static final DisplayImageOptions touxiangOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.mipmap.touxiang)
			.showImageOnFail(R.mipmap.touxiang)//加载失败
			.showImageForEmptyUri(R.mipmap.touxiang)//uri为空
			.cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	
	/**大图片展示属性*/
	public static final DisplayImageOptions bigImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.mipmap.default_pic_small)
			.showImageOnFail(R.mipmap.default_pic_small)//加载失败
			.showImageForEmptyUri(R.mipmap.default_pic_small)//uri为空
			.cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	
	/** 系统消息图片加载 */
	public static final DisplayImageOptions sysNoticeImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.mipmap.sys_msg)
			.showImageOnFail(R.mipmap.sys_msg)
			.showImageForEmptyUri(R.mipmap.sys_msg).cacheInMemory(true)
			.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new CircleBitmapDisplayer(0)).build();
		
	
	
	/**
	 * Converts degrees to radians, so 180 becomes PI.
	 */
	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}

	/** 根据手机的分辨率从 dp 的单位 转成为 px(像素) */  
	public static int dip2px(Context context, float dpValue) {  
		float scale = context.getResources().getDisplayMetrics().density;  
		// Adding 0.5 before the int cast rounds to nearest instead of truncating. For example, 3dp
		// at density 1.5 is 4.5, which becomes 5 rather than 4.
		return (int) (dpValue * scale + 0.5f);  
	} 
	
	/**判断sdcard是否存在  */
	public static boolean isExitsSdcard()
	{
		// Only MEDIA_MOUNTED counts. A read-only mount returns false.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}
	
	/**
	 * 检查聊天Activity是否在运行
	 * @param context
	 * @return
	 */
	public static boolean isChatRunning(Context context){
		boolean isChatRunning=false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for just the topmost task.
		List<ActivityManager.RunningTaskInfo> mRunningTasks = am.getRunningTasks(1);
		ActivityManager.RunningTaskInfo runningTaskInfo = mRunningTasks.get(0);
		if(runningTaskInfo!=null){
			String topClassName = runningTaskInfo.topActivity.getClassName();
			 // Compares the exact fully qualified class name, so moving or renaming the chat
			 // activity makes this always false.
			 isChatRunning = TextUtils.equals(topClassName, "com.welvatro.zczj.chat.ChatPrivateActivity");
		}
		return isChatRunning;
	}

	
	 /**
	  * Returns false for a null context or an empty className before calling ActivityManager.
	  * Otherwise only the top task's top activity is compared.
	  */
	 public static boolean isForeground(Context context, String className) {  
	        if (context == null || TextUtils.isEmpty(className))  
	            return false;  
	  
	        ActivityManager am = (ActivityManager) context  
	                .getSystemService(Context.ACTIVITY_SERVICE);  
	        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);  
	        if (list != null && list.size() > 0) {  
	            ComponentName cpn = list.get(0).topActivity;  
	            if (className.equals(cpn.getClassName()))  
	                return true;  
	        }  
	  
	        return false;  
	    } 
	 
	 /** 日期字符串 -> format*/
	 public static String formatDate(String time, String formatStr)  
	  {
		  // An empty time or an empty pattern yields "" instead of a formatted date.
		  if(TextUtils.isEmpty(time)||TextUtils.isEmpty(formatStr)){
			  return "";
		  }
	    SimpleDateFormat dateFormat = new SimpleDateFormat(formatStr);  
	    // Uses the legacy Date(String) parser, which throws IllegalArgumentException on text it
	    // cannot read.
	    Date date = new Date(time);  
	    return dateFormat.format(date);  
	  }
	  
	 /**
	  * Expects time as "yyyy-MM-dd HH:mm:ss". If it does not parse, time_date stays null, the
	  * subtraction throws, and the outer catch makes this return null.
	  */
	 public static String transTimeChat(String time){
		 String trans_time =null;
		 try {
			
			 
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
			String current_time=XtomTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
			// SimpleDateFormat is lenient by default, so "24:00:00" rolls over to 00:00 of the
			// next day. That makes dian24 the end of today.
			String dian24_str=XtomTimeUtil.TransTime(current_time,"yyyy-MM-dd")+" 24:00:00";
			String dian00_str=XtomTimeUtil.TransTime(current_time,"yyyy-MM-dd")+" 00:00:00";

			
			Date current_date=null,time_date =null,dian24 =null,dian00 =null;
			try {
				current_date=format.parse(current_time);
				time_date=format.parse(time);
				dian24=format.parse(dian24_str);
				dian00=format.parse(dian00_str);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Whole minutes between now and the message, truncated. For example, 150 seconds gives
			// 2, which shows "刚刚". A future time gives a negative value and also lands in the
			// first branch.
			long timeMillis = (current_date.getTime() - time_date.getTime()) / (1000 * 60);
			//刚刚发的消息
			if(timeMillis<=5){
				trans_time="刚刚";
			}else if(timeMillis<60) {
				trans_time =timeMillis+"分钟前";
			}else if(current_date.getTime()<=dian24.getTime()&&time_date.getTime()>=dian00.getTime()){
				trans_time = "今天"+XtomTimeUtil.TransTime(time,"HH:mm");
			}else{
				int times_year =  Integer.valueOf(XtomTimeUtil.TransTime(time,"yyyy"));
				int current_year =  Integer.valueOf(XtomTimeUtil.TransTime(current_time,"yyyy"));
				// Anything older than today shows the full date only.
				trans_time = XtomTimeUtil.TransTime(time,"yyyy-MM-dd");
			}
		} catch (Exception e) {
		}
	 return trans_time;
	 }
	 
	/* 
		 * 判断电话号码是否正确
		 */
		public static boolean judgeTelephone(String mobiles) {
			// matches() must cover the whole string. It accepts an 11-digit number starting with
			// 1, or 7-8 digits with an optional +country code and area code. Null input throws.
			Pattern telPattern = Pattern
					.compile("1([\\d]{10})|((\\+[0-9]{2,4})?\\(?[0-9]+\\)?-?)?[0-9]{7,8}");
			Matcher matcher = telPattern.matcher(mobiles);
			return matcher.matches();
		}
		
		/*
		 * 判断身份证是否正确
		 */
		public static boolean judgeIDCard(String idNum) {
			// Accepts 15 characters (14 digits plus one alphanumeric) or 18 (17 digits plus a
			// digit or X). This checks format only, not the checksum.
			Pattern idNumPattern = Pattern
					.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9xX])");
			Matcher idNumMatcher = idNumPattern.matcher(idNum);
			return idNumMatcher.matches();
		}
		
		/*
		 * 判断邮箱是否正确
		 */
		public static boolean judgeEmail(String email) {
			// The whole string must match. Null input throws.
			Pattern telPattern = Pattern
					.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
			Matcher matcher = telPattern.matcher(email);
			return matcher.matches();
		}
}
