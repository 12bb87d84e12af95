/*
 * Holds the running Application in a static field, initializes Universal-Image-Loader with its
 * default configuration, and owns one Volley queue for all requests.
 */
package com.welvatro.zczj.base;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 全局Application：保存实例，持有Volley请求队列，初始化图片加载
 */
public class BaseApplication extends Application {

	private static BaseApplication instance;

	/** 全局请求队列，第一次加入请求时创建 */
	private RequestQueue requestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line has run.
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static BaseApplication getInstance() {
		return instance;
	}

	/** 加入请求队列 */
	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// Tagging lets the queued requests be cancelled together later with Volley's
		// cancelAll(tag).
		req.setTag(tag);
		if (requestQueue == null)
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		requestQueue.add(req);
	}
}
