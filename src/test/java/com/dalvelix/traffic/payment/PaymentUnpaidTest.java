/*
 * Drives both payment classes inside a bare Robolectric activity and waits for the answer each
 * posts to a shared main-looper Handler. awaitAnswer polls the looper for up to five seconds. Both
 * paths are expected to post SDK_PAY_FLAG with a string that Result parses into a status code.
 */
package com.dalvelix.traffic.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalvelix.traffic.payment.baidu.EbPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Without wallets (and without a merchant key), both payment paths end in the "not paid" answer. */
@RunWith(RobolectricTestRunner.class)
public class PaymentUnpaidTest {

    private Message answer;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The copy keeps what and obj after the looper recycles the dispatched message.
            answer = Message.obtain(msg);
        }
    };

    private Message awaitAnswer() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // Idling the main looper runs messages posted from other threads, and the sleep gives
        // those threads time to post.
        while (answer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no payment answer", answer);
        return answer;
    }

    @Test
    public void alipayPaymentEndsUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AlipayPay(activity, handler).pay("20260101001", "洗车", "0.01");

        Message msg = awaitAnswer();
        assertEquals(AlipayPay.SDK_PAY_FLAG, msg.what);
        assertEquals("4000", new Result((String) msg.obj).getResultStatus());
    }

    @Test
    public void baiduWalletPaymentEndsUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EbPay pay = new EbPay(activity, handler);
        pay.pay(-1, null, pay.createOrderInfo(activity, "20260101002", "洗车", "1"));

        Message msg = awaitAnswer();
        // Both paths share AlipayPay.SDK_PAY_FLAG and the Result parser, but each test expects its
        // own status code.
        assertEquals(AlipayPay.SDK_PAY_FLAG, msg.what);
        assertEquals("6001", new Result((String) msg.obj).getResultStatus());
    }
}
