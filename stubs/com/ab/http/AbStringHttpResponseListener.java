/* Replacement for AndBase's AbStringHttpResponseListener, written from this app's calls: the callbacks of a
 * text request. AbHttpUtil calls them on the main thread: onStart, then onSuccess or onFailure, then onFinish. */
package com.ab.http;

public abstract class AbStringHttpResponseListener {

	public AbStringHttpResponseListener() {
	}

	/** Before the request is sent. */
	public abstract void onStart();

	/** After onSuccess or onFailure, always. */
	public abstract void onFinish();

	/**
	 * The request failed: statusCode is the HTTP status (0 when no reply came, e.g. no connection or a
	 * timeout), content the reply body or the error message.
	 */
	public abstract void onFailure(int statusCode, String content, Throwable error);

	/** The server answered 2xx; content is the reply body. */
	public abstract void onSuccess(int statusCode, String content);
}
