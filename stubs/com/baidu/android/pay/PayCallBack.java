/* Stand-in for the Baidu wallet SDK's PayCallBack: the outcome of one payment (0 paid, 1 paying, 2 cancelled). */
package com.baidu.android.pay;

public interface PayCallBack {

	void onPayResult(int stateCode, String payDesc);
}
