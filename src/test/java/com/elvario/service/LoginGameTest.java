/*
 * Drives sign-in through onLogin, with the next answer to request 257 set per case. It checks the
 * token, the user, the native calls and any follow-up requests.
 */
package com.elvario.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.elvario.AppTestCase;
import com.elvario.nativegame.ShadowJniService;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginGameTest extends AppTestCase {

	@Test
	public void signInTakesTheTokenAndTheUserFromTheUserApi() throws Exception {
		JniService.onLogin();
		settle(1);

		assertEquals(257, Matrix.requests.get(0).getInt("function_code"));
		assertNotNull(LoginGame.mAccessToken);
		assertNotNull(JniService.userId);
		// The user name is expected to be "player" plus the user id.
		assertEquals("player" + JniService.userId, JniService.userName);
		assertEquals(Collections.singletonList("loginSuccess"), ShadowJniService.calls);
	}

	@Test
	public void cancelledSignInFailsAndAsksToQuit() throws Exception {
		// With errno -1, the failure calls are followed by a 2050 request.
		Matrix.setNextAnswer(257, "{\"errno\":-1}");
		Matrix.setNextAnswer(2050, "{\"which\":\"1\"}");
		JniService.onLogin();
		settle(2);

		assertEquals(Arrays.asList("payFail", "FailLogin"), ShadowJniService.calls);
		assertEquals(2050, Matrix.requests.get(1).getInt("function_code"));
	}

	@Test
	public void signInWithoutTokenFails() throws Exception {
		// A success answer with no access_token gives a toast and the failure calls, but no
		// further request.
		Matrix.setNextAnswer(257, "{\"errno\":0,\"data\":{}}");
		JniService.onLogin();
		settle(2);

		assertEquals("登录失败!", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("payFail", "FailLogin"), ShadowJniService.calls);
		assertEquals(1, Matrix.requests.size());
	}

	@Test
	public void signInFailsWhenTheUserApiRefusesTheToken() throws Exception {
		// The token "expired" is expected to be refused by the local user API, which also counts
		// as a failure.
		Matrix.setNextAnswer(257, "{\"errno\":0,\"data\":{\"access_token\":\"expired\"}}");
		JniService.onLogin();
		settle(2);

		assertEquals(Arrays.asList("payFail", "FailLogin"), ShadowJniService.calls);
	}
}
