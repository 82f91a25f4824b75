package com.qihoo.gamecenter.sdk.common;

/**
 * Stand-in for the 360 game center SDK's answer callback: the answer comes as JSON text.
 */
public interface IDispatcherCallback {
	public void onFinished(String data);
}
