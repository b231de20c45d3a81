package com.dalvelix.traffic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dalvelix.traffic.Host;
import com.dalvelix.traffic.R;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CarwashJobsTest {

	private String unpaid;

	@Before
	public void login() throws Exception {
		MyApplication app = MyApplication.getInstance(RuntimeEnvironment.getApplication());
		app.setSessionId("7");
		app.setLogin(true);
		unpaid = payAnswer(null);
	}

	@After
	public void unpaid() throws Exception {
		payAnswer(unpaid);
	}

	/** Sets the Alipay stand-in's answer (null keeps it) and returns the previous one. */
	private static String payAnswer(String answer) throws Exception {
		Field f = PayTask.class.getDeclaredField("payAnswer");
		f.setAccessible(true);
		String before = (String) f.get(null);
		if (answer != null) {
			f.set(null, answer);
		}
		return before;
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.carwash_list);
	}

	/** The names the list shows, in order. */
	private static String names(Activity a) {
		StringBuilder out = new StringBuilder();
		android.widget.ListAdapter adapter = list(a).getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof com.dalvelix.traffic.webservice.Carwash.Merchant) {
				out.append(((com.dalvelix.traffic.webservice.Carwash.Merchant) item).getName()).append(';');
			} else if (item instanceof com.dalvelix.traffic.webservice.Carwash.Commdity) {
				out.append(((com.dalvelix.traffic.webservice.Carwash.Commdity) item).getName()).append(';');
			}
		}
		return out.toString();
	}

	@Test
	public void merchantsSortedAndFilteredThenDetailsAndFavourite() throws Exception {
		CarwashActivity wash = Host.launch(CarwashActivity.class, new Intent());
		assertTrue(Host.settleUntil(() -> list(wash).getAdapter().getCount() > 2));
		assertTrue(StandInServer.LOG.contains("AutoBeautyService getAD"));
		// Sort "成交由高到低": 城南快洗 (300 orders) first.
		wash.findViewById(R.id.wash_sort).performClick();
		ListView pop = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		shadowOf(pop).performItemClick(3);
		assertTrue(Host.settleUntil(() -> names(wash).startsWith("城南快洗")));
		// Filter SUV: only 蓝天洗车 washes SUVs.
		wash.findViewById(R.id.wash_filtrate).performClick();
		pop = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		shadowOf(pop).performItemClick(2);
		assertTrue(Host.settleUntil(() -> "蓝天洗车;".equals(names(wash))));
		shadowOf(list(wash)).performItemClick(1);
		Activity seller = Host.follow(wash);
		assertTrue(Host.settleUntil(() -> Host.screen(seller).contains("收藏店铺")));
		seller.findViewById(R.id.seller_fav).performClick();
		assertTrue(Host.settleUntil(() -> Host.screen(seller).contains("取消收藏")));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		seller.findViewById(R.id.seller_fav).performClick();
		assertTrue(Host.settleUntil(() -> Host.screen(seller).contains("收藏店铺")));
	}

	@Test
	public void bookAWashThenPayUnpaidAndPaid() throws Exception {
		CarwashActivity wash = Host.launch(CarwashActivity.class, new Intent());
		wash.findViewById(R.id.commodity).performClick();
		assertTrue(Host.settleUntil(() -> names(wash).contains("SUV精洗")));
		shadowOf(list(wash)).performItemClick(1 + java.util.Arrays.asList(names(wash).split(";")).indexOf("SUV精洗"));
		Activity product = Host.follow(wash);
		assertTrue(Host.screen(product).contains("精洗"));
		product.findViewById(R.id.appointment).performClick();
		Activity book = Host.follow(product);
		((TextView) book.findViewById(R.id.phone_number)).setText("13800000000");
		((TextView) book.findViewById(R.id.vehicle_number)).setText("苏A12345");
		book.findViewById(R.id.submit_appointment).performClick();
		assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()) + StandInServer.LOG, Host.settleUntil(() -> shadowOf(book).peekNextStartedActivity() != null));
		Activity pay = Host.follow(book);
		String orderId = ((TextView) pay.findViewById(R.id.pay_order_id)).getText().toString();
		pay.findViewById(R.id.zhifubao_btn).performClick();
		pay.findViewById(R.id.confrim_payment_pay).performClick();
		assertTrue(Host.settleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
		payAnswer("resultStatus={9000};memo={};result={}");
		pay.findViewById(R.id.confrim_payment_pay).performClick();
		assertTrue(Host.settleUntil(() -> StandInServer.LOG.contains("AutoBeautyService submitPayWash")));
		// The order now shows booked with its SMS code, and can be refunded.
		Intent detail = new Intent(RuntimeEnvironment.getApplication(), OrderWashInfoActivity.class).putExtra("id", orderId);
		OrderWashInfoActivity info = Host.launch(OrderWashInfoActivity.class, detail);
		assertTrue(Host.settleUntil(() -> Host.screen(info).contains("申请退款")));
		assertTrue(Host.screen(info).contains("精洗") && Host.screen(info).contains("SUV"));
	}
}
