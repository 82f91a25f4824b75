/*
 * Checks what one launch gives JPush: the device id as its only alias, one set of channel and
 * rmblevel tags taken from the settings, and custom builders 1 to 3 with their layouts.
 */
package com.elvario.Zombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.jpush.android.api.JPushInterface;

import com.elvario.AppTestCase;
import com.elvario.ZombieTerminator.qh.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

public class AppActivityTest extends AppTestCase {

	@Test
	public void launchGivesJPushTheDeviceAliasTagsAndNotificationStyles() {
		assertEquals(Collections.singletonList(DEVICE_ID), JPushInterface.aliases);
		assertEquals(Collections.singletonList(new HashSet<String>(Arrays.asList(
				"channelId_" + setting("channelId"), "rmblevel_" + setting("rmblevel")))),
				JPushInterface.tags);
		assertEquals(R.layout.customer_notitfication_layout, JPushInterface.builders.get(1).layout);
		assertEquals(R.layout.customer_notitfication_layout02, JPushInterface.builders.get(2).layout);
		assertEquals(R.layout.customer_notitfication_layout03, JPushInterface.builders.get(3).layout);
		// isFlag in the Alias preferences is what stops later launches from sending the alias
		// again.
		assertTrue(activity.getSharedPreferences("Alias", 0).getBoolean("isFlag", false));
	}
}
