package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for Cocos2d-x's activity (the engine is not in this repository). It draws nothing;
 * the game's GL thread is the UI thread here.
 */
public class Cocos2dxActivity extends Activity {

	public void runOnGLThread(Runnable runnable) {
		// Runs on the UI thread, unlike Cocos2d-x, which queues it to its GL thread.
		runOnUiThread(runnable);
	}
}
