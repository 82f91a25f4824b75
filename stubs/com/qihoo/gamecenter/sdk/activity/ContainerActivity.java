package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

/**
 * Stand-in for the 360 game center SDK's screen, which its requests name; the Matrix stand-in
 * answers them without showing it.
 */
public class ContainerActivity extends Activity {
}
