/*
 * Opens a private chat with a given user through RongIM, starting it from MyConstants.mainActivity
 * and passing the title along.
 */
package com.welvatro.zczj.integration.rongyun_im;

import com.welvatro.zczj.common.MyConstants;

import io.rong.imkit.RongIM;

/*
 * 可自行设置会话的title
 */
public class RongYunStartConversation {
	public static void startConversation(String userId, String title) {
		MyConstants.rongyun__chatTitle = title; // RongYunConversationActivity shows it as its title
		RongIM.getInstance().startPrivateChat(MyConstants.mainActivity,
				userId, title);
	}
}
