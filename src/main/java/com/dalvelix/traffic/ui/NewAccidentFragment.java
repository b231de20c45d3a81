/*
 * Runs the accident report form: the user first chooses a single-party or multi-party accident,
 * then fills in the widgets and attaches up to 15 photos, which are credential slots 0-4 and
 * vehicle slots 5-14. Each new photo is copied into Common.CHE_PATH under a reserved name, stamped
 * with its EXIF time and, when it has GPS tags, a reverse-geocoded address, then uploaded, and the
 * file is renamed after the server's picture id. picName links slots, local files, drafts and
 * uploads, and photoIndex and currentUpdataPosition say which slot an asynchronous step works on.
 * The form can be kept as a local draft through Accident, reloaded with importData, or checked and
 * sent as a SOAP request whose reply handler shows a result dialog that then requests remote
 * liability. Stored person and vehicle rows prefill the form, and their document images are
 * fetched over HTTP into fixed credential slots.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.android.dataframework.DataFramework;
import com.android.dataframework.Entity;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.city.CityActivity;
import com.dalvelix.traffic.engine.util.CompressImageUtil;
import com.dalvelix.traffic.payment.Base64;
import com.dalvelix.traffic.storage.Accident;
import com.dalvelix.traffic.util.Common;
import com.dalvelix.traffic.util.DateTimePickDialogUtil;
import com.dalvelix.traffic.util.ImageUtil;
import com.dalvelix.traffic.view.EditSpinner;
import com.dalvelix.traffic.view.ShowFullImageActivity;
import com.dalvelix.traffic.webservice.accident.AccidentData;
import com.dalvelix.traffic.webservice.accident.AccidentRequest;
import com.dalvelix.traffic.webservice.accident.AccidentResponse;
import com.dalvelix.traffic.webservice.fixduty.FixdutyRequest;
import com.dalvelix.traffic.webservice.fixduty.FixdutyResponse;
import com.dalvelix.traffic.webservice.updateServicePicsContinue.ClientUpdateServicePicsContinueCommonRequest;
import com.dalvelix.traffic.webservice.updateServicePicsContinue.ClientUpdateServicePicsContinueCommonResponse;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

/**
 * Implements both the location listener and the reverse-geocode listener, so one object receives
 * device positions for the address field and geocoding results for the photo watermark.
 */
