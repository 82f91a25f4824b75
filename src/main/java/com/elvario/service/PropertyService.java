/*
 * Loads config.properties from the app's assets as UTF-8, once, into a lazily made single
 * instance, then answers lookups by key from it.
 */
package com.elvario.service;

import android.util.Log;

import com.elvario.Zombie.AppActivity;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Serves the settings of assets/config.properties.
 */
public class PropertyService {
	private static PropertyService instance;
	private Properties properties = new Properties();

	public static PropertyService getInstance() {
		if (instance == null) {
			instance = new PropertyService();
		}
		return instance;
	}

	/**
	 * Needs AppActivity's context already set; if the file can't be read, the error is logged and
	 * every lookup returns null.
	 */
	private PropertyService() {
		try {
			properties.load(new InputStreamReader(AppActivity.getContext()
					.getAssets().open("config.properties"), "UTF-8"));
		} catch (IOException e) {
			Log.e("PropertyService", "config.properties not read", e);
		}
	}

	public String getPropertie(String key) {
		return properties.getProperty(key);
	}
}
