/*
 * Checks the JniService entry points the native game calls: the event page, the download page in
 * the browser, the customer phone call, HTTP fetches and the quit dialog. HTTP runs against a
 * local server on a free port, where the path decides the status, plus a port known to be closed.
 * This covers success, an error status and a failed connection.
 */
package com.elvario.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.elvario.AppTestCase;
import com.elvario.ZombieTerminator.qh.R;
import com.elvario.nativegame.ShadowJniService;
import com.elvario.webview.WebActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;

public class JniServiceTest extends AppTestCase {

	@Test
	public void eventPageShowsTheActivityUrlWithThePayCount() throws Exception {
		// 3 is the pay count that must reach the page's URL.
		JniService.onActivity(3);
		settle(0);

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		// The started intent is replayed into a real WebActivity to read what its WebView loaded.
		WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		WebView webView = (WebView) page.findViewById(R.id.webView);
		assertEquals(setting("activityUrl") + "payCount=3", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void downloadPageOpensInTheBrowser() throws Exception {
		JniService.downGameURL();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Expected: gameServiceUrl, then the assign path, then the channelId setting as its
		// parameter.
		assertEquals(setting("gameServiceUrl") + "assign/toAssignPage.action?channelId="
				+ setting("channelId"), intent.getDataString());
	}

	@Test
	public void customerLineIsCalled() throws Exception {
		JniService.customerDial();
		settle(0);

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, intent.getAction());
		assertEquals("tel:" + setting("customerNumber"), intent.getDataString());
	}

	@Test
	public void httpAnswerBodyReachesTheGameOnlyWhenOk() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = "gift=7".getBytes("UTF-8");
				// Every path gets the same body; only /ok answers 200, and any other path gets
				// 500.
				exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 500, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		String address = "http://127.0.0.1:" + server.getAddress().getPort();
		// Binding a free port and then closing it yields a port where connecting should be
		// refused.
		ServerSocket closed = new ServerSocket(0, 0, server.getAddress().getAddress());
		closed.close();
		try {
			JniService.httpUrl(address + "/ok");
			settle(1);
			assertEquals(Collections.singletonList("httpResponseMsg gift=7"), ShadowJniService.calls);

			ShadowJniService.calls.clear();
			JniService.httpUrl(address + "/fail");
			JniService.httpUrl("http://127.0.0.1:" + closed.getLocalPort() + "/ok");
			// No call should arrive, so this waits the full 3 s, giving both requests time to
			// finish.
			settle(1);
			assertEquals(Collections.emptyList(), ShadowJniService.calls);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void exitAsksTheQuitDialogAndStaysUnlessTold() throws Exception {
		// The next answer to request 2050 is which=1, after which the activity must not be
		// finishing.
		Matrix.setNextAnswer(2050, "{\"which\":\"1\"}");
		JniService.exitGame();
		settle(0);

		Bundle request = Matrix.requests.get(0);
		assertEquals(2050, request.getInt("function_code"));
		assertTrue(request.getBoolean("screen_orientation"));
		assertFalse(activity.isFinishing());
	}
}
