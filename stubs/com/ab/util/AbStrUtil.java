/* Replacement for AndBase's AbStrUtil, written from this app's calls. */
package com.ab.util;

public class AbStrUtil {

	/** True when str is null or holds only white space. */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
