/*
 * Wraps a channel class kept as a dex file in a raw resource. Each lifecycle call copies that
 * resource into the app's private raw directory, loads the class named cName with a
 * DexClassLoader, creates a fresh instance and invokes the method of the same name by reflection.
 * Callers pass the activity, and onPay passes the product index before it. Because every call
 * makes a new instance, the loaded class keeps no instance state between calls. Exceptions are
 * printed and swallowed, so a failed call returns null and does nothing else.
 */
package com.elvario.channel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.elvario.service.PropertyService;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Channel {
	private final String APP_JAR = "raw";

	private String name;// jar名字
	protected int mobileType;
	private String cName;// 类名
	protected Cocos2dxActivity activity;
	private int dir;

	public Channel(String cName, int dir, String fileName, Cocos2dxActivity activity) {
		super();
		this.cName = cName;
		this.activity = activity;
		this.dir = dir;
		this.name = fileName;
	}

	public boolean initWithOnApplication(Application app) {
		// Always returns false and does nothing with the application.
		return false;
	}

	public boolean initWithActivity(Cocos2dxActivity activity) {
		this.activity = activity;
		Object[] params = new Object[1];
		params[0] = activity;
		load(cName, "initWithActivity", params);

		// Returns true whether or not the reflective call succeeded.
		return true;
	}

	public void onPause() {
		Object[] params = new Object[1];
		params[0] = activity;
		load(cName, "onPause", params);
	}

	public void onResume() {
		Object[] params = new Object[1];
		params[0] = activity;
		load(cName, "onResume", params);
	}

	public void onPay(int index) {
		Object[] params = new Object[2];
		params[0] = index;
		params[1] = activity;
		load(cName, "onPay", params);
	}

	public void onExit() {
		// Delegates the exit to the channel class only when the Migu_only property ends with "1";
		// otherwise it finishes the activity and ends the process.
		if (PropertyService.getInstance().getPropertie("Migu_only").endsWith("1")) {
			Object[] params = new Object[1];
			params[0] = activity;
			load(cName, "onExit", params);
		} else {
			activity.finish();
			System.exit(0);
		}
	}

	public void onMore() {
		Object[] params = new Object[1];
		params[0] = activity;
		load(cName, "onMore", params);
	};

	public int getMobileType() {
		return mobileType;
	}

	public void setMobileType(int mobileType) {
		this.mobileType = mobileType;
	}

	// 将raw资源中的dex包复制到私有目录，动态加载后反射调用指定方法
	@SuppressLint("NewApi")
	public Object load(String cName, String methodName, Object[] params) {
		// Each call rewrites the file from the resource, so the file on disk matches the packaged
		// dex; the same directory also serves as the optimized dex output.
		Object result = null;
		try {
			InputStream is = activity.getResources().openRawResource(dir);
			File file = new File(activity.getDir(APP_JAR, Context.MODE_PRIVATE), name);
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(file);
			copyFile(is, fos);

			File dexOutputDir = activity.getDir(APP_JAR, Context.MODE_PRIVATE);

			DexClassLoader dexClassLoader = new DexClassLoader(
					file.getAbsolutePath(),
					dexOutputDir.getAbsolutePath(), null, activity.getClassLoader());
			Class loadclass = dexClassLoader.loadClass(cName);
			// newInstance needs an accessible no-argument constructor on the loaded class.
			Object o = loadclass.newInstance();
			// Types come from the declared method found by name, because params holds boxed values
			// such as Integer whose classes would not match an int parameter; getMethod then also
			// needs that method to be public.
			Class[] typeArgs = getParamTypes(loadclass, methodName);
			Method method = loadclass.getMethod(methodName,
					typeArgs);
			result = method.invoke(o, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public void copyFile(InputStream is, FileOutputStream fos) {
		try {
			int byteSum = 0;
			byte[] buf = new byte[1444];
			int byteRead;
			// Copies chunk by chunk until read returns -1, then closes both streams, so callers
			// must not use them afterwards.
			while ((byteRead = is.read(buf)) != -1) {
				byteSum += byteRead;
				fos.write(buf, 0, byteRead);
			}
			is.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Class[] getParamTypes(Class clas, String mName) {
		Class[] cs = null;
		// When several overloads share the name, the last one in getDeclaredMethods order wins,
		// and that order is unspecified; returns null when no method matches.
		Method[] mtd = clas.getDeclaredMethods();
		for (int i = 0; i < mtd.length; i++) {
			if (!mtd[i].getName().equals(mName)) {
				continue;
			}
			cs = mtd[i].getParameterTypes();
		}
		return cs;
	}
}
