/*
 * Runs the app's ordering flows against the standin server classes. These cover publishing
 * decoration, upkeep and repair tasks from their forms, listing and filtering orders, picking a
 * bidder, a merchant's steps, paying through PayTask, and cancelling. login runs before each test:
 * it adds a fresh server user, logs in, keeps a location fix and opens the local database. Most
 * checks read the server's last stored order through lastOrder, read the newest alert's message
 * through said, or flatten a list's texts through rows. fragment and pick reach the forms inside
 * fragments and drive the picker activities they start, and merchantDoes switches the session to a
 * merchant for one step.
 */
package com.dalvelix.traffic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dataframework.DataFramework;
import com.dalvelix.traffic.Host;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.view.EditSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OrderJobsTest {

	/**
	 * Server id of this test's user; publishUpkeep and the repair request use it as the session id
	 * of requests sent without the UI.
	 */
	private String uid;

	@Before
	public void login() throws Exception {
		// A user of the server, logged in through LoginActivity; the local tables MainActivity opens at the start.
		String name = "order" + System.nanoTime();
		uid = standin.AccountOps.addUser(name, "secret1");
		AccountTest.logIn(name, "secret1");
		MyApplication app = MyApplication.getInstance(RuntimeEnvironment.getApplication());
		// After login the session id equals the id the server gave the user, which the direct
		// requests below depend on.
		assertEquals(uid, app.getSessionId());
		// The first location fix MyApplication keeps, as on a device after the start.
		com.baidu.location.BDLocation here = new com.baidu.location.BDLocation();
		here.setLatitude(33.38);
		here.setLongitude(120.16);
		app.setLocations(here);
		// Screens that read the local tables need DataFramework open under the app's package name,
		// as MainActivity would leave it.
		DataFramework.getInstance().open(RuntimeEnvironment.getApplication(), "com.dalvelix.traffic");
	}

	/** The activity's fragment of that type (support or framework). */
	private static <T> T fragment(Activity a, Class<T> type) {
		// Collects the framework fragments, then each support fragment followed by its direct
		// children, and returns the first match of the type in that order, or null when none
		// matches; fragments nested deeper than one child level are not searched.
		java.util.List<Object> all = new java.util.ArrayList<Object>(a.getFragmentManager().getFragments());
		if (a instanceof FragmentActivity) {
			for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
				all.add(f);
				if (f.getChildFragmentManager().getFragments() != null) {
					all.addAll(f.getChildFragmentManager().getFragments());
				}
			}
		}
		for (Object f : all) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		return null;
	}

	/** Runs the activity the fragment started for a result, lets it pick with the click, and hands back its result. */
	private static Intent pick(Activity from, java.util.function.Consumer<Activity> click) throws Exception {
		// Consumes the next intent started for a result, builds that activity with it, settles 300
		// ms before and after the click, and returns the picker's result intent; each call
		// therefore needs exactly one pending startActivityForResult from the given activity.
		ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
		Activity picker = Robolectric.buildActivity(Class.forName(next.intent.getComponent().getClassName())
				.asSubclass(Activity.class), next.intent).setup().get();
		Host.settle(300);
		click.accept(picker);
		Host.settle(300);
		// Fails the test when the click did not finish the picker, so no stale or missing result
		// is handed to onActivityResult.
		assertTrue(picker.isFinishing());
		return shadowOf(picker).getResultIntent();
	}

	private static void clickItem(ListView list, String text) {
		// Waits for the adapter to have rows, then clicks the first item whose toString contains
		// the text; if the wait ends with no rows, the loop finds nothing and the AssertionError
		// names the text.
		settleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (String.valueOf(list.getAdapter().getItem(i)).contains(text)) {
				// The click is sent with no view, and the position is also passed as the row id.
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(text + " not in the list");
	}

	@Test
	public void publishDecorationTaskWithProjectAndMaterialFromServer() throws Exception {
		CarDecorationActivity deco = (CarDecorationActivity) fromHome(R.id.add_decorate_demand);
		// The decoration form lives in the PostWantFragment inside CarDecorationActivity, not in
		// the activity's own layout.
		PostWantFragment post = fragment(deco, PostWantFragment.class);
		View form = post.getView();
		((EditSpinner) form.findViewById(R.id.decorate_owner_name)).setTextString("张三");
		((EditText) form.findViewById(R.id.decorate_owner_phone)).setText("13912345678");
		((EditSpinner) form.findViewById(R.id.decorate_car_no)).setTextString("苏J12345");
		((EditSpinner) form.findViewById(R.id.decorate_money)).setTextString("1000-2000元");
		// The car brand picker answers "brand:series:model" and the model code.
		post.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("car_code", 111).putExtra("car_name", "大众:朗逸:2013款 1.6L"));
		// The label drops the brand and joins the rest with "-": "大众:朗逸:2013款 1.6L" shows as
		// "朗逸-2013款 1.6L".
		assertEquals("朗逸-2013款 1.6L", ((TextView) form.findViewById(R.id.decorate_car_brand)).getText().toString());

		// Project, then material and brand, from queryMaterial. A rotation makes the picker and its list again.
		form.findViewById(R.id.select_maintenance_project).performClick();
		// The picker from the first click is built and recreated to run its rebuild path; its
		// result is not used, and the second click queues the intent that pick consumes.
		Robolectric.buildActivity(ChoseProjectActivity.class, shadowOf(deco).getNextStartedActivityForResult().intent).setup().recreate();
		form.findViewById(R.id.select_maintenance_project).performClick();
		// Request 101 takes the project pick and request 102 takes the material and brand pick,
		// each from the picker's own result intent.
		post.onActivityResult(101, Activity.RESULT_OK, pick(deco, a -> clickItem((ListView) a.findViewById(R.id.car_brand_list), "贴膜")));
		form.findViewById(R.id.material_brand).performClick();
		post.onActivityResult(102, Activity.RESULT_OK, pick(deco, a -> {
			clickItem((ListView) a.findViewById(R.id.car_brand_list), "3M");
			clickItem((ListView) a.findViewById(R.id.right_brand_list), "晶锐");
			// The material picker needs a left pick and then a right pick, and the wait lets it
			// finish before pick checks it.
			settleUntil(a::isFinishing);
		}));
		// The label joins the left and right picks with "-".
		assertEquals("3M-晶锐系列", ((TextView) form.findViewById(R.id.material_brand)).getText().toString());

		((android.widget.CheckBox) form.findViewById(R.id.de_user_hand)).setChecked(true);
		form.findViewById(R.id.add_decorate_demand).performClick();
		// said() is the assert message, so a timed-out wait reports the last dialog text.
		assertTrue(said(), Host.settleUntil(() -> said().startsWith("发布成功")));
		java.util.Map<String, Object> order = lastOrder();
		assertEquals(4, order.get("type"));
		// content holds the codes the form built from the project pick, and carType is the car
		// picker's car_name with car_code appended after a colon, "…1.6L" plus ":111".
		assertEquals("11:111:1111", ((java.util.Map<?, ?>) order.get("task")).get("content"));
		assertEquals("大众:朗逸:2013款 1.6L:111", ((java.util.Map<?, ?>) order.get("task")).get("carType"));

		// The published task, as an order's details open it for a decoration order.
		Activity task = Host.launch(PostWantAct.class, new Intent().putExtra("order", (String) order.get("id")));
		// The task screen loads by order id; the car number appearing shows the stored task came
		// back.
		assertTrue(Host.settleUntil(() -> Host.screen(task).contains("苏J12345")));
	}

	/** Taps the entry on the home tab and opens the screen it starts. */
	private static Activity fromHome(int entry) throws Exception {
		// Opens MainActivity on the home tab, clicks the entry and returns the screen it started.
		return StartTest.fromMain(R.id.home_layout, entry);
	}

	@Test
	public void upkeepTaskThenMyOrdersDetailsBidsAndTimeline() throws Exception {
		// HomeFragment's upkeep entry: MaintenanceActivity on the upkeep choice, then the "post" tab.
		MaintenanceActivity maint = (MaintenanceActivity) fromHome(R.id.post_upkeep);
		// The upkeep button switches MaintenanceActivity to its posting tab; the 200 ms settle
		// lets the fragment transaction run before the fragment lookup.
		maint.findViewById(R.id.upkeep_buss).performClick();
		Host.settle(200);
		PostUnkeepFragment post = fragment(maint, PostUnkeepFragment.class);
		View form = post.getView();
		((EditText) form.findViewById(R.id.unkeep_owner_phone)).setText("13912345678");
		((EditSpinner) form.findViewById(R.id.unkeep_car_no)).setTextString("苏J54321");
		((EditSpinner) form.findViewById(R.id.unkeep_money)).setTextString("100-300元");
		((EditText) form.findViewById(R.id.travlled_distance_edit)).setText("52000");
		// Request 100 carries the car picker's answer, as the form expects it from its brand
		// picker.
		post.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("car_code", 211).putExtra("car_name", "丰田:卡罗拉:2014款 1.6L"));
		form.findViewById(R.id.select_maintenance_project).performClick();
		post.onActivityResult(101, Activity.RESULT_OK, pick(maint, a -> clickItem((ListView) a.findViewById(R.id.car_brand_list), "更换机油")));
		((android.widget.CheckBox) form.findViewById(R.id.unkeep_user_hand)).setChecked(true);
		form.findViewById(R.id.add_unkeep_demand).performClick();
		assertTrue(said(), Host.settleUntil(() -> said().startsWith("发布成功")));
		// Read right after the publish dialog, so it is the id of the order just stored.
		String id = (String) lastOrder().get("id");

		// My orders, from the user tab: the new upkeep order, then its details.
		Activity host = StartTest.fromMain(R.id.user_layout, R.id.all_order);
		assertTrue(host instanceof OrdersActivity);
		ListView orders = (ListView) host.findViewById(R.id.orders_list);
		// The count must exceed the header and footer rows, so at least one order row has loaded.
		assertTrue(Host.settleUntil(() -> orders.getAdapter().getCount() > orders.getHeaderViewsCount() + orders.getFooterViewsCount()));
		// The filters: finished orders have none yet, upkeep orders have this one.
		host.findViewById(R.id.done_order).performClick();
		// String.valueOf turns a missing toast into "null", so the comparison cannot throw while
		// waiting.
		assertTrue(Host.settleUntil(() -> "暂无更多数据".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()))));
		host.findViewById(R.id.all_order).performClick();
		assertTrue(Host.settleUntil(() -> rows(orders).contains(id)));
		// Position 1 is used here and again for the status button below, so the test relies on the
		// new order being that row.
		orders.performItemClick(null, 1, 1);
		Activity info = Host.follow(host);
		assertTrue(Host.settleUntil(() -> id.equals(((TextView) info.findViewById(R.id.order_id)).getText().toString())));
		// The screen text is the assert message, so a failure shows what the details screen drew.
		assertTrue(Host.screen(info), Host.screen(info).contains("当前2家应拍"));
		assertEquals("取消发布", ((TextView) info.findViewById(R.id.order_change_status_btn)).getText().toString());

		// The bids: pick the first merchant.
		info.findViewById(R.id.businessList).performClick();
		Activity bids = Host.follow(info);
		ListView merchants = (ListView) bids.findViewById(R.id.graberListView);
		assertTrue(Host.settleUntil(() -> merchants.getAdapter() != null && merchants.getAdapter().getCount() == 2));
		merchants.performItemClick(null, 0, 0);
		// The choice of merchant is confirmed with the dialog's negative button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(said(), Host.settleUntil(() -> said().contains("已选定商家")));
		assertEquals(2, lastOrder().get("status"));

		// The timeline from the order's status button.
		orders.getAdapter().getView(1, null, orders).findViewById(R.id.order_state).performClick();
		Activity timeline = Host.follow(host);
		assertTrue(Host.settleUntil(() -> Host.screen(timeline).contains("用户确认应拍商家")));
		assertTrue(Host.screen(timeline).contains("订单发布"));
	}

	@Test
	public void merchantsByTypeWithBanner() throws Exception {
		// Repair shops (MaintainListFragment) and the upkeep/repair banner.
		MaintenanceActivity maint = Host.launch(MaintenanceActivity.class, new Intent());
		ListView shops = (ListView) maint.findViewById(R.id.business_list);
		assertTrue(Host.settleUntil(() -> rows(shops).contains("城南汽修厂")));
		assertTrue(rows(shops).contains("顺达汽车维修"));
		// Only shops of the repair type are listed, so the decoration shop must be absent.
		assertTrue(!rows(shops).contains("车美汽车装饰"));
		assertEquals(View.VISIBLE, maint.findViewById(R.id.ad_image).getVisibility());

		// Decoration shops (DecorationFragment).
		CarDecorationActivity deco = Host.launch(CarDecorationActivity.class, new Intent());
		// The decoration shops list is inside DecorationFragment's view, so it is looked up there.
		ListView decoShops = (ListView) fragment(deco, DecorationFragment.class).getView().findViewById(R.id.business_list);
		assertTrue(Host.settleUntil(() -> rows(decoShops).contains("车美汽车装饰")));
		assertTrue(rows(decoShops).contains("靓车坊"));
		assertTrue(!rows(decoShops).contains("城南汽修厂"));
	}

	@Test
	public void maintenanceEnquiryWithPhotosThenQuotesAndUnpaidDeposit() throws Exception {
		MaintenanceActivity maint = Host.launch(MaintenanceActivity.class, new Intent());
		maint.findViewById(R.id.maintain_buss).performClick();
		Host.settle(200);
		MaintenanceInquiryFragment enquiry = fragment(maint, MaintenanceInquiryFragment.class);
		View form = enquiry.getView();
		// The chooser view is held in the private field mAvatarView, read by reflection to reach
		// its album button.
		java.lang.reflect.Field chooser = MaintenanceInquiryFragment.class.getDeclaredField("mAvatarView");
		chooser.setAccessible(true);
		int[] slots = { R.id.btnAddpic0, R.id.btnAddpic1, R.id.btnAddpic2 };
		for (int slot : slots) {
			form.findViewById(slot).performClick();
			((View) chooser.get(enquiry)).findViewById(R.id.choose_album).performClick();
			// The gallery answers with a picture file.
			assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(maint).getNextStartedActivityForResult().intent.getAction());
			// A real 64x48 JPEG is written so the fragment has an actual image to decode and
			// upload.
			java.io.File photo = java.io.File.createTempFile("repair", ".jpg");
			java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
			javax.imageio.ImageIO.write(image, "jpg", photo);
			// Request 2002 with a file URI is how the gallery's answer reaches the fragment.
			enquiry.onActivityResult(2002, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
			assertTrue(Host.settleUntil(() -> "上传成功".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()))));
			// Clearing toasts keeps the next slot's wait from matching this slot's success toast.
			org.robolectric.shadows.ShadowToast.reset();
		}
		((EditText) form.findViewById(R.id.repair_phone)).setText("13912345678");
		((EditText) form.findViewById(R.id.repair_decrible)).setText("左前门凹陷");
		form.findViewById(R.id.repair_submit).performClick();
		// The activity finishing means the enquiry was submitted.
		assertTrue(Host.settleUntil(maint::isFinishing));

		// The quotes on the orders tab: three merchants' prices; the deposit goes to Alipay, which answers unpaid.
		FragmentActivity host = StartTest.mainOn(R.id.repair_layout);
		ListView quotes = (ListView) host.findViewById(R.id.orders_list);
		assertTrue(Host.settleUntil(() -> rows(quotes).contains("左前门凹陷")));
		// rows ends each text with ';', so "850;780;" means two adjacent text views showed those
		// two prices.
		assertTrue(rows(quotes), rows(quotes).contains("850;780;"));
		View row = quotes.getAdapter().getView(1, null, quotes);
		assertEquals("支付定金", ((TextView) row.findViewById(R.id.btnpay)).getText().toString());
		row.findViewById(R.id.btnpay).performClick();
		// PayTask gives back its unpaid answer here, so the failure toast shows.
		assertTrue(Host.settleUntil(() -> "支付失败".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()))));
		host.findViewById(R.id.pricephone).performClick();
		// The call button dials the number shown, started as a tel: intent.
		assertEquals("tel:000-55501234", shadowOf(host).getNextStartedActivity().getDataString());
	}

	/** An upkeep task of this user, published with the app's own request; its order id. */
	private String publishUpkeep() throws Exception {
		// Sends an upkeep task as the app builds it, with carType ending in the model code ":211",
		// by calling getSOAPResponse with a new Handler, and returns the id of the new stored
		// order.
		com.dalvelix.traffic.webservice.publishDecorate.TaskInfo task = new com.dalvelix.traffic.webservice.publishDecorate.TaskInfo();
		task.setName("李四");
		task.setTelephone("13812345678");
		task.setCarType("丰田:卡罗拉:2014款 1.6L:211");
		task.setCarNo("苏J66666");
		task.setPrice("100-300元");
		task.setItems("21:211:2111");
		task.setMileage("30000");
		task.setSessionId(uid);
		new com.dalvelix.traffic.webservice.publishMaintenance.TaskMaintenanceRequest(new android.os.Handler(), task).getSOAPResponse();
		Object before = lastOrder();
		// The wait ends once lastOrder returns a non-null map other than the one read just after
		// sending.
		assertTrue(Host.settleUntil(() -> lastOrder() != before && lastOrder() != null));
		return (String) lastOrder().get("id");
	}

	/** OrderInfoActivity as the orders list opens it. */
	private static Activity details(String id) throws Exception {
		// Opens the details with the extras the orders list passes, order_type 2 and the price
		// range, and waits until the order id is drawn.
		Activity info = Host.launch(OrderInfoActivity.class, new Intent().putExtra("order_type", 2).putExtra("price", "100-300元").putExtra("id", id));
		assertTrue(Host.settleUntil(() -> id.equals(((TextView) info.findViewById(R.id.order_id)).getText().toString())));
		return info;
	}

	/** The merchant's screen, run from its intent with the merchant's session; taps its button and confirms. */
	private static void merchantDoes(String id, String mid, int field, String value) throws Exception {
		// Saves the user's session and swaps in the merchant id, so the merchant screen acts as
		// that merchant, then puts the user's session back at the end.
		MyApplication app = MyApplication.getInstance(RuntimeEnvironment.getApplication());
		String user = app.getSessionId();
		app.setSessionId(mid);
		com.dalvelix.traffic.webservice.queryOrders.SimpleOrder order = new com.dalvelix.traffic.webservice.queryOrders.SimpleOrder();
		order.setId(id);
		order.setType(2);
		Activity shop = Host.launch(com.dalvelix.traffic.orderinfo.OrderRepairInfoActivity.class, new Intent().putExtra("order", order));
		assertTrue(Host.settleUntil(() -> id.equals(((TextView) shop.findViewById(R.id.order_id)).getText().toString())));
		((EditText) shop.findViewById(field)).setText(value);
		// The status is read before the click so that the assert after finishing can prove this
		// step changed it.
		Object status = lastOrder().get("status");
		shop.findViewById(R.id.orderOperation).performClick();
		((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(R.id.acceptBtn).performClick();
		assertTrue(Host.settleUntil(shop::isFinishing));
		assertTrue(!status.equals(lastOrder().get("status")));
		app.setSessionId(user);
	}

	@Test
	public void orderThroughQuotePaymentWorkAndPickUp() throws Exception {
		String id = publishUpkeep();
		// The published task behind the order.
		Activity info = details(id);
		info.findViewById(R.id.contentInfo).performClick();
		Activity task = Host.follow(info);
		assertTrue(task instanceof UpkeepAct);
		assertTrue(Host.settleUntil(() -> Host.screen(task).contains("苏J66666")));

		// The user picks a bidder, the merchant quotes 260.
		Activity bids = Host.launch(GraberListActivity.class, new Intent().putExtra("all_merchant_ids", "201,202").putExtra("orderid", id).putExtra("price", "100-300元"));
		// The merchant list is filled from the all_merchant_ids extra, so two rows are expected.
		ListView merchants = (ListView) bids.findViewById(R.id.graberListView);
		assertTrue(Host.settleUntil(() -> merchants.getAdapter() != null && merchants.getAdapter().getCount() == 2));
		merchants.performItemClick(null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(Host.settleUntil(() -> said().contains("已选定商家")));
		// Merchant 201, the first id in all_merchant_ids, enters the quote through its price
		// field.
		merchantDoes(id, "201", R.id.businessprice, "260");
		assertEquals(25, lastOrder().get("status"));

		// Paying: the Alipay stand-in answers unpaid, so the order still waits for payment.
		Activity pay = details(id);
		assertEquals("支付", ((TextView) pay.findViewById(R.id.order_change_status_btn)).getText().toString());
		pay.findViewById(R.id.order_change_status_btn).performClick();
		// The payment choice is a dialog whose radio button picks Alipay before its negative
		// button submits.
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		chooser.findViewById(R.id.order_zhifubao_btn).performClick();
		((android.widget.RadioButton) chooser.findViewById(R.id.order_zhifubao_btn)).setChecked(true);
		chooser.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(Host.settleUntil(() -> "支付失败".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()))));
		assertEquals(25, lastOrder().get("status"));

		// With the wallet set to paid (test only), the payment is reported and the code sent.
		java.lang.reflect.Field answer = com.alipay.sdk.app.PayTask.class.getDeclaredField("payAnswer");
		answer.setAccessible(true);
		// The earlier answer is kept, and the finally block restores it so later payments see the
		// unpaid answer again.
		Object unpaid = answer.get(null);
		answer.set(null, "resultStatus={9000};memo={};result={}");
		try {
			pay.findViewById(R.id.order_change_status_btn).performClick();
			chooser = ShadowAlertDialog.getLatestAlertDialog();
			((android.widget.RadioButton) chooser.findViewById(R.id.order_zhifubao_btn)).setChecked(true);
			chooser.findViewById(R.id.order_zhifubao_btn).performClick();
			chooser.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			assertTrue(said(), Host.settleUntil(() -> said().startsWith("您已支付成功")));
		} finally {
			answer.set(null, unpaid);
		}
		assertEquals(3, lastOrder().get("status"));

		// The customer shows the code; the merchant starts and finishes the work; the customer takes the car.
		Activity paid = details(id);
		// The code shown to the customer is the one the server stored for the order.
		String code = ((TextView) paid.findViewById(R.id.authorcode)).getText().toString();
		assertEquals(lastOrder().get("code"), code);
		// The merchant's two steps run in order: the first enters the customer's code and the
		// second, with an empty price, ends the work; merchantDoes asserts each one changes the
		// status.
		merchantDoes(id, "201", R.id.autherCode, code);
		merchantDoes(id, "201", R.id.businessprice, "");
		assertEquals(5, lastOrder().get("status"));
		Activity done = details(id);
		assertEquals("确认收车", ((TextView) done.findViewById(R.id.order_change_status_btn)).getText().toString());
		done.findViewById(R.id.order_change_status_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The result stays on screen until it is confirmed; then the screen closes.
		assertTrue(said(), Host.settleUntil(() -> said().startsWith("操作成功")));
		// The result is shown in a dialog, and the screen stays open until that dialog is
		// confirmed.
		assertFalse(done.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Host.settleUntil(done::isFinishing));
		assertEquals(10, lastOrder().get("status"));
	}

	@Test
	public void cancelAPublishedOrder() throws Exception {
		String id = publishUpkeep();
		Activity info = details(id);
		assertEquals("取消发布", ((TextView) info.findViewById(R.id.order_change_status_btn)).getText().toString());
		// On a newly published order the status button cancels it after the positive confirm.
		info.findViewById(R.id.order_change_status_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Host.settleUntil(() -> said().equals("订单已取消")));
		assertEquals(12, lastOrder().get("status"));
	}

	@Test
	public void repairOrderDetailsAndCancel() throws Exception {
		// A repair request, sent with the app's own request, as PostRepairFragment sends it.
		com.dalvelix.traffic.webservice.repairInfo.UpdataRepairInfo repair = new com.dalvelix.traffic.webservice.repairInfo.UpdataRepairInfo();
		// Sent under this user's session so the order is this user's.
		repair.setSessionId(uid);
		repair.setUsername("王五");
		repair.setPhoneNo("13712345678");
		repair.setCarType("大众:朗逸:2013款 1.6L:111");
		repair.setCarNo("苏J77777");
		// context is a JSON list of parts, each with title, describe, type and image.
		repair.setContext("[{\"title\":\"前保险杠\",\"describe\":\"刮擦\",\"type\":\"1\",\"image\":\"\"}]");
		repair.setPriceArea("500-1000元");
		// before is read before sending, so any newly stored order ends the wait.
		Object before = lastOrder();
		new com.dalvelix.traffic.webservice.repairInfo.UpdataRepairInfoRequest(new android.os.Handler(), repair).getSOAPResponse();
		assertTrue(Host.settleUntil(() -> lastOrder() != before));
		String id = (String) lastOrder().get("id");

		// The orders list opens type 3 in OrderRepairActivity.
		Activity info = Host.launch(com.dalvelix.traffic.orderinfo.OrderRepairActivity.class,
				new Intent().putExtra("order_type", 3).putExtra("price", "500-1000元").putExtra("id", id));
		// OrderRepairActivity loads by the id extra; the drawn order id shows that it loaded.
		assertTrue(Host.settleUntil(() -> id.equals(((TextView) info.findViewById(R.id.order_id)).getText().toString())));
		assertTrue(Host.screen(info), Host.screen(info).contains("当前2家应拍"));
		// The repair request behind it.
		info.findViewById(R.id.contentInfo).performClick();
		Activity request = Host.follow(info);
		// contentInfo opens the repair request behind the order in MaintainAct.
		assertTrue(request instanceof MaintainAct);
		assertTrue(Host.settleUntil(() -> Host.screen(request).contains("苏J77777")));
		info.findViewById(R.id.order_change_status_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Host.settleUntil(() -> said().equals("订单已取消")));
		assertEquals(12, lastOrder().get("status"));
	}

	@Test
	public void repairRequestWithPartAndLossPhoto() throws Exception {
		// The maintenance entry's 报修 choice.
		MaintenanceActivity host = (MaintenanceActivity) fromHome(R.id.maintenance);
		// btnReport switches MaintenanceActivity to the repair form; the settle lets the fragment
		// attach.
		host.findViewById(R.id.btnReport).performClick();
		Host.settle(200);
		PostRepairFragment post = fragment(host, PostRepairFragment.class);
		View form = post.getView();
		((EditSpinner) form.findViewById(R.id.owner_repair_name)).setTextString("赵六");
		((EditText) form.findViewById(R.id.owner_repair_phone)).setText("13612345678");
		((EditSpinner) form.findViewById(R.id.owner_edt_carno)).setTextString("苏J88888");
		post.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("car_code", 121).putExtra("car_name", "大众:帕萨特:2014款 1.8T"));

		// The part to repair, from CarPartActivity: a type on the left, a part on the right.
		form.findViewById(R.id.add_photo).performClick();
		// Request 101 takes CarPartActivity's answer after picking the first type and then the
		// first part of that type.
		post.onActivityResult(101, Activity.RESULT_OK, pick(host, a -> {
			ListView types = (ListView) a.findViewById(R.id.car_brand_list);
			settleUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() > 0);
			types.performItemClick(null, 0, 0);
			ListView parts = (ListView) a.findViewById(R.id.right_brand_list);
			settleUntil(() -> parts.getAdapter() != null && parts.getAdapter().getCount() > 0);
			parts.performItemClick(null, 0, 0);
		}));

		// Insurance claim: the loss amount and the loss sheet photo, uploaded with updateServicePics.
		((android.widget.RadioButton) form.findViewById(R.id.rad_insurance1)).setChecked(true);
		((EditText) form.findViewById(R.id.lossamounts)).setText("1200");
		form.findViewById(R.id.lossImg_photo_btn).performClick();
		((android.app.Dialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.btnFrom1).performClick();
		// A real JPEG stands behind the content URI, since the gallery provider below hands back
		// its path.
		java.io.File photo = java.io.File.createTempFile("loss", ".jpg");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
		Robolectric.setupContentProvider(Gallery.class, "media");
		Gallery.file = photo.getPath();
		post.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/external/images/media/1")));
		// The server log line shows the loss photo reached updateServicePics.
		assertTrue(Host.settleUntil(() -> StandInServer.LOG.contains("LoginService updateServicePics")));
		// A further settle lets the upload's reply be handled before the form is submitted.
		Host.settle(500);

		((android.widget.CheckBox) form.findViewById(R.id.user_hand)).setChecked(true);
		Object before = lastOrder();
		form.findViewById(R.id.report_repair_btn).performClick();
		assertTrue(said(), Host.settleUntil(() -> said().startsWith("维修需求已发布")));
		// The repair details are read as a map stored under "repair" in the new order.
		java.util.Map<?, ?> repair = (java.util.Map<?, ?>) lastOrder().get("repair");
		assertTrue(lastOrder() != before);
		assertEquals(3, lastOrder().get("type"));
		assertEquals("1200", repair.get("lossAmounts"));
		// lossImg is non-empty once the uploaded photo's reference was kept by the form.
		assertTrue(String.valueOf(repair.get("lossImg")).length() > 0);
		assertTrue(String.valueOf(repair.get("context")), String.valueOf(repair.get("context")).contains("title"));
	}

	@Test
	public void repairFactoryReportRecordsAndSearch() throws Exception {
		// HomeFragment's repair factory entry.
		FactoryActivity factory = Host.launch(FactoryActivity.class, new Intent());
		// radio0 selects the report tab.
		factory.findViewById(R.id.radio0).performClick();
		// The car type cascades brand, series and model from queryCarInfoList.
		android.widget.Spinner model = (android.widget.Spinner) factory.findViewById(R.id.spnCarType2);
		// The model spinner filling up means the brand, series and model cascade has finished
		// loading.
		assertTrue(Host.settleUntil(() -> model.getAdapter() != null && model.getAdapter().getCount() > 0));
		assertEquals("大众", String.valueOf(((android.widget.Spinner) factory.findViewById(R.id.spnCarType0)).getSelectedItem()));
		((EditText) factory.findViewById(R.id.repair_name)).setText("孙七");
		((EditText) factory.findViewById(R.id.repair_phone)).setText("13512345678");
		((EditText) factory.findViewById(R.id.edtCarNo)).setText("苏J99999");
		((android.widget.RadioButton) factory.findViewById(R.id.radInsurance1)).setChecked(true);
		((EditText) factory.findViewById(R.id.edtMoney)).setText("800");
		((android.widget.CheckBox) factory.findViewById(R.id.chkPath0)).setChecked(true);
		// A picture of the part, from the gallery.
		factory.findViewById(R.id.btnAddpic0).performClick();
		((android.app.Dialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.btnFrom1).performClick();
		java.io.File photo = java.io.File.createTempFile("part", ".jpg");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
		Robolectric.setupContentProvider(Gallery.class, "media");
		Gallery.file = photo.getPath();
		// Request 0 with a content URI is the gallery's answer, resolved through Gallery to the
		// written file.
		factory.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/external/images/media/2")));
		Object before = lastOrder();
		factory.findViewById(R.id.report_btn).performClick();
		assertTrue(said(), Host.settleUntil(() -> lastOrder() != before));
		java.util.Map<?, ?> repair = (java.util.Map<?, ?>) lastOrder().get("repair");
		// The stored car type comes from the three spinners' selections, with the model code
		// appended after a colon.
		assertEquals("大众:朗逸:2013款 1.6L:111", repair.get("carType"));
		// context is the name of the checked part, from chkPath0.
		assertEquals("前保险杠", repair.get("context"));

		// The repair records show the report.
		factory.findViewById(R.id.radio1).performClick();
		// The records list is reloaded with the report just sent.
		ListView records = (ListView) factory.findViewById(R.id.listRepair);
		assertTrue(Host.settleUntil(() -> rows(records).contains("前保险杠")));

		// Searching repair factories.
		factory.findViewById(R.id.radio2).performClick();
		((EditText) factory.findViewById(R.id.edtKeyword)).setText("汽修");
		// The search matches the keyword, so the shop without it must be absent.
		factory.findViewById(R.id.search_btn).performClick();
		ListView found = (ListView) factory.findViewById(R.id.list_factory);
		assertTrue(Host.settleUntil(() -> rows(found).contains("城南汽修厂")));
		assertTrue(!rows(found).contains("顺达汽车维修"));
	}

	/** The device's gallery: every picture is the one file. */
	public static class Gallery extends android.content.ContentProvider {
		/**
		 * The path returned for every query; static so the test can set it before the provider is
		 * asked.
		 */
		static String file;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] columns, String selection, String[] args, String order) {
			// Returns a single row with only the MediaStore DATA column, whatever the URI,
			// selection or order.
			android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[] { android.provider.MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { file });
			return cursor;
		}

		@Override
		public String getType(android.net.Uri uri) {
			// Every URI reports the JPEG type.
			return "image/jpeg";
		}

		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
			// Writes are not supported: nothing is inserted and no rows are deleted or updated.
			return null;
		}

		@Override
		public int delete(android.net.Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The texts of the list's rows, as its adapter draws them. */
	static String rows(ListView list) {
		// Builds each row with getView and no recycled view, then appends every TextView's text
		// depth-first, each followed by ';'; a row with "850" and "780" gives "850;780;". A null
		// adapter gives "". When the list has headers or footers, getAdapter returns the wrapping
		// adapter, so their texts are included too.
		StringBuilder out = new StringBuilder();
		android.widget.ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (row != null) {
				texts(row, out);
			}
		}
		return out.toString();
	}

	/**
	 * TextView subclasses such as buttons and edit fields count as texts, and ViewGroups are
	 * walked child by child.
	 */
	private static void texts(View view, StringBuilder out) {
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append(';');
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				texts(((android.view.ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** The message of the dialog shown last. */
	static String said() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Gives "" when no alert has been shown yet, so startsWith and contains checks just stay
		// false while waiting; a null message becomes "null".
		return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
	}

	/**
	 * Turns InterruptedException into an unchecked exception so the wait can run inside lambdas;
	 * the wait's boolean result is dropped.
	 */
	private static void settleUntil(java.util.function.BooleanSupplier condition) {
		try {
			Host.settleUntil(condition);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	static java.util.Map<String, Object> lastOrder() {
		try {
			// Reads the ORDERS map of standin.OrderOps by reflection and returns whichever value
			// its iteration yields last, or null when it is empty. It iterates while holding the
			// map's lock. The stored map object itself is returned, so callers compare identity
			// with != to spot a newly stored order.
			java.lang.reflect.Field f = Class.forName("standin.OrderOps").getDeclaredField("ORDERS");
			f.setAccessible(true);
			java.util.Map<String, java.util.Map<String, Object>> orders = (java.util.Map<String, java.util.Map<String, Object>>) f.get(null);
			java.util.Map<String, Object> last = null;
			synchronized (orders) {
				for (java.util.Map<String, Object> o : orders.values()) {
					last = o;
				}
			}
			return last;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
