/*
 * Runs each GET on a new thread. get reports to an SdkHttpListener, and the listener from httpUrl
 * either posts a success to the GL thread or logs a failure. Any non-200 status or exception
 * counts as a failure, so the game hears only of successes.
 */
package com.elvario.service;

import android.util.Log;

import com.elvario.Zombie.util.SdkHttpListener;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * HTTP requests for the game: the body of a 200 answer goes to native httpResponseMsg.
 */
public class NetService {
	private static final String TAG = "NetService";

	public static void httpUrl(final String url) {
		get(url, new SdkHttpListener() {
			@Override
			public void onCancelled() {
				Log.e(TAG, "no answer from " + url);
			}

			@Override
			public void onResponse(final String response) {
				// onResponse runs on the request thread, so the native call is queued to the GL
				// thread.
				JniService.activity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						JniService.httpResponseMsg(response);
					}
				});
			}
		});
	}

	private static void get(final String url, final SdkHttpListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				try {
					HttpResponse httpResponse = httpClient.execute(new HttpGet(url));
					if (HttpStatus.SC_OK == httpResponse.getStatusLine()
							.getStatusCode()) {
						// The body is read before the finally block shuts the connection manager
						// down, and the return skips onCancelled.
						listener.onResponse(EntityUtils.toString(
								httpResponse.getEntity(), "UTF-8"));
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
				// Reached on a non-200 status or after an exception.
				listener.onCancelled();
			}
		}).start();
	}
}
