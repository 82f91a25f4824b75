/*
 * Connects the Cocos2d-x game's native code to Android services. Its static entry points run SDK,
 * analytics, sharing and dialing work on the UI thread, and they send results back by posting
 * native calls to the GL thread. A purchase goes through toPay, which takes one of three routes:
 * it fakes success in debug mode, it starts login first when there is no access token, or it opens
 * the pay screen, whose result mPayCallback turns into paySuccess or payFail. The purchase state
 * is static and shared. init must have loaded the product arrays, and buyId, userId, userName and
 * LoginGame's token must be set, before getQihooPay builds an order. myHandler lets the login code
 * resume or abort a pending purchase.
 */
package com.elvario.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.elvario.Zombie.AppActivity;
import com.elvario.Zombie.payment.QihooPayInfo;
import com.elvario.Zombie.util.TagAndAlisaUtil;
import com.elvario.Zombie.util.UrlUtils;
import com.elvario.ZombieTerminator.qh.R;
import com.elvario.webview.WebActivity;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 
 * description: pay service make a call to facility method from cpp file,
 * 
 */
public class JniService {
	private static final String TAG = "PayService";
	/**
	 * Product number of the purchase in progress. toPay stores it so that myHandler and
	 * getQihooPay can still read it after a login round trip.
	 */
	static int buyId;
	public static Cocos2dxActivity activity;
	public static String userId;// QihooUserId
	public static String userName;
	private static String[] orderInfo;
	private static String[] priceInfo;
	private static String[] LTorderid;
	public static int payCount;// pay count
	/**
	 * Message 1 resumes the pending purchase by calling toPay with the stored buyId. Any other
	 * what, including the 0 sent by login failures, reports payFail and then FailLogin to native
	 * code on the GL thread.
	 */
	public static Handler myHandler = new Handler() {// receive callback
		public void handleMessage(Message msg) { // for process message
			switch (msg.what) {
			case 1:
				toPay(buyId);
				break;
			default:
				activity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						payFail();
						FailLogin();
					}
				});
				break;
			}
		}
	};

	/******** facility methods ********/
	public static native void setTest(int count);

	public static native int getUMengVersion();

	public static native void updateNavicat(String server, int count);

	public static native void setSound(boolean sound, boolean music);

	public static native void setPushGift(int value);

	public static native void shareSuccess();

	public static native void shareFail();

	public static native String signData(Context context);

	public static native void paySuccess();

	public static native void payFail();

	public static native void loginSuccess();

	public static native void FailLogin();

	public static native void downloadFinished(int index);

	public static native void httpResponseMsg(String res);

	public static native void resumeSound();

	protected static IDispatcherCallback mPayCallback = new IDispatcherCallback() {// get
																					// payment
																					// callback
		@Override
		public void onFinished(String data) {
			// A null or empty result sends nothing to native code, so the game gets neither
			// paySuccess nor payFail.
			if (!TextUtils.isEmpty(data)) {
				try {
					JSONObject jsonRes = new JSONObject(data);
					// optInt yields 0 when error_code is missing or not a number, and that value
					// takes the success branch.
					int errorCode = jsonRes.optInt("error_code");
					switch (errorCode) {
					case 0:
						// Native callbacks are posted to the GL thread instead of running on the
						// thread that delivers the SDK result.
						activity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								paySuccess();
							}
						});
						break;
					case 4009911:
						activity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								payFail();

							}
						});
						break;
					case -1:
					case -2:
					case 1:
						// Only codes -1, -2 and 1 show a toast, built from pay_callback_toast with
						// the code and error_msg, before they report failure.
						String errorMsg = jsonRes.optString("error_msg"); // error
																			// message
						Toast.makeText(activity, activity.getString(R.string.pay_callback_toast,
								errorCode, errorMsg), Toast.LENGTH_SHORT).show();
						activity.runOnGLThread(new Runnable() {

							@Override
							public void run() {
								payFail();

							}
						});
						break;
					case 4010201:
						activity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								payFail();

							}
						});
						break;
					// Any other code, including 4009911 and 4010201, ends in payFail with no
					// toast.
					default:
						activity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								payFail();

							}
						});
						break;
					}
				} catch (JSONException e) {
					// Text that is not valid JSON is also reported as a failed payment.
					activity.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							payFail();

						}
					});
					e.printStackTrace();
				}
			}
		}
	};

	/******** core facility methods end ********/
	/** initial method **/
	public static void init(AppActivity act) {
		// Must run before any purchase. The three comma-split property lists are indexed together
		// by getQihooPay, so position i in each list describes the same product.
		activity = act;
		orderInfo = PropertyService.getInstance()
				.getPropertie("zfb_orderInfo").split(",");
		LTorderid = PropertyService.getInstance().getPropertie("zfb_LTorderid")
				.split(",");
		priceInfo = PropertyService.getInstance().getPropertie("zfb_priceInfo")
				.split(",");
	}

	/** go to web activity */
	public static void onActivity(int count) {
		// The count stays in the public static payCount for other code to read after the web page
		// opens.
		payCount = count;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(activity, WebActivity.class);
				activity.startActivity(intent);
			}
		});
	}

	public static void onLogin() {
		SharedPreferences settings = AppActivity.getContext()
				.getSharedPreferences("GPS", 0);
		// Setting the login flag to false marks this as a plain login, so a successful user lookup
		// in LoginGame will not resume a purchase.
		settings.edit().putBoolean("login", false).commit();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LoginGame.getInstance().doSdkLogin(true);
			}
		});
	}

	/** read the versioned umeng online config params and pass them to native code */
	public static void getTestValue() {
		try {
			// Online keys are numbered from one past the native version. With native version 2 the
			// code reads version3, version4 and so on, and passes each value with its number to
			// updateNavicat. A native version of -1 or lower gives a count of 0 or less, and
			// nothing is read.
			int count = getUMengVersion() + 1;
			if (count > 0) {
				String param = MobclickAgent.getConfigParams(activity,
						"version" + count);
				while (param != "") {
					updateNavicat(param, count);
					count++;
					param = MobclickAgent.getConfigParams(activity, "version"
							+ count);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** push the message **/
	public static void share(int type, String msg1, String msg2, String msg3) {
		final String title = msg1;
		final String content = msg2;
		final String url = msg3;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ShareService.getInstance().push(title, content, url);
			}
		});

	}

	public static void pushSuccess() {
		// Forwards a finished share to native shareSuccess on the GL thread.
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				shareSuccess();
			}
		});
	}

	/** update the umeng data **/
	public static void upDateUM() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Registers a listener so that each delivery of online config runs getTestValue
				// again. This method reads no values itself.
				UMGameAgent
						.setOnlineConfigureListener(new UmengOnlineConfigureListener() {
							@Override
							public void onDataReceived(JSONObject data) {
								getTestValue();
							}
						});
			}
		});
	}

	/** pay api **/
	public static void toPay(int id) {
		// An isDebug property of exactly 1 skips the SDK and reports paySuccess at once. Any other
		// value takes the real payment path.
		boolean isTestPayment = PropertyService.getInstance()
				.getPropertie("isDebug").equals("1") ? true : false;
		if (isTestPayment) {
			activity.runOnGLThread(new Runnable() {// receive callback
						@Override
						public void run() {
							paySuccess();
						}
					});
		} else {
			// buyId is stored before the token check so that, when login must run first, message 1
			// can retry with the same product.
			buyId = id;
			if (LoginGame.mAccessToken == null) {
				SharedPreferences settings = AppActivity.getContext()
						.getSharedPreferences("GPS", 0);
				// With no token, the login flag is set to true and login starts. LoginGame's user
				// lookup then sends message 1, which calls toPay again, this time with a token.
				settings.edit().putBoolean("login", true).commit();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LoginGame.getInstance().doSdkLogin(true);
					}
				});
			} else {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						doSdkPay(true);
					}

				});
			}
		}

	}

	private void pay() {
	}

	protected static void doSdkPay(boolean isLandScape) {
		// function_code 1025 is a direct extra, alongside the bundled order fields.
		// Matrix.invokeActivity delivers the result to mPayCallback.
		Intent intent = getPayIntent(isLandScape);
		intent.putExtra("function_code", 1025);
		Matrix.invokeActivity(activity, intent, mPayCallback);
	}

	protected static Intent getPayIntent(boolean isLandScape) { // all of
																// necessity
																// parameter in
																// this method
		Bundle bundle = new Bundle();
		// Every field comes from one QihooPayInfo built from the current buyId, userId, userName
		// and token, so these must already be set.
		QihooPayInfo mQihooPayInfo = getQihooPay();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putString("access_token", mQihooPayInfo.getAccessToken());
		bundle.putString("qihoo_user_id", mQihooPayInfo.getQihooUserId());
		bundle.putString("amount", mQihooPayInfo.getMoneyAmount());
		bundle.putString("rate", mQihooPayInfo.getExchangeRate());
		bundle.putString("product_name", mQihooPayInfo.getProductName());
		bundle.putString("product_id", mQihooPayInfo.getProductId());
		bundle.putString("notify_uri", mQihooPayInfo.getNotifyUri());
		bundle.putString("app_name", mQihooPayInfo.getAppName());
		bundle.putString("app_user_name", mQihooPayInfo.getAppUserName());
		bundle.putString("app_user_id", mQihooPayInfo.getAppUserId());
		bundle.putString("app_order_id", mQihooPayInfo.getAppOrderId());
		Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	private static QihooPayInfo getQihooPay() {
		// Product numbers of 100 and up map to index buyId - 100, and lower ones map to buyId - 1.
		// For example, buyId 3 reads index 2 and buyId 105 reads index 5. The index must lie
		// within all three arrays filled by init.
		int id = buyId >= 100 ? buyId - 100 : buyId - 1;
		String qihooUserId = userId;
		QihooPayInfo mQihooPay = new QihooPayInfo();
		mQihooPay.setAccessToken(LoginGame.mAccessToken);
		mQihooPay.setQihooUserId(qihooUserId);
		// Prices are stored as whole units and sent multiplied by 100, so a price of 6 becomes the
		// amount 600. A non-numeric entry makes parseInt throw.
		mQihooPay.setMoneyAmount(""
				+ Integer.parseInt(JniService.priceInfo[id]) * 100);
		mQihooPay.setExchangeRate("1"); // the increase of virtual currencies
		mQihooPay.setProductName(orderInfo[id]);
		mQihooPay.setProductId(LTorderid[id]);
		mQihooPay.setNotifyUri(PropertyService.getInstance().getPropertie(
				"notifyUri"));
		mQihooPay.setAppName(activity.getString(R.string.app_name));
		mQihooPay.setAppUserName(userName);
		// userId serves as both the SDK user id and the app user id.
		mQihooPay.setAppUserId(qihooUserId);
		int r = Math.round(10000f);
		// order id is the text "100000000" followed by the current time
		mQihooPay.setAppOrderId("" + r * 10000 + System.currentTimeMillis());
		return mQihooPay;
	}

	/** pay part end **/
	public static void moreGame() {
		ChannelService.getInstance().onMore();
	}

	/** play video **/
	public static void playVideo() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	/** exit game **/
	public static void exitGame() {

		// The quit dialog starts on the UI thread, and the player's choice comes back to
		// mQuitCallback.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				doSdkQuit(true);
			}
		});
	}

	// exit process
	protected static void doSdkQuit(boolean isLandScape) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putInt("function_code", 2050);
		Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtras(bundle);
		Matrix.invokeActivity(activity, intent, mQuitCallback);
	}

	private static IDispatcherCallback mQuitCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			try {
				JSONObject jsonRes = new JSONObject(data);
				String which = jsonRes.optString("which", null);
				// Only which equal to "2" finishes the activity and ends the process. Any other
				// value, or a missing one, leaves the game running.
				if ("2".equals(which)) {
					activity.finish();
					System.exit(0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/** Umeng statistics **/
	public static void onEvent(int id) {
		final int num = id;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The id's decimal text is used as the event name.
				UMGameAgent.onEvent(activity, num + "");
			}
		});
	}

	/** Umeng statistics **/
	public static void onEvent(int id, String value, int type) { // type -
																	// 0:level
																	// begin 1:
																	// pay money
																	// 2:reward
																	// money
		final int t = type;
		final String s = value;
		final int num = id;
		if (s != "") {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						if (t == 0) {
							// For type 0, the last character becomes a suffix after an underscore,
							// so value 123 gives crossId 12_3. Ids 1003, 1004 and 1005 start, fail
							// and finish that level, and other ids do nothing.
							String bCross = s.substring(0, s.length() - 1);
							String mCross = s.substring(s.length() - 1, s
									.length());
							String crossId = bCross + "_" + mCross;
							switch (num) {
							case 1003:
								UMGameAgent.startLevel(crossId);
								break;
							case 1004:
								UMGameAgent.failLevel(crossId);
								break;
							case 1005:
								UMGameAgent.finishLevel(crossId);
								break;
							}
						} else if (t == 1) {
							// Records one purchase of item id at the price parsed from value.
							UMGameAgent.buy(num + "", 1, Double.parseDouble(s));
						} else if (t == 2) {
							// Records value as a bonus from source 2. Types other than 0, 1 and 2
							// do nothing.
							UMGameAgent.bonus(Double.parseDouble(s), 2);
						}
					} catch (Exception e) {
						// A non-numeric value or another runtime failure is caught here and only
						// printed.
						e.printStackTrace();
					}
				}
			});
		}
	}

	/** HTTP request support **/
	public static void httpUrl(String str) {
		NetService.httpUrl(str);

	}

	/** customer phone **/
	public static void customerDial() {
		// The number is read on the calling thread, and the call is placed only when it is
		// non-null and non-empty. ACTION_CALL needs the CALL_PHONE permission.
		String phone_number = PropertyService.getInstance().getPropertie(
				"customerNumber");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (phone_number != null && !phone_number.equals("")) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + phone_number));
					activity.startActivity(intent);
				}
			}
		});
	}

	public static void setPushTag(String time) {
		Set<String> tagSet = new HashSet<String>();
		// Builds two tags, channelId_ followed by the channel and rmblevel_ followed by time. For
		// example, time 5 gives rmblevel_5.
		tagSet.add("channelId_"
				+ PropertyService.getInstance().getPropertie("channelId"));
		tagSet.add("rmblevel_" + time);
		TagAndAlisaUtil.setTags(activity, tagSet);
	}

	/** open the down game link **/

	public static void downGameURL() {
		// String.valueOf turns a missing base into the text null. The path is appended directly,
		// so the base url must end with its own separator.
		StringBuffer url = new StringBuffer(String.valueOf(PropertyService
				.getInstance().getPropertie("gameServiceUrl")));
		url.append("assign/toAssignPage.action?channelId=");
		url.append(PropertyService.getInstance().getPropertie("channelId"));
		UrlUtils.LoadUrl(activity, url.toString());
	}

	public static void pauseGame() {
	}

	/** Umeng statistics. **/
	public static void onEventNew(int id, String value) {
		final String pairs = value;
		final int num = id;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				// Splits pairs as key,value[,key,value], so a,1,b,2 gives {a=1, b=2}. An empty
				// first key skips that pair, and the second pair is used only when there are at
				// least four parts.
				String[] keyValues = pairs.split(",");
				if (!keyValues[0].isEmpty()) {
					map.put(keyValues[0], keyValues[1]);
				}
				if (keyValues.length >= 4) {
					if (!keyValues[2].isEmpty()) {
						map.put(keyValues[2], keyValues[3]);
					}
				}
				UMGameAgent.onEvent(activity, num + "", map);
			}
		});
	}

	public static void onEventNewValue(int id, int aid, String value) {
		final int eventId = id;
		final int eventValue = aid;
		final String pairs = value; // comma separated key/value pairs
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				String[] keyValues = pairs.split(",");
				if (!keyValues[0].isEmpty()) {
					map.put(keyValues[0], keyValues[1]);
				}
				if (keyValues.length >= 4) {
					if (!keyValues[2].isEmpty()) {
						map.put(keyValues[2], keyValues[3]);
					}
				}
				// Parses pairs the same way as onEventNew and passes aid as the event's numeric
				// value.
				MobclickAgent.onEventValue(activity, "" + eventId, map, eventValue);
			}
		});
	}

	/** push message part, gift id from an opened push notification **/
	public static int pushGiftId = 0;
}
