/*
 * Callback that receives a QihooUserInfo once user information has been obtained.
 */
package com.elvario.Zombie.util;

public interface QihooUserInfoListener {
	public void onGotUserInfo(QihooUserInfo userInfo);
}
