package com.elvario.Zombie.util;

/**
 * The 360 user that QihooUserInfoListener receives.
 */
public class QihooUserInfo {
}
