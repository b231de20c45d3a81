package com.dalvelix.traffic.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.dataframework.DataFramework;
import com.android.dataframework.Entity;
import com.dalvelix.traffic.ui.ShowMessageActivity;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Receives the push service's custom messages. Each is kept in the local message tables that
 * MyMessageActivity lists (push_type 1: message_table, the system messages; else
 * user_message_table_new, the user's messages) and, while notifications are on, shown by
 * ShowMessageActivity. The extras JSON carries push_type, author, date, and for a user message
 * about an order open_type "1", parameter1 (order type) and parameter2 (order id).
 */
public class MessageReceiver extends BroadcastReceiver {

	static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			return;
		}
		Bundle bundle = intent.getExtras();
		try {
			JSONObject extra = new JSONObject(bundle.getString(EXTRA_EXTRA, "{}"));
			int type = extra.optInt("push_type", 1);
			String date = extra.optString("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			DataFramework.getInstance().open(context, context.getPackageName());
			Entity message = new Entity(type == 1 ? "message_table" : "user_message_table_new");
			message.setValue("title", bundle.getString(EXTRA_TITLE, ""));
			message.setValue("content", bundle.getString(EXTRA_MESSAGE, ""));
			message.setValue("date", date);
			message.setValue("author", extra.optString("author", ""));
			message.setValue("open_type", extra.optString("open_type", "0"));
			message.setValue("parameter1", extra.optString("parameter1", ""));
			message.setValue("parameter2", extra.optString("parameter2", ""));
			message.save();
			if (Utils.isShowNotification(context)) {
				Intent show = new Intent(context, ShowMessageActivity.class);
				show.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				show.putExtra("push_type", type);
				show.putExtra("message_title", bundle.getString(EXTRA_TITLE, ""));
				show.putExtra("message_content", bundle.getString(EXTRA_MESSAGE, ""));
				show.putExtra("message_date", date);
				show.putExtra("message_author", extra.optString("author", ""));
				context.startActivity(show);
			}
		} catch (Exception e) {
			Log.e("MessageReceiver", "message not kept: " + e);
		}
	}
}
