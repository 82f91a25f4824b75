package cn.jpush.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for JPush's client SDK (no push server here). It keeps each alias, tag set and
 * notification builder it is handed and answers the callback with code 0, or once with the code
 * a test's call to setNextCode gives (6002 is JPush's time-out).
 */
public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	public static final List<String> aliases = new ArrayList<String>();
	public static final List<Set<String>> tags = new ArrayList<Set<String>>();
	public static final Map<Integer, CustomPushNotificationBuilder> builders = new HashMap<Integer, CustomPushNotificationBuilder>();
	private static int nextCode = 0;

	public static void setNextCode(int code) {
		nextCode = code;
	}

	/**
	 * Starts no push service, unlike JPush's init, which registers the device.
	 */
	public static void init(Context context) {
		System.out.println("JPush stand-in: init " + context.getPackageName());
	}

	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		aliases.add(alias);
		System.out.println("JPush stand-in: alias " + alias);
		callback.gotResult(takeCode(), alias, null);
	}

	public static void setTags(Context context, Set<String> set, TagAliasCallback callback) {
		tags.add(set);
		System.out.println("JPush stand-in: tags " + set);
		callback.gotResult(takeCode(), null, set);
	}

	public static void setPushNotificationBuilder(Integer id, CustomPushNotificationBuilder builder) {
		builders.put(id, builder);
		System.out.println("JPush stand-in: notification builder " + id);
	}

	private static int takeCode() {
		int code = nextCode;
		nextCode = 0;
		return code;
	}
}
