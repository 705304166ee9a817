// Stand-in for the aggregator host's HTTP helper: a real form-encoded POST. The system property
// juhe.server (e.g. http://127.0.0.1:PORT) replaces the url's scheme, host and port.
package com.galderen.sdk_juhe.base;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class GetDataImpl {

	private static final GetDataImpl instance = new GetDataImpl();

	public static GetDataImpl getInstance() {
		return instance;
	}

	public String sendPostURL(String url, Map<String, String> params) {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
		}
		try {
			URL target = new URL(url);
			String server = System.getProperty("juhe.server");
			if (server != null) {
				target = new URL(server + target.getFile());
			}
			HttpURLConnection connection = (HttpURLConnection) target.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
			return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			Log.e("GetDataImpl", "POST " + url + " failed: " + e);
			return "";
		}
	}
}
