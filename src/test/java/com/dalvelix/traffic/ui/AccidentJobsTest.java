package com.dalvelix.traffic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.dataframework.DataFramework;
import com.dalvelix.traffic.Host;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.storage.Accident;
import com.dalvelix.traffic.view.EditSpinner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AccidentJobsTest {

	@Before
	public void cityAndUser() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// What MainActivity keeps after getCity and setregion: the city and its server.
		app.getSharedPreferences("city", Context.MODE_PRIVATE).edit().putString("cityname", "盐城市")
				.putString("cityip", "app1.example:8080").putString("cityarea", "320900").commit();
		MyApplication.getInstance(app).setSessionId("1101");
		MyApplication.getInstance(app).setLogin(true);
		DataFramework.getInstance().open(app, "com.dalvelix.traffic");
	}

	@After
	public void close() {
		DataFramework.getInstance().close();
	}

	private static void type(Activity a, int id, String text) {
		View v = a.findViewById(id);
		if (v instanceof EditSpinner) {
			((EditSpinner) v).setTextString(text);
		} else {
			((TextView) v).setText(text);
		}
	}

	/** Takes a photo for a slot the way the user does: tap, "拍照", the camera writes the file. */
	private static void photo(Activity a, int slot) throws Exception {
		int[] ids = { R.id.btnAddpic0, R.id.btnAddpic1, R.id.btnAddpic2, R.id.btnAddpic3, R.id.btnAddpic4,
				R.id.btnAddpic5, R.id.btnAddpic6, R.id.btnAddpic7 };
		int uploads = StandInServer.LOG.size();
		a.findViewById(ids[slot]).performClick();
		Host.settle(100);
		ShadowDialog.getLatestDialog().findViewById(R.id.choose_cam).performClick();
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		image.setRGB(slot, slot, 0xFF8000);
		ImageIO.write(image, "jpg", new File(out.getPath()));
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
		assertTrue(Host.settleUntil(() -> StandInServer.LOG.size() > uploads));
		Host.settle(200);
	}

	private static void fillForm(Activity a) throws Exception {
		type(a, R.id.acc_address, "盐城市亭湖区解放南路1号");
		type(a, R.id.driver_name_spinner, "王五");
		type(a, R.id.driver_code, "320902199001011234");
		type(a, R.id.driver_number, "13800000011");
		type(a, R.id.car_number, "苏J12345");
		((CheckBox) a.findViewById(R.id.chk_0)).setChecked(true);
		((Spinner) a.findViewById(R.id.assurer_company)).setSelection(1);
		((Spinner) a.findViewById(R.id.acc_handle_type)).setSelection(2);
		Host.settleUntil(() -> ((Spinner) a.findViewById(R.id.duty_spinner)).getCount() == 6);
		((Spinner) a.findViewById(R.id.duty_spinner)).setSelection(3);
	}

	@Test
	public void reportNewAccidentThenSeeItUploaded() throws Exception {
		AccidentActivity a = Host.launch(AccidentActivity.class, new Intent());
		a.findViewById(R.id.button1).performClick();
		// Empty form: the code's own message.
		a.findViewById(R.id.accident_upload).performClick();
		shadowOf(ShadowDialog.getLatestDialog()).clickOn(android.R.id.button1);
		assertEquals("上传信息未填写完整", ShadowToast.getTextOfLatestToast());

		fillForm(a);
		// Multi-party: the other car's plate is required.
		a.findViewById(R.id.accident_upload).performClick();
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("请填写对方车牌号", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.btnAddNew).performClick();
		((EditText) a.findViewById(R.id.view_list_car).findViewById(R.id.car_number_edit)).setText("苏J54321");
		// Five credential photos and three of the scene, each uploaded as it is taken.
		for (int slot = 0; slot < 8; slot++) {
			photo(a, slot);
		}
		assertEquals(8, count(" updateServicePics"));
		a.findViewById(R.id.accident_upload).performClick();
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Host.settleUntil(() -> "提交事故处理信息成功".equals(ShadowToast.getTextOfLatestToast())));
		// The success dialog's button asks for remote liability (saveAcci) and shows the uploaded tab.
		ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
		assertTrue(Host.settleUntil(() -> count(" saveAcci") == 1));
		a.finish();

		AccidentActivity again = Host.launch(AccidentActivity.class, new Intent());
		assertTrue(Host.settleUntil(() -> Host.screen(again).contains("共有1起事故")));
		String screen = Host.screen(again);
		assertTrue(screen, screen.contains("盐城市亭湖区解放南路1号") && screen.contains("苏J12345")
				&& screen.contains("苏J54321") && screen.contains("已申请远程定责"));
	}

	private static int count(String op) {
		int n = 0;
		for (String line : StandInServer.LOG) {
			n += line.endsWith(op) ? 1 : 0;
		}
		return n;
	}
}
