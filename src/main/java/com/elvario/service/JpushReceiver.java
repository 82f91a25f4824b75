/*
 * Handles push broadcasts. Only an opened notification is acted on: its extra JSON's giftId is
 * saved in JniService.pushGiftId and AppActivity is brought forward. Registration, message and
 * received-notification broadcasts are ignored, and unlisted actions are logged.
 */
package com.elvario.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.elvario.Zombie.AppActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  receive the new push message class. 
 *
 */
public class JpushReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
			JSONObject obj;
			try {
				obj = new JSONObject(json);
				// A missing or non-numeric giftId, or malformed extra JSON, throws JSONException
				// and leaves pushGiftId unchanged, but the app still opens.
				JniService.pushGiftId = obj.getInt("giftId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Intent it = new Intent(context, AppActivity.class);
			// NEW_TASK is required to start an activity from a receiver's context. CLEAR_TOP
			// reuses an existing AppActivity by clearing the activities above it.
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(it);
		} else {
			Log.d("JPUSH", intent.getAction());
		}
	}

	
	
}
