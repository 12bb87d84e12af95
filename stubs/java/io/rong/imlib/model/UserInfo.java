// Stand-in for the RongCloud IMLib UserInfo model (outside IM service not available here).
package io.rong.imlib.model;

import android.net.Uri;

/**
 * A chat participant's id, display name and avatar.
 */
public class UserInfo {
	private final String userId;
	private final String name;
	private final Uri portraitUri;

	public UserInfo(String userId, String name, Uri portraitUri) {
		this.userId = userId;
		this.name = name;
		this.portraitUri = portraitUri;
	}
}
