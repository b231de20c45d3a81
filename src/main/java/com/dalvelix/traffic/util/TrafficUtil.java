/*
 * Checks a plate number against two patterns and shows a toast when it fails.
 */
package com.dalvelix.traffic.util;

import android.content.Context;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrafficUtil
{

	/**
	 * @category 判断车牌号格式是否正确
	 * @param carNo
	 * @return 格式错误时返回true
	 */
	public static boolean carNoMatches(Context context, String carNo) {
		boolean result = false;
		// 判断车牌是否合法
		String old = "^[\u4E00-\u9FA5]{1}[a-zA-Z0-9]{6}$";

		// 武警车牌和军车车牌判断
		String armyOrPlo = "^[WJ]{1}[a-zA-Z0-9]{7}$";

		// Returns true on a mismatch. It accepts one CJK ideograph followed by six ASCII letters
		// or digits (e.g. 京A12345), or W or J followed by seven letters or digits.
		Pattern p = Pattern.compile(old + "|" + armyOrPlo);
		Matcher m = p.matcher(carNo);
		if (!m.matches()) {
			result = true;
			Toast.makeText(context, "车牌号格式错误", Toast.LENGTH_LONG).show();
		}
		return result;
	}
}
