/*
 * Registers three custom JPush notification layouts under builder ids 1, 2 and 3, so a pushed
 * message can pick a style by that number. initCustomStyle runs the three setters in turn. Each
 * setter builds a CustomPushNotificationBuilder from its own layout, binds the same icon, title
 * and text view ids, sets the same push icon for both the status bar and the layout, and registers
 * the builder under its id. The title id comes from the Umeng social resource library's R class,
 * not from this app's R.
 */
package com.elvario.Zombie.util;

import android.app.Activity;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.elvario.ZombieTerminator.qh.R;

public class NotificationStyleUtil {

    /**
     * Needs a live Activity; calling it again builds and registers the same three builders again.
     */
    public static void initCustomStyle(Activity activity) {
        setCustomStyle01(activity);
        setCustomStyle02(activity);
        setCustomStyle03(activity);
    }

    private static void setCustomStyle01(Activity activity) {
        // 自定义收到消息时在通知bar的显示内容
        // layout_id 是需要定义的layout的android:id R.layout.layout_id或者 R.id.layout_id
        // id_icon	是layout里布局上icon ImageView的android:id R.id.id_icon
        // id_title	是layout里布局上title TextView的android:id R.id.id_title
        // id_text	是layout里布局上content TextView的android:id R.id.id_text

        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(
                activity, R.layout.customer_notitfication_layout,
                R.id.icon, com.umeng_social_sdk_res_lib.R.id.title, R.id.text
        );
        // 定义在通知bar显示的图标
        builder.statusBarDrawable = R.drawable.icon_push;
        // 定义通知布局里显示的图标
        builder.layoutIconDrawable = R.drawable.icon_push;
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    private static void setCustomStyle02(Activity activity) {
        // 自定义收到消息时在通知bar的显示内容layout
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(
                activity, R.layout.customer_notitfication_layout02,
                R.id.icon, com.umeng_social_sdk_res_lib.R.id.title, R.id.text
        );
        builder.statusBarDrawable = R.drawable.icon_push;
        builder.layoutIconDrawable = R.drawable.icon_push;
        // Builder id 2 differs from style 1 only in its layout resource.
        JPushInterface.setPushNotificationBuilder(2, builder);
    }

    private static void setCustomStyle03(Activity activity) {
        // 自定义收到消息时在通知bar的显示内容layout
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(
                activity, R.layout.customer_notitfication_layout03,
                R.id.icon, com.umeng_social_sdk_res_lib.R.id.title, R.id.text
        );
        // 通知bar的显示的图标
        builder.statusBarDrawable = R.drawable.icon_push;
        // 通知布局里显示的图标
        builder.layoutIconDrawable = R.drawable.icon_push;
        // Builder id 3 uses the third layout; the ids 1 to 3 are what pushed messages refer to.
        JPushInterface.setPushNotificationBuilder(3, builder);
    }

}
