/*
 * Sends a changePassword SOAP 1.1 request with the session id, both passwords as lowercase hex MD5
 * digests, and a fixed flag of "0". The constructor stores the plain values. createRequest hashes
 * them into a ChangePwdInfo bean, and getSOAPResponse sends the envelope through sendSOAPRequest,
 * logging and swallowing any exception.
 */
package com.dalvelix.traffic.webservice.changepwd;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.traffic.engine.soap.Request;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ChangePasswordRequest extends Request {
	public static final String TAG = "appUpdate";
	public static String nameSpace = "http://cxf.com/";
	public static String methodName = "changePassword";
	private String newPwd = "";
	private String oldPwd = "";
	private String sessionId = "";
	private String flag = "0";

	/**
	 * 修改密码
	 * 
	 * @param handler
	 * @param sessionId
	 * @param newPwd
	 * @param oldPwd
	 */
	public ChangePasswordRequest(Handler handler, String sessionId,
			String newPwd, String oldPwd) {
		super(nameSpace, methodName, "");
		setHandler(handler);
		this.sessionId = sessionId;
		this.newPwd = newPwd;
		this.oldPwd = oldPwd;

	}

	private SoapSerializationEnvelope createRequest() {
		SoapObject soapObj = new SoapObject(nameSpace, methodName);

		ChangePwdInfo changePwdInfo = new ChangePwdInfo();

		// A null password makes getMd5Value throw NullPointerException; getSOAPResponse catches
		// and logs it, so nothing is sent.
		changePwdInfo.setOldPassword(getMd5Value(oldPwd));
		changePwdInfo.setNewPassword(getMd5Value(newPwd));
		changePwdInfo.setSessionId(sessionId);
		changePwdInfo.setFlag(flag);

		soapObj.addProperty(methodName, changePwdInfo);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = false;
		envelope.setOutputSoapObject(soapObj);
		return envelope;
	}

	@Override
	public void getSOAPResponse() {
		try {
			sendSOAPRequest(createRequest());
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);

		}
	}

	public static String getMd5Value(String sSecret) {
		try {
			MessageDigest bmd5 = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so a non-ASCII password hashes according
			// to that encoding.
			bmd5.update(sSecret.getBytes());
			int i;
			StringBuffer buf = new StringBuffer();
			byte[] b = bmd5.digest();
			for (int offset = 0; offset < b.length; offset++) {
				i = b[offset];
				// Maps the signed byte onto 0 to 255; for example, -1 becomes 255, written as ff.
				if (i < 0)
					i += 256;
				// Pads values below 16 so each byte takes exactly two characters, giving 32 in
				// all; for example, 10 becomes 0a.
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			 
			return buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			// If MD5 is unavailable, an empty string is returned, and the request then carries
			// empty values.
			return "";
		}

	}

}
