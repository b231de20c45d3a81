package com.dalvelix.traffic.payment;

import android.util.Log;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/** RSA signatures (SHA1withRSA) of Alipay order strings. */
public final class SignUtils {

	private static final String TAG = "SignUtils";

	private SignUtils() {
	}

	/**
	 * Signs content with a Base64 PKCS#8 RSA private key and returns the Base64 signature. Without a
	 * usable key the order cannot be signed: an empty signature is returned, and the wallet refuses
	 * the order.
	 */
	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(
					android.util.Base64.decode(privateKey, android.util.Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			return android.util.Base64.encodeToString(signature.sign(), android.util.Base64.NO_WRAP);
		} catch (Exception e) {
			Log.e(TAG, "order not signed: " + e);
			return "";
		}
	}
}
