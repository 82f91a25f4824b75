package com.qihoo.gamecenter.sdk.matrix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the 360 game center SDK (no 360 screens here). It keeps each request it is handed
 * and answers on the main looper, as the SDK's screens do, by its function_code: sign-in (257) with a token it issues, pay (1025) unpaid, quit (2050) with
 * which "2". Only a test's call to setNextAnswer gives another answer, once.
 */
public class Matrix {
	public static final List<Bundle> requests = new ArrayList<Bundle>();
	static final List<String> issuedTokens = new CopyOnWriteArrayList<String>();
	private static final Map<Integer, String> nextAnswers = new HashMap<Integer, String>();

	public static void setNextAnswer(int functionCode, String answer) {
		nextAnswers.put(functionCode, answer);
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		invokeActivity(context, intent, callback);
	}

	public static void invokeActivity(Context context, Intent intent, final IDispatcherCallback callback) {
		// Starts no ContainerActivity, unlike the 360 SDK; answers come from answer() or
		// setNextAnswer.
		Bundle request = intent.getExtras();
		requests.add(request);
		int functionCode = request.getInt("function_code");
		String answer = nextAnswers.remove(functionCode);
		if (answer == null) {
			answer = answer(functionCode);
		}
		StringBuilder fields = new StringBuilder();
		for (String key : new TreeSet<String>(request.keySet())) {
			fields.append(key).append('=').append(request.get(key)).append(' ');
		}
		System.out.println("360 stand-in: " + fields + "-> " + answer);
		final String data = answer;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onFinished(data);
			}
		});
	}

	private static String answer(int functionCode) {
		switch (functionCode) {
		case 257:
			String token = UUID.randomUUID().toString();
			issuedTokens.add(token);
			return "{\"errno\":0,\"data\":{\"access_token\":\"" + token + "\"}}";
		case 1025:
			return "{\"error_code\":-1,\"error_msg\":\"未支付\"}";
		case 2050:
			return "{\"which\":\"2\"}";
		default:
			return "{}";
		}
	}
}
