/*
 * Registers this device with JPush once per install, using an alias from the device id and two
 * tags built from the channelId and rmblevel properties. setAlias reads an isFlag boolean from the
 * Alias shared preferences. When the flag is unset, it posts the alias and tag requests to the UI
 * thread. One shared callback sets the flag after an alias succeeds and resends a request that
 * timed out. The static editor and activity are shared state: setAlias creates the editor, and the
 * setters store the activity that the callback uses for retries.
 */
package com.elvario.Zombie.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.elvario.service.ChannelService;
import com.elvario.service.PropertyService;

import java.util.HashSet;
import java.util.Set;

public class TagAndAlisaUtil {
    private static final String TAG = "Jpush";
    private static Editor editor;
    private static Activity _activity;

    /**
     * Code 0 is logged as success and 6002 as a timeout; every other code is only logged as an
     * error.
     */
    private static TagAliasCallback callback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "设置成功";
                    Log.i(TAG, logs);
                    // Only an alias success sets the flag, so later setAlias calls skip both the
                    // alias and the tags; the editor comes from setAlias.
                    if (alias != null) {
                        editor.putBoolean("isFlag", true);
                        editor.commit();
                    }
                    break;
                case 6002:
                    logs = "设置超时";
                    Log.i(TAG, logs);
                    // 超时后重试对应的设置
                    if (tags == null) {
                        Alias(_activity, alias);
                    } else if (alias == null) {
                        setTags(_activity, tags);
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }

    };

    public static void setAlias(Activity activity) {
        SharedPreferences pref = activity.getSharedPreferences("Alias", Activity.MODE_PRIVATE);
        editor = pref.edit();
        // Defaults to false, meaning no alias has succeeded on this install yet.
        boolean isFlag = pref.getBoolean("isFlag", false);

        if (!isFlag) {
            String alias = ChannelService.getDeviceId();
            Alias(activity, alias);

            // 设置Tag
            Set<String> tags = new HashSet<String>();
            // For example, a channelId property of 1001 yields the tag channelId_1001.
            tags.add("channelId_" + PropertyService.getInstance().getPropertie("channelId"));
            tags.add("rmblevel_" + PropertyService.getInstance().getPropertie("rmblevel"));
            setTags(activity, tags);
        }
    }

    private static void Alias(Activity activity, final String alias) {
        // Stored so the callback can retry with this activity after a timeout.
        _activity = activity;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Log.d(TAG, "设置别名");
                JPushInterface.setAlias(activity, alias, callback);
            }
        });
    }

    public static void setTags(Activity activity, final Set<String> set) {
        // Stored for timeout retries, in the same way as in Alias.
        _activity = activity;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Log.d(TAG, "设置标签");
                JPushInterface.setTags(activity, set, callback);
            }
        });

    }

}
