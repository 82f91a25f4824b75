/*
 * Gives every test a freshly launched AppActivity. The static records that tests read back are
 * emptied and the sign-in token is reset. settle lets queued main-looper work and background
 * replies run before the asserts.
 */
package com.elvario;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.jpush.android.api.JPushInterface;

import com.elvario.Zombie.AppActivity;
import com.elvario.nativegame.ShadowJniService;
import com.elvario.service.LoginGame;
import com.elvario.service.PropertyService;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.matrix.UserApiServer;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Launches AppActivity as Android does, on a device with a known id, with the stand-ins emptied
 * and the 360 user API stand-in listening.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected static final String DEVICE_ID = "860000000000001";
	protected AppActivity activity;

	@Before
	public void launch() throws Exception {
		// These lists and fields are static and would carry over from earlier tests without this
		// reset.
		ShadowJniService.calls.clear();
		ShadowJniService.version = 0;
		JPushInterface.aliases.clear();
		JPushInterface.tags.clear();
		Matrix.requests.clear();
		MobclickAgent.events.clear();
		LoginGame.mAccessToken = null;
		Application application = RuntimeEnvironment.getApplication();
		shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Set before the activity is built, since onCreate reads the device id through
		// ChannelService.
		shadowOf(application.getSystemService(TelephonyManager.class)).setDeviceId(DEVICE_ID);
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Started after launch, because setting() goes through PropertyService, which needs the
		// context that onCreate stores.
		UserApiServer.start(setting("userInfoUrl"));
	}

	protected static String setting(String key) {
		return PropertyService.getInstance().getPropertie(key);
	}

	/** Runs the main looper until the native game has had count calls, or 3 s have passed. */
	protected static void settle(int count) throws InterruptedException {
		// At most 150 rounds of 20 ms, about 3 s. With count 0 the loop is skipped and only the
		// last idle runs.
		for (int i = 0; i < 150 && ShadowJniService.calls.size() < count; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
