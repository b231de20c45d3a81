/*
 * Exercises the car-wash flows against the server classes in package standin. These cover listing
 * merchants with sort and filter, favouriting, booking and paying by Alipay or at the shop, the
 * merchant accepting with the customer's SMS code, refund, receiving the car, evaluation,
 * cancelling, and calling or mapping a merchant. Every test logs in a new user first, and
 * PayTask's payAnswer is saved before each test and put back after it. book, smsCode,
 * merchantAccepts, press and merchantSets chain into order lifecycles. washOrder reads and writes
 * the server's ORDERS map directly. The helpers share static state: payAnswer, StandInServer.LOG,
 * that map and MyApplication's session id, which merchantAccepts swaps and restores.
 */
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

	/**
	 * The payAnswer that PayTask held when the test began; login saves it and unpaid writes it
	 * back.
	 */
	private String unpaid;

	@Before
	public void login() throws Exception {
		CarJobs.logIn(RuntimeEnvironment.getApplication());
		// Passing null only reads the answer, so it is unchanged at the start of each test.
		unpaid = payAnswer(null);
	}

	@After
	public void unpaid() throws Exception {
		payAnswer(unpaid);
	}

	/** Sets the Alipay stand-in's answer (null keeps it) and returns the previous one. */
	private static String payAnswer(String answer) throws Exception {
		// Reads and writes PayTask's static payAnswer field by reflection; setAccessible lets this
		// work whatever the field's access modifier is.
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
		// The null check lets names return "" before the list has an adapter, so the settleUntil
		// conditions that call it can run from the first poll without throwing.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// The list holds merchants or commodities depending on the tab. Any other item is
			// skipped. Each name ends with ';', so an exact match such as "蓝天洗车;" means one row is
			// left.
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
		CarwashActivity wash = (CarwashActivity) StartTest.fromMain(R.id.home_layout, R.id.carwash_list);
		// The list must show more than two rows before any sorting, which ensures it is loaded.
		assertTrue(Host.settleUntil(() -> list(wash).getAdapter().getCount() > 2));
		assertTrue(StandInServer.LOG.contains("AutoBeautyService getAD"));
		// Sort "成交由高到低": 城南快洗 (300 orders) first.
		wash.findViewById(R.id.wash_sort).performClick();
		ListView pop = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Item 3 of the sort popup is the "成交由高到低" sort the comment above names.
		shadowOf(pop).performItemClick(3);
		assertTrue(Host.settleUntil(() -> names(wash).startsWith("城南快洗")));
		// Filter SUV: only 蓝天洗车 washes SUVs.
		wash.findViewById(R.id.wash_filtrate).performClick();
		pop = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		shadowOf(pop).performItemClick(2);
		assertTrue(Host.settleUntil(() -> "蓝天洗车;".equals(names(wash))));
		// List positions run one ahead of the index of a name in names (see the 1 + indexOf in
		// bookAWashThenPayUnpaidAndPaid), so position 1 is the one merchant left after the filter.
		shadowOf(list(wash)).performItemClick(1);
		Activity seller = Host.follow(wash);
		// The seller page labels the button "收藏店铺" when the shop is not kept and "取消收藏" when it
		// is; two clicks return it to the start.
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
		// The commodity tab switches the list from merchants to products, which names also reads.
		wash.findViewById(R.id.commodity).performClick();
		assertTrue(Host.settleUntil(() -> names(wash).contains("SUV精洗")));
		// Worked example: if names gives "小轿车普洗;SUV精洗;", split drops the trailing empty string,
		// indexOf gives 1 and the click goes to position 2.
		shadowOf(list(wash)).performItemClick(1 + java.util.Arrays.asList(names(wash).split(";")).indexOf("SUV精洗"));
		Activity product = Host.follow(wash);
		assertTrue(Host.screen(product).contains("精洗"));
		product.findViewById(R.id.appointment).performClick();
		Activity book = Host.follow(product);
		((TextView) book.findViewById(R.id.commdity_name)).setText("张三");
		((TextView) book.findViewById(R.id.phone_number)).setText("13800000000");
		((TextView) book.findViewById(R.id.vehicle_number)).setText("苏A12345");
		book.findViewById(R.id.submit_appointment).performClick();
		// The failure message carries the latest toast and the server log, so a rejected booking
		// shows why.
		assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()) + StandInServer.LOG, Host.settleUntil(() -> shadowOf(book).peekNextStartedActivity() != null));
		Activity pay = Host.follow(book);
		String orderId = ((TextView) pay.findViewById(R.id.pay_order_id)).getText().toString();
		// The booking keeps its contact.
		assertEquals("张三", washOrder(orderId).get("name"));
		assertEquals("13800000000", washOrder(orderId).get("telephone"));
		pay.findViewById(R.id.zhifubao_btn).performClick();
		pay.findViewById(R.id.confrim_payment_pay).performClick();
		// payAnswer is still as the test found it, so the first payment must fail. The answer set
		// next makes the second press succeed.
		assertTrue(Host.settleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
		// Sets the answer that these tests treat as a successful Alipay payment.
		payAnswer("resultStatus={9000};memo={};result={}");
		pay.findViewById(R.id.confrim_payment_pay).performClick();
		assertTrue(Host.settleUntil(() -> StandInServer.LOG.contains("AutoBeautyService submitPayWash")));
		// My orders list the booking; it opens booked with its SMS code, and can be refunded.
		Activity orders = StartTest.fromMain(R.id.user_layout, R.id.all_order);
		ListView list = (ListView) orders.findViewById(R.id.orders_list);
		// The orders list must contain the booking's id before a row is opened.
		assertTrue(Host.settleUntil(() -> OrderJobsTest.rows(list).contains(orderId)));
		list.performItemClick(null, 1, 1);
		Activity info = Host.follow(orders);
		assertTrue(info instanceof OrderWashInfoActivity);
		assertTrue(Host.settleUntil(() -> Host.screen(info).contains("申请退款")));
		assertTrue(Host.screen(info).contains("精洗") && Host.screen(info).contains("SUV"));
	}

	@Test
	public void payAtTheShopUnpaidThenPaid() throws Exception {
		// Opens the product page directly, with the extras a product row would pass: commodity 201
		// at seller 101, 蓝天洗车.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class)
				.putExtra("washing_way", 1).putExtra("vehicle_mode", 1).putExtra("price", "25")
				.putExtra("commodity_id", 201).putExtra("seller_id", 101).putExtra("seller_name", "蓝天洗车");
		CommodityDetailsActivity product = Host.launch(CommodityDetailsActivity.class, open);
		product.findViewById(R.id.commodity_pay).performClick();
		Activity pay = Host.follow(product);
		assertTrue(Host.screen(pay).contains("蓝天洗车"));
		((TextView) pay.findViewById(R.id.p2p_car_no)).setText("苏A12345");
		// Paying with yinglian_btn fails. The log checks that follow show the order was already
		// submitted and created before that failure, and the page stays open so the user can
		// retry.
		pay.findViewById(R.id.yinglian_btn).performClick();
		pay.findViewById(R.id.confrim_payment_pay).performClick();
		assertTrue(Host.settleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(StandInServer.LOG.contains("AutoBeautyService submitWashOrder"));
		assertTrue(StandInServer.LOG.contains("AutoBeautyService createOrderInfo"));
		assertTrue(!pay.isFinishing());
		payAnswer("resultStatus={9000};memo={};result={}");
		pay.findViewById(R.id.zhifubao_btn).performClick();
		pay.findViewById(R.id.confrim_payment_pay).performClick();
		assertTrue(Host.settleUntil(pay::isFinishing));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertTrue(StandInServer.LOG.contains("AutoBeautyService directPayWash"));
		// Checks the exact result code the pay screen hands back to the screen that opened it.
		assertEquals(11, shadowOf(pay).getResultCode());
	}

	/** Books 小轿车普洗 at 蓝天洗车 from its product page, paid or not; returns the order id. */
	private static String book(boolean paid) throws Exception {
		// The same product as payAtTheShopUnpaidThenPaid, so every booked order belongs to
		// merchant 101, which merchantAccepts and callAndMapTheMerchant rely on.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class)
				.putExtra("washing_way", 1).putExtra("vehicle_mode", 1).putExtra("price", "25")
				.putExtra("commodity_id", 201).putExtra("seller_id", 101).putExtra("seller_name", "蓝天洗车");
		CommodityDetailsActivity product = Host.launch(CommodityDetailsActivity.class, open);
		product.findViewById(R.id.appointment).performClick();
		Activity book = Host.follow(product);
		((TextView) book.findViewById(R.id.phone_number)).setText("13800000000");
		((TextView) book.findViewById(R.id.vehicle_number)).setText("苏A12345");
		book.findViewById(R.id.submit_appointment).performClick();
		assertTrue(Host.settleUntil(() -> shadowOf(book).peekNextStartedActivity() != null));
		Activity pay = Host.follow(book);
		if (paid) {
			// The old answer is saved and restored after the payment, so later payments in the
			// calling test keep failing unless the test sets an answer itself.
			String before = payAnswer("resultStatus={9000};memo={};result={}");
			pay.findViewById(R.id.zhifubao_btn).performClick();
			pay.findViewById(R.id.confrim_payment_pay).performClick();
			assertTrue(Host.settleUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast())));
			// The extra settle after the success toast lets the calls that follow payment finish
			// before the caller reads the order.
			Host.settle(1000);
			payAnswer(before);
		}
		// The order id is read from the pay screen in both cases, so an unpaid booking still gives
		// an id.
		return ((TextView) pay.findViewById(R.id.pay_order_id)).getText().toString();
	}

	/**
	 * The merchant's wash-order screen, started by its host with the order under the merchant's session (its
	 * merchant id, 101 for 蓝天洗车): types the code (null types none), presses accept and confirms. The toast it shows.
	 */
	private static String merchantAccepts(String id, String code) throws Exception {
		MyApplication app = MyApplication.getInstance(RuntimeEnvironment.getApplication());
		String user = app.getSessionId();
		// Acts as merchant 101. The finally block restores the customer's session even when an
		// assertion fails, so smsCode and press keep running as the customer.
		app.setSessionId("101");
		try {
			// Only the order id is set; the wait below ensures the screen has loaded the order
			// before anything is pressed.
			com.dalvebex.webservice.order.MineOrderInfo order = new com.dalvebex.webservice.order.MineOrderInfo();
			order.setOrderid(id);
			Activity shop = Host.launch(com.dalvelix.traffic.orderinfo.OrderWashInfoActivity.class, new Intent().putExtra("order", order));
			assertTrue(Host.settleUntil(() -> id.equals(((TextView) shop.findViewById(R.id.order_id)).getText().toString())));
			if (code != null) {
				((TextView) shop.findViewById(R.id.messageCode)).setText(code);
			}
			// Clearing the toast and dialog first makes the latest toast and dialog the ones from
			// this press. Otherwise the toast-is-not-null wait would pass on the previous call's
			// toast.
			ShadowToast.reset();
			org.robolectric.shadows.ShadowDialog.reset();
			shop.findViewById(R.id.accept).performClick();
			android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
			// A press may show no dialog; the toast is awaited either way.
			if (confirm != null) {
				confirm.findViewById(R.id.acceptBtn).performClick();
			}
			assertTrue(Host.settleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
			return ShadowToast.getTextOfLatestToast();
		} finally {
			app.setSessionId(user);
		}
	}

	/** The SMS code the customer's order details show. */
	private static String smsCode(String id) throws Exception {
		OrderWashInfoActivity info = Host.launch(OrderWashInfoActivity.class, new Intent().putExtra("id", id));
		TextView code = (TextView) info.findViewById(R.id.authorcode);
		// The code view is empty until the details load, so the wait ends only when a code is
		// shown.
		assertTrue(Host.settleUntil(() -> code.getText().length() > 0));
		return code.getText().toString();
	}

	@Test
	public void theMerchantAcceptsAPaidWashWithTheCustomersCode() throws Exception {
		String id = book(true);
		// Order matters: a missing code and a wrong code are both rejected without accepting, and
		// only the code from smsCode makes the order move to "施工中".
		assertEquals("请输入正确的短信验证码！", merchantAccepts(id, null));
		assertEquals("验证码错误", merchantAccepts(id, "000000"));
		assertEquals("已接单，开始施工", merchantAccepts(id, smsCode(id)));
		OrderWashInfoActivity info = Host.launch(OrderWashInfoActivity.class, new Intent().putExtra("id", id));
		assertTrue(Host.settleUntil(() -> "施工中".equals(((TextView) info.findViewById(R.id.orderstatus)).getText().toString())));
	}

	/** The wash order as the server keeps it. */
	@SuppressWarnings("unchecked")
	private static java.util.Map<String, Object> washOrder(String id) throws Exception {
		Field f = Class.forName("standin.WashOps").getDeclaredField("ORDERS");
		f.setAccessible(true);
		// Returns the live map the server keeps for that id, so a put changes server state. An
		// unknown id gives null, and merchantSets then throws NullPointerException.
		return ((java.util.Map<String, java.util.Map<String, Object>>) f.get(null)).get(id);
	}

	/** An order the app never makes (the server's own status): set on the server. */
	private static void merchantSets(String id, int status) throws Exception {
		washOrder(id).put("status", status);
	}

	/** Opens the order's details, presses its button (confirming the dialog) and returns the screen. */
	private static OrderWashInfoActivity press(String id, String button) throws Exception {
		Intent detail = new Intent(RuntimeEnvironment.getApplication(), OrderWashInfoActivity.class).putExtra("id", id);
		OrderWashInfoActivity info = Host.launch(OrderWashInfoActivity.class, detail);
		// The button text depends on the loaded status, so waiting for it ensures the order is
		// loaded and in the expected state before the press.
		assertTrue(Host.settleUntil(() -> Host.screen(info).contains(button)));
		info.findViewById(R.id.wash_change_status_btn).performClick();
		android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		// Confirms only a dialog that is showing, and leaves the screen open for the caller to
		// check.
		if (dialog != null && dialog.isShowing()) {
			dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		}
		return info;
	}

	@Test
	public void refundAPaidOrder() throws Exception {
		String id = book(true);
		OrderWashInfoActivity info = press(id, "申请退款");
		assertTrue(Host.settleUntil(info::isFinishing));
		assertEquals("已申请退款", ShadowToast.getTextOfLatestToast());
		// Relaunching with the same intent reloads the order, showing the status the server now
		// holds.
		OrderWashInfoActivity again = Host.launch(OrderWashInfoActivity.class, info.getIntent());
		assertTrue(Host.settleUntil(() -> Host.screen(again).contains("正在退款")));
	}

	@Test
	public void receiveTheCarThenEvaluate() throws Exception {
		String id = book(true);
		// The first acceptance with the right code starts the work. A second press with no code
		// then reports the work as done, making "确认收车" available.
		merchantAccepts(id, smsCode(id));
		assertEquals("施工完成，等待收车", merchantAccepts(id, null));
		OrderWashInfoActivity info = press(id, "确认收车");
		assertTrue(Host.settleUntil(info::isFinishing));
		assertEquals("已确认收车", ShadowToast.getTextOfLatestToast());
		// After the car is received the same button reads "评价", and pressing it opens
		// RlesEvlActivity.
		OrderWashInfoActivity again = press(id, "评价");
		Activity evaluate = Host.follow(again);
		assertTrue(evaluate instanceof RlesEvlActivity);
		assertTrue(Host.screen(evaluate).contains(id) && Host.screen(evaluate).contains("蓝天洗车"));
		((TextView) evaluate.findViewById(R.id.comment)).setText("洗得很干净");
		((android.widget.RatingBar) evaluate.findViewById(R.id.ratingBar1)).setRating(5);
		evaluate.findViewById(R.id.upload_comment_btn).performClick();
		assertTrue(Host.settleUntil(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast())));
		// The order now reads evaluated, and the merchant's page shows the evaluation and its count.
		OrderWashInfoActivity evaluated = Host.launch(OrderWashInfoActivity.class, again.getIntent());
		assertTrue(Host.settleUntil(() -> "已评价".equals(((TextView) evaluated.findViewById(R.id.wash_change_status_btn)).getText().toString())));
		SellerDetailsActivity seller = Host.launch(SellerDetailsActivity.class, new Intent().putExtra("mid", 101));
		// "评价(1)" counts the single evaluation just written for merchant 101.
		assertTrue(Host.settleUntil(() -> Host.screen(seller).contains("评价(1)")));
		ListView evaluations = (ListView) seller.findViewById(R.id.sellers_evaluate_list);
		assertTrue(OrderJobsTest.rows(evaluations).contains("洗得很干净"));
		assertTrue(Host.screen(seller).contains("查看全部评论"));
	}

	@Test
	public void cancelAnUnpublishedOrder() throws Exception {
		String id = book(false);
		// The app never produces this status itself, so it is written on the server to make "取消发布"
		// appear.
		merchantSets(id, 1);
		OrderWashInfoActivity info = press(id, "取消发布");
		// Cancelling asks for a further confirmation after the one press handles; the test waits
		// for that dialog to show and confirms it.
		assertTrue(Host.settleUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
				&& org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing()));
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Host.settleUntil(info::isFinishing));
		OrderWashInfoActivity again = Host.launch(OrderWashInfoActivity.class, info.getIntent());
		assertTrue(Host.settleUntil(() -> Host.screen(again).contains("已关闭")));
	}

	@Test
	public void callAndMapTheMerchant() throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), SellerDetailsActivity.class).putExtra("mid", 101);
		SellerDetailsActivity seller = Host.launch(SellerDetailsActivity.class, open);
		assertTrue(Host.settleUntil(() -> Host.screen(seller).contains("蓝天洗车")));
		seller.findViewById(R.id.sellers_call_phone).performClick();
		Intent call = shadowOf(seller).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// ACTION_CALL with the merchant's number as a tel: URI.
		assertEquals("tel:02511110001", call.getDataString());
		seller.findViewById(R.id.address).performClick();
		Intent map = shadowOf(seller).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
		// The latitude is passed as a string extra, as MapActivityTest also does.
		assertEquals("32.061", map.getStringExtra("latitude"));
		assertEquals("蓝天洗车", map.getStringExtra("seller_name"));
	}
}
