/*
 * Calls JniService's analytics methods and checks the events MobclickAgent records. It also checks
 * that the online-config step hands each new versionN value to the native game once.
 */
package com.elvario.service;

import static org.junit.Assert.assertEquals;

import com.elvario.AppTestCase;
import com.elvario.nativegame.ShadowJniService;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class UmengTest extends AppTestCase {

	@Test
	public void eventReachesUmeng() throws Exception {
		JniService.onEvent(7);
		settle(0);

		assertEquals(Collections.singletonList("event 7"), MobclickAgent.events);
	}

	@Test
	public void levelsBuysAndBonusesReachUmengAndNoNumberSendsNothing() throws Exception {
		// Codes 1003, 1004 and 1005 give start, fail and finish, each with level "125" arriving as
		// 12_5.
		JniService.onEvent(1003, "125", 0);
		JniService.onEvent(1004, "125", 0);
		JniService.onEvent(1005, "125", 0);
		// Type 1 gives a buy carrying the text "6.5", and type 2 gives a bonus whose value becomes
		// 3.0; "six" sends nothing, even as a buy.
		JniService.onEvent(9, "6.5", 1);
		JniService.onEvent(9, "3", 2);
		JniService.onEvent(9, "six", 1);
		settle(0);

		assertEquals(Arrays.asList("startLevel 12_5", "failLevel 12_5", "finishLevel 12_5",
				"buy 9 1 6.5", "bonus 3.0 2"), MobclickAgent.events);
	}

	@Test
	public void eventsWithPairsAndValueReachUmeng() throws Exception {
		JniService.onEventNew(3, "a,1,b,2");
		// A pair list that starts with an empty key gives an empty map.
		JniService.onEventNew(3, ",1");
		JniService.onEventNewValue(4, 9, "k,v");
		settle(0);

		assertEquals(Arrays.asList("event 3 {a=1, b=2}", "event 3 {}", "event 4 {k=v} value 9"),
				MobclickAgent.events);
	}

	@Test
	public void onlineConfigHandsEachNewVersionToTheGame() throws Exception {
		MobclickAgent.setOnlineParam("version1", "s1");
		MobclickAgent.setOnlineParam("version2", "s2");
		JniService.upDateUM();
		settle(0);
		assertEquals(Arrays.asList("updateNavicat s1 1", "updateNavicat s2 2"), ShadowJniService.calls);

		ShadowJniService.calls.clear();
		// Only the newly added version3 is handed over on the second check.
		MobclickAgent.setOnlineParam("version3", "s3");
		JniService.upDateUM();
		settle(0);
		assertEquals(Collections.singletonList("updateNavicat s3 3"), ShadowJniService.calls);
	}
}
