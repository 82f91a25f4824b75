/*
 * Selects one payment channel for the game and routes purchases to it. init loads configuration
 * properties and a device id into static fields. sendMM posts these, with the text fetched by
 * getCity, to a configured server on a background thread and passes the leading number of the
 * reply to chooseChannel. chooseChannel narrows the shared channel list to one entry and saves the
 * number under "defaultChannel" in the "GPS" preferences, which sendMM falls back on after three
 * failed posts. Purchases then go to the first channel in the list, or are reported as failed on
 * the game thread.
 */
package com.elvario.service;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.elvario.Zombie.AppActivity;
import com.elvario.channel.Channel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxActivity;

public class ChannelService {
	private static ChannelService instance;

	public static Channel channelDX;
	public static Channel channelLT;
	public static Channel channelJD;

	private static String[] woInfo;
	/**
	 * Operator type stored by initWithOnApplication; it starts at 1, the same value
	 * getMobileType(Context) falls back to.
	 */
	private static int mobileType = 1;

	/**
	 * Counts failed server posts in a row; sendMM retries until the count reaches 3, and
	 * chooseChannel resets it to 0.
	 */
	private static int connectCount = 0;
	private static int defaultChannel = 0;
	private static int mmBuyFail = 0;
	private static int jdBuyFail = 0;
	private static String appId;
	private static String gameId;
	private static String channelId;
	private static String payChangeServer;
	private static String verson;
	public static String selfchannelcode;
	private static String imei;
	private static String deviceId;
	private static String city;
	
	public static ProgressDialog progressDialog;

	/**
	 * Channel number from the last good server reply; it is 1 before any reply arrives.
	 */
	public static int src = 1;

	/**
	 * Highest purchase id onPay accepts, read from the maxArrayLength property in init.
	 */
	private static int maxArrayLength = 0;

	/**
	 * Creates the shared instance on first call; every field except type and channels is static,
	 * so most state is shared across instances anyway.
	 */
	public static ChannelService getInstance() {
		if (null == instance) {
			instance = new ChannelService();
		}
		return instance;
	}

	/**
	 * Channel number from the last server reply; -1 means no usable reply yet, and that is what
	 * makes sendMM retry.
	 */
	private int type = -1;

	/**
	 * Must run before sendMM or onPay, which read the values loaded here; parseInt throws if the
	 * maxArrayLength property is not a plain integer.
	 */
	public void init(Context context) {
		appId = PropertyService.getInstance().getPropertie("mobileMM_APPID");
		gameId = PropertyService.getInstance().getPropertie("gameId");
		channelId = PropertyService.getInstance().getPropertie("channelId");
		payChangeServer = PropertyService.getInstance().getPropertie(
				"payChangeServerBJ");
		verson = PropertyService.getInstance().getPropertie("verson");
		imei = getMyDeviceId(context);
		maxArrayLength = Integer.parseInt(PropertyService.getInstance()
				.getPropertie("maxArrayLength"));
		selfchannelcode = PropertyService.getInstance().getPropertie(
				"selfchannelcode");
		PropertyService.getInstance().getPropertie(
				"mobiles").split(",");
		woInfo = PropertyService.getInstance().getPropertie(
				"woPay").split(",");
	}

