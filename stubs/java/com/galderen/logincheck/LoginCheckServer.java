// Stand-in for the aggregator's login-check server: answers the QuickSDK token check on
// 127.0.0.1, code "1" when the form carries a uid and a token, else code "0".
package com.galderen.logincheck;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class LoginCheckServer {

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/juhe/juhe_quicksdk_checktoken", exchange -> {
			Map<String, String> form = new HashMap<>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] field = pair.split("=", 2);
				if (field.length == 2) {
					form.put(field[0], URLDecoder.decode(field[1], StandardCharsets.UTF_8));
				}
			}
			boolean valid = !form.getOrDefault("uid", "").isEmpty() && !form.getOrDefault("token", "").isEmpty();
			byte[] body = (valid ? "{\"code\":\"1\",\"msg\":\"ok\"}" : "{\"code\":\"0\",\"msg\":\"token invalid\"}")
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
}
