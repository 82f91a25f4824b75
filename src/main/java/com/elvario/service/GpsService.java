/*
 * Starts a location client, and on each fix records the province and asks ChannelService to
 * contact its server, which picks the payment channel. If no network is connected when init runs,
 * the channel is picked at once instead. That choice is the saved defaultChannel if it is 1;
 * otherwise it is 0 before the configured defaultMMTime hour and 1 from then on. The client is
 * still started and an offline fix requested. init needs AppActivity's context and PropertyService
 * to be ready.
 */
package com.elvario.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.elvario.Zombie.AppActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GpsService {

	BDLocationListener myListener = new MyLocationListener();

	/**
	 * Network state sampled once in init and not updated afterwards.
	 */
	boolean IsHaveInternet;

	/**
	 * Province from the latest fix; ChannelService sends its own fetched page text, not this
	 * value.
	 */
	public static String city;
	public static GpsService gpsService;

	public static GpsService getInstance() {
		if (gpsService == null) {
			gpsService = new GpsService();
		}
		return gpsService;
	}

	public static LocationClient mLocationClient = null;

	public void init(Context context) {
		
		IsHaveInternet = IsHaveInternet(context);
		
		mLocationClient = new LocationClient(context); // 声明LocationClient类
		LocationClientOption option = new LocationClientOption();
		if (IsHaveInternet) {
			option.setLocationMode(LocationMode.Battery_Saving);// 设置定位模式
		} else {
			
			SharedPreferences settings = AppActivity.getContext().getSharedPreferences("GPS", Context.MODE_PRIVATE);
			// A saved 1 is reused directly; 0, which is also the default, or any other value goes
			// to the time check.
			int def = settings.getInt("defaultChannel", 0);
			if(def == 1){
				ChannelService.getInstance().chooseChannel(1);
			}else{
				String defaultMMTime = PropertyService.getInstance().getPropertie("defaultMMTime");
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");
				Date date = new Date();
				String now = sdf.format(date);
				// defaultMMTime must be digits in the same yyyyMMddHH form, so comparing the two
				// longs compares hours, with a larger number meaning a later hour. A non-numeric
				// property makes parseLong throw.
				long lDefMM = Long.parseLong(defaultMMTime);
				long lNow = Long.parseLong(now);
				if (lDefMM>lNow) {
					ChannelService.getInstance().chooseChannel(0);
				} else {
					ChannelService.getInstance().chooseChannel(1);
				}
			}
			
		}
		option.setScanSpan(5000); // 设置发起定位请求的间隔时间为5000ms
		option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		mLocationClient.registerNotify(bdnotifyListener);
		mLocationClient.start();

		// Matches the request kind to the network state sampled at the start of init.
		if (IsHaveInternet) {
			mLocationClient.requestLocation();
		} else {
			mLocationClient.requestOfflineLocation();
		}
	}

	class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Each non-null fix starts a new sendMM thread, so with the 5000 ms scan span the
			// server can be posted to repeatedly, even after a channel was chosen.
			if (location != null) {
				city = location.getProvince();
				ChannelService.getInstance().sendMM();
			}
		}

	}

	/**
	 * Only forwards both callbacks to the base class; it is registered in init but adds no
	 * behaviour of its own.
	 */
	static BDNotifyListener bdnotifyListener = new BDNotifyListener() {

		@Override
		public void SetNotifyLocation(double latitude, double longitude,
				float radius, String coorType) {
			super.SetNotifyLocation(latitude, longitude, radius, coorType);
		}

		@Override
		public void onNotify(BDLocation location, float distance) {
			super.onNotify(location, distance);
		}

	};

	/**
	 * True only for an active network that reports itself connected; any exception counts as
	 * offline.
	 */
	public static boolean IsHaveInternet(Context context) {
		try {
			ConnectivityManager manger = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manger.getActiveNetworkInfo();
			return (info != null && info.isConnected());

		} catch (Exception e) {

			return false;
		}
	}

}
