/*
 * Sends JPush broadcasts and checks the receiver. An opened notification stores the giftId from
 * its JSON extra in JniService.pushGiftId and restarts AppActivity with FLAG_ACTIVITY_CLEAR_TOP,
 * still restarting it when the extra isn't JSON. Other actions start nothing.
 */
package com.elvario.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.elvario.AppTestCase;
import com.elvario.Zombie.AppActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class JpushReceiverTest extends AppTestCase {

	private Intent broadcast(String action, String extra) throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		// Cleared first, so the returned intent can only come from this broadcast; null means
		// nothing was started.
		shadowOf(application).clearNextStartedActivities();
		application.sendBroadcast(new Intent(action).putExtra(JPushInterface.EXTRA_EXTRA, extra));
		settle(0);
		return shadowOf(application).getNextStartedActivity();
	}

	@Test
	public void openedNotificationKeepsTheGiftAndBringsTheGameBack() throws Exception {
		Intent started = broadcast(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"giftId\":7}");

		assertEquals(7, JniService.pushGiftId);
		assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
		// Masked so that other flags on the intent don't matter.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	@Test
	public void extraThatIsNotJsonKeepsTheGiftAndOtherActionsStartNothing() throws Exception {
		// Preset so that an unchanged 3 shows the broken extra and the later actions left it
		// alone.
		JniService.pushGiftId = 3;
		Intent started = broadcast(JPushInterface.ACTION_NOTIFICATION_OPENED, "gift");
		assertEquals(3, JniService.pushGiftId);
		assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());

		assertNull(broadcast(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"giftId\":7}"));
		assertNull(broadcast(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"giftId\":7}"));
		assertNull(broadcast(JPushInterface.ACTION_REGISTRATION_ID, "{\"giftId\":7}"));
		assertEquals(3, JniService.pushGiftId);
	}
}
