/*
 * Loads into its one WebView the activityUrl setting plus a payCount parameter taken from
 * JniService.
 */
package com.elvario.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.elvario.ZombieTerminator.qh.R;
import com.elvario.service.JniService;
import com.elvario.service.PropertyService;

/**
 * Shows the event page, told how many payments the player has made.
 */
public class WebActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		WebView webView = findViewById(R.id.webView);
		// Appended as is, so the setting must end where a parameter can follow: one ending in '?'
		// with payCount 3 loads ...?payCount=3.
		webView.loadUrl(PropertyService.getInstance().getPropertie("activityUrl")
				+ "payCount=" + JniService.payCount);
	}
}
