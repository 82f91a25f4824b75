/*
 * Drives toPay and checks the order request (1025). Product values come from the comma-separated
 * zfb_ price, name and id settings at the item's index, and user values come from the sign-in. The
 * answer decides paySuccess or payFail, and paying before sign-in signs in first.
 */
package com.elvario.service;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.elvario.AppTestCase;
import com.elvario.ZombieTerminator.qh.R;
import com.elvario.nativegame.ShadowJniService;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends AppTestCase {

	/**
	 * Indexes into a comma-separated setting; for example, "1,6,12" with index 1 gives "6".
	 */
	private static String entry(String setting, int index) {
		return setting(setting).split(",")[index];
	}

	private static Bundle lastRequest() {
		return Matrix.requests.get(Matrix.requests.size() - 1);
	}

	private void signIn() throws Exception {
		JniService.onLogin();
		settle(1);
		ShadowJniService.calls.clear();
	}

	@Test
	public void payBeforeSignInSignsInThenPaysTheItem() throws Exception {
		JniService.toPay(2);
		settle(2);

		Bundle order = lastRequest();
		assertEquals(257, Matrix.requests.get(0).getInt("function_code"));
		assertEquals(1025, order.getInt("function_code"));
		// The price entry times 100, as text: an entry of 6 expects "600".
		assertEquals("" + Integer.parseInt(entry("zfb_priceInfo", 1)) * 100, order.getString("amount"));
		assertEquals(entry("zfb_orderInfo", 1), order.getString("product_name"));
		assertEquals(entry("zfb_LTorderid", 1), order.getString("product_id"));
		assertEquals(setting("notifyUri"), order.getString("notify_uri"));
		assertEquals(LoginGame.mAccessToken, order.getString("access_token"));
		assertEquals(JniService.userId, order.getString("qihoo_user_id"));
		assertEquals(JniService.userName, order.getString("app_user_name"));
		assertEquals(activity.getString(R.string.app_name), order.getString("app_name"));
		// With no answer set for 1025, the order fails after the sign-in succeeds.
		assertEquals(Arrays.asList("loginSuccess", "payFail"), ShadowJniService.calls);
	}

	@Test
	public void payAnswersReachTheGame() throws Exception {
		signIn();
		JniService.toPay(1);
		settle(1);
		assertEquals(Collections.singletonList("payFail"), ShadowJniService.calls);
		// The default answer's toast shows code -1 with the text given here.
		assertEquals(activity.getString(R.string.pay_callback_toast, -1, "未支付"),
				ShadowToast.getTextOfLatestToast());

		ShadowJniService.calls.clear();
		Matrix.setNextAnswer(1025, "{\"error_code\":0}");
		JniService.toPay(1);
		settle(1);
		assertEquals(Collections.singletonList("paySuccess"), ShadowJniService.calls);

		ShadowJniService.calls.clear();
		// A non-zero error_code fails the order.
		Matrix.setNextAnswer(1025, "{\"error_code\":4010201}");
		JniService.toPay(1);
		settle(1);
		assertEquals(Collections.singletonList("payFail"), ShadowJniService.calls);
	}

	@Test
	public void idOfHundredOrMoreTakesEntryIdLessHundred() throws Exception {
		signIn();
		JniService.toPay(103);
		settle(1);

		// Ids of 100 or more map back down: 103 takes entry 3.
		assertEquals(entry("zfb_LTorderid", 3), lastRequest().getString("product_id"));
	}
}
