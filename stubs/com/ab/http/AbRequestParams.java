/* Replacement for AndBase's AbRequestParams, written from this app's calls: the form fields of a request. */
package com.ab.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AbRequestParams {

	private final Map<String, String> urlParams = new LinkedHashMap<String, String>();

	public AbRequestParams() {
	}

	/** Adds (or replaces) a form field. A null value is sent as an empty string. */
	public void put(String key, String value) {
		if (key != null) {
			urlParams.put(key, value == null ? "" : value);
		}
	}

	/** The fields as an application/x-www-form-urlencoded UTF-8 body. */
	String toFormBody() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : urlParams.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
