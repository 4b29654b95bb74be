package com.mivotix.growerinformation.vssskl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the parameters to the server by GET (as a query string) or by POST (form-encoded) and
 * returns the response body. Null means the request failed; every caller reports it as a network
 * problem.
 */
public class RequestHandler {

	public String sendGetRequestGet(String requestURL, HashMap<String, String> postDataParams) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(requestURL + "?" + getPostDataString(postDataParams)).openConnection();
			return readResponse(conn);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String sendPostRequest(String requestURL, HashMap<String, String> postDataParams) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = conn.getOutputStream();
			os.write(getPostDataString(postDataParams).getBytes("UTF-8"));
			os.close();
			return readResponse(conn);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private String readResponse(HttpURLConnection conn) throws IOException {
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length;
			while ((length = is.read(buffer)) > 0) {
				body.write(buffer, 0, length);
			}
			is.close();
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
		StringBuilder result = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (result.length() > 0) {
				result.append("&");
			}
			result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
			result.append("=");
			result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		return result.toString();
	}
}
