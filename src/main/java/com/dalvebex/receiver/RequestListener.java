package com.dalvebex.receiver;

/**
 * Told by com.dalvebex.soap.Request when a call fails before a reply can be parsed: code 520 for a
 * timeout, 500 for a connection or SOAP fault, 291 for an authentication error, 292 otherwise.
 */
public interface RequestListener {

	public void onRequestError(int code, String message);
}
