/*
 * Supplies user details to RongIM. setUserInfoProvider registers a provider that answers only for
 * the logged-in user, built from MyConstants.userId, name and portraitUri. Each lookup also posts
 * a message to mHandler, which shows a toast using mContext. Because of that toast, setContext
 * needs to have been called before the first lookup.
 */
package com.welvatro.zczj.integration.rongyun_im;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welvatro.zczj.common.MyConstants;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/** 融云里的用户信息设置与刷新*/
public class RongYunUserInfo {
	static Context mContext = null;



	public static void setContext(Context mContext) {
		RongYunUserInfo.mContext = mContext;

	}

	/* 必须要获取用户信息，才能进行聊天（否则只能显示自己发的信息，）
	 * 在连接成功的回调里加入后设置，否则无法获取与刷新用户信息权限。
	 */
	public static void setUserInfoProvider(final Context context, final String userId) {
		RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
			@Override
			public UserInfo getUserInfo(String userId) {
				mHandler.obtainMessage();
				// The message is handled on the thread whose Looper the static Handler was created
				// with, so the toast is shown there even if the provider is called from another
				// thread.
				mHandler.sendEmptyMessage(1);
				
				// The own id resolves to MyConstants.userId, name and portraitUri; any other id to null.
				return findUserById(userId);
			}
		}, false);


	}
	static Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			Toast.makeText(mContext, "回调成功", Toast.LENGTH_LONG).show();

		};
	};

	// 刷新用户信息
	private static void refreshData() {
		final UserInfo userInfo = new UserInfo(MyConstants.userId,
				MyConstants.name, MyConstants.portraitUri);
		RongIM.getInstance().refreshUserInfoCache(userInfo);
	}

	// 根据用户信息Id查找信息
	private static UserInfo findUserById(String userId) {
		// userId must not be null, because equals is called on the argument.
		if (!userId.equals(MyConstants.userId)) {
			return null;
		}
		return new UserInfo(userId, MyConstants.name, MyConstants.portraitUri);
	}
}
