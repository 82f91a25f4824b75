/*
 * Checks each custom JPush notification builder set at launch: its layout, its icons, and that the
 * icon, title and text ids it names exist in that layout as the right kinds of view.
 */
package com.elvario.Zombie.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.elvario.AppTestCase;
import com.elvario.ZombieTerminator.qh.R;

import org.junit.Test;

public class NotificationStyleUtilTest extends AppTestCase {

	@Test
	public void eachStyleNamesALayoutThatHoldsItsIconTitleAndTextViews() {
		int[] layouts = { R.layout.customer_notitfication_layout,
				R.layout.customer_notitfication_layout02, R.layout.customer_notitfication_layout03 };
		// Builder ids run from 1 to 3, so id 1 checks layouts[0].
		for (int id = 1; id <= 3; id++) {
			CustomPushNotificationBuilder builder = JPushInterface.builders.get(id);
			assertEquals(layouts[id - 1], builder.layout);
			assertEquals(R.drawable.icon_push, builder.statusBarDrawable);
			assertEquals(R.drawable.icon_push, builder.layoutIconDrawable);
			// Inflating the real layout is what proves the ids exist there; a missing id makes
			// findViewById return null, which fails instanceof.
			View view = LayoutInflater.from(activity).inflate(builder.layout, null);
			assertTrue(view.findViewById(builder.layoutIconId) instanceof ImageView);
			assertTrue(view.findViewById(builder.layoutTitleId) instanceof TextView);
			assertTrue(view.findViewById(builder.layoutContentId) instanceof TextView);
		}
	}
}
