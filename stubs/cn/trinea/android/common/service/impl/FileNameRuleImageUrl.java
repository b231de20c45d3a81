/* Replacement for Trinea android-common's FileNameRuleImageUrl, written from this app's calls: the cache file name of an image URL. */
package cn.trinea.android.common.service.impl;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class FileNameRuleImageUrl {

	/** MD5 of the URL in hex, plus the image extension of the URL's path when it has one. */
	String getFileName(String imageUrl) {
		String hash;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			hash = String.format("%032x", new BigInteger(1, md5.digest(imageUrl.getBytes("UTF-8"))));
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			hash = Integer.toHexString(imageUrl.hashCode());
		}
		String path = imageUrl.replaceFirst("[?#].*$", "");
		int dot = path.lastIndexOf('.');
		String ext = dot > path.lastIndexOf('/') && dot >= 0 ? path.substring(dot + 1).toLowerCase(Locale.US) : "";
		return ext.matches("jpe?g|png|gif|bmp|webp") ? hash + "." + ext : hash;
	}
}
