/*
 * Receives incoming chat messages from the RongIM client and returns false without acting on them.
 */
package com.welvatro.zczj.integration.rongyun_im;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class MyReceiveMessageListener implements
		RongIMClient.OnReceiveMessageListener {

	@Override
	public boolean onReceived(Message message, int left) {
		// 收到消息后不做额外处理
		return false;
	}

}