	/**
	 * Maps the SIM operator code to 1, 2 or 3 using the lists below, and an unrecognised non-empty
	 * code also gives 1. Any exception yields 1, so the result is never 0.
	 */
	public static int getMobileType(Context context) {
		try {
			int type = 0;// unknown

			TelephonyManager iPhoneManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			String iNumeric = iPhoneManager.getSimOperator();
			if (iNumeric.length() > 0) {
				if (iNumeric.equals("46000") || iNumeric.equals("46002")
						|| iNumeric.equals("46007") || iNumeric.equals("46020")) {
					type = 1;// mobile
				} else if (iNumeric.equals("46001") || iNumeric.equals("46006")) {
					type = 2;// Unicom
				} else if (iNumeric.equals("46003") || iNumeric.equals("46005")
						|| iNumeric.equals("46011")) {
					type = 3;// CTL
				} else {
					type = 1;
				}
			}

			// the IMSI begins with the operator code
			String imsi = iPhoneManager.getSubscriberId();
			// Reached with type 0 only when getSimOperator returned an empty string; then an id
			// starting with 46003 gives 3, for example.
			if (imsi != null && imsi.length() > 0 && type == 0) {
				if (imsi.startsWith("46000") || imsi.startsWith("46002")
						|| imsi.startsWith("46007") || imsi.startsWith("46020")) {
					type = 1;// mobile
				} else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
					type = 2;// Unicom
				} else if (imsi.startsWith("46003") || imsi.startsWith("46005")
						|| imsi.startsWith("46011")) {
					type = 3;// CTL
				} else {
					type = 1;
				}
			}
			// No code was found in either place, so fall back to 1 as for unrecognised codes.
			if (type == 0) {
				type = 1;
			}
			return type;
		} catch (Exception e) {
			return 1;
		}
	}

	/**
	 * The whole exchange runs on a new thread, so the caller is not blocked by the two network
	 * requests.
	 */
	public void sendMM() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// getCity blocks on its own request and returns the whole fetched page, or an
				// empty string on failure; that text is sent as parameter d.
				city = getCity();
				HttpPost httpRequest = new HttpPost(payChangeServer);
				HttpClient httpClient = new DefaultHttpClient();
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("imei", imei));
					params.add(new BasicNameValuePair("appid", appId));
					params.add(new BasicNameValuePair("proid", gameId));
					params.add(new BasicNameValuePair("chnid", channelId));
					params.add(new BasicNameValuePair("verid", verson));
					params.add(new BasicNameValuePair("d", city));
					params.add(new BasicNameValuePair("src", "0"));

					HttpEntity httpentity = new UrlEncodedFormEntity(params,
							HTTP.UTF_8);
					httpRequest.setEntity(httpentity);
					// Only the connect phase is limited, to 5000 ms.
					httpRequest.getParams().setIntParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
					HttpResponse httpResponse = httpClient.execute(httpRequest);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(httpResponse
								.getEntity());
						// The reply is split on '#' and only the first field is used: "2#x" sets
						// type and src to 2 and picks the channel for 2. A non-numeric first field
						// throws and leaves type unchanged.
						type = Integer.parseInt(strResult.split("#")[0]);
						src = type;
						chooseChannel(type);
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					httpClient.getConnectionManager().shutdown();
					// type is still -1 after a non-200 status or any exception, but only until the
					// first good reply, because nothing sets it back. With fewer than three
					// failures a fresh thread repeats the whole request. The third failure instead
					// uses the number chooseChannel last saved, or 0 if none was saved.
					if (type < 0) {
						connectCount++;
						if (connectCount >= 3) {
							SharedPreferences settings = AppActivity
									.getContext().getSharedPreferences("GPS",
											Context.MODE_PRIVATE);
							chooseChannel(settings.getInt("defaultChannel", 0));
						} else {
							sendMM();
						}
					}
				}
			}
		}).start();
	}

	/**
	 * Downloads a fixed page decoded as gb2312 and joins its lines without separators. On
	 * IOException the result stays the empty string.
	 */
	public String getCity() {

		String result = "";
		HttpURLConnection httpConnection = null;
		try {
			URL infoUrl = new URL("http://1111.ip138.com/ic.asp");
			httpConnection = (HttpURLConnection) infoUrl.openConnection();
			InputStream inStream = httpConnection.getInputStream();
			// 下面对获取到的输入流进行读取
			InputStreamReader reader = new InputStreamReader(inStream,
					"gb2312");
			BufferedReader bufReader = new BufferedReader(reader);
			String line = null;
			StringBuffer strBuffer = new StringBuffer();
			while ((line = bufReader.readLine()) != null) {
				strBuffer.append(line);
			}
			result = strBuffer.toString();
			bufReader.close();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
		}

		return result;
	}

	/**
	 * Creates the shared indeterminate progress dialog once, from the first activity passed in,
	 * and hands the activity to every channel still in the list. After chooseChannel, that list
	 * holds a single channel.
	 */
	public void initWithActive(Cocos2dxActivity onActivity) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(onActivity);
			progressDialog.setIndeterminate(true);
			progressDialog.setMessage("请稍候.....");
		}
		for (Channel channel : channels) {
			channel.initWithActivity(onActivity);
		}
	}

	public void initWithOnApplication(Application application) {
		mobileType = getMobileType(application);
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onExit() {
	}

	public void onMore() {
	}

	/**
	 * Any id not above maxArrayLength, negatives included, goes to the first channel. Larger ids
	 * show a failure toast and report payFail on the GL thread, so the game side hears of the
	 * failure on its own thread.
	 */
	void onPay(int id) {
		if (id <= maxArrayLength) {
			channels.get(0).onPay(id);
		} else {
			Toast.makeText(JniService.activity, "购买失败", Toast.LENGTH_SHORT)
					.show();
			JniService.activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					JniService.payFail();
				}
			});
		}
	}

	/**
	 * Posts the purchase to the UI thread and does nothing if the channel list is empty.
	 */
	private void channalPay(final int id) {
		JniService.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!channels.isEmpty()) {
					channels.get(0).onPay(id);
				}
			}
		});
	}

	public void changeCharging() {

	}

	/**
	 * Needs initWithActive to have run first, because progressDialog is used here without a null
	 * check.
	 */
	public void showProgressDialog() {

		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void dismissProgressDialog() {

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Asks the first remaining channel for its type and returns 0 when the list is empty, unlike
	 * getMobileType(Context), which never returns 0.
	 */
	public int getMobileType() {
		if(!channels.isEmpty()){
			return channels.get(0).getMobileType();
		}
		return 0;
	}

	/**
	 * 获取手机唯一标识符
	 */
	public static String getMyDeviceId(Context mContext) {
		// Starts empty so that a failed telephony lookup still reaches the Wi-Fi fallback below.
		String deviceId = "";
		try {
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
			Log.e(" :", deviceId);
		} catch (Exception e) {
			Log.e("getMyDeviceId", "NO TELEPHONY_SERVICE");
			e.printStackTrace();
		}

		// When the telephony id is null or empty, the Wi-Fi MAC address is used instead. If that
		// lookup also fails, the earlier value, possibly null or empty, is returned.
		if (deviceId == null || deviceId.isEmpty()) {
			try {
				WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifi.getConnectionInfo();
				deviceId = info.getMacAddress();
				Log.e("mac:", info.getMacAddress());
			} catch (Exception e) {
				Log.e("getMyDeviceId", "NO WIFI_SERVICE");
				e.printStackTrace();
			}
		}
		return deviceId;
	}

	/**
	 * Separate from getMyDeviceId: this returns only what setDeviceId stored, and null until then.
	 */
	public static String getDeviceId() {
		return deviceId;
	}

	public static void setDeviceId(String deviceId) {
		ChannelService.deviceId = deviceId;
	}

	/**
	 * Needs a non-empty list, because get(0) is read first. It keeps the last channel whose
	 * getMobileType() equals type*3+1, or the first channel if none matches; type 1 looks for 4
	 * and type 0 looks for 1. Once the list holds one entry, later calls cannot switch to another
	 * channel, but each call still saves type and resets connectCount.
	 */
	public void chooseChannel(int type) {
		Channel channelTemp = channels.get(0);
		for (Channel channel : channels) {
			if(channel.getMobileType() == type*3+1){
				channelTemp = channel;
			}
		}
		channels.clear();
		channels.add(channelTemp);
		connectCount = 0;
		SharedPreferences settings = AppActivity.getContext()
				.getSharedPreferences("GPS", Context.MODE_PRIVATE);
		settings.edit().putInt("defaultChannel", type).commit();
	}

	public void buyFailCallBack(int id) {
	}

	/**
	 * Copy-on-write, so iteration in initWithActive and chooseChannel works on a snapshot while
	 * sendMM's thread may replace the contents.
	 */
	private List<Channel> channels = new CopyOnWriteArrayList<Channel>();
}
