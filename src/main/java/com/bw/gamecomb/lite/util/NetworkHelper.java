/*
 * Sends one HTTP POST with HttpURLConnection and streams a successful body into the caller's
 * stream, leaving the handling of the status to the caller.
 */
package com.bw.gamecomb.lite.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class NetworkHelper {
	/**
	 * Applied to both connecting and reading, so a stalled server ends in an IOException after 30
	 * seconds at either step.
	 */
	private static final int TIMEOUT_MILLIS = 30000;

	/**
	 * POSTs the body with the headers; a reply with status 200 is copied into out. Returns the
	 * HTTP status.
	 */
	public static int httpPost(String url, Map<String, String> headers, byte[] body, OutputStream out)
			throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			for (Map.Entry<String, String> header : headers.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			OutputStream requestStream = connection.getOutputStream();
			requestStream.write(body);
			// Closing the request stream completes the body before the response code is read.
			requestStream.close();
			int status = connection.getResponseCode();
			// Only status 200 copies the body; for any other status nothing is written to out.
			if (status == HttpURLConnection.HTTP_OK) {
				InputStream in = connection.getInputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, n);
				}
				in.close();
			}
			return status;
		} finally {
			// Runs whether the POST succeeds or throws, releasing the connection.
			connection.disconnect();
		}
	}
}
