/*
 * Drives the accident, query, claim-point, map, handbook and road-rescue screens end to end under
 * Robolectric, with StandInServer answering their requests. Before each test, cityAndUser seeds
 * the chosen city, a logged-in session, the open database, a media provider and an enabled GPS
 * provider; after it, close clears the location properties and closes the database. Server calls
 * are checked by counting StandInServer.LOG entries with a given suffix before and after an
 * action, so the checks hold whatever earlier tests logged. The type, photo, fillForm, duty and
 * report helpers replay the user's taps so several tests can report an accident the same way.
 */
package com.dalvelix.traffic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AccidentJobsTest {

	/**
	 * Runs before every test; tests that need their own session set another id (1102, 1103)
	 * afterwards, replacing 1101.
	 */
	@Before
	public void cityAndUser() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// What MainActivity keeps after getCity and setregion: the city and its server.
		app.getSharedPreferences("city", Context.MODE_PRIVATE).edit().putString("cityname", "盐城市")
				.putString("cityip", "app1.example:8080").putString("cityarea", "320900").commit();
		MyApplication.getInstance(app).setSessionId("1101");
		MyApplication.getInstance(app).setLogin(true);
		DataFramework.getInstance().open(app, "com.dalvelix.traffic");
		// Registers MediaScanner under the authority "media", so the call made for a camera
		// intent's file output finds a provider to answer it.
		Robolectric.setupContentProvider(MediaScanner.class, "media");
		// Code that checks the external storage state finds it mounted.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// Screens that ask the LocationManager about the GPS provider find it enabled.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	/**
	 * Presses the positive button of the most recent dialog, then lets 100 ms of queued work run;
	 * if that dialog is not an AlertDialog the cast throws.
	 */
	private static void confirm() throws Exception {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle(100);
	}

	/** The device's media scanner, which Android asks when a camera intent carries a file:// output (targetSdk < 30). */
	public static class MediaScanner extends android.content.ContentProvider {
		public boolean onCreate() { return true; }
		public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, android.content.ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
		@Override
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			android.os.Bundle out = new android.os.Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
	}

	@After
	public void close() {
		// The map test sets these properties, and clearing them keeps its location out of the next
		// test.
		System.clearProperty("traffic.lat");
		System.clearProperty("traffic.lng");
		DataFramework.getInstance().close();
	}

	/**
	 * An EditSpinner takes text through setTextString; any other view is cast to TextView, so an
	 * id naming a view that is neither throws ClassCastException.
	 */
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
		// Slots 0 to 7 pick the button, and any other slot throws ArrayIndexOutOfBoundsException.
		int[] ids = { R.id.btnAddpic0, R.id.btnAddpic1, R.id.btnAddpic2, R.id.btnAddpic3, R.id.btnAddpic4,
				R.id.btnAddpic5, R.id.btnAddpic6, R.id.btnAddpic7 };
		// The log size before the tap lets the wait below detect the upload this one photo causes.
		int uploads = StandInServer.LOG.size();
		a.findViewById(ids[slot]).performClick();
		Host.settle(100);
		ShadowDialog.getLatestDialog().findViewById(R.id.choose_cam).performClick();
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		// The activity chose this output Uri, and writing a JPEG at its path is what the camera
		// would do before returning.
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		// One orange pixel at (slot, slot), for example (3, 3) for slot 3, makes each slot's
		// picture differ from the others.
		image.setRGB(slot, slot, 0xFF8000);
		ImageIO.write(image, "jpg", new File(out.getPath()));
		// The result Intent is empty, so the activity has to read the photo from the output path.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
		// Fails the test if no new server entry appears; the settle after it lets the upload's
		// reply be handled.
		assertTrue(Host.settleUntil(() -> StandInServer.LOG.size() > uploads));
		Host.settle(200);
	}

	private static void fillForm(Activity a, String plate) throws Exception {
		type(a, R.id.acc_address, "盐城市亭湖区解放南路1号");
		type(a, R.id.driver_name_spinner, "王五");
		type(a, R.id.driver_code, "320902199001011234");
		type(a, R.id.driver_number, "13800000011");
		type(a, R.id.car_number, plate);
		((CheckBox) a.findViewById(R.id.chk_0)).setChecked(true);
		((Spinner) a.findViewById(R.id.assurer_company)).setSelection(1);
		duty(a);
	}

	/** Handling "自行协商" and liability "同等责任" (the duty list follows the handling choice). */
	private static void duty(Activity a) throws Exception {
		((Spinner) a.findViewById(R.id.acc_handle_type)).setSelection(2);
		// The pause lets the handling choice refill the duty list before position 3 is picked from
		// it.
		Host.settle(300);
		((Spinner) a.findViewById(R.id.duty_spinner)).setSelection(3);
		Host.settle(300);
	}

	/** Fills the multi-party form with the car's plate, takes the photos and submits; then asks for remote liability. */
	private static void report(AccidentActivity a, String plate) throws Exception {
		// Both counts are taken before the form is filled, and the checks below compare against
		// them rather than against totals.
		int uploads = count(" updateServicePics");
		int asked = count(" saveAcci");
		fillForm(a, plate);
		// Multi-party: the other car's plate is required.
		a.findViewById(R.id.accident_upload).performClick();
		// This first submit has no other car on the form, and it must be refused with the plate
		// message.
		confirm();
		assertEquals("请填写对方车牌号", ShadowToast.getTextOfLatestToast());
		// Adding a car row and filling in its plate meets that requirement.
		a.findViewById(R.id.btnAddNew).performClick();
		((EditText) a.findViewById(R.id.view_list_car).findViewById(R.id.car_number_edit)).setText("苏J54321");
		// Five credential photos and three of the scene, each uploaded as it is taken.
		for (int slot = 0; slot < 8; slot++) {
			photo(a, slot);
		}
		// One updateServicePics call per photo, eight in all.
		assertEquals(uploads + 8, count(" updateServicePics"));
		duty(a);
		a.findViewById(R.id.accident_upload).performClick();
		confirm();
		// The success toast comes only after the server has answered, so the test waits for it.
		assertTrue(Host.settleUntil(() -> "提交事故处理信息成功".equals(ShadowToast.getTextOfLatestToast())));
		// The success dialog's button asks for remote liability (saveAcci) and shows the uploaded tab.
		ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
		// Exactly one new saveAcci entry is expected from the success dialog's button.
		assertTrue(Host.settleUntil(() -> count(" saveAcci") == asked + 1));
	}

	@Test
	public void reportNewAccidentThenSeeItUploaded() throws Exception {
		AccidentActivity a = Host.launch(AccidentActivity.class, new Intent());
		a.findViewById(R.id.button1).performClick();
		Host.settle(200);
		// Empty form: the code's own message.
		a.findViewById(R.id.accident_upload).performClick();
		confirm();
		assertEquals("上传信息未填写完整", ShadowToast.getTextOfLatestToast());

		report(a, "苏J12345");
		// The uploaded tab's count line must appear before the screen text is read for the address
		// and both plates.
		assertTrue(Host.settleUntil(() -> Host.screen(a).contains("共有1起事故")));
		String screen = Host.screen(a);
		assertTrue(screen, screen.contains("盐城市亭湖区解放南路1号") && screen.contains("苏J12345")
				&& screen.contains("苏J54321"));
		a.finish();
		// Next visit: the uploaded tab shows the remote liability request.
		AccidentActivity again = Host.launch(AccidentActivity.class, new Intent());
		// A new AccidentActivity must load the remote liability status again rather than keep it
		// from the first screen.
		again.switchUploadRecoredFragment();
		assertTrue(Host.settleUntil(() -> Host.screen(again).contains("已申请远程定责")));
	}

	@Test
	public void draftSavedListedContinuedAndDeletedAcrossRestarts() throws Exception {
		// Uses its own session id in place of the setup's 1101.
		MyApplication.getInstance(RuntimeEnvironment.getApplication()).setSessionId("1102");
		AccidentActivity a = Host.launch(AccidentActivity.class, new Intent());
		a.findViewById(R.id.button2).performClick();
		Host.settle(200);
		type(a, R.id.acc_address, "盐城市建军路8号");
		type(a, R.id.driver_name_spinner, "赵六");
		type(a, R.id.car_number, "苏J88888");
		type(a, R.id.car_brand, "大众");
		// Only four fields are filled, and saving to the phone is expected to accept this partial
		// form, unlike the upload.
		a.findViewById(R.id.save_in_phone).performClick();
		confirm();
		// The form is cleared and the drafts tab lists the draft.
		assertEquals("", ((TextView) a.findViewById(R.id.acc_address)).getText().toString());
		assertTrue(Host.settleUntil(() -> Host.screen(a).contains("盐城市建军路8号") && Host.screen(a).contains("赵六")));
		a.finish();

		// The app is restarted: the draft is still there, and "继续" loads it into the form.
		DataFramework.getInstance().close();
		DataFramework.getInstance().open(RuntimeEnvironment.getApplication(), "com.dalvelix.traffic");
		AccidentActivity b = Host.launch(AccidentActivity.class, new Intent());
		b.switchTemporaryStorageFragment();
		Host.settle(200);
		// The drafts tab must list exactly the one draft saved before the restart.
		ListView drafts = (ListView) b.findViewById(R.id.unupdata_list);
		assertEquals(1, drafts.getAdapter().getCount());
		// getView with no recycled view builds a fresh row for draft 0, and its buttons act on
		// that draft.
		View row = drafts.getAdapter().getView(0, null, drafts);
		row.findViewById(R.id.btnUpdata).performClick();
		Host.settle(200);
		assertEquals("盐城市建军路8号", ((TextView) b.findViewById(R.id.acc_address)).getText().toString());
		assertEquals("苏J88888", ((EditSpinner) b.findViewById(R.id.car_number)).getTextString());
		assertEquals("大众", ((TextView) b.findViewById(R.id.car_brand)).getText().toString());
		// acc_type was never touched, so position 1 is what is left selected after the draft is
		// loaded.
		assertEquals(1, ((Spinner) b.findViewById(R.id.acc_type)).getSelectedItemPosition());
		// Delete, after the confirmation.
		row.findViewById(R.id.delete).performClick();
		confirm();
		// Deleting must empty both the list adapter and the stored drafts.
		assertEquals(0, drafts.getAdapter().getCount());
		assertTrue(Accident.getInstance().getAccidents().isEmpty());
	}

	@Test
	public void quickQueryByPlateAndNumberThenDetailsAndCount() throws Exception {
		// Uses its own session id, as the draft test does.
		MyApplication.getInstance(RuntimeEnvironment.getApplication()).setSessionId("1103");
		AccidentActivity a = Host.launch(AccidentActivity.class, new Intent());
		a.findViewById(R.id.button1).performClick();
		Host.settle(200);
		report(a, "苏J77777");
		ListView uploaded = (ListView) a.findViewById(R.id.updata_list);
		assertTrue(Host.settleUntil(() -> uploaded.getAdapter() != null && uploaded.getAdapter().getCount() == 1));
		// The accident number is read from the uploaded row, so the query below uses the number
		// the server assigned.
		String number = ((TextView) uploaded.getAdapter().getView(0, null, uploaded).findViewById(R.id.list_acci_accino)).getText().toString();
		a.finish();

		FastQueryActivity q = Host.launch(FastQueryActivity.class, new Intent());
		q.findViewById(R.id.btnSearch).performClick();
		// The refusal is checked without settling, so the toast appears on the tap itself.
		assertEquals("查询信息不能为空", ShadowToast.getTextOfLatestToast());
		type(q, R.id.edtCarNo, "苏J77777");
		type(q, R.id.fast_cardno, number);
		q.findViewById(R.id.btnSearch).performClick();
		ListView found = (ListView) q.findViewById(R.id.listView);
		// Plate and number together must find exactly one accident.
		assertTrue(Host.settleUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1));
		// The row's 报修 shows and opens the maintenance screen.
		View report = found.getAdapter().getView(0, null, found).findViewById(R.id.btnReport);
		assertEquals(View.VISIBLE, report.getVisibility());
		report.performClick();
		// Only the start of MaintenanceActivity is checked; that screen is not opened here.
		assertEquals(MaintenanceActivity.class.getName(), shadowOf(q).getNextStartedActivity().getComponent().getClassName());
		found.getAdapter().getView(0, null, found).performClick();
		// Host.follow is expected to give the details screen started by the row tap.
		Activity details = Host.follow(q);
		String screen = Host.screen(details);
		assertTrue(screen, details instanceof ViewAccidentActivity && screen.contains(number)
				&& screen.contains("苏J77777") && screen.contains("苏J54321") && screen.contains("盐城市亭湖区解放南路1号"));
		// The licence number is the driver's code, not the phone.
		assertEquals("320902199001011234", ((TextView) details.findViewById(R.id.drivNo)).getText().toString());
		// Second tab: how many accidents the car has had.
		q.findViewById(R.id.maintain_buss).performClick();
		// The same search button on the second tab answers with a count toast instead of a list.
		q.findViewById(R.id.btnSearch).performClick();
		assertTrue(Host.settleUntil(() -> "该车共发生1次事故".equals(ShadowToast.getTextOfLatestToast())));
	}

	/** Police kiosk (type 1, uploadPhoto) and claim point (type 0, uploadAcciCust), as HomeFragment opens them. */
	@Test
	public void kioskAndClaimPointPhotosAreSubmitted() throws Exception {
		// type counts down from 1 to 0, so the kiosk variant runs first, and op is the server call
		// each variant must add.
		for (int type = 1; type >= 0; type--) {
			String op = type == 1 ? " uploadPhoto" : " uploadAcciCust";
			int before = count(op);
			GangTingPhotoActivity g = Host.launch(GangTingPhotoActivity.class, new Intent().putExtra("type", type));
			assertTrue(Host.screen(g).contains(type == 1 ? "警亭事故处理" : "快处中心事故处理"));
			g.findViewById(R.id.addBtn).performClick();
			// Submitting with no photo is refused before any server call.
			assertEquals("请至少上传一张照片", ShadowToast.getTextOfLatestToast());
			int uploads = count(" updateServicePics");
			android.widget.GridView grid = (android.widget.GridView) g.findViewById(R.id.myGrid);
			// Item 0 of the grid opens the photo chooser; after one photo the grid holds two
			// items.
			shadowOf(grid).performItemClick(0);
			Host.settle(100);
			ShadowDialog.getLatestDialog().findViewById(R.id.choose_cam).performClick();
			Intent camera = shadowOf(g).getNextStartedActivityForResult().intent;
			Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
			shadowOf(g).receiveResult(camera, Activity.RESULT_OK, new Intent());
			assertTrue(Host.settleUntil(() -> grid.getAdapter().getCount() == 2));
			// The photo is uploaded on its own as soon as it is taken, before the form is
			// submitted.
			assertEquals(uploads + 1, count(" updateServicePics"));
			g.findViewById(R.id.addBtn).performClick();
			// With a photo but no plate, the submit is still refused.
			assertEquals("请输入车牌号码", ShadowToast.getTextOfLatestToast());
			type(g, R.id.carnum, "苏J66666");
			g.findViewById(R.id.addBtn).performClick();
			// A successful submit finishes the activity and adds exactly one call of op.
			assertTrue(Host.settleUntil(() -> g.isFinishing()));
			assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
			assertEquals(before + 1, count(op));
		}
	}

	@Test
	public void claimCentresNearestFirstWithCallAndMap() throws Exception {
		FastClaimCenterActivity c = Host.launch(FastClaimCenterActivity.class, new Intent());
		// The configured location is in the city centre: the east point is nearest.
		assertTrue(Host.settleUntil(() -> Host.screen(c).contains("离我最近的理赔点：城东理赔服务点（示例）距离：")));
		ListView list = (ListView) c.findViewById(R.id.fast_claim_list);
		View first = list.getAdapter().getView(0, null, list);
		// The list is ordered nearest first, so row 0 must be the east point.
		assertTrue(Host.screen(c), ((TextView) first.findViewById(R.id.service_customers_name)).getText().toString().startsWith("城东"));
		first.findViewById(R.id.service_customers_cliam).performClick();
		// The row's call button starts a dial intent with the point's number.
		assertEquals("tel:02500000001", shadowOf(c).getNextStartedActivity().getDataString());
		// Tapping the row itself opens MapActivity, with the point's name passed as seller_name.
		shadowOf(list).performItemClick(0);
		Intent map = shadowOf(c).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("城东理赔服务点（示例）", map.getStringExtra("seller_name"));
	}

	@Test
	public void claimPointsAndPoliceOfTheCityOnTheMap() throws Exception {
		int asked = count(" getpois");
		// The phone is in Yancheng.
		System.setProperty("traffic.lat", "33.3800");
		System.setProperty("traffic.lng", "120.1600");
		QueryPoliceActivity q = Host.launch(QueryPoliceActivity.class, new Intent());
		assertTrue(Host.screen(q).contains("快处中心导航"));
		// Two getpois requests are expected after launch, and the settle that follows lets their
		// replies reach the screen.
		assertTrue(Host.settleUntil(() -> count(" getpois") == asked + 2));
		Host.settle(300);
		// The list of claim points, nearest first; picking one shows it as the nearest.
		q.findViewById(R.id.linearlayoutout3).performClick();
		// The picker dialog lists the city's two claim points, each title starting with the name
		// and an opening parenthesis.
		ListView points = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
		assertEquals(2, points.getAdapter().getCount());
		View first = points.getAdapter().getView(0, null, points);
		assertTrue(((TextView) first.findViewById(R.id.dialog_item_title)).getText().toString().startsWith("亭湖快处中心（示例）("));
		// Choosing a row shows that point on the screen as the nearest one.
		first.performClick();
		assertTrue(Host.screen(q).contains("亭湖快处中心（示例）("));
		// The police tab puts the city's police on the map.
		q.findViewById(R.id.imageButton2).performClick();
		// After the police tab is pressed, the map's screen markers must be exactly one police
		// post.
		java.util.List<com.amap.api.maps2d.model.Marker> markers = ((com.amap.api.maps2d.MapView) q.findViewById(R.id.map)).getMap().getMapScreenMarkers();
		assertEquals(1, markers.size());
		assertEquals("盐城交警一大队（示例）", markers.get(0).getTitle());
	}

	@Test
	public void handbookPagesThroughEachChapter() throws Exception {
		HandBook h = Host.launch(HandBook.class, new Intent());
		// The first chapter opens on page 1 of 11.
		assertTrue(Host.screen(h).contains("1/11"));
		assertTrue(Host.screen(h).contains("红灯亮时，继续通行的，A车负全部责任。"));
		((android.support.v4.view.ViewPager) h.findViewById(R.id.view_pager)).setCurrentItem(1);
		Host.settle(300);
		assertTrue(Host.screen(h).contains("2/11"));
		// button4 changes chapter, restarting the counter at page 1 of that chapter's 7 pages.
		h.findViewById(R.id.button4).performClick();
		Host.settle(300);
		String screen = Host.screen(h);
		assertTrue(screen, screen.contains("1/7") && screen.contains("超越前方正在左转弯车的，A车负全部责任"));
	}

	@Test
	public void roadRescueListsMerchantsAndCallsForHelp() throws Exception {
		int asked = count(" queryMerchant");
		RoadRescueActivity r = Host.launch(RoadRescueActivity.class, new Intent());
		ListView list = (ListView) r.findViewById(R.id.road_rescue_business_list);
		// Waits for a queryMerchant call and more than two rows; then 城西道路救援 must be listed and
		// 蓝天洗车 must not.
		assertTrue(Host.settleUntil(() -> count(" queryMerchant") > asked && list.getAdapter().getCount() > 2));
		Host.settle(200);
		assertTrue(Host.screen(r).contains("城西道路救援"));
		assertFalse(Host.screen(r).contains("蓝天洗车"));
		r.findViewById(R.id.help_phone).performClick();
		// help_phone shows a list of numbers, and item 0 dials 96777.
		ListView numbers = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		shadowOf(numbers).performItemClick(0);
		assertEquals("tel:96777", shadowOf(r).getNextStartedActivity().getDataString());
	}

	/**
	 * Counts log lines ending with op; callers pass a leading space, so " saveAcci" matches a line
	 * ending in " saveAcci" but not one ending in "xsaveAcci". Three matching lines give 3.
	 */
	private static int count(String op) {
		int n = 0;
		for (String line : StandInServer.LOG) {
			n += line.endsWith(op) ? 1 : 0;
		}
		return n;
	}
}
