// Stand-in for the RongCloud IMLib client (outside IM service not available here).
package io.rong.imlib;

import io.rong.imlib.model.Message;

/**
 * Only its listener type is used by the app.
 */
public class RongIMClient {

	public interface OnReceiveMessageListener {
		/** left: how many messages are still to come after this one. */
		boolean onReceived(Message message, int left);
	}
}
