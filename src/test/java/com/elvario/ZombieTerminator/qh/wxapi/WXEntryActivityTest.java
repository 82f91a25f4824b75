/*
 * Opens WXEntryActivity with a WeChat error code. It checks the toast shown, and that only a
 * success code makes a shareSuccess call to the native game.
 */
package com.elvario.ZombieTerminator.qh.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elvario.AppTestCase;
import com.elvario.nativegame.ShadowJniService;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WXEntryActivityTest extends AppTestCase {

	private String answer(int errCode) throws Exception {
		Intent intent = new Intent(activity, WXEntryActivity.class)
				.putExtra(WXCallbackActivity.EXTRA_ERR_CODE, errCode);
		// The activity must finish inside create, with no further lifecycle steps.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).create().get().isFinishing());
		// settle(0) skips the wait loop and runs the main looper once, which is enough for the
		// toast.
		settle(0);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void weChatAnswerIsShownAndOnlySuccessReachesTheGame() throws Exception {
		assertEquals("分享成功", answer(BaseResp.ErrCode.ERR_OK));
		assertEquals(Collections.singletonList("shareSuccess"), ShadowJniService.calls);

		ShadowJniService.calls.clear();
		assertEquals("分享取消", answer(BaseResp.ErrCode.ERR_USER_CANCEL));
		assertEquals("分享失败", answer(BaseResp.ErrCode.ERR_AUTH_DENIED));
		// A literal code, -3, gets the same text as the denied one.
		assertEquals("分享失败", answer(-3));
		assertEquals(Collections.emptyList(), ShadowJniService.calls);
	}
}
