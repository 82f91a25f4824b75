/*
 * Checks how the JPush alias and tags are sent. Tags carry the channel id and a given rmblevel.
 * The alias goes out once per install, as recorded in the Alias preferences. A next result code of
 * 6002 makes a send repeat, while 6001 does not.
 */
package com.elvario.Zombie.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.jpush.android.api.JPushInterface;

import com.elvario.AppTestCase;
import com.elvario.Zombie.AppActivity;
import com.elvario.service.JniService;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TagAndAlisaUtilTest extends AppTestCase {

	private Set<String> tags(String rmblevel) {
		return new HashSet<String>(Arrays.asList("channelId_" + setting("channelId"), "rmblevel_" + rmblevel));
	}

	/**
	 * Clears the stored flag and the recorded sends, so the next launch acts as a first one.
	 */
	private void forgetAlias() {
		activity.getSharedPreferences("Alias", 0).edit().clear().commit();
		JPushInterface.aliases.clear();
		JPushInterface.tags.clear();
	}

	@Test
	public void pushTagSendsChannelAndRmbLevelTags() {
		JPushInterface.tags.clear();
		JniService.setPushTag("5");

		assertEquals(Collections.singletonList(tags("5")), JPushInterface.tags);
	}

	@Test
	public void registeredAliasIsNotSentAgainAndTagsAloneDoNotRegisterIt() {
		JPushInterface.aliases.clear();
		JPushInterface.tags.clear();
		// The setup launch already stored the flag, so this second launch sends neither the alias
		// nor the tags.
		Robolectric.buildActivity(AppActivity.class).setup();
		assertEquals(Collections.emptyList(), JPushInterface.aliases);
		assertEquals(Collections.emptyList(), JPushInterface.tags);

		forgetAlias();
		JniService.setPushTag("5");
		// setPushTag sends tags but leaves the alias flag unset.
		assertFalse(activity.getSharedPreferences("Alias", 0).getBoolean("isFlag", false));
	}

	@Test
	public void timeOutSendsTheSameAliasOrTagsAgainAndOtherCodesOnlyLog() {
		forgetAlias();
		JPushInterface.setNextCode(6002);
		Robolectric.buildActivity(AppActivity.class).setup();
		// With 6002 the alias goes out twice, while the tags go out once.
		assertEquals(Arrays.asList(DEVICE_ID, DEVICE_ID), JPushInterface.aliases);
		assertEquals(Collections.singletonList(tags(setting("rmblevel"))), JPushInterface.tags);

		JPushInterface.tags.clear();
		JPushInterface.setNextCode(6002);
		JniService.setPushTag("5");
		assertEquals(Arrays.asList(tags("5"), tags("5")), JPushInterface.tags);

		JPushInterface.tags.clear();
		JPushInterface.setNextCode(6001);
		JniService.setPushTag("5");
		assertEquals(Collections.singletonList(tags("5")), JPushInterface.tags);
	}
}
