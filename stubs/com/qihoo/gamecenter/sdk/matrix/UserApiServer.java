package com.qihoo.gamecenter.sdk.matrix;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;

/**
 * Stand-in for 360's user API (user/me.json) on the host and port of the userInfoUrl setting:
 * {"id":…,"name":…} for a token that the Matrix stand-in issued, 401 for any other.
 */
public class UserApiServer {
	private static HttpServer server;

	public static synchronized void start(String userInfoUrl) throws IOException {
		if (server != null) {
			return;
		}
		URI uri = URI.create(userInfoUrl);
		server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext(uri.getPath(), new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String query = exchange.getRequestURI().getQuery();
				String token = query == null ? "" : query.replaceFirst("^.*access_token=", "");
				int index = Matrix.issuedTokens.indexOf(token);
				String body = index < 0 ? "{\"error\":\"invalid access_token\"}"
						: "{\"id\":\"" + (10001 + index) + "\",\"name\":\"player" + (10001 + index) + "\"}";
				System.out.println("360 user API stand-in: " + body);
				byte[] bytes = body.getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
				exchange.sendResponseHeaders(index < 0 ? 401 : 200, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
	}
}
