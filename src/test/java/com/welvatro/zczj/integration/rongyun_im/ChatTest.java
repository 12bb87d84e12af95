/*
 * Opens MainActivity on the backend replacement and checks that its discover tab shows the message
 * list. It then registers main as the IM context and the user-info provider for user "7", and
 * starts a conversation with a title. The started intent must resolve to
 * RongYunConversationActivity, which shows that title and, once the looper runs, a callback toast.
 */
package com.welvatro.zczj.integration.rongyun_im;

import static com.welvatro.zczj.support.TestSupport.backend;
import static com.welvatro.zczj.support.TestSupport.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.welvatro.zczj.R;
import com.welvatro.zczj.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Chat: the messages tab as written, and a private chat started through the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	@Test
	public void aPrivateChatOpensWithItsTitle() {
		backend();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tv_discover).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screenText(main.getWindow().getDecorView()).contains("消息列表"));

		RongYunUserInfo.setContext(main);
		RongYunUserInfo.setUserInfoProvider(main, "7");
		RongYunStartConversation.startConversation("7", "聊天测试轴承商行");
		Intent chat = shadowOf(main).getNextStartedActivity();
		assertEquals(RongYunConversationActivity.class.getName(),
				main.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
		RongYunConversationActivity screen = Robolectric.buildActivity(RongYunConversationActivity.class, chat).setup().get();
		assertTrue(screenText(screen.getWindow().getDecorView()).contains("聊天测试轴承商行"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("回调成功", ShadowToast.getTextOfLatestToast());
	}
}
