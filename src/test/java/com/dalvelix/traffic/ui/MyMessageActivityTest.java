/*
 * Feeds push broadcasts straight into MessageReceiver.onReceive, then checks the screens that show
 * and list them. The first push's JSON extra carries an order id in parameter2, and the intent it
 * starts is relaunched as ShowMessageActivity. The second push, with a different push_type,
 * appears on MyMessageActivity only after its maintain tab is chosen. The list opens the order
 * screen with that id, and a long click with confirm deletes a row.
 */
package com.dalvelix.traffic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.dalvelix.traffic.Host;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.push.MessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyMessageActivityTest {

	/** Pushed messages are shown and kept; my messages list them, open the order, and delete. */
	@Test
	public void pushedMessagesAreShownKeptOpenedAndDeleted() throws Exception {
		// parameter2 of this extra is what the message list later passes as the order screen's
		// "id" extra.
		push("订单已完成", "您的洗车订单已完成", "{\"push_type\":2,\"author\":\"城东洗车行\",\"open_type\":\"1\",\"parameter1\":\"1\",\"parameter2\":\"W77\"}");
		// The receiver starts the show screen from the application context, so its intent is taken
		// from the application's shadow and relaunched here.
		Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ShowMessageActivity show = Host.launch(ShowMessageActivity.class, shown);
		assertTrue(Host.screen(show).contains("用户消息\n  订单已完成"));
		assertTrue(Host.screen(show).contains("您的洗车订单已完成"));
		push("系统维护", "今晚系统维护", "{\"push_type\":1,\"author\":\"交通在线\"}");

		// as SettingFragment's "my_message" entry opens it
		MyMessageActivity messages = Host.launch(MyMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class));
		ListView list = (ListView) messages.findViewById(R.id.message_list);
		// Only one row shows on the default tab even though two messages were pushed.
		assertEquals(1, list.getCount());
		list.getAdapter().getView(0, null, list).performClick();
		Intent order = shadowOf(messages).getNextStartedActivity();
		assertEquals(OrderWashInfoActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("W77", order.getStringExtra("id"));

		messages.findViewById(R.id.message_maintain_buss).performClick();
		assertTrue(Host.settleUntil(() -> Host.screen(messages).contains("今晚系统维护")));
		// Long-clicking the first visible row and pressing the positive button deletes it; a count
		// of 0 shows the maintain tab held just that one message.
		list.getChildAt(0).performLongClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Host.settleUntil(() -> list.getAdapter().getCount() == 0));
	}

	/**
	 * Builds the intent with the JPush action and extra keys that MessageReceiver reads, and calls
	 * onReceive directly, so no receiver registration is needed.
	 */
	private static void push(String title, String message, String extra) {
		Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
		intent.putExtra("cn.jpush.android.TITLE", title);
		intent.putExtra("cn.jpush.android.MESSAGE", message);
		intent.putExtra("cn.jpush.android.EXTRA", extra);
		new MessageReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
	}
}
