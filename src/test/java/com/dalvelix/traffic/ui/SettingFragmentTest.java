/*
 * Checks MainActivity's "me" tab for a logged-in user on SDK 35. A finished order makes the
 * evaluate badge show, the about and service-line entries start their activities, and the update
 * entry raises an offer whose positive button ends in an install intent for a downloaded package
 * file. It reaches the tab through CarJobs.logIn and StartTest.mainOn.
 */
package com.dalvelix.traffic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dalvelix.traffic.Host;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.util.Common;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.MiscOps;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SettingFragmentTest {

	/** The "me" tab: badge for an order to evaluate, about, the service line, and the update the server offers. */
	@Test
	public void meMenuShowsBadgeOpensAboutCallsAndDownloadsTheUpdate() throws Exception {
		String uid = CarJobs.logIn(RuntimeEnvironment.getApplication());
		// Gives this user a finished order, which the badge check relies on.
		MiscOps.orderFinished(uid, "R51", 2, 302, "城南汽修厂", "300.00", "");
		FragmentActivity main = StartTest.mainOn(R.id.user_layout);
		View menu = main.findViewById(R.id.content);
		// The badge visibility is polled rather than checked once, since it can change after the
		// tab has opened.
		assertTrue(Host.settleUntil(() -> menu.findViewById(R.id.jinruImg).getVisibility() == View.VISIBLE));

		menu.findViewById(R.id.txtAbout).performClick();
		assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		menu.findViewById(R.id.call_phone).performClick();
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:02500000000", call.getDataString());

		// MainActivity's own dialogs (the release notes, its start's update offer) are not this one.
		ShadowAlertDialog.reset();
		menu.findViewById(R.id.updata_txt).performClick();
		assertTrue(Host.settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Accepting the offer starts the download; peekNextStartedActivity polls for a VIEW intent
		// without consuming it, so getNextStartedActivity can take it afterwards.
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Host.settleUntil(() -> {
			Intent next = shadowOf(main).peekNextStartedActivity();
			return next != null && Intent.ACTION_VIEW.equals(next.getAction());
		}));
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent must point at this file, and the file's bytes must end with the
		// marker checked below.
		File apk = new File(Common.CHE_PATH_APK, "traffic.apk");
		assertEquals(apk.getPath(), install.getData().getPath());
		assertTrue(new String(Files.readAllBytes(apk.toPath()), "ISO-8859-1").endsWith("traffic 2"));
	}
}
