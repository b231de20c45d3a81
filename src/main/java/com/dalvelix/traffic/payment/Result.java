package com.dalvelix.traffic.payment;

/**
 * A payment result in the wallet's format, e.g. "resultStatus={9000};memo={...};result={...}".
 * 9000 means paid, 8000 means the result is still being confirmed; anything else is not paid.
 */
public class Result {

	private static final String STATUS_KEY = "resultStatus={";

	private String resultStatus;

	public Result(String rawResult) {
		if (rawResult == null) {
			return;
		}
		int start = rawResult.indexOf(STATUS_KEY);
		if (start >= 0) {
			start += STATUS_KEY.length();
			int end = rawResult.indexOf('}', start);
			if (end >= 0) {
				resultStatus = rawResult.substring(start, end);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
