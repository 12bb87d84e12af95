// Stand-in for the RongCloud IMKit entry point (outside IM service not available here).
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * Opens the app's own conversation screen and holds the user-info provider it is given; nothing
 * is sent to a server.
 */
public class RongIM {
	private static final RongIM instance = new RongIM();
	private static UserInfoProvider userInfoProvider;

	public interface UserInfoProvider {
		UserInfo getUserInfo(String userId);
	}

	public static RongIM getInstance() {
		return instance;
	}

	/** The stand-in keeps no user-info cache, so isCacheUserInfo changes nothing. */
	public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
		userInfoProvider = provider;
	}

	/** The stand-in keeps no user-info cache, so there is nothing to refresh. */
	public void refreshUserInfoCache(UserInfo userInfo) {
	}

	/**
	 * Starts the activity that catches rong://<package>/conversation/private?targetId=…&title=…,
	 * after asking the provider (if set) for the other side's info, as a chat screen would.
	 */
	public void startPrivateChat(Context context, String targetUserId, String title) {
		Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
				.appendPath("conversation")
				.appendPath(Conversation.ConversationType.PRIVATE.getName())
				.appendQueryParameter("targetId", targetUserId)
				.appendQueryParameter("title", title)
				.build();
		if (userInfoProvider != null) {
			userInfoProvider.getUserInfo(targetUserId);
		}
		// The package makes the intent reach the app's own, non-exported activity.
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName()));
	}
}
