/*
 * Follows one finished order through evaluation for user 31. MiscOps seeds order R31 at merchant
 * 303, and the waiting list must show it as one row. Its button opens the writing screen, which
 * checks the comment first and then the rating before it submits. Once the submission succeeds,
 * pausing and resuming the list makes it reload empty. After a reply is added on the server, the
 * merchant's evaluations show both the comment and the reply.
 */
package com.dalvelix.traffic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.dalvelix.traffic.Host;
import com.dalvelix.traffic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.MiscOps;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EvaluationTest {

	/** A finished order is evaluated from the waiting list (checks: comment, rating), and the merchant's evaluations show it. */
	@Test
	public void finishedOrderIsEvaluatedAndShownWithTheMerchant() throws Exception {
		StandInServer.start();
		MyApplication app = MyApplication.getInstance(RuntimeEnvironment.getApplication());
		app.setSessionId("31");
		app.setLogin(true);
		MiscOps.orderFinished("31", "R31", 3, 303, "仙林保养中心", "120.00", "");

		// as SettingFragment's "evaluated" entry opens it
		org.robolectric.android.controller.ActivityController<EvaluatedActivity> waiting =
				org.robolectric.Robolectric.buildActivity(EvaluatedActivity.class, new Intent(RuntimeEnvironment.getApplication(), EvaluatedActivity.class)).setup();
		// The controller is kept rather than only the activity, so the list can be paused and
		// resumed later to make it load again.
		Activity list = waiting.get();
		ListView rows = (ListView) list.findViewById(R.id.evaluated_list_info);
		assertTrue(Host.settleUntil(() -> rows.getCount() == 1));
		View row = rows.getAdapter().getView(0, null, rows);
		row.findViewById(R.id.evaluated_btn).performClick();
		Activity write = Host.follow(list);
		assertTrue(Host.screen(write).contains("仙林保养中心"));

		write.findViewById(R.id.upload_comment_btn).performClick();
		// The empty-comment check answers at once with no settle, whereas the rating check below
		// is awaited.
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) write.findViewById(R.id.comment)).setText("师傅很细心");
		write.findViewById(R.id.upload_comment_btn).performClick();
		assertTrue(Host.settleUntil(() -> "请为本次服务打分".equals(ShadowToast.getTextOfLatestToast())));
		((RatingBar) write.findViewById(R.id.ratingBar1)).setRating(5);
		write.findViewById(R.id.upload_comment_btn).performClick();
		assertTrue(Host.settleUntil(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(write.isFinishing());
		// Back on the waiting list, which the server now answers empty.
		waiting.pause().resume();
		assertTrue(Host.settleUntil(() -> rows.getCount() == 0));

		// The reply is added before the merchant's evaluations are opened, so the first load
		// already includes it.
		MiscOps.reply("R31", "感谢您的好评");
		Intent merchant = new Intent(RuntimeEnvironment.getApplication(), AllEvaluatedActivity.class).putExtra("mid", 303);
		AllEvaluatedActivity all = Host.launch(AllEvaluatedActivity.class, merchant);
		assertTrue(Host.settleUntil(() -> Host.screen(all).contains("师傅很细心")));
		assertTrue(Host.screen(all).contains("感谢您的好评"));
	}
}
