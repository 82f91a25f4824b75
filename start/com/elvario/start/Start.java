package com.elvario.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.elvario.Zombie.AppActivity;
import com.elvario.service.JniService;
import com.elvario.service.PropertyService;
import com.qihoo.gamecenter.sdk.matrix.UserApiServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the Java side of the game as Android would: AppActivity in Robolectric, with the 360
 * user API stand-in on the userInfoUrl setting's port. Then it takes the game's calls from
 * standard input, one a line ("toPay 3", "onLogin", "share 0 Title Text http://..."), calls that
 * JniService method as the native game does, runs the main looper until the app is idle, and
 * prints each activity started and each toast shown.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	private int toastsShown;

	public static void main(String[] args) {
		// Running through JUnit lets the Robolectric runner set up the Android environment before
		// run() starts.
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		// The exit code is 1 if run() failed, for example when the app does not start.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		Robolectric.buildActivity(AppActivity.class).setup();
		UserApiServer.start(PropertyService.getInstance().getPropertie("userInfoUrl"));
		settle();
		System.out.println("started; calls from standard input, one a line");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		// Each line is called in turn, and the loop ends at the end of standard input.
		while ((line = in.readLine()) != null) {
			String[] words = line.trim().split("\\s+");
			// A blank or all-space line splits into one empty word and is skipped.
			if (words[0].isEmpty()) {
				continue;
			}
			System.out.println("> " + line.trim());
			// A failed call is reported and the loop goes on. This covers a bad number, an unknown
			// name, or an exception from inside the method, which invoke wraps in
			// InvocationTargetException.
			try {
				call(words);
			} catch (Exception e) {
				System.out.println("not called: " + e);
			}
			settle();
		}
	}

	private void call(String[] words) throws Exception {
		for (Method method : JniService.class.getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (method.getName().equals(words[0]) && types.length == words.length - 1
					&& Modifier.isStatic(method.getModifiers()) && !Modifier.isNative(method.getModifiers())) {
				Object[] args = new Object[types.length];
				for (int i = 0; i < types.length; i++) {
					// int parameters are parsed from the word, and any other parameter type gets
					// the word as a String.
					args[i] = types[i] == int.class ? (Object) Integer.parseInt(words[i + 1]) : words[i + 1];
				}
				method.invoke(null, args);
				return;
			}
		}
		throw new NoSuchMethodException(words[0] + " with " + (words.length - 1) + " arguments");
	}

	private void settle() throws InterruptedException {
		Application application = RuntimeEnvironment.getApplication();
		// A fixed 30 rounds of 30 ms, about 0.9 s, give background threads such as HTTP requests
		// time to post back.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(30);
		}
		Intent intent;
		while ((intent = shadowOf(application).getNextStartedActivity()) != null) {
			System.out.println("activity started: action=" + intent.getAction() + " data=" + intent.getDataString()
					+ " component=" + (intent.getComponent() == null ? null : intent.getComponent().getClassName()));
		}
		// Only the latest toast can be read, so several toasts from one call print as one.
		if (ShadowToast.shownToastCount() > toastsShown) {
			toastsShown = ShadowToast.shownToastCount();
			System.out.println("toast shown: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
