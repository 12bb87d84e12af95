// Stand-in for the RongCloud IMLib Conversation model (outside IM service not available here).
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

	public enum ConversationType {
		PRIVATE;

		/** The name used in rong:// conversation addresses, e.g. "private". */
		public String getName() {
			return name().toLowerCase(Locale.ROOT);
		}
	}
}
