package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for JPush's custom notification style: the layout, the ids of its icon, title and
 * text views, and the icons to draw.
 */
public class CustomPushNotificationBuilder {
	public final int layout;
	public final int layoutIconId;
	public final int layoutTitleId;
	public final int layoutContentId;
	public int statusBarDrawable;
	public int layoutIconDrawable;

	public CustomPushNotificationBuilder(Context context, int layout, int layoutIconId,
			int layoutTitleId, int layoutContentId) {
		this.layout = layout;
		this.layoutIconId = layoutIconId;
		this.layoutTitleId = layoutTitleId;
		this.layoutContentId = layoutContentId;
	}
}