public class NewAccidentFragment extends AbFragment implements
		AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

	protected static final String TAG = "AccidentFragment";
	/**
	 * Page name given to the analytics agent in onResume and onPause; both calls use this same
	 * value so start and end pair up.
	 */
	private final String mPageName = "AccidentFragment";

	/**
	 * Button ids in slot order. The array index is the slot number that becomes each button's tag
	 * and indexes picName and btnAddPic, so reordering the ids changes which slot a button fills.
	 * Indices 0-4 are credential photos and 5-14 vehicle photos.
	 */
	private static final int[] BTNADDPICID = new int[] { R.id.btnAddpic0,
			R.id.btnAddpic1, R.id.btnAddpic2, R.id.btnAddpic3, R.id.btnAddpic4,
			R.id.btnAddpic5, R.id.btnAddpic6, R.id.btnAddpic7, R.id.btnAddpic8,
			R.id.btnAddpic9, R.id.btnAddpic10, R.id.btnAddpic11,
			R.id.btnAddpic12, R.id.btnAddpic13, R.id.btnAddpic14, };

	/**
	 * Request codes matched in onActivityResult to tell a camera result, a gallery pick and a
	 * manual location pick apart.
	 */
	private static final int PHOTO_PICKED_WITH_CAMERA = 2001;// 拍照获取图片
	private static final int PHOTO_PICKED_WITH_SDCARD = 2002;// 从sdcard中获取图片
	private static final int RESTART_GET_LOCATION = 2003;

	// 地图定位api
	private LocationManagerProxy mAMapLocationManager;
	/**
	 * Person and vehicle rows cached by initPerson and initCar. Item-click listeners and
	 * getPersonInfo/getCarInfo index these lists by adapter position, so the adapters must be
	 * built from the same lists in the same order. car_number_db stays null while logged out.
	 */
	List<Entity> acc_name = null;
	List<Entity> car_number_db = null;

	private CarListView carListView;
	private EditSpinner accTransactorNameSpinner;
	private EditSpinner nameSpinner;
	private EditSpinner carNumberSpinner;
	private TextView dateEdit;
	private EditText phoneEdit;
	private EditText codeEdit;
	private EditText driverPhoneEdit;
	private EditText driverCodeEdit;
	private EditText carBrandEdit;
	private EditText assurerNameEdits;
	private Spinner assurerType;
	private EditText assurerCodeEdit;
	private EditText assurerNumberEdit;
	private EditText carEngineNumberEdit;
	private EditText carFrameNumber;
	private EditText assurerCode;
	private Spinner assurerCompanyEdit;
	private EditText explainEdit;

	private Spinner vehicleTypeSpinner;
	private Spinner vehicleStateSpinner;
	private Spinner accTypeSpinner;
	private Spinner dutySpinner;

	private Spinner accHandleTypeSpinner;
	/**
	 * Six crash-position boxes. Their labels are what is stored: getViewData joins the checked
	 * labels with commas, and importData checks a box again when the stored string contains its
	 * label.
	 */
	private CheckBox[] chks;
	private Spinner sexSpinner;
	private Spinner weatSpinner;

	/**
	 * 图片路径字符串
	 */
	private String picPath = "";
	/**
	 * 图片
	 */
	private ImageButton[] btnAddPic;
	/**
	 * 图片文件名称
	 */
	private String[] picName;
	/**
	 * 地址
	 */
	private TextView addressText;
	private TextView choiceTextView;
	private Spinner carNumberTypeSpinner;
	/**
	 * 位置
	 */
	private LatLng mLatlon;
	private LinearLayout layDuty;
	private LinearLayout layHandleType;
	private ImageView layHandImageView;
	/**
	 * Choice panel with the single/multi buttons and the notice text. setAcciType, importData and
	 * setView swap it with scrollview and keep isScoreViewShow in step.
	 */
	private LinearLayout li;
	/**
	 * Last known address. getViewData sends coordinates only while this is non-empty. The manual
	 * picker, location updates and onRegeocodeSearched all assign it, so a photo upload also
	 * changes the address state the form later uses.
	 */
	private String mAddress;

	/**
	 * One reused Time: set to now on create and in clearData, or to the draft's date in
	 * importData, then formatted into dateEdit as year-month-day hour:minute.
	 */
	private Time time = new Time();
	private ProgressDialog progressDialog;
	/**
	 * Draft entity the form was loaded from by importData, or null for a new report. saveDatabase
	 * passes it to Accident.save, and a successful upload deletes it.
	 */
	private Entity acciInfo;
	/** 选择照片来源的视图 **/
	private View mAvatarView = null;

	private LinearLayout layAddOtherCar;
	private LinearLayout layCarType;
	/**
	 * Slot chosen by the last tap on a photo button. The source chooser, onActivityResult and the
	 * watermark upload request all read this value to know which slot they are filling.
	 */
	private int photoIndex = 0;
	private ScrollView scrollview;
	// 0 GPS 反解析，1 其他反解析，默认0
	private String sourceFlag = "0";
	private TextView txtBeizhuang;
	private Button btnSingn, btnDouble;
	// 报案日期编辑是否更改过，更改为 1，否则 0.
	private String timeFlage = "0";

	/**
	 * True while the form, not the choice panel, is shown; getShow exposes it and setView uses it
	 * to switch back.
	 */
	private boolean isScoreViewShow = false;

	// 添加结果照片

	View.OnClickListener addPicListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Decides from the slot index whether a tap is allowed. Slot 0, slot 5 and any already
			// filled slot always pass. Slots 1-4 need the previous slot filled or slot 4 filled.
			// Slots 6-14 need the previous slot filled, so vehicle photos are added in order.
			// Example: tapping slot 7 with slot 6 empty does nothing, while tapping slot 2 with
			// slot 1 empty works only once slot 4 holds a photo.
			int index = (Integer) v.getTag();
			photoIndex = index;
			if ((index >= 5 || index <= 0
					|| !TextUtils.isEmpty(picName[index - 1]) || !TextUtils
						.isEmpty(picName[4]))
					&& (index <= 5 || !TextUtils.isEmpty(picName[index - 1]))) {
				// Empty slot: a file name is reserved before the chooser opens, because the camera
				// writes to it and every later step finds the file by it. The credential_ or
				// vehicle_ prefix chosen here decides the prefix stripped in uploadData and the
				// renamed file in the upload handler.
				if (TextUtils.isEmpty(picName[index])) {
					if (index < 5) {
						picName[index] = "credential_"
								+ System.currentTimeMillis() + ".jpg";

					} else {
						picName[index] = "vehicle_"
								+ System.currentTimeMillis() + ".jpg";
					}
					// Removes a chooser already showing this view before showing it again; it is
					// not cancelable by back or outside touch, so the user must pick album, camera
					// or cancel, and cancel releases the reserved name.
					AbDialogUtil.removeDialog(mAvatarView);
					AbDialogUtil.showFullScreenDialog(mAvatarView)
							.setCancelable(false);
				} else {
					// Filled slot: decodes the local file at full size and opens the full-screen
					// viewer instead of replacing the photo. Removing a photo is done with a long
					// press.
					try {
						FileInputStream mStrean = new FileInputStream(
								Common.CHE_PATH + "/" + picName[index]);
						Bitmap bt = BitmapFactory.decodeStream(mStrean);
						mStrean.close();
						ShowFullImageActivity.showFullImage(getActivity(), bt);
					} catch (Exception e) {
						Toast.makeText(getActivity(), "图片加载失败", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}

		}

	};

	/**
	 * 初始化父view
	 * 
	 * @param v
	 */
	public void initContentView(View v) {
		// initSpiner attaches adapters to widgets that initView looks up, so this order is
		// required.
		initView(v);
		initSpiner(v);
	}

	/**
	 * 相册头像监听器
	 * */
	View.OnClickListener avatarListener = new View.OnClickListener() {
		// Handles the three buttons of the photo-source chooser; each path first removes the
		// chooser, and photoIndex still names the slot whose file name addPicListener reserved.
		public void onClick(View v) {

			switch (v.getId()) {
			// Gallery pick: no output file is given here. onActivityResult copies the chosen image
			// into the reserved name. The catch covers devices with no app for ACTION_GET_CONTENT.
			case R.id.choose_album:
				AbDialogUtil.removeDialog(mAvatarView);
				// 相册选图
				try {
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);  
		            // 设置文件类型  
		            intent.setType("image/*");  
		            startActivityForResult(intent, PHOTO_PICKED_WITH_SDCARD);  
				} catch (ActivityNotFoundException e) {
					AbToastUtil.showToast(getActivity(), "没有找到照片");
				}
				break;
			case R.id.choose_cam:
				// 相机拍摄
				AbDialogUtil.removeDialog(mAvatarView);
				// The camera writes the full-size photo straight into the reserved slot file under
				// Common.CHE_PATH, so onActivityResult reads it back from that path and not from
				// the returned intent.
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				String path = Common.CHE_PATH + File.separator + picName[photoIndex];
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(path)));
				startActivityForResult(intent, PHOTO_PICKED_WITH_CAMERA);

				break;
			case R.id.choose_cancel:
				// Cancel drops the name reserved in addPicListener, so the slot counts as empty
				// again for the tap order rules and the photo checks.
				picName[photoIndex] = null;
				AbDialogUtil.removeDialog(mAvatarView);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Fragments are recreated by the framework through a public no-argument constructor, so this
	 * one must stay.
	 */
	public NewAccidentFragment() {

	}

	View.OnLongClickListener deletePicListener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			// Only a slot with a non-null name offers deletion. Returning false for the rest
			// leaves the long press unconsumed, so the normal click still runs. Confirming clears
			// the name and the thumbnail; the local file is not deleted and later slots are not
			// shifted.
			final int num = (Integer) v.getTag();

			if (picName[num] != null) {
				AlertDialog.Builder buider = new AlertDialog.Builder(
						getActivity());
				buider.setTitle("提示");
				buider.setMessage("你确定要删除此图片？\n");
				buider.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								picName[num] = null;
								btnAddPic[num]
										.setImageResource(R.drawable.btn_add_picture);
							}

						});
				buider.setNegativeButton("取消", null);
				buider.show();
				return true;
			} else
				return false;

		}
	};

	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Opens the manual location picker; its lat, lon and add extras come back in
			// onActivityResult under RESTART_GET_LOCATION.
			case R.id.gps_btn:
				Intent intent = new Intent();
				intent.setClass(getActivity(), EventsActivity.class);
				startActivityForResult(intent, RESTART_GET_LOCATION);
				break;
			// Opens the photo example page in a browser through ACTION_VIEW.
			case R.id.txtPicEx:
				Uri uri = Uri.parse("http://203.0.113.9/mobile/index.html"); 
			    Intent it = new Intent(Intent.ACTION_VIEW, uri);
			    startActivity(it);
				break;
			// Copies the reporting person's name, phone and ID number into the matching driver
			// fields.
			case R.id.btnSmallBlr:
				nameSpinner.setTextString(accTransactorNameSpinner
						.getTextString());
				driverPhoneEdit.setText(phoneEdit.getText());
				driverCodeEdit.setText(codeEdit.getText());
				break;
			// Copies the driver's name, phone and ID number into the matching insured-party
			// fields.
			case R.id.btnSmallJsy:
				assurerNameEdits.setText(nameSpinner.getTextString());
				assurerNumberEdit.setText(driverPhoneEdit.getText());
				assurerCodeEdit.setText(driverCodeEdit.getText());
				break;
			case R.id.btnAddNew:
				carListView.addNew();
				break;
			// Order matters: saveDatabase reads the widgets and picName before clearData wipes
			// them.
			case R.id.save_in_phone:
				saveDatabase();
				showSavePhoneDailog();
				clearData();
				break;
			// Upload goes through the legal warning in showDialog; uploadData runs only from its
			// positive button.
			case R.id.accident_upload:
				showDialog();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Single-party mode, set by setAcciType, the accident-type spinner listener and uploadData. It
	 * decides getViewData's handle type and responsibility, the photo minimum in isEmptyPic, the
	 * slot that triggers showPhotoDailog and the success text.
	 */
	private boolean isSingle = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		isShow = true;

		View mView = inflater.inflate(R.layout.new_accident_fragment, null);

		scrollview = (ScrollView) mView.findViewById(R.id.accident_scrollview);

		// Photo-source chooser, inflated once and reused for every slot by addPicListener.
		mAvatarView = inflater.inflate(R.layout.choose_avatar, null);
		li = (LinearLayout) mView.findViewById(R.id.choice_accident);
		choiceTextView = (TextView) mView.findViewById(R.id.accident_choice_text);
		txtBeizhuang = (TextView) mView.findViewById(R.id.txt_beizhuangwu);
		// 设置监听器
		mAvatarView.findViewById(R.id.choose_album).setOnClickListener(
				avatarListener);
		mAvatarView.findViewById(R.id.choose_cam).setOnClickListener(
				avatarListener);
		mAvatarView.findViewById(R.id.choose_cancel).setOnClickListener(
				avatarListener);
		// One loader per document image, each with its own listener that writes to a fixed slot.
		mAbImageLoaderShen = new AbImageLoader(getActivity());
		mAbImageLoaderjia = new AbImageLoader(getActivity());
		mAbImageLoaderxing = new AbImageLoader(getActivity());
		mAbImageLoaderbao = new AbImageLoader(getActivity());
		mAbHttpUtil = AbHttpUtil.getInstance(getActivity());

		initContentView(mView);

		// initCar runs before getCarInfo so car_number_db is loaded, and initPerson sets acc_name,
		// which getPersonInfo indexes.
		initGps();
		initCar();
		initPerson();
		// The form starts hidden behind the choice panel; setAcciType or importData shows it.
		scrollview.setVisibility(View.GONE);
		getPersonInfo(getDefaultPersonIndex());
		getCarInfo(getDefaultCarIndex());
		return mView;
	}

	AbImageLoader mAbImageLoaderShen;
	AbImageLoader mAbImageLoaderjia;
	AbImageLoader mAbImageLoaderxing;
	AbImageLoader mAbImageLoaderbao;
	String imageshenURL, imagejiaURL, imagexingURL, imagebaoURL;
	AbHttpUtil mAbHttpUtil;

	/**
	 * Fetches the default or chosen person's two stored document images into credential slots 4
	 * and 0. It does nothing unless getDefaultPerson returns a row, which needs a login and at
	 * least one stored person. The stored hashes are first exchanged for picture ids through
	 * IMG_EXCHANGE, then both large images are downloaded and written to disk by the loader
	 * listeners. Exceptions during setup are swallowed, leaving the slots as they were.
	 */
	private void getPersonInfo(int defaultPersonIndex) {
		if (getDefaultPerson() != null) {
			try {
				mAbImageLoaderShen
						.setOnImageListener(new AbImageLoader.OnImageListener() {
							@Override
							public void onResponse(Bitmap bitmap) {
								btnAddPic[4].setImageBitmap(bitmap);
								saveMyBitmap(bitmap, picName[4]);
							}
						});
				mAbImageLoaderjia.setOnImageListener(new AbImageLoader.OnImageListener() {
					@Override
					public void onResponse(Bitmap bitmap) {
						btnAddPic[0].setImageBitmap(bitmap);
						saveMyBitmap(bitmap, picName[0]);
					}
				});

				// Hashes are sent in the order identity card, then driving licence, and the
				// reply's first id is used for slot 4 and the second for slot 0, matching that
				// order.
				imageshenURL = acc_name.get(defaultPersonIndex).getString(
						"shenfenzhengzheng");
				imagejiaURL = acc_name.get(defaultPersonIndex).getString(
						"jiashizheng");
				AbLogUtil.e("123", "hash:" + imageshenURL + "," + imagejiaURL);
				AbRequestParams params = new AbRequestParams();
				params.put("fn", "IMG_EXCHANGE");
				params.put("token", MyApplication.getInstance(getActivity())
						.getToken());
				params.put("hashes", imageshenURL + "," + imagejiaURL);
				mAbHttpUtil.post("http://mh.app.example/appapi/misc", params,
						new AbStringHttpResponseListener() {

							@Override
							public void onStart() {

							}

							@Override
							public void onFinish() {

							}

							@Override
							public void onFailure(int statusCode,
									String content, Throwable error) {
								AbLogUtil.e("123", "onFailure" + content);

							}

							@Override
							public void onSuccess(int statusCode, String content) {
								AbLogUtil.e("123", "onSuccess" + content);
								Gson gson = new Gson();
								MyHttpResponse myresponse = gson.fromJson(
										content, MyHttpResponse.class);
								// The names must be set before the downloads start, because each
								// image listener reads picName when its bitmap arrives and saves
								// the file under that name. A non-zero code or fewer than two ids
								// leaves both slots unchanged.
								if (myresponse.code.equals("0")) {
									String[] arr = myresponse.result.pictureids
											.split(",");
									if (arr.length > 1) {
										picName[4] = "credential_" + arr[0];
										picName[0] = "credential_" + arr[1];
										mAbImageLoaderShen
												.download("http://mh.app.example/appapi/img/large/"
														+ imageshenURL);
										mAbImageLoaderjia
												.download("http://mh.app.example/appapi/img/large/"
														+ imagejiaURL);
										AbLogUtil.e("123", "picName[4]"
												+ picName[4] + "picName[0]"
												+ picName[0]);
									}
								}
							}
						});
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Same exchange as getPersonInfo for the vehicle at index source in car_number_db: its two
	 * document images fill credential slots 1 and 2. It runs only when logged in with at least one
	 * stored vehicle.
	 */
	private void getCarInfo(int source) {
		Log.e("123",
				"isLogin:" + MyApplication.getInstance(getActivity()).isLogin());
		if (MyApplication.getInstance(getActivity()).isLogin()
				&& car_number_db != null && car_number_db.size() > 0) {
			try {
				// 设置获取图片监听
				mAbImageLoaderxing.setOnImageListener(new AbImageLoader.OnImageListener() {
					@Override
					public void onResponse(Bitmap bitmap) {
						btnAddPic[1].setImageBitmap(bitmap);
						saveMyBitmap(bitmap, picName[1]);
					}
				});

				mAbImageLoaderbao.setOnImageListener(new AbImageLoader.OnImageListener() {
					@Override
					public void onResponse(Bitmap bitmap) {
						btnAddPic[2].setImageBitmap(bitmap);
						saveMyBitmap(bitmap, picName[2]);
					}
				});
				imagexingURL = car_number_db.get(source).getString(
						"xingshizheng");
				imagebaoURL = car_number_db.get(source).getString("baodanhao");
				AbRequestParams params = new AbRequestParams();
				params.put("fn", "IMG_EXCHANGE");
				params.put("token", MyApplication.getInstance(getActivity())
						.getToken());
				params.put("hashes", imagexingURL + "," + imagebaoURL);

				mAbHttpUtil.post("http://mh.app.example/appapi/misc", params,
						new AbStringHttpResponseListener() {

							@Override
							public void onStart() {

							}

							@Override
							public void onFinish() {

							}

							@Override
							public void onFailure(int statusCode,
									String content, Throwable error) {
							}

							@Override
							public void onSuccess(int statusCode, String content) {
								AbLogUtil.e("123", "onSuccess" + content);
								AbDialogUtil.removeDialog(getActivity());
								Gson gson = new Gson();
								MyHttpResponse myresponse = gson.fromJson(
										content, MyHttpResponse.class);
								if (myresponse.code.equals("0")) {
									String[] arr = myresponse.result.pictureids
											.split(",");
									if (arr.length > 1) {
										picName[1] = "credential_" + arr[0];
										picName[2] = "credential_" + arr[1];
										mAbImageLoaderxing
												.download("http://mh.app.example/appapi/img/large/"
														+ imagexingURL);

										mAbImageLoaderbao
												.download("http://mh.app.example/appapi/img/large/"
														+ imagebaoURL);

										AbLogUtil.e("123", "picName[1]"
												+ picName[1] + "picName[2]"
												+ picName[2]);
									}
								}
							}
						});
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Writes the bitmap as a JPEG at quality 100 to Common.CHE_PATH under bitName, replacing any
	 * existing file. The name is the slot's picName, so thumbnails, drafts and uploads find the
	 * image there.
	 */
	public void saveMyBitmap(Bitmap mBitmap, String bitName) {
		File f = new File(Common.CHE_PATH + "/" + bitName);
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gson target for the IMG_EXCHANGE reply; the field names must match the JSON keys code, msg
	 * and result.pictureids, where pictureids is a comma-separated list.
	 */
	private class MyHttpResponse {
		public String code;
		public String msg;
		public Result result;

		public class Result {
			public String pictureids;
		}
	}

	/**
	 * type 1 selects single-party and any other value multi-party. Selecting accTypeSpinner also
	 * fires its item listener, which shows or hides the multi-party sections and presets handle
	 * type and duty; this method then swaps the choice panel for the form.
	 */
	private void setAcciType(int type) {
		if (type == 1) {
			isSingle = true;
			accTypeSpinner.setSelection(1);
			txtBeizhuang.setVisibility(View.VISIBLE);
		} else {
			isSingle = false;
			accTypeSpinner.setSelection(0);
			txtBeizhuang.setVisibility(View.INVISIBLE);
		}
		li.setVisibility(View.GONE);
		scrollview.setVisibility(View.VISIBLE);
		isScoreViewShow = true;
	}

	/**
	 * Loads a saved draft into the form. clearData runs first so leftovers and the default
	 * person/vehicle prefill are overwritten by the draft's values, and acciInfo is assigned after
	 * it because clearData sets it to null. Stored codes become spinner positions again: weather,
	 * accident type, gender, vehicle type, transport mode and credential type are stored
	 * one-based, while handle type and insurer are stored as the raw position.
	 */
	public void importData(Entity acciInfo2) {
		li.setVisibility(View.GONE);
		scrollview.setVisibility(View.VISIBLE);
		isScoreViewShow = true;
		clearData();
		acciInfo = acciInfo2;
		AccidentData data = Accident.getInstance().getData(acciInfo2);
		data.setSessionId(MyApplication.getInstance(getActivity())
				.getSessionId());

		String dt = data.getC_ACCI_DT();

		SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		Date date;
		try {
			// A date that doesn't match yyyy-MM-dd HH:mm leaves the field at the current time set
			// by clearData.
			date = simple.parse(dt);

			time.set(date.getTime());

			dateEdit.setText(time.format("%Y-%m-%d %H:%M"));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		int weat = Integer.parseInt(data.getC_ACCI_WEAT()) - 1;
		weatSpinner.setSelection(weat);
		int type = Integer.parseInt(data.getC_ACCI_TYPE());
		accTypeSpinner.setSelection(type - 1);
		accHandleTypeSpinner.setSelection(Integer.parseInt(data
				.getHandleType()));

		addressText.setText(data.getC_ACCI_ADDS());
		explainEdit.setText(data.getC_ACCI_DESC());
		if (!TextUtils.isEmpty(data.getC_COORD_X())
				&& !TextUtils.isEmpty(data.getC_COORD_Y())) {
			Double.parseDouble(data.getC_COORD_X());
			Double.parseDouble(data.getC_COORD_Y());

		}

		// Rebuilds the slots from the stored comma list. Credential names keep their list position
		// and only positions 0-4 count, so they depend on saveDatabase's spacers; vehicle names
		// are packed in order into slots 5-14. Example:
		// "credential_A,credential_null,credential_null,credential_null,credential_E,vehicle_F"
		// gives slot 0 A, slot 4 E and slot 5 F, with the spacers cleared below.
		if (!TextUtils.isEmpty(data.getC_ACCI_PATH())) {
			String[] picName2 = data.getC_ACCI_PATH().split(",");
			String[] credential = new String[5];
			String[] vehicle = new String[10];
			for (int i = 0; i < picName2.length; i++) {
				if (picName2[i].startsWith("credential") && i < 5) {
					credential[i] = picName2[i];
				}
			}
			for (int i = 0, index = 0; i < picName2.length; i++) {
				if (picName2[i].startsWith("vehicle")) {
					vehicle[index++] = picName2[i];
				}
			}

			// Replaces picName with a fresh array, so the slot layout comes only from the draft.
			this.picName = new String[15];
			int i = 0;
			for (i = 0; i < credential.length; i++) {
				this.picName[i] = credential[i];
			}

			for (i = 0; i < vehicle.length; i++) {
				this.picName[i + 5] = vehicle[i];
			}

			// Turns the spacers that saveDatabase writes for empty slots 0-3 back into empty
			// slots.
			for (i = 0; i < 4; i++) {
				if (!TextUtils.isEmpty(this.picName[i])
						&& this.picName[i].equals("credential_null")) {
					this.picName[i] = "";
				}
			}

			// Thumbnails are decoded at half size (inSampleSize 2) and turned by the EXIF angle. A
			// file missing from disk decodes to null, rotaingImageView passes null on, and the
			// button shows no image.
			for (i = 0; i < picName.length; i++) {
				if (!TextUtils.isEmpty(picName[i])) {
					String path = Common.CHE_PATH + File.separator
							+ picName[i];
					int degree = readPictureDegree(path);
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inSampleSize = 2;
					Bitmap cbitmap = BitmapFactory.decodeFile(path, opts);
					Bitmap newbitmap = rotaingImageView(degree, cbitmap);
					btnAddPic[i].setImageBitmap(newbitmap);
				}

			}

		}

		accTransactorNameSpinner.setTextString(data.getC_PROX_NAME());
		codeEdit.setText(data.getC_PROX_CRNO());
		phoneEdit.setText(data.getC_PROX_NO());

		nameSpinner.setTextString(data.getC_DRIV_NAME());
		int sex = Integer.parseInt(data.getC_DRIV_GEND()) - 1;
		sexSpinner.setSelection(sex);
		driverCodeEdit.setText(data.getC_DRIV_CRNO());
		driverPhoneEdit.setText(data.getC_DRIV_NO());

		// Engine and frame numbers are saved only for temporary plates, so a draft with both empty
		// selects position 1 (normal plate) and any content selects position 0 (temporary plate).
		carNumberTypeSpinner
				.setSelection(TextUtils.isEmpty((data.getC_ENGI_NO() + data
						.getC_FRAM_NO())) ? 1 : 0);

		carEngineNumberEdit.setText(data.getC_ENGI_NO());
		carFrameNumber.setText(data.getC_FRAM_NO());
		carNumberSpinner.setTextString(data.getC_VEHI_NO());

		int vhno = Integer.parseInt(data.getC_VHNO_TYPE()) - 1;
		vehicleTypeSpinner.setSelection(vhno);

		Log.e(TAG, "data.getC_VEHI_BRND()-------->" + data.getC_VEHI_BRND());

		carBrandEdit.setText(data.getC_VEHI_BRND());
		int mode = Integer.parseInt(data.getC_TRAN_MODE()) - 1;
		vehicleStateSpinner.setSelection(mode);

		String path = data.getC_CRSH_POSI();

		// A box is checked when the stored comma string contains its label.
		for (CheckBox chk : chks) {
			chk.setChecked(path.contains(chk.getText()));
		}
		Integer.parseInt(data.getC_ACCI_RESP());

		assurerNameEdits.setText(data.getC_CUST_NAME());
		int assure = Integer.parseInt(data.getC_CRED_TYPE()) - 1;
		assurerType.setSelection(assure);
		assurerCodeEdit.setText(data.getC_CRED_ID());
		int company = Integer.parseInt(data.getC_CUST_INSU());
		assurerCompanyEdit.setSelection(company);
		assurerCode.setText(data.getC_INSU_NO());
		assurerNumberEdit.setText(data.getC_CUST_NO());
		carListView.setText(data.getC_OTHER_NO());

	}

	/**
	 * Resets the form to a blank report: date to now, both flags to "0", spinners to their first
	 * entry and texts to empty. acciInfo becomes null so a later save is not tied to the old
	 * draft. The GPS check, person defaults and vehicle defaults run again at the end, which fills
	 * the blank form with the default profile.
	 */
	public void clearData() {
		time.setToNow();

		timeFlage = "0";
		sourceFlag = "0";

		dateEdit.setText(time.format("%Y-%m-%d %H:%M"));
		weatSpinner.setSelection(0);
		accTypeSpinner.setSelection(0);
		accHandleTypeSpinner.setSelection(0);

		addressText.setText("");
		explainEdit.setText("");

		// Only non-empty slots are reset, which also removes any credential_null spacers
		// saveDatabase left in picName. The photo files stay on disk.
		for (int i = 0; i < picName.length; i++) {
			if (!TextUtils.isEmpty(picName[i])) {
				picName[i] = null;
				btnAddPic[i].setImageResource(R.drawable.btn_add_picture);
			}
		}

		accTransactorNameSpinner.setTextString("");
		codeEdit.setText("");
		phoneEdit.setText("");
		nameSpinner.setTextString("");
		sexSpinner.setSelection(0);
		driverCodeEdit.setText("");
		driverPhoneEdit.setText("");
		carNumberTypeSpinner.setSelection(0);
		carEngineNumberEdit.setText("");
		carFrameNumber.setText("");
		carNumberSpinner.setTextString("");
		vehicleTypeSpinner.setSelection(0);
		carBrandEdit.setText("");
		vehicleStateSpinner.setSelection(0);
		for (CheckBox chk : chks) {
			chk.setChecked(false);
		}
		dutySpinner.setSelection(0);
		assurerNameEdits.setText("");
		assurerType.setSelection(0);
		assurerCodeEdit.setText("");
		assurerCompanyEdit.setSelection(0);
		assurerCode.setText("");
		assurerNumberEdit.setText("");
		carListView.setText("");

		acciInfo = null;
		initGps();
		initPerson();
		initCar();
	}

	/**
	 * 界面初使化
	 * 
	 * @param view
	 */
	private void initView(View view) {

		layAddOtherCar = (LinearLayout) view
				.findViewById(R.id.layAddOtherCar);
		layCarType = (LinearLayout) view
				.findViewById(R.id.lay_car_type);
		layDuty = (LinearLayout) view.findViewById(R.id.duty_linearlayout);
		layHandleType = (LinearLayout) view
				.findViewById(R.id.handle_linearlayout);
		layHandImageView = (ImageView) view
				.findViewById(R.id.handle_linearlayout_image);
		btnSingn = (Button) view.findViewById(R.id.button2);
		btnDouble = (Button) view.findViewById(R.id.button1);
		dateEdit = (EditText) view.findViewById(R.id.acci_dd);

		// The date field starts at the current time in the same format that getViewData sends and
		// importData parses.
		time.setToNow();
		dateEdit.setText(time.format("%Y-%m-%d %H:%M"));
		dateEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the picker seeded with the field's current text; the picker writes the
				// chosen time back into dateEdit. timeFlage becomes "1" as soon as the picker
				// opens, and getViewData sends it as C_TIME_FLAG.
				DateTimePickDialogUtil dateTimePicKDialog = DateTimePickDialogUtil
						.getInstance(getActivity(),
								dateEdit.getText().toString());
				dateTimePicKDialog.dateTimePickDialog(dateEdit, "事故时间(不得超过48小时)",
						2880);
				timeFlage = "1";
			}
		});

		// button2 starts a single-party report and button1 a multi-party one.
		btnSingn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setAcciType(1);
			}
		});

		btnDouble.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setAcciType(0);
			}
		});

		view.findViewById(R.id.btnAddNew).setOnClickListener(listener);
		TextView txtPicEX = (TextView) view.findViewById(R.id.txtPicEx);
		txtPicEX.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		txtPicEX.setOnClickListener(listener);
		initPhoto(view);
		// Crash-position boxes, in the order getViewData joins their labels.
		chks = new CheckBox[6];
		chks[0] = (CheckBox) view.findViewById(R.id.chk_0);
		chks[1] = (CheckBox) view.findViewById(R.id.chk_1);
		chks[2] = (CheckBox) view.findViewById(R.id.chk_2);
		chks[3] = (CheckBox) view.findViewById(R.id.chk_3);
		chks[4] = (CheckBox) view.findViewById(R.id.chk_4);
		chks[5] = (CheckBox) view.findViewById(R.id.chk_5);
		view.findViewById(R.id.gps_btn).setOnClickListener(listener);
		addressText = (TextView) view.findViewById(R.id.acc_address);
		explainEdit = (EditText) view.findViewById(R.id.acc_explain);
		phoneEdit = (EditText) view.findViewById(R.id.edit_phone);
		codeEdit = (EditText) view.findViewById(R.id.edit_code);
		driverPhoneEdit = (EditText) view.findViewById(R.id.driver_number);
		driverCodeEdit = (EditText) view.findViewById(R.id.driver_code);
		carEngineNumberEdit = (EditText) view.findViewById(R.id.car_engine_number);
		carFrameNumber = (EditText) view.findViewById(R.id.car_frame_number);
		carBrandEdit = (EditText) view.findViewById(R.id.car_brand);
		assurerNameEdits = (EditText) view.findViewById(R.id.assurer_name);
		assurerType = (Spinner) view.findViewById(R.id.assurer_type);
		assurerCodeEdit = (EditText) view.findViewById(R.id.assurer_code);
		assurerCompanyEdit = (Spinner) view.findViewById(R.id.assurer_company);
		assurerCode = (EditText) view.findViewById(R.id.assurer_id);
		assurerNumberEdit = (EditText) view.findViewById(R.id.assurer_number);
		carListView = (CarListView) view.findViewById(R.id.view_list_car);

		weatSpinner = (Spinner) view.findViewById(R.id.weat_spinner);

		// 事故类型
		accTypeSpinner = (Spinner) view.findViewById(R.id.acc_type);
		accHandleTypeSpinner = (Spinner) view
				.findViewById(R.id.acc_handle_type);
		accTransactorNameSpinner = (EditSpinner) view
				.findViewById(R.id.transactor_name_spinner);

		nameSpinner = (EditSpinner) view.findViewById(R.id.driver_name_spinner);

		sexSpinner = (Spinner) view.findViewById(R.id.driver_sex_spinner);

		carNumberTypeSpinner = (Spinner) view
				.findViewById(R.id.car_number_type);

		carNumberSpinner = (EditSpinner) view.findViewById(R.id.car_number);

		vehicleTypeSpinner = (Spinner) view.findViewById(R.id.vehicle_type);
		vehicleStateSpinner = (Spinner) view
				.findViewById(R.id.vehicle_state_spinner);
		dutySpinner = (Spinner) view.findViewById(R.id.duty_spinner);
		view.findViewById(R.id.btnSmallBlr).setOnClickListener(listener);
		view.findViewById(R.id.btnSmallJsy).setOnClickListener(listener);
		view.findViewById(R.id.accident_upload).setOnClickListener(listener);
		view.findViewById(R.id.save_in_phone).setOnClickListener(listener);

		// Chooses one of two region notices by whether the selected city's name contains a
		// particular city, appends it to the shared reminder text and renders the whole string as
		// HTML.
		String diqu;
		if (CityActivity.getCity(getActivity()).contains("盐城")) {
			diqu = "<p><font color=\"#919191\">3.本APP只处理发生时间48小时以内在盐城（亭湖区，开发区，城南新区）发生的轻微交通事故，若有疑问请拨打网上理赔服务中心客服电话：</font><font color=\"#333\"><b>0515-00000001</b></font>、<font color=\"#333\"><b>0515-00000002</b></font><font color=\"#919191\">（工作时间：7:30-17:00）</font></p>";
		} else {
			diqu = "<p><font color=\"#919191\">3.本APP只处理发生时间48小时以内在南京市区本地车辆发生的轻微交通事故，若有疑问请拨打网上理赔服务中心客服电话：</font><font color=\"#333\"><b>025-00000001</b></font>、<font color=\"#333\"><b>025-00000002</b></font><font color=\"#919191\">（工作时间：7:30-17:00）</font></p>";
		}
		StringBuffer sb = new StringBuffer();
		sb.append("<p><font color=\"#919191\">友情提醒：</font></p>")
				.append("<p><font color=\"#919191\">1.</font><font color=\"#009dcb\">单方事故</font><font color=\"#919191\">：车辆与物体相碰，仅造成自车损失的交通事故。</font></p>")
				.append("<p><font color=\"#919191\">2.</font><font color=\"#00bd9b\">多方事故</font><font color=\"#919191\">：交通事故当事人为两个或两个以上的交通事故。</font></p>")
				.append(diqu);
		choiceTextView.setText(Html.fromHtml(sb.toString()));

	}

	/**
	 * Returns whole minutes from startDate to endDate, both in yyyy-MM-dd HH:mm; either string
	 * empty gives 0. The long division truncates toward zero, so 10:00 to 11:30 on the same day
	 * gives 90 and 11:30 to 10:00 gives -90.
	 */
	public static int timeInterval(String startDate, String endDate) {
		Date start = null;
		Date end = null;
		if ("".equals(startDate) || "".equals(endDate))
			return 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.CHINA);
		try {
			start = sdf.parse(startDate);
			end = sdf.parse(endDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long milliseconds = end.getTime() - start.getTime();
		long minute = (60 * 1000);
		return (int) (milliseconds / minute);
	}

	/**
	 * Copies fromFile to toFile through a 1 KB buffer, creating or overwriting the target. Returns
	 * 0 on success and -1 on any exception, for example an unreadable source; onActivityResult
	 * treats any non-zero value as a failed pick. The finally block closes whichever streams were
	 * opened, and closing a file stream a second time has no effect.
	 */
	public static int CopySdcardFile(String fromFile, String toFile) {
		InputStream fosfrom = null;
		OutputStream fosto = null;
		try {
			fosfrom = new FileInputStream(fromFile);
			fosto = new FileOutputStream(toFile);
			byte[] bt = new byte[1024];
			int c;
			while ((c = fosfrom.read(bt)) > 0) {
				fosto.write(bt, 0, c); // 将内容写到新文件
			}
			fosfrom.close();
			fosto.close();
			return 0;
		} catch (Exception ex) {
			return -1;
		} finally {
			try {
				if (fosfrom != null) fosfrom.close();
			} catch (IOException e) {
			}
			try {
				if (fosto != null) fosto.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Returns true when the photos are not enough to upload, showing the reason. Any empty
	 * credential slot 0-4 fails at once. Otherwise the empty vehicle slots among the ten are
	 * counted: single-party needs at least four photos, so seven or more empty slots fail, and
	 * multi-party needs three, so eight or more fail. Example: three vehicle photos leave seven
	 * empty slots, which fails for single-party but passes for multi-party.
	 */
	private boolean isEmptyPic() {
		boolean isEmpty = false;
		int size = 0;
		for (int i = 0; i < picName.length; i++) {
			if (TextUtils.isEmpty(picName[i]) && (i < 5)) {
				Toast.makeText(getActivity(), "请上传所有证件照，否则无法远程处理。",
						Toast.LENGTH_LONG).show();
				return true;
			} else if (TextUtils.isEmpty(picName[i]) && (i > 4)) {
				size++;
			}
		}

		if (isSingle) {
			if (size >= 7) {
				isEmpty = true;
				Toast.makeText(getActivity(), "单方事故请至少上传4张车辆照片，否则无法远程处理。",
						Toast.LENGTH_LONG).show();
			}
		} else {
			if (size >= 8) {
				isEmpty = true;
				Toast.makeText(getActivity(), "请至少上传3张车辆照片，否则无法远程处理。",
						Toast.LENGTH_LONG).show();
			}
		}

		return isEmpty;
	}

	private void initPhoto(View view) {
		// Builds the 15-slot arrays and binds each button, with its slot index as tag for both
		// listeners. A picName entry stays null until its slot is tapped; a name is a credential_
		// or vehicle_ prefix plus a timestamp.jpg before upload, or the server picture id after a
		// successful upload.
		picName = new String[15];
		btnAddPic = new ImageButton[15];
		for (int i = 0; i < 15; i++) {
			btnAddPic[i] = (ImageButton) view.findViewById(BTNADDPICID[i]);
			btnAddPic[i].setTag(i);
			btnAddPic[i].setOnClickListener(addPicListener);
			btnAddPic[i].setOnLongClickListener(deletePicListener);
			btnAddPic[i].setEnabled(true);
		}
	}

	/**
	 * Gps是否正常打开
	 * 
	 * @return
	 */
	private boolean isGpsOpen() {
		// Checks only the GPS provider, so a device with network location alone counts as off.
		LocationManager locationManager = (LocationManager) getActivity()
				.getSystemService(Context.LOCATION_SERVICE);
		boolean humanLog = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return humanLog;
	}

	/**
	 * Either prompts the user to enable GPS or starts location updates. With GPS off, nothing is
	 * requested until a later call finds it on, for example through clearData.
	 */
	private void initGps() {
		if (!isGpsOpen()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(getString(R.string.app_name));
			builder.setMessage("GPS位置服务在设置中没有打开");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
							intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// When the location settings screen can't be started, the catch opens
							// the general settings screen instead.
							try {
								startActivity(intent);
							} catch (Exception e) {
								intent.setAction(Settings.ACTION_SETTINGS);
								startActivity(intent);
							}
						}
					});
			builder.create().show();
		} else {
			// The proxy and its update request are created once per fragment instance, so later
			// calls from clearData don't register the listener again. Updates from the "lbs"
			// source, with 2000 and 10 as the interval and distance arguments, arrive in
			// onLocationChanged(AMapLocation).
			if (mAMapLocationManager == null) {
				mAMapLocationManager = LocationManagerProxy
						.getInstance(getActivity());
				mAMapLocationManager.requestLocationData(
						"lbs", 2000, 10, this);
			}
		}
	}

	/**
	 * Saves the form as a local draft. The picName entries are joined with commas in slot order,
	 * and empty slots are skipped. When slot 4 is filled, each empty slot from 0 to 3 gets the
	 * spacer "credential_null". This keeps slot 4 at list position 4, and importData uses list
	 * position as the slot index for credentials. The spacer is written into picName itself, so it
	 * stays there after saving.
	 */
	private void saveDatabase() {
		AccidentData data = getViewData();
		String path = "";
		for (int i = 0; i < picName.length; i++) {
			if (i < 4 && !TextUtils.isEmpty(picName[4])
					&& TextUtils.isEmpty(picName[i])) {
				picName[i] = "credential_" + "null";
			}
			if (picName[i] != null && !picName[i].equals("")) {
				path = path + (path.equals("") ? picName[i] : "," + picName[i]);
			}
		}
		Log.e(TAG, "sava phone path---->" + path);
		data.setC_ACCI_PATH(path);
		Accident.getInstance().save(data, acciInfo);
	}

	/**
	 * Reply of the last accident upload, kept so the confirm button in getLoadView can read its
	 * report number and other number.
	 */
	private AccidentResponse response;

	/**
	 * Warns about legal liability first; cancel does nothing and "continue" calls uploadData.
	 */
	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("法律责任").setIcon(android.R.drawable.ic_dialog_info);
		builder.setMessage("伪造现场、虚构事实的将依法追究责任。\n");
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("继续上传",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						uploadData();
					}
				});
		builder.show();
	}

	/**
	 * Checks the form in order: required fields via hasNull, the other party's plate for
	 * multi-party, ID length, then photos via isEmptyPic; the first failure shows a toast and
	 * stops. On success it sends the report with prefixes stripped from the photo list.
	 */
	private void uploadData() {
		AccidentData data = getViewData();
		AccidentData sub_data = data;
		if (data.hasNull()) {
			Toast.makeText(getActivity(), "上传信息未填写完整", Toast.LENGTH_LONG)
					.show();
		} else if (!isSingle && TextUtils.isEmpty(data.getC_OTHER_NO())) {
			Toast.makeText(getActivity(), "请填写对方车牌号", Toast.LENGTH_LONG)
					.show();
		} else {
			// For credential type "1", the first assurerType entry, the number must have 15 or 18
			// characters; other types skip this check. C_CRED_ID comes from driverCodeEdit in
			// getViewData.
			int sub_length = sub_data.getC_CRED_ID().length();
			if (sub_data.getC_CRED_TYPE().equals("1")
					&& (sub_length != 15 && sub_length != 18)) {
				Toast.makeText(getActivity(), "身份证格式不正确", Toast.LENGTH_LONG)
						.show();
			} else if (!isEmptyPic()) {
				// isSingle is recomputed from the type code sent: "2" is accTypeSpinner position 1
				// plus one, the single-party entry.
				isSingle = false;

				if (data.getC_ACCI_TYPE().equals("2")) {
					isSingle = true;
				}
				showProgressDialog("新事故上传");
				sub_data.setSessionId(MyApplication.getInstance(getActivity())
						.getSessionId());
				picPath = "";
				// The server only receives bare picture ids: each name loses its credential_ or
				// vehicle_ prefix. Example: "credential_31,vehicle_77" becomes "31,77".
				String[] names = sub_data.getC_ACCI_PATH().split(",");
				for (int i = 0; i < names.length; i++) {
					if (!TextUtils.isEmpty(picPath)) {
						picPath += ",";
					}
					if (!TextUtils.isEmpty(names[i])) {
						String pictureType = "vehicle_";
						if (names[i].contains("credential_")) {
							pictureType = "credential_";
						}

						names[i] = names[i].substring(pictureType.length(),
								names[i].length());
						picPath += names[i];
						Log.e(TAG, "names[" + i + "]------>" + names[i]);
					}
				}
				Log.e(TAG, "picPath------>" + picPath);
				sub_data.setC_ACCI_PATH(picPath);
				// sub_data is the same object as data. The SOAP reply or a timeout arrives in
				// handler, which dismisses the progress dialog.
				AccidentRequest request = new AccidentRequest(handler, sub_data);
				request.getSOAPResponse();
			}
		}
	}

	/**
	 * 得到界面上的数据
	 * 
	 * @return
	 */
	private AccidentData getViewData() {
		// Reads the whole form into a new AccidentData. Spinner positions for weather, accident
		// type, gender, vehicle type, transport mode and credential type are sent one-based;
		// handle type, duty and insurer are sent as raw positions.
		AccidentData data = new AccidentData();
		data.setSourceType("4");
		data.setSourceFlag(sourceFlag);
		data.setC_TIME_FLAG(timeFlage);
		data.setSessionId(MyApplication.getInstance(getActivity())
				.getSessionId());

		data.setC_ACCI_DT(dateEdit.getText().toString());
		data.setC_ACCI_WEAT(String.valueOf(weatSpinner.getSelectedItemPosition() + 1));
		data.setC_ACCI_TYPE(String.valueOf(accTypeSpinner
				.getSelectedItemPosition() + 1));

		data.setC_ACCI_ADDS(addressText.getText().toString());
		data.setC_ACCI_DESC(explainEdit.getText().toString());
		// Single-party reports force handle type "2" and responsibility "1"; multi-party reports
		// send the handle position and the duty position from getDuty.
		if (isSingle) {
			data.setHandleType("2");
			data.setC_ACCI_RESP("1");
		} else {
			data.setHandleType(String.valueOf(accHandleTypeSpinner
					.getSelectedItemPosition()));
			data.setC_ACCI_RESP(getDuty());
		}
		// Coordinates go out only when both a position and an address are known; X holds latitude
		// and Y longitude, otherwise both are empty strings.
		if (mLatlon != null && !TextUtils.isEmpty(mAddress)) {
			data.setC_COORD_X(mLatlon.latitude + "");
			data.setC_COORD_Y(mLatlon.longitude + "");
		} else {
			data.setC_COORD_X("");
			data.setC_COORD_Y("");
		}

		data.setC_PROX_NAME(nameSpinner.getTextString());
		data.setC_PROX_CRNO(driverCodeEdit.getText().toString());
		data.setC_PROX_NO(driverPhoneEdit.getText().toString());
		data.setC_DRIV_NAME(nameSpinner.getTextString());
		data.setC_DRIV_GEND(String.valueOf(sexSpinner.getSelectedItemPosition() + 1));
		data.setC_DRIV_CRNO(driverCodeEdit.getText().toString());
		data.setC_DRIV_NO(driverPhoneEdit.getText().toString());

		// Engine and frame numbers are sent only for a temporary plate (position 0); a normal
		// plate sends empty strings.
		if (carNumberTypeSpinner.getSelectedItemPosition() == 0) {
			data.setC_ENGI_NO(carEngineNumberEdit.getText().toString());
			data.setC_FRAM_NO(carFrameNumber.getText().toString());
		} else {
			data.setC_ENGI_NO("");
			data.setC_FRAM_NO("");
		}
		data.setC_VEHI_NO(carNumberSpinner.getTextString());
		data.setC_VHNO_TYPE(String.valueOf(vehicleTypeSpinner
				.getSelectedItemPosition() + 1));

		data.setC_VEHI_BRND(carBrandEdit.getText().toString());
		Log.e(TAG, "carbrandedit------>" + carBrandEdit.getText().toString());
		data.setC_TRAN_MODE(String.valueOf(vehicleStateSpinner
				.getSelectedItemPosition() + 1));

		// Joins checked labels with commas in box order, for example "front,left" when the first
		// and third boxes carry those labels.
		String path = "";
		for (int i = 0; i < chks.length; i++) {
			if (chks[i].isChecked()) {
				path += path.equals("") ? chks[i].getText(): (","+ chks[i].getText());
			}
		}
		data.setC_CRSH_POSI(path);
		data.setC_CUST_NAME(nameSpinner.getTextString());
		data.setC_CRED_TYPE(assureType());
		data.setC_CRED_ID(driverCodeEdit.getText().toString());
		data.setC_CUST_INSU(assureCompany());
		data.setC_INSU_NO(assurerCode.getText().toString());
		data.setC_CUST_NO(driverPhoneEdit.getText().toString());
		data.setC_OTHER_NO(carListView.getText());
		// This second assignment replaces the handle type set above. For single-party the
		// accident-type listener has already selected handle position 2, so both give "2".
		data.setHandleType(String.valueOf(accHandleTypeSpinner
				.getSelectedItemPosition()));
		// Joins the non-empty slot names in slot order, skipping gaps; any credential_null spacers
		// still in picName from an earlier saveDatabase are included too.
		picPath = "";
		for (int i = 0; i < 15; i++) {
			if (!TextUtils.isEmpty(picName[i])) {
				Log.e(TAG, "getViewData picName[" + i + "]------>" + picName[i]);
				if (!TextUtils.isEmpty(picPath)) {
					picPath += ",";
				}
				picPath += picName[i];
			}
		}

		data.setC_ACCI_PATH(picPath);
		return data;
	}

	/** 保存在本地提示框 **/
	private void showSavePhoneDailog() {
		// Confirms a local save; its OK button asks the host AccidentActivity to show the
		// temporary storage page, so the fragment must be hosted by that activity.
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
		mBuilder.setTitle("暂存成功");

		View contentView = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_view, null);

		ListView carlist = (ListView) contentView
				.findViewById(R.id.factory_list);
		carlist.setVisibility(View.GONE);
		TextView text = (TextView) contentView.findViewById(R.id.text);
		text.setText("暂存手机成功，请完善信息后尽快上传。");
		mBuilder.setView(contentView);
		mBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				((AccidentActivity) getActivity())
						.switchTemporaryStorageFragment();
			}
		});
		AlertDialog ad = mBuilder.create();
		ad.show();
	}

	/**
	 * Shown when the minimum number of vehicle photos has just been reached: results 1 is the
	 * single-party text (four photos), anything else the multi-party text (three). "Continue" only
	 * closes the dialog; "save locally" runs the same save, notice and clear steps as the save
	 * button.
	 */
	private void showPhotoDailog(int results) {
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
		mBuilder.setTitle("提示");

		View contentView = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_view, null);

		ListView carlist = (ListView) contentView
				.findViewById(R.id.factory_list);
		carlist.setVisibility(View.GONE);
		TextView text = (TextView) contentView.findViewById(R.id.text);
		if (results == 1) {
			text.setText("您已上传了4张事故照片，如事故现场照片已完整，请将事故信息暂存本地手机后，撤离事故现场，将车移至不妨碍交通的地方后，继续完善事故信息并完成上传。");
		} else {
			text.setText("您已上传了3张事故照片，如事故现场照片已完整，请将事故信息暂存本地手机后，撤离事故现场，将车移至不妨碍交通的地方后，继续完善事故信息并完成上传。");
		}
		mBuilder.setView(contentView);
		mBuilder.setPositiveButton("继续", null);
		mBuilder.setNegativeButton("暂存本地", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				saveDatabase();
				showSavePhoneDailog();
				clearData();
			}
		});
		mBuilder.show();
	}

	/**
	 * Fills every fixed-choice spinner and wires the listeners that make handle type, duty and
	 * plate type depend on each other. Runs once after initView, before the person and vehicle
	 * prefill.
	 */
	private void initSpiner(View mView) {
		// 天气情况
		String[] weat_types = new String[] { "晴天", "多云", "阴天", "雨", "雪", "雾霾",
				"冰雹" };
		ArrayAdapter<String> ad;
		ad = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item,
				weat_types);
		ad.setDropDownViewResource(R.layout.spinner_drop_item);
		weatSpinner.setAdapter(ad);

		// 处理方式
		String[] acc_handle_type = new String[] { "请选择", "交警定责", "自行协商" };

		ArrayAdapter<String> acc_handle_ad;
		acc_handle_ad = new ArrayAdapter<String>(getActivity(),
				R.layout.spinner_item, acc_handle_type);
		acc_handle_ad.setDropDownViewResource(R.layout.spinner_drop_item);
		accHandleTypeSpinner.setAdapter(acc_handle_ad);

		// Swaps the duty list by handle type: position 1 offers one fixed entry, position 2 the
		// five liability levels after a placeholder, and position 0 a placeholder only. getDuty
		// returns the position, so the same index means different things under each list.
		accHandleTypeSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						if (position == 1) {
							Log.e(TAG, "处理方式 交警定责");
							ArrayAdapter<String> dutyAdapter = new ArrayAdapter<String>(
									getActivity(), R.layout.spinner_item,
									new String[] { "责任未定" });
							dutyAdapter
									.setDropDownViewResource(R.layout.spinner_drop_item);
							dutySpinner.setAdapter(dutyAdapter);
						} else if (position == 2) {
							Log.e(TAG, "处理方式 自行协商");
							ArrayAdapter<String> dutyAdapter = new ArrayAdapter<String>(
									getActivity(), R.layout.spinner_item,
									new String[] { "请选择", "全责", "主责", "同等责任",
											"次责", "无责" });
							dutyAdapter
									.setDropDownViewResource(R.layout.spinner_drop_item);
							dutySpinner.setAdapter(dutyAdapter);
						} else if (position == 0) {
							Log.e(TAG,
									"layDuty.setVisibility(View.VISIBLE) 请选择 ");
							ArrayAdapter<String> dutyAdapter = new ArrayAdapter<String>(
									getActivity(), R.layout.spinner_item,
									new String[] { "请选择" });
							dutyAdapter
									.setDropDownViewResource(R.layout.spinner_drop_item);
							dutySpinner.setAdapter(dutyAdapter);

						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		// 事故类型
		String[] acc_type = new String[] { "多方事故", "单方事故" };

		ArrayAdapter<String> acc_ad;
		acc_ad = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item,
				acc_type);
		acc_ad.setDropDownViewResource(R.layout.spinner_drop_item);
		accTypeSpinner.setAdapter(acc_ad);
		// Position 0 (multi-party) shows the other-car, handle-type and duty sections, resets
		// handle and duty and clears the other plates. Position 1 (single-party) hides them and
		// presets handle position 2, which makes the handle listener load the liability list. Any
		// other position is treated as multi-party.
		accTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				Log.e(TAG, "accTypeSpinner position------>" + position);
				if (position == 0) {
					layAddOtherCar.setVisibility(View.VISIBLE);
					layDuty.setVisibility(View.VISIBLE);
					layHandleType.setVisibility(View.VISIBLE);
					layHandImageView.setVisibility(View.VISIBLE);
					accHandleTypeSpinner.setSelection(0);
					dutySpinner.setSelection(0);
					carListView.setText("");
					txtBeizhuang.setVisibility(View.INVISIBLE);
					isSingle = false;
				} else if (position == 1) {
					layAddOtherCar.setVisibility(View.GONE);
					layHandleType.setVisibility(View.GONE);
					layHandImageView.setVisibility(View.GONE);
					layDuty.setVisibility(View.GONE);
					txtBeizhuang.setVisibility(View.VISIBLE);
					accHandleTypeSpinner.setSelection(2);
					dutySpinner.setSelection(1);
					isSingle = true;
				} else {
					layAddOtherCar.setVisibility(View.VISIBLE);
					layDuty.setVisibility(View.VISIBLE);
					layHandleType.setVisibility(View.VISIBLE);
					layHandImageView.setVisibility(View.VISIBLE);
					accHandleTypeSpinner.setSelection(0);
					dutySpinner.setSelection(0);
					carListView.setText("");
					txtBeizhuang.setVisibility(View.INVISIBLE);
					isSingle = false;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// 当事人性别

		initInsuranceSpinner();

		ArrayAdapter<String> driver_sex_adapter = new ArrayAdapter<String>(
				getActivity(), R.layout.spinner_item, new String[] { "男", "女" });
		driver_sex_adapter.setDropDownViewResource(R.layout.spinner_drop_item);
		sexSpinner.setAdapter(driver_sex_adapter);

		ArrayAdapter<String> carNoType = new ArrayAdapter<String>(getActivity(),
				R.layout.spinner_item, new String[] { "临时车牌", "正常车牌" });
		carNoType.setDropDownViewResource(R.layout.spinner_drop_item);
		carNumberTypeSpinner.setAdapter(carNoType);
		// Defaults to the normal plate. Choosing the temporary plate shows the engine and frame
		// fields; any other choice clears and hides them.
		carNumberTypeSpinner.setSelection(1);
		carNumberTypeSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						if (position == 0) {
							layCarType.setVisibility(View.VISIBLE);
						} else {
							carEngineNumberEdit.setText("");
							carFrameNumber.setText("");
							layCarType.setVisibility(View.GONE);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		ArrayAdapter<String> carStateAdapter = new ArrayAdapter<String>(
				getActivity(), R.layout.spinner_item, new String[] {
						"驾驶机动车", "停放的机动车" });
		carStateAdapter.setDropDownViewResource(R.layout.spinner_drop_item);
		vehicleStateSpinner.setAdapter(carStateAdapter);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Camera and gallery results finish a photo: thumbnail, then watermark and upload. A
		// failure or cancel releases the reserved name so the slot is empty again.
		// RESTART_GET_LOCATION applies a manual location.
		switch (requestCode) {
		case PHOTO_PICKED_WITH_CAMERA:
			if (resultCode == Activity.RESULT_OK) {
				try {
					String path = Common.CHE_PATH + File.separator + picName[photoIndex];
					int degree = readPictureDegree(path);
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// These options only shrink the thumbnail: a large sample size and ARGB_4444
					// keep memory low, while the file on disk keeps full resolution for the
					// watermark.
					opts.inSampleSize = 10;
					opts.inJustDecodeBounds = false;
					opts.inPreferredConfig = Bitmap.Config.ARGB_4444;
					Bitmap cbitmap = BitmapFactory.decodeFile(path, opts);
					Bitmap newbitmap = rotaingImageView(degree, cbitmap);
					btnAddPic[photoIndex].setImageBitmap(newbitmap);

					showProgressDialog("正在上传照片");
					MyApplication.getInstance(getActivity()).getSessionId();
					String fileName = Common.CHE_PATH + "/"
							+ picName[photoIndex];	
					// Set before addWaterMark because the upload handler uses this value to rename
					// the file and update the slot when the reply arrives.
					currentUpdataPosition = photoIndex;
					addWaterMark(getActivity(), fileName);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				picName[photoIndex] = null;
			}
			// Credential slots scroll the form to the bottom after a result.
			if (photoIndex < 5) {
				scrollview.fullScroll(ScrollView.FOCUS_DOWN);
			}
			break;
		case PHOTO_PICKED_WITH_SDCARD:
			
			if (resultCode == Activity.RESULT_OK) {

				if (data != null) {					
					Uri uri = data.getData(); 
					String tempPath = ImageUtil.getPath(getActivity(), uri);
					if (!TextUtils.isEmpty(tempPath)) {
						// Copies the picked image into the reserved slot file, so later steps
						// treat gallery and camera photos the same way. A failed copy releases the
						// name, and the break skips the scroll below.
						String fileName = Common.CHE_PATH + "/" + picName[photoIndex];
						if (CopySdcardFile(tempPath, fileName) != 0) {
							picName[photoIndex] = null;
							Toast.makeText(getActivity(),"照片选取失败，请尝试选择其他应用进行上传！",Toast.LENGTH_SHORT).show();
							break;
						}
						// The EXIF angle and the thumbnail come from the source path; the copy has
						// the same bytes.
						int degree = readPictureDegree(tempPath);
						BitmapFactory.Options opts = new BitmapFactory.Options();
						opts.inSampleSize = 10;
						opts.inJustDecodeBounds = false;
						opts.inPreferredConfig = Bitmap.Config.ARGB_4444;
						Bitmap cbitmap = BitmapFactory.decodeFile(tempPath,
								opts);
						Bitmap newbitmap = rotaingImageView(degree, cbitmap);
						btnAddPic[photoIndex].setImageBitmap(newbitmap);
						showProgressDialog("正在上传照片");
						currentUpdataPosition = photoIndex;						
						addWaterMark(getActivity(), fileName);

					} else {
						picName[photoIndex] = null;
						Toast.makeText(getActivity(),"照片选取失败，请尝试选择其他应用进行上传！",Toast.LENGTH_SHORT).show();
					}
				} else {
					picName[photoIndex] = null;
				}
			} else
				picName[photoIndex] = null;
			if (photoIndex < 5) {
				scrollview.fullScroll(ScrollView.FOCUS_DOWN);
			}
			break;
		case RESTART_GET_LOCATION:
			// Manual location: sets position and address and marks the source as "1". A later
			// location update in onLocationChanged(AMapLocation) replaces these values and sets
			// the flag back to "0".
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				mLatlon = new LatLng(bundle.getDouble("lat"), bundle
						.getDouble("lon"));
				mAddress = bundle.getString("add");
				addressText.setText(mAddress);
				sourceFlag = "1";
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Maps the EXIF orientation tag to a clockwise angle of 90, 180 or 270; any other value, a
	 * missing tag or a read error gives 0.
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * Returns a new bitmap turned by angle degrees with filtering, or null when bitmap is null, so
	 * callers can pass a failed decode straight through.
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		System.out.println("angle2=" + angle);
		// 创建新的图片
		Bitmap resizedBitmap = null;
		if (bitmap != null) {
			resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		return resizedBitmap;
	}

	/**
	 * Builds the success dialog body. The text depends on single- or multi-party and on the
	 * selected city; multi-party adds a reminder for the other driver to report too. The confirm
	 * button sends the liability request and leaves the page.
	 */
	private View getLoadView(final AlertDialog mAlertDialog, String decrible) {

		View mView = getActivity().getLayoutInflater().inflate(R.layout.uc,
				null);
		TextView dec = (TextView) mView.findViewById(R.id.my_acci_text1);
		StringBuffer sb = new StringBuffer();
		if (isSingle) {
			if (CityActivity.getCity(getActivity()).contains("盐城")) {
				sb.append("1.您的事故信息已经提交成功，请注意接收盐城交警051588508122短信；\n2.客服热线：0515-00000001,0515-00000002");
			} else {
				sb.append("1.您的事故信息已经提交成功，请注意接收南京交警025110123短信；\n2.客服热线：025-00000001,025-00000002");
			}
		} else {
			if (CityActivity.getCity(getActivity()).contains("盐城")) {
				sb.append("1.您的事故信息已经提交成功，请注意接收盐城交警051588508122短信；\n2.请提醒对方车主也使用APP或微信尽快提交事故信息，否则该事故无法远程定责；\n3.客服热线：0515-00000001,0515-00000002");
			} else {
				sb.append("1.您的事故信息已经提交成功，请注意接收南京交警025110123短信；\n2.请提醒对方车主也使用APP或微信尽快提交事故信息，否则该事故无法远程定责；\n3.客服热线：025-00000001,025-00000002");
			}
		}
		dec.setText(sb.toString());
		Button confirm = (Button) mView.findViewById(R.id.button);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Requests remote liability with the report number and other number from the last
				// upload reply, then clears the form. The reply arrives in dutyHandler.
				String sessionId = MyApplication.getInstance(getActivity())
						.getSessionId();
				FixdutyRequest dutyRequest = new FixdutyRequest(dutyHandler,
						response.getRepNo(), response.getOtherNo(), sessionId);
				dutyRequest.getSOAPResponse();
				clearData();

				mAlertDialog.dismiss();

				// A logged-in user goes to the upload record page; otherwise the main activity
				// starts and this one finishes.
				if (MyApplication.getInstance(getActivity()).isLogin()) {
					((AccidentActivity) getActivity())
							.switchUploadRecoredFragment();
				} else {
					getActivity().startActivity(
							new Intent(getActivity(), MainActivity.class));
					getActivity().finish();
				}
			}
		});
		TextView dec1 = (TextView) mView.findViewById(R.id.textView1);
		ImageButton imgBt = (ImageButton) mView.findViewById(R.id.call_tel);

		if (CityActivity.getCity(getActivity()).contains("盐城")) {
			dec1.setText("暂无");
			imgBt.setVisibility(View.INVISIBLE);
		} else {
			dec1.setText("示例公司\n地址：示例路1号\n示例大院内");
			imgBt.setVisibility(View.VISIBLE);
		}
		// Dials a fixed number with ACTION_CALL, which needs the call-phone permission. The button
		// is hidden for one of the cities.
		imgBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + "13800000000"));
				startActivity(intent);
			}
		});
		return mView;
	}

	/**
	 * Indeterminate, non-cancelable dialog. The field keeps only the newest dialog, and
	 * dismissProgressDialog closes that one.
	 */
	private void showProgressDialog(String text) {
		progressDialog = ProgressDialog.show(getActivity(), text, "请稍后……",
				true, false);
	}

	private void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Not cancelable, so the only way out is the confirm button. The content is set after show()
	 * so the window holds the custom view.
	 */
	private void showSingleHandle(String decrible) {
		final AlertDialog mAlertDialog = new AlertDialog.Builder(getActivity())
				.create();
		mAlertDialog.setCancelable(false);
		mAlertDialog.show();
		Window window = mAlertDialog.getWindow();
		window.setContentView(getLoadView(mAlertDialog, decrible));
	}

	/**
	 * Receives the accident upload result: 300 carries the SOAP reply, 520 means a timeout, and
	 * any other code only closes the progress dialog.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case 300:
				SoapObject soapObj = (SoapObject) msg.obj;
				if (soapObj != null) {
					Log.e(TAG, "soapObj------------>" + soapObj.toString());
				}
				response = new AccidentResponse(soapObj);
				response.parseSoapObject();
				if (response.getResult() == 0) {
					Toast.makeText(getActivity(), "提交事故处理信息成功", Toast.LENGTH_LONG)
							.show();
					showSingleHandle(response.getDescription());
					// The draft is deleted before clearData, because clearData sets acciInfo to
					// null.
					if (acciInfo != null) {
						acciInfo.delete();
					}

					clearData();

				} else {
					Toast.makeText(getActivity(), response.getDescription(),
							Toast.LENGTH_LONG).show();
				}

				break;
			case 520:

				Toast.makeText(getActivity(), "提交事故处理信息超时", Toast.LENGTH_LONG)
						.show();
				break;
			}
			return false;
		}
	});

	/**
	 * Receives the liability request result. A reply is parsed, but its result changes nothing on
	 * screen; only a timeout shows a message.
	 */
	Handler dutyHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case 300:
				FixdutyResponse response = new FixdutyResponse(
						(SoapObject) msg.obj);
				Log.e(TAG, "response : " + msg.obj.toString());
				response.parseSoapObject();
				response.getResult();

				break;
			case 520:

				Toast.makeText(getActivity(), "申请远程定责请求超时",
						Toast.LENGTH_LONG).show();
				break;
			}
			return false;
		}
	});

	/**
	 * Receives a single photo upload result for currentUpdataPosition. On success the local file
	 * is renamed to its prefix plus the server picture id, which uploadData later strips back to
	 * the bare id. Example: vehicle_1700000000000.jpg with id 88 becomes vehicle_88. Any failure,
	 * a timeout or another code clears the slot and its thumbnail so the user takes the photo
	 * again.
	 */
	Handler testUpdtatImageHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case 300:

				ClientUpdateServicePicsContinueCommonResponse reponse = new ClientUpdateServicePicsContinueCommonResponse(
						(SoapObject) msg.obj);
				reponse.parseSoapObject();

				if (reponse.getResult() == 0) {
					String fileName =Common.CHE_PATH + "/" + picName[currentUpdataPosition];
					File f = new File(fileName);
					String pictureType = "vehicle_";
					if (picName[currentUpdataPosition].contains("credential_")) {
						pictureType = "credential_";
					}
					File file = new File(Common.CHE_PATH + "/" + pictureType
							+ reponse.getPictureID());
					picName[currentUpdataPosition] = pictureType
							+ reponse.getPictureID();
					// A failed rename clears the slot, because the new name would point to a file
					// that doesn't exist.
					if (f.renameTo(file)) {

						picName[currentUpdataPosition] = pictureType
								+ reponse.getPictureID();
						Log.e(TAG, "picName[" + currentUpdataPosition + "] "
								+ picName[currentUpdataPosition]);
					} else {
						picName[currentUpdataPosition] = null;
						btnAddPic[currentUpdataPosition]
								.setImageResource(R.drawable.btn_add_picture);
						Toast.makeText(getActivity(),
								"该照片保存失败，请重新拍摄。" , Toast.LENGTH_LONG)
								.show();
						break;
					}

					// Slot 8 is the fourth vehicle photo (slots 5-8) and slot 7 the third, the
					// minimums that isEmptyPic checks, so the prompt appears exactly when the
					// minimum is reached.
					if (isSingle) {
						if (currentUpdataPosition == 8) {
							// 单方车辆照片至少需要4张
							showPhotoDailog(1);
						}
					} else {
						if (currentUpdataPosition == 7) {
							// 多方车辆照片至少需要3张
							showPhotoDailog(0);
						}
					}
				} else {
					picName[currentUpdataPosition] = null;
					btnAddPic[currentUpdataPosition]
							.setImageResource(R.drawable.btn_add_picture);
					Toast.makeText(getActivity(), "图片上传失败", Toast.LENGTH_LONG)
							.show();
				}
				break;
			case 520:
				picName[currentUpdataPosition] = null;
				btnAddPic[currentUpdataPosition]
						.setImageResource(R.drawable.btn_add_picture);
				Toast.makeText(getActivity(), "连接超时", Toast.LENGTH_LONG).show();
				break;
			default:
				picName[currentUpdataPosition] = null;
				btnAddPic[currentUpdataPosition]
						.setImageResource(R.drawable.btn_add_picture);
				Toast.makeText(getActivity(), "数据异常，请重新提交。", Toast.LENGTH_LONG)
						.show();
				break;
			}
			return false;
		}
	});

	/**
	 * Slot whose photo is being uploaded; set in onActivityResult before the watermark step and
	 * read by testUpdtatImageHandler.
	 */
	private int currentUpdataPosition;

	/**
	 * Sends a broadcast with the page index in the "index" extra and the fixed action string.
	 */
	public void sendBroadcast(int index) {
		Intent intent = new Intent();
		intent.putExtra("index", index);
		intent.setAction("com.dalvebex.changepage");
		getActivity().sendBroadcast(intent);
	}

	/**
	 * Returns the first stored person whose is_display is "true", or the first row if none, or
	 * null when logged out or the list is empty.
	 */
	private Entity getDefaultPerson() {
		if (MyApplication.getInstance(getActivity()).isLogin()) {
			List<Entity> acc_name = DataFramework.getInstance().getEntityList(
					"person");
			for (int i = 0; i < acc_name.size(); i++) {
				if (acc_name.get(i).getString("is_display").equals("true")) {
					return acc_name.get(i);
				}
			}
			return acc_name.size() == 0 ? null : acc_name.get(0);
		} else {
			return null;
		}
	}

	/**
	 * Index of the first person with is_display "true", or 0 when there is none or the list is
	 * empty. Unlike getDefaultPerson it doesn't check the login.
	 */
	private int getDefaultPersonIndex() {
		List<Entity> acc_name = DataFramework.getInstance().getEntityList(
				"person");
		for (int i = 0; i < acc_name.size(); i++) {
			if (acc_name.get(i).getString("is_display").equals("true")) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Loads the stored persons into both name pickers and fills the reporting person and the
	 * driver from the default person. Picking a driver also sets gender and fetches that person's
	 * document images through getPersonInfo.
	 */
	private void initPerson() {
		acc_name = DataFramework.getInstance().getEntityList("person");

		if (acc_name != null && acc_name.size() > 0) {
			String[] acc_person_name = new String[acc_name.size()];
			for (int i = 0; i < acc_name.size(); i++) {
				acc_person_name[i] = acc_name.get(i).getString("name");
			}
			ArrayAdapter<String> acc_name_adapter;
			acc_name_adapter = new ArrayAdapter<String>(getActivity(),
					R.layout.list_drop, acc_person_name);
			accTransactorNameSpinner.setAdapter(acc_name_adapter);
			accTransactorNameSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							accTransactorNameSpinner
									.setTextString(acc_name.get(position)
											.getString("name"));
							codeEdit.setText(acc_name.get(position).getString(
									"code"));
							phoneEdit.setText(acc_name.get(position).getString(
									"number"));
							accTransactorNameSpinner.dismiss();
						}
					});

			ArrayAdapter<String> driver_name_adapter;
			driver_name_adapter = new ArrayAdapter<String>(getActivity(),
					R.layout.list_drop, acc_person_name);
			driver_name_adapter
					.setDropDownViewResource(R.layout.spinner_drop_item);
			nameSpinner.setAdapter(driver_name_adapter);
			nameSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							nameSpinner.setTextString(acc_name.get(position)
									.getString("name"));
							driverCodeEdit.setText(acc_name.get(position)
									.getString("code"));
							driverPhoneEdit.setText(acc_name.get(position)
									.getString("number"));
							selectDirveSex(acc_name.get(position).getString(
									"sex"));
							getPersonInfo(position);
							nameSpinner.dismiss();
						}
					});
		}

		// The default person fills both the reporting person and the driver, so a logged-in user
		// starts with both filled.
		Entity defaultPerson = getDefaultPerson();
		if (defaultPerson != null) {
			accTransactorNameSpinner.setTextString(defaultPerson
					.getString("name"));
			codeEdit.setText(defaultPerson.getString("code"));
			phoneEdit.setText(defaultPerson.getString("number"));

			nameSpinner.setTextString(defaultPerson.getString("name"));
			driverCodeEdit.setText(defaultPerson.getString("code"));
			driverPhoneEdit.setText(defaultPerson.getString("number"));
			selectDirveSex(defaultPerson.getString("sex"));
		}
	}

	/**
	 * Returns the last six characters of the trimmed card number, or the whole trimmed value when
	 * it has six or fewer; "ABC1234567" gives "234567".
	 */
	public String getSixNo(String card) {
		String output = card.trim();
		if (!TextUtils.isEmpty(output) && output.length() > 6) {
			int low = output.length() - 6;
			int height = output.length();
			output = output.substring(low, height);
		}
		return output;
	}

	/**
	 * Any value other than the male label selects the second entry.
	 */
	private void selectDirveSex(String sex) {
		if ("男".equals(sex)) {
			sexSpinner.setSelection(0);
		} else {
			sexSpinner.setSelection(1);
		}
	}

	/**
	 * Sets the vehicle type list, which is needed logged in or not, then returns early for a
	 * logged-out user or an empty vehicle table. Otherwise it fills the plate picker and applies
	 * the default vehicle through initAssurer.
	 */
	private void initCar() {

		ArrayAdapter<String> carType = new ArrayAdapter<String>(getActivity(),
				R.layout.spinner_item, new String[] { "小客", "货车", "大客", "专项作业车" });
		carType.setDropDownViewResource(R.layout.spinner_drop_item);
		vehicleTypeSpinner.setAdapter(carType);

		if (!MyApplication.getInstance(getActivity()).isLogin()) {
			return;
		}
		car_number_db = DataFramework.getInstance().getEntityList("vehicle");

		if (car_number_db == null || car_number_db.size() <= 0)
			return;

		String[] car_id = new String[car_number_db.size()];
		String[] card_id = new String[car_number_db.size()];
		for (int i = 0; i < car_number_db.size(); i++) {
			car_id[i] = car_number_db.get(i).getString("vehiclenumber");
			card_id[i] = getSixNo(car_number_db.get(i).getString("idnumber"));
		}

		ArrayAdapter<String> acc_car_adapter;
		acc_car_adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.list_drop, car_id);
		acc_car_adapter.setDropDownViewResource(R.layout.spinner_drop_item);
		carNumberSpinner.setAdapter(acc_car_adapter);
		ArrayAdapter<String> acc_card_adapter;
		acc_card_adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.list_drop, card_id);
		acc_card_adapter.setDropDownViewResource(R.layout.spinner_drop_item);

		// Picking a plate fetches that vehicle's document images into slots 1 and 2 and fills the
		// vehicle and insurance fields from the same row.
		carNumberSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				getCarInfo(position);
				initAssurer(car_number_db, position);
				carNumberSpinner.dismiss();
			}
		});
		int defaultIndex = getDefaultCarIndex();
		initAssurer(car_number_db, defaultIndex);
	}

	/**
	 * Runs initPerson and initCar again after the activity is created, refreshing the adapters and
	 * defaults set in onCreateView.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initPerson();
		initCar();
	}

	/**
	 * Fills vehicle and insured-party fields from the row at index: the type label selects the
	 * matching vehicle type entry, and selectDefaultPosition sets credential type and insurer.
	 */
	private void initAssurer(List<Entity> car_number_db, int index) {
		String type = car_number_db.get(index).getString("vehicletype");
		if (car_number_db == null || car_number_db.size() <= 0)
			return;
		String[] typeTarget = new String[] { "小客", "货车", "大客", "专项作业车" };
		for (int i = 0; i < typeTarget.length; i++) {
			if (type.equals(typeTarget[i])) {
				vehicleTypeSpinner.setSelection(i);
			}
		}
		carNumberSpinner.setTextString(car_number_db.get(index).getString(
				"vehiclenumber"));
		carBrandEdit.setText(car_number_db.get(index).getString("vehiclebrand"));
		assurerNameEdits.setText(car_number_db.get(index).getString(
				"insuredname"));
		assurerCodeEdit.setText(car_number_db.get(index).getString("idnumber"));
		selectDefaultPosition(car_number_db.get(index));
		assurerCode.setText(car_number_db.get(index).getString(
				"insurancenumber"));
		assurerNumberEdit.setText(car_number_db.get(index).getString(
				"phonenumber"));
	}

	/**
	 * Index of the first vehicle with is_display "true", or 0 when there is none.
	 */
	private int getDefaultCarIndex() {
		List<Entity> acc_name = DataFramework.getInstance().getEntityList(
				"vehicle");
		for (int i = 0; i < acc_name.size(); i++) {
			if (acc_name.get(i).getString("is_display").equals("true")) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Position of the company name in company_array, the same array behind assurerCompanyEdit; an
	 * unknown name gives 0.
	 */
	private int getCompanyPosition(String company) {
		int position = 0;
		String[] companyArray = getResources().getStringArray(
				R.array.company_array);
		for (int i = 0; i < companyArray.length; i++) {
			if (company.equals(companyArray[i])) {
				position = i;
				break;
			}
		}
		return position;
	}

	/**
	 * The identity card label gives 0 and any other value 1, matching the two-entry credential
	 * spinner.
	 */
	private int getIdTypePosition(String idType) {
		int position = 0;
		if (idType.equals("身份证")) {
			position = 0;
		} else {
			position = 1;
		}
		return position;

	}

	private void initInsuranceSpinner() {
		ArrayAdapter<String> idTypeDdapter = new ArrayAdapter<String>(
				getActivity(), R.layout.spinner_item, new String[] { "身份证",
						"军官证" });
		idTypeDdapter.setDropDownViewResource(R.layout.spinner_drop_item);
		assurerType.setAdapter(idTypeDdapter);
		ArrayAdapter<String> companyAdapter = new ArrayAdapter<String>(
				getActivity(), R.layout.spinner_item, getResources()
						.getStringArray(R.array.company_array));
		companyAdapter.setDropDownViewResource(R.layout.spinner_drop_item);
		assurerCompanyEdit.setAdapter(companyAdapter);
	}

	private void selectDefaultPosition(Entity entity) {
		assurerType.setSelection(getIdTypePosition(entity.getString("idtype")));
		assurerCompanyEdit.setSelection(getCompanyPosition(entity
				.getString("insurancecompany")));
	}

	/**
	 * Credential type is sent one-based, so the identity card entry sends "1", which uploadData
	 * checks for ID length.
	 */
	private String assureType() {
		int selectPosition = assurerType.getSelectedItemPosition();
		return String.valueOf(selectPosition + 1);
	}

	/**
	 * The insurer is sent as its raw position in company_array.
	 */
	private String assureCompany() {
		int selectPosition = assurerCompanyEdit.getSelectedItemPosition();
		return String.valueOf(selectPosition);
	}

	/**
	 * The raw duty position; its meaning depends on which list the handle type listener loaded.
	 */
	private String getDuty() {
		String duty = String.valueOf(dutySpinner.getSelectedItemPosition());
		Log.e(TAG, "duty--------->" + duty);
		return duty;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
	}

	private boolean isShow = true;

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * Updates only when the fix carries a non-empty address, so updates without an address keep
	 * the last one. Marks the source as "0", replacing a manual pick.
	 */
	@Override
	public void onLocationChanged(AMapLocation arg0) {
		if ((arg0 != null) && !TextUtils.isEmpty(arg0.getAddress())) {
			mLatlon = new LatLng(arg0.getLatitude(), arg0.getLongitude());
			mAddress = arg0.getAddress();
			addressText.setText(mAddress);
			sourceFlag = "0";
		}
	}

	public boolean getShow() {
		return isScoreViewShow;
	}

	/**
	 * Returns to the choice panel only when the form is showing; the form's contents are kept.
	 */
	public void setView() {
		if (getShow()) {
			li.setVisibility(View.VISIBLE);
			scrollview.setVisibility(View.GONE);
			isScoreViewShow = false;
		}
	}

	/**
	 * Static state linking addWaterMark to the asynchronous geocode callback: the decoded photo,
	 * its path and its EXIF data. Each new photo overwrites them, so they hold only the latest
	 * one.
	 */
	private static Bitmap mShuiBitmap;
	private static String mShuiFullPath;
	private static ExifInterface mShuiExif;

	/**
	 * Decodes the slot file at full size and reads its EXIF, then hands the GPS tags to
	 * changeAddress, which watermarks and uploads. An I/O error only closes the progress dialog,
	 * and no upload happens.
	 */
	public void addWaterMark(Context context, String fullPath) {
		try {
			mShuiFullPath = fullPath;
			FileInputStream mStrean = new FileInputStream(fullPath);
			mShuiBitmap = BitmapFactory.decodeStream(mStrean);
			mStrean.close();
			mShuiExif = new ExifInterface(fullPath);
			changeAddress(context, mShuiExif.getAttribute("GPSLatitude"),
					mShuiExif.getAttribute("GPSLongitude"));
		} catch (IOException e) {
			e.printStackTrace();
			dismissProgressDialog();
		}
	}

	/**
	 * Writes the bitmap over fullpath as a JPEG at quality 90; this replaces the original photo
	 * with the watermarked one.
	 */
	private void saveBitmap(Bitmap mBitmap, String fullpath) {
		File f = new File(fullpath);
		try {
			f.createNewFile();
		} catch (IOException e) {
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Without a context or GPS tags, the photo is stamped with its EXIF time, if it has one, and
	 * uploaded at once. With GPS tags it converts them to decimal degrees and starts a reverse
	 * geocode; the stamp and upload then happen in onRegeocodeSearched.
	 */
	private void changeAddress(Context context, String gpslatitude,
			String gpslongitude) {

		if (context == null || TextUtils.isEmpty(gpslatitude)
				|| TextUtils.isEmpty(gpslongitude)) {
			if (!TextUtils.isEmpty(mShuiExif.getAttribute("DateTime"))) {
				mShuiBitmap = addTextWaterMark(
						mShuiBitmap,
						mShuiExif.getAttribute("DateTime")
								.toString());
				saveBitmap(mShuiBitmap, mShuiFullPath);
			}
			// The file is compressed, Base64-encoded and sent with the slot's current name and the
			// byte length as a string; the reply goes to testUpdtatImageHandler.
			byte[] array = CompressImageUtil.getimage(mShuiFullPath);
			ClientUpdateServicePicsContinueCommonRequest request = new ClientUpdateServicePicsContinueCommonRequest(
					testUpdtatImageHandler, MyApplication.getInstance(
							getActivity()).getSessionId(), picName[photoIndex],
					0, Base64.encode(array), array.length + "");
			request.getSOAPResponse();
			return;
		}

		try {
			// EXIF 经纬度为 "度/分母,分/分母,秒/分母" 形式
			String[] latiArray = gpslatitude.split(",");
			// Each tag is three "numerator/denominator" parts for degrees, minutes and seconds.
			String[] langArray = gpslongitude.split(",");
			String[] latiHor = latiArray[0].split("/");
			String[] latiMin = latiArray[1].split("/");
			String[] latiSec = latiArray[2].split("/");
			String[] langHor = langArray[0].split("/");
			String[] langMin = langArray[1].split("/");
			String[] langSec = langArray[2].split("/");
			// Decimal degrees = deg + min/60 + sec/3600. Example: "31/1,30/1,3600/100" gives 31 +
			// 30/60 + 36/3600 = 31.51. Malformed tags throw, are caught below, and no upload
			// request is sent from here.
			double latitude = Double.parseDouble(latiHor[0])
					/ Double.parseDouble(latiHor[1])
					+ Double.parseDouble(latiMin[0])
					/ Double.parseDouble(latiMin[1]) / 60
					+ Double.parseDouble(latiSec[0])
					/ Double.parseDouble(latiSec[1]) / 3600;
			double longitude = Double.parseDouble(langHor[0])
					/ Double.parseDouble(langHor[1])
					+ Double.parseDouble(langMin[0])
					/ Double.parseDouble(langMin[1]) / 60
					+ Double.parseDouble(langSec[0])
					/ Double.parseDouble(langSec[1]) / 3600;
			GeocodeSearch geocoderSearch = new GeocodeSearch(context);
			geocoderSearch.setOnGeocodeSearchListener(this);
			LatLonPoint latLonPoint = null;
			latLonPoint = new LatLonPoint(latitude, longitude);
			// Asks for the address within 200 metres of the point in AMAP coordinates; the result
			// arrives in onRegeocodeSearched on this object.
			RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200f,
					GeocodeSearch.AMAP);
			geocoderSearch.getFromLocationAsyn(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult arg0, int arg1) {

	}

	/**
	 * Every branch ends in an upload. An rCode of 0 with a result stamps time plus the formatted
	 * address; otherwise the address is cleared and only the EXIF time, if present, is stamped.
	 * mAddress is shared with the form, so this also changes what getViewData sees.
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		if (rCode == 0) {
			if (result != null) {
				mAddress = "地点："
						+ result.getRegeocodeAddress().getFormatAddress();
				mShuiBitmap = addTextWaterMark(
						mShuiBitmap,
						String.valueOf(mShuiExif.getAttribute("DateTime"))
								+ mAddress);
				saveBitmap(mShuiBitmap, mShuiFullPath);
				byte[] array = CompressImageUtil.getimage(mShuiFullPath);
				ClientUpdateServicePicsContinueCommonRequest request = new ClientUpdateServicePicsContinueCommonRequest(
						testUpdtatImageHandler, MyApplication.getInstance(
								getActivity()).getSessionId(),
						picName[photoIndex], 0, Base64.encode(array), array.length
								+ "");
				request.getSOAPResponse();

			} else {
				mAddress = "";
				if (!TextUtils.isEmpty(mShuiExif.getAttribute("DateTime"))) {
					mShuiBitmap = addTextWaterMark(mShuiBitmap,
							mShuiExif.getAttribute("DateTime").toString()
									+ mAddress);
					saveBitmap(mShuiBitmap, mShuiFullPath);
				}
				byte[] array = CompressImageUtil.getimage(mShuiFullPath);

				ClientUpdateServicePicsContinueCommonRequest request = new ClientUpdateServicePicsContinueCommonRequest(
						testUpdtatImageHandler, MyApplication.getInstance(
								getActivity()).getSessionId(),
						picName[photoIndex], 0, Base64.encode(array), array.length
								+ "");
				request.getSOAPResponse();

			}

		} else {
			mAddress = "";
			if (!TextUtils.isEmpty(mShuiExif.getAttribute("DateTime"))) {
				mShuiBitmap = addTextWaterMark(mShuiBitmap,
						mShuiExif.getAttribute("DateTime").toString()
								+ mAddress);
				saveBitmap(mShuiBitmap, mShuiFullPath);
			}
			byte[] array = CompressImageUtil.getimage(mShuiFullPath);

			ClientUpdateServicePicsContinueCommonRequest request = new ClientUpdateServicePicsContinueCommonRequest(
					testUpdtatImageHandler, MyApplication.getInstance(
							getActivity()).getSessionId(), picName[photoIndex],
					0, Base64.encode(array), array.length + "");
			request.getSOAPResponse();

		}

	}

	/** 图片加水印 **/
	private Bitmap addTextWaterMark(Bitmap src, String title) {
		// Redraws the source into a new ARGB_8888 bitmap of the same size and writes the title in
		// bold orange in the top-left corner; the source is not changed.
		int w = src.getWidth();
		int h = src.getHeight();
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// 抗锯齿
		Paint photoPaint = new Paint();
		photoPaint.setDither(true);
		photoPaint.setFilterBitmap(true);

		Rect src1 = new Rect(0, 0, src.getWidth(), src.getHeight());
		Rect dst = new Rect(0, 0, w, h);
		canvas.drawBitmap(src, src1, dst, photoPaint);
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.DEV_KERN_TEXT_FLAG);

		// Fixed 60-pixel text drawn at x 20 and baseline y 60 in pixels, so on small images the
		// text takes up a larger share of the photo.
		float fontSize = 60.0f;
		textPaint.setTextSize(fontSize);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setColor(Color.argb(0xFF, 0xFF, 0x80, 0x00));
		canvas.drawText(title + "", 20, 60, textPaint);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return bitmap;
	}
}
