/*
 * Starts the game and wires it up in order: stores itself as the shared context, hands itself to
 * JniService, LoginGame and ChannelService, records the device id, then starts JPush with custom
 * notification styles and the push alias.
 */
package com.elvario.Zombie;

import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.elvario.Zombie.util.NotificationStyleUtil;
import com.elvario.Zombie.util.TagAndAlisaUtil;
import com.elvario.service.ChannelService;
import com.elvario.service.JniService;
import com.elvario.service.LoginGame;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: hosts the game and sets up the services it calls.
 */
public class AppActivity extends Cocos2dxActivity {
	private static Context context;

	public static Context getContext() {
		return context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, since PropertyService reads its assets through getContext() and would find no
		// context if reached earlier.
		context = this;
		JniService.init(this);
		LoginGame.getInstance().init(this);
		ChannelService.getInstance().init(this);
		ChannelService.getInstance().initWithActive(this);
		ChannelService.setDeviceId(ChannelService.getMyDeviceId(this));
		JPushInterface.init(this);
		NotificationStyleUtil.initCustomStyle(this);
		TagAndAlisaUtil.setAlias(this);
	}
}
