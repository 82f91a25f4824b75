/*
 * Runs the SDK login and fetches the user's id and name, reporting back to the game through
 * JniService. doSdkLogin opens the login screen, and mLoginCallback puts the access token into the
 * static mAccessToken, which JniService.toPay checks. queryUID then calls the user-info service on
 * a background thread. On success it fills JniService.userId and userName, resumes a pending
 * purchase when the GPS login flag is set, and calls loginSuccess. Failures send message 0 to
 * JniService.myHandler.
 */
package com.elvario.service;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.elvario.Zombie.AppActivity;
import com.elvario.Zombie.payment.QihooPayInfo;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  login api,call C++ method. 
 *
 */
public class LoginGame {
	protected QihooPayInfo mQihooPayInfo;
	public static String mAccessToken = null;
	protected static boolean isAccessTokenValid = true;
	private AppActivity activity;
	static private LoginGame loginGame;// instance

	protected static boolean mIsLandscape;

	/**
	 * Lazily creates one shared instance. init must give it the activity before doSdkLogin builds
	 * intents.
	 */
	public static LoginGame getInstance() {
		if (loginGame == null) {
			loginGame = new LoginGame();
		}
		return loginGame;
	}

	public void init(AppActivity activity) {
		this.activity = activity;
		mIsLandscape = GpsService.IsHaveInternet(activity);
	}

	private Intent getLoginIntent(boolean mIsLandscape) {
		Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtra("function_code", 257);
		intent.putExtra("screen_orientation", mIsLandscape);
		return intent;
	}

	public void doSdkLogin(boolean isLandScape) {
		Intent intent = getLoginIntent(isLandScape);
		Matrix.execute(activity, intent, mLoginCallback);
	}

	private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			if (isCancelLogin(data)) {
				// A cancelled login reports failure and then opens the SDK quit dialog through
				// exitGame.
				JniService.myHandler.sendEmptyMessage(0);
				JniService.exitGame();
			} else {// login not cancelled
				mQihooPayInfo = null;
				// The token is replaced on each completed login. An empty or null token shows a
				// toast and reports failure without querying the user.
				mAccessToken = parseAccessTokenFromLoginResult(data);
				if (!TextUtils.isEmpty(mAccessToken)) {
					getUserInfo();
				} else {
					Toast.makeText(activity, "登录失败!", Toast.LENGTH_LONG).show();
					JniService.myHandler.sendEmptyMessage(0);
				}
			}

		}
	};

	/**
	 * A missing "errno" or an errno of -1 counts as a cancelled login.
	 */
	private boolean isCancelLogin(String data) {
		try {
			JSONObject json = new JSONObject(data);
			int errno = json.optInt("errno", -1);
			if (-1 == errno) {
				return true;
			}
		} catch (Exception e) {
		}
		// Data that fails to parse as JSON counts as not cancelled, so it goes on to token
		// parsing.
		return false;
	}

	private String parseAccessTokenFromLoginResult(String loginRes) {
		// Stays null when data or access_token is missing, or when the text is not JSON.
		String accessToken = null;
		try {
			JSONObject json = new JSONObject(loginRes);
			JSONObject data = json.getJSONObject("data");
			accessToken = data.getString("access_token");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return accessToken;
	}

	private void getUserInfo() {
		queryUID(mAccessToken);
	}

	private static void queryUID(final String token) {

		// The HTTP request runs on a new thread because Android forbids network access on the main
		// thread.
		Thread t = new Thread(new Runnable() {
			public void run() {

				HttpClient httpClient = new DefaultHttpClient();
				try {
					// The token is appended directly to the userInfoUrl property.
					HttpGet httpget = new HttpGet(PropertyService.getInstance()
							.getPropertie("userInfoUrl") + token);
					HttpResponse httpResponse = httpClient.execute(httpget);
					if (HttpStatus.SC_OK == httpResponse.getStatusLine()
							.getStatusCode()) {
						String result = EntityUtils.toString(httpResponse
								.getEntity());
						JSONObject resultJson = new JSONObject(result);
						JniService.userId = resultJson.getString("id");
						JniService.userName = resultJson.getString("name");
						SharedPreferences settings = AppActivity.getContext()
								.getSharedPreferences("GPS", 0);
						boolean isPayAfterLogin = settings.getBoolean("login",
								false);
						// Message 1 makes myHandler call toPay with the stored buyId, which
						// completes a purchase that needed login first.
						if (isPayAfterLogin) {
							JniService.myHandler.sendEmptyMessage(1);
						}
						JniService.activity.runOnGLThread(new Runnable() {// receive
																				// callback
									@Override
									public void run() {
										JniService.loginSuccess();
									}
								});
						// Returning here skips the failure message below. The finally block still
						// shuts down the connection manager.
						return;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
				// Reached on a non-200 status or on a caught parse, IO or JSON error.
				JniService.myHandler.sendEmptyMessage(0);
			}
		});
		t.start();

	}

}
