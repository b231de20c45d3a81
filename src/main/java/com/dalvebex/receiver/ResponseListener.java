package com.dalvebex.receiver;

import org.ksoap2.serialization.SoapObject;

/**
 * Receives the reply of a com.dalvebex.soap.Request on the thread that built the request.
 */
public interface ResponseListener {

	/**
	 * @param fusionCode 0 on success
	 * @param soapObj the body of the reply; Response subclasses parse it
	 */
	public void onResponseComplete(int fusionCode, SoapObject soapObj);

	public void onResponseErro(int errocode, String errodesc);
}
