/*
 * A form screen that creates or edits a vehicle record. When an id extra is passed, importData
 * fills the widgets from a stored "vehicle" entity. Each of the two picture slots is filled by a
 * camera shot or a gallery pick: the image is compressed, Base64-encoded and uploaded, and the
 * returned hash becomes that slot's path. The shared fields photoIndex and mFileName tell
 * onActivityResult and the upload callbacks which slot, and which camera file, a pending result
 * belongs to. Saving checks the plate number and both hashes, writes the entity locally, then
 * posts the same data as JSON and closes the screen on success.
 */
package com.dalvelix.traffic.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.android.dataframework.DataFramework;
import com.android.dataframework.Entity;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.engine.util.CompressImageUtil;
import com.dalvelix.traffic.payment.Base64;
import com.dalvelix.traffic.util.Common;
import com.dalvelix.traffic.util.ImageUtil;
import com.dalvelix.traffic.view.ShowFullImageActivity;
import com.dalvelix.traffic.webservice.volley.BitmapCache;
import com.dalvelix.traffic.webservice.volley.VolleyUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 添加车辆
 * 
 */
public class AddCarActivity extends FragmentActivity {
	private final String mPageName = "AddCarActivity";

	private EditText vehicleNumber;
	private Spinner vehicleType;
	private EditText vehicleBrand;
	private EditText insuredName;
	private Spinner typeSpinner;// id种类按钮
	private EditText idNumber;
	private Spinner insuranceCompany;
	private EditText insuranceNumber;
	private EditText phoneNumber;
	/**
	 * Holds the entity loaded by importData, so saveDB writes into that same entity; it stays null
	 * for a new vehicle until saveDB creates one.
	 */
	private Entity data;
	NetworkImageView photo1;
	NetworkImageView photo2;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult to choose the
	 * camera or gallery branch.
	 */
	private static final int PHOTO_PICKED_WITH_CAMERA = 2001;// 拍照
	private static final int PHOTO_PICKED_WITH_SDCARD = 2002;// 相册


	/**
	 * Upload hashes for slot 1 and slot 2, either read from the stored entity or set by a
	 * successful upload. They are appended to the image URLs, and an empty value makes a click
	 * open the picker instead of the full image.
	 */
	private String xingshizhengpath;
	private String baodanhaopath;

	/**
	 * Slot for the next picture: 1 or 2, set just before the picker dialog opens. It stays 0 until
	 * then, and an upload answered while it is 0 stores no hash.
	 */
	int photoIndex = 0;

	private AbHttpUtil mAbHttpUtil;
	private View mAvatarView = null;// 自定义头像
	
	private String mCarNum;
	
	private String mCarLogo;
	private String mBaoxianNum;

	/**
	 * Camera output path, chosen when the camera is launched and read back in onActivityResult,
	 * because the file location is only known here.
	 */
	private String mFileName;

	/**
	 * Gson mapping of the upload reply: code is parsed as an integer where 0 means success, msg is
	 * shown otherwise, and result.hash is the stored picture key.
	 */
	private class ImageJson {
		public String code;
		public String msg;
		public Result result;

		public class Result {
			public String hash;
			public String pictureId;
		}
	}

	/**
	 * Field initializers run when an instance is constructed, so the JSON captures mCarNum,
	 * mCarLogo, mBaoxianNum, both hashes and the current spinner selections at that moment; saveDB
	 * assigns those fields before saveToServer builds it. is_default is always "false".
	 */
	public class Tojson {
		public String carnum = mCarNum;
		public String is_default = "false";
		public String vehicletype = getVehicleType();
		public String vehiclebrand = mCarLogo;
		public String insurancecompany = getCompany();
		public String insurancenumber = mBaoxianNum;
		public String xingshizheng = xingshizhengpath;
		public String baodanhao = baodanhaopath;
	}
	
	/**
	 * Order matches the vehicle type spinner positions; getVehicleType and importData convert
	 * between position and text through this array.
	 */
	String[] carTypes = {"小客","货车","大客","专项作业车"};
	
	/*
	 * 按键监听
	 */
	View.OnClickListener avatarListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each dialog button first removes the dialog, then the album and camera buttons start
			// a picker whose result returns to onActivityResult.
			switch (v.getId()) {
			case R.id.choose_album:
				AbDialogUtil.removeDialog(mAvatarView);
				try {
					Intent intentImage = new Intent(Intent.ACTION_GET_CONTENT,
							null);
					// ACTION_GET_CONTENT restricted to image types; if no app can handle it, the
					// catch shows a toast instead of crashing.
					intentImage.setType("image/*");
					AddCarActivity.this.startActivityForResult(intentImage,
							PHOTO_PICKED_WITH_SDCARD);
				} catch (ActivityNotFoundException e) {
					AbToastUtil.showToast(AddCarActivity.this, "没有找到照片");
				}
				break;
			case R.id.choose_cam:
				AbDialogUtil.removeDialog(mAvatarView);

				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The name comes from the current time in milliseconds, so each shot gets a new
				// file under Common.CHE_PATH. EXTRA_OUTPUT asks the camera app to write the full
				// image there.
				mFileName = Common.CHE_PATH + File.separator + System.currentTimeMillis()+".jpg";
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mFileName)));
				AddCarActivity.this.startActivityForResult(intent,
						PHOTO_PICKED_WITH_CAMERA);
				
				break;
			case R.id.choose_cancel:
				AbDialogUtil.removeDialog(mAvatarView);
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acivity_add_car);

		// A single dialog view is inflated once and reused for both picture slots; the slot is
		// told apart only by photoIndex.
		mAvatarView = LayoutInflater.from(this).inflate(
				R.layout.choose_avatar, null);
		mAvatarView.findViewById(R.id.choose_album).setOnClickListener(
				avatarListener);
		mAvatarView.findViewById(R.id.choose_cam).setOnClickListener(
				avatarListener);
		mAvatarView.findViewById(R.id.choose_cancel).setOnClickListener(
				avatarListener);

		findViewById(R.id.btn_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// initView must run before importData: it binds the widgets, and through initSpinner it
		// fills companys, both of which importData uses. The HTTP helper is created last because
		// it is only used later, from clicks and results.
		initView();
		importData();

		mAbHttpUtil = AbHttpUtil.getInstance(this);
	}

	/**
	 * 初始化批件
	 */
	private void initView() {
		vehicleNumber = (EditText) AddCarActivity.this
				.findViewById(R.id.vehicle_number);

		vehicleType = (Spinner) this.findViewById(R.id.spinner_vehicle_type);
		ArrayAdapter<String> carType = new ArrayAdapter<String>(
				AddCarActivity.this, R.layout.spinner_item, carTypes);
		carType.setDropDownViewResource(R.layout.spinner_drop_item);
		vehicleType.setAdapter(carType);

		vehicleBrand = (EditText) this.findViewById(R.id.vehicle_brand);
		insuredName = (EditText) this.findViewById(R.id.insured_name);

		typeSpinner = (Spinner) this.findViewById(R.id.id_type);
		idNumber = (EditText) this.findViewById(R.id.id_number);
		insuranceCompany = (Spinner) this.findViewById(R.id.insurance_company);
		insuranceNumber = (EditText) this.findViewById(R.id.insurance_number);
		phoneNumber = (EditText) this.findViewById(R.id.phone_number);

		photo1 = (NetworkImageView) this.findViewById(R.id.image1);
		photo2 = (NetworkImageView) this.findViewById(R.id.image2);
		photo1.setDefaultImageResId(R.drawable.cam_photo);
		photo1.setErrorImageResId(R.drawable.cam_photo);
		photo2.setDefaultImageResId(R.drawable.cam_photo);
		photo2.setErrorImageResId(R.drawable.cam_photo);

		// set图片
		photo1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// With a hash present, a click shows the large image. Without one it marks slot 1
				// and opens the picker; a long-click always reopens the picker to replace the
				// picture.
				if (!TextUtils.isEmpty(xingshizhengpath)) {
					ShowFullImageActivity.showFullImage(AddCarActivity.this,
							"http://api.service.example/appapi/img/large/"+xingshizhengpath);
				} else {
					photoIndex = 1;
					// Any showing of the dialog view is removed before it is shown again.
					AbDialogUtil.removeDialog(mAvatarView);
					AbDialogUtil.showFullScreenDialog(mAvatarView);
				}
			}
		});

		// set图片
		photo2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!TextUtils.isEmpty(baodanhaopath)) {
					ShowFullImageActivity.showFullImage(AddCarActivity.this,
							"http://api.service.example/appapi/img/large/"+baodanhaopath);
				} else {
					// Same flow as photo1, but for slot 2 and baodanhaopath.
					photoIndex = 2;

					AbDialogUtil.removeDialog(mAvatarView);
					AbDialogUtil.showFullScreenDialog(mAvatarView);
				}

			}
		});

		// set图片
		photo1.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				photoIndex = 1;

				AbDialogUtil.removeDialog(mAvatarView);
				AbDialogUtil.showFullScreenDialog(mAvatarView);

				return true;
			}
		});

		// set图片
		photo2.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				photoIndex = 2;

				AbDialogUtil.removeDialog(mAvatarView);
				AbDialogUtil.showFullScreenDialog(mAvatarView);

				return true;
			}
		});

		findViewById(R.id.save_car_btn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				saveDB();
			}
		});
		
		// Fills the ID type and insurance company spinners; the company list is loaded here from
		// resources.
		initSpinner();
	}

	/**
	 * Serializes the form as Tojson and posts it with fn "saveprepare" and type "car". On any
	 * success reply the screen is finished without reading the content. A failure shows a toast
	 * and leaves the screen open, although saveDB has already saved the local entity.
	 */
	private void saveToServer() {
		Gson gson = new Gson();
		String tojson = gson.toJson(new Tojson());
		Log.e("123", "tojson:" + tojson);

		AbRequestParams params = new AbRequestParams();
		params.put("fn", "saveprepare");
		params.put("token",
				MyApplication.getInstance(this).getToken());
		params.put("type", "car");
		params.put("content", tojson);

		mAbHttpUtil.post("http://api.service.example/appapi/users", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Log.e("123", "result:" + statusCode + content);
						AbToastUtil.showToast(AddCarActivity.this,
								"系统繁忙，请重试！");
					}

					@Override
					public void onSuccess(int statusCode, String content) {

						Log.e("123", "result:" + content);
						finish();
					}
				});
	}

	/**
	 * 导入用车信息
	 */
	private void importData() {
		// -1 is the default when no id extra is given and means a new vehicle, so nothing is
		// imported.
		long id = this.getIntent().getLongExtra("id", -1);
		Log.v("HC", "ID:" + id);

		try {
			if (id != -1) {
				// 取得db中的数据
				data = DataFramework.getInstance().getEntityList("vehicle",
						"_id = " + id).get(0);

				vehicleNumber.setText(data.getString("vehiclenumber"));
				String vehicletype = data.getString("vehicletype");
				// Finds the stored text in carTypes; if nothing matches, the spinner keeps its
				// current selection.
				for (int i = 0; i<carTypes.length; i++) {
					if(vehicletype.equals(carTypes[i])){
						vehicleType.setSelection(i);
						break;
					}
				}
				vehicleBrand.setText(data.getString("vehiclebrand"));
				insuredName.setText(data.getString("insuredname"));

				// A stored idtype equal to the first list entry selects position 0, and any other
				// value selects position 1.
				typeSpinner.setSelection((data.getString("idtype").equals(idTypeList[0])?0:1));
				idNumber.setText(data.getString("idnumber"));
				String company = data.getString("insurancecompany");
				for (int i = 0; i < companys.length; i++) {
					if(company.equals(companys[i])){
						insuranceCompany.setSelection(i);
						break;
					}
				}
				
				insuranceNumber.setText(data.getString("insurancenumber"));
				phoneNumber.setText(data.getString("phonenumber"));

				xingshizhengpath = data.getString("xingshizheng");
				baodanhaopath = data.getString("baodanhao");

				// Thumbnails use the "small" image path, loaded through the shared Volley queue
				// and bitmap cache.
				photo1.setImageUrl(
						"http://api.service.example/appapi/img/small/"+xingshizhengpath,
						new ImageLoader(VolleyUtil
								.getInstance(AddCarActivity.this).getmQueue(),
								BitmapCache.getInstance()));
				photo2.setImageUrl(
						"http://api.service.example/appapi/img/small/"+baodanhaopath,
						new ImageLoader(VolleyUtil
								.getInstance(AddCarActivity.this).getmQueue(),
								BitmapCache.getInstance()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加用车
	 */
	private void saveDB() {
		// These are read before validation because Tojson reads these fields when saveToServer
		// constructs it.
		mCarNum = vehicleNumber.getText().toString();
		mCarLogo = vehicleBrand.getText().toString();
		mBaoxianNum = insuranceNumber.getText().toString();
		
		if(TextUtils.isEmpty(mCarNum)){
			Toast.makeText(AddCarActivity.this, "车牌号不能为空！", Toast.LENGTH_LONG).show();
			return;
		}
		
		// Both picture hashes are required, so a save is only possible after two successful
		// uploads or an import with both set.
		if(TextUtils.isEmpty(xingshizhengpath)||TextUtils.isEmpty(baodanhaopath)){
			Toast.makeText(AddCarActivity.this, "照片上传不完整！", Toast.LENGTH_LONG).show();
			return;
		}

		// 如果db==null，那么建立
		if (data == null){
			data = new Entity("vehicle");
		}

		// Every column is overwritten from the current widgets, and is_display is always set to
		// "false".
		data.setValue("vehiclenumber", vehicleNumber.getText().toString());
		data.setValue("vehicletype", getVehicleType());
		data.setValue("vehiclebrand", vehicleBrand.getText().toString());
		data.setValue("insuredname", insuredName.getText().toString());
		data.setValue("idtype", getIdType());
		data.setValue("idnumber", idNumber.getText().toString());
		data.setValue("insurancecompany", getCompany());
		data.setValue("insurancenumber", insuranceNumber.getText().toString());
		data.setValue("phonenumber", phoneNumber.getText().toString());
		data.setValue("is_display", "false");
		data.setValue("xingshizheng", xingshizhengpath);
		data.setValue("baodanhao", baodanhaopath);

		// The local save happens before the server post, so a failed post still leaves the local
		// record written.
		data.save();
		saveToServer();
	}
	
	/**
	 * Position 0 is the first ID type; importData and getIdType rely on this order.
	 */
	String[] idTypeList = { "身份证", "军官证" };
	/**
	 * Null until initSpinner loads the company array; getCompany and importData index into it.
	 */
	String[] companys = null;
	
	private void initSpinner(){
		ArrayAdapter<String> idTypeDdapter = new ArrayAdapter<String>(AddCarActivity.this,R.layout.spinner_item, idTypeList);
		idTypeDdapter.setDropDownViewResource(R.layout.spinner_drop_item);
		typeSpinner.setAdapter(idTypeDdapter);
		companys = this.getResources().getStringArray(R.array.company_array);
		ArrayAdapter<String> companyAdapter = new ArrayAdapter<String>(AddCarActivity.this,R.layout.spinner_item, companys);
		companyAdapter.setDropDownViewResource(R.layout.spinner_drop_item);
		insuranceCompany.setAdapter(companyAdapter);
		
	}

	/**
	 * The spinner position indexes carTypes directly; for example, position 2 returns the third
	 * entry.
	 */
	private String getVehicleType(){
		return carTypes[vehicleType.getSelectedItemPosition()];
	}
	
	private String getIdType(){
        int position = typeSpinner.getSelectedItemPosition(); //得到index
        return idTypeList[position]; //get value
	}
	
	private  String getCompany(){
        int position = insuranceCompany.getSelectedItemPosition(); //得到index
        return companys[position];
	}
	
	/**
	 * Page and duration analytics; onPause ends what this starts.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName); // 统计页面
		MobclickAgent.onPause(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Both branches follow the same steps: resolve a file path, compress it, Base64-encode the
		// bytes, post them with fn "IMG_UPLOAD" and the user token, then store the returned hash
		// in the slot chosen by photoIndex.
		switch (requestCode) {
		case PHOTO_PICKED_WITH_CAMERA:
			if (resultCode == RESULT_OK) {
				if (!TextUtils.isEmpty(mFileName)) {

					byte[] array = CompressImageUtil.getimage(mFileName);

					AbRequestParams params = new AbRequestParams();
					params.put("fn", "IMG_UPLOAD");
					params.put("token", MyApplication.getInstance(this)
							.getToken());
					params.put("photocontent", Base64.encode(array));

					mAbHttpUtil.post("http://api.service.example/appapi/misc", params,
							new AbStringHttpResponseListener() {

								@Override
								public void onStart() {

									// The progress dialog opened here is removed in both onFailure
									// and onSuccess.
									AbDialogUtil.showProgressDialog(
											AddCarActivity.this, 0, "请稍等...");
								}

								@Override
								public void onFinish() {

								}

								@Override
								public void onFailure(int statusCode,
										String content, Throwable error) {

									AbDialogUtil
											.removeDialog(AddCarActivity.this);
									AbToastUtil.showToast(AddCarActivity.this,
											"系统繁忙，请重试！");

								}

								@Override
								public void onSuccess(int statusCode,
										String content) {

									AbDialogUtil
											.removeDialog(AddCarActivity.this);
									Log.e("123", content);

									Gson gson = new Gson();
									ImageJson imageJson = gson.fromJson(
											content, ImageJson.class);

									// A code of 0 is success; any other code shows the server's
									// msg and keeps the slot's previous hash.
									if (Integer.valueOf(imageJson.code) == 0) {

										// photoIndex is read when the reply arrives, not when the
										// upload started. A value other than 1 or 2 stores nothing
										// but still shows the success toast.
										if (photoIndex == 1) {
											xingshizhengpath = imageJson.result.hash;
											photo1.setImageUrl(
													"http://api.service.example/appapi/img/small/"
															+ xingshizhengpath,
													new ImageLoader(VolleyUtil
															.getInstance(
																	AddCarActivity.this)
															.getmQueue(),
															BitmapCache
																	.getInstance()));

										} else if (photoIndex == 2) {
											baodanhaopath = imageJson.result.hash;
											photo2.setImageUrl(
													"http://api.service.example/appapi/img/small/"
															+ baodanhaopath,
													new ImageLoader(
															VolleyUtil
																	.getInstance(
																			AddCarActivity.this)
																	.getmQueue(),
															BitmapCache
																	.getInstance()));
										}

										AbToastUtil.showToast(
												AddCarActivity.this, "上传成功");
									} else {
										AbToastUtil.showToast(
												AddCarActivity.this,
												imageJson.msg);
									}

								}
							});
				}
				else {
					// Reached only if mFileName was never set, for example when a result arrives
					// without the camera button having been pressed.
					AbToastUtil.showToast(this, "照片上传失败！");
				}
			}

			break;
		case PHOTO_PICKED_WITH_SDCARD:
			if (resultCode == RESULT_OK) {
				// The gallery result intent carries a content Uri, which ImageUtil.getPath turns
				// into a file path. A null intent or an empty path shows the failure toast.
				if (data != null) {
					Uri uri = data.getData();
					String currentFilePath = ImageUtil.getPath(this, uri);
					if (!TextUtils.isEmpty(currentFilePath)) {

						byte[] array = CompressImageUtil.getimage(currentFilePath);

						AbRequestParams params = new AbRequestParams();
						params.put("fn", "IMG_UPLOAD");
						params.put("token", MyApplication.getInstance(this)
								.getToken());
						params.put("photocontent", Base64.encode(array));

						mAbHttpUtil.post(
								"http://api.service.example/appapi/misc",
								params,
								new AbStringHttpResponseListener() {

									@Override
									public void onStart() {

										AbDialogUtil
												.showProgressDialog(
														AddCarActivity.this,
														0, "请稍等...");
									}

									@Override
									public void onFinish() {

									}

									@Override
									public void onFailure(int statusCode,
											String content, Throwable error) {

										AbDialogUtil
												.removeDialog(AddCarActivity.this);
										AbToastUtil.showToast(
												AddCarActivity.this,
												"系统繁忙，请重试！");
										Log.e("123", statusCode+content);
									}

									@Override
									public void onSuccess(int statusCode,
											String content) {

										AbDialogUtil
												.removeDialog(AddCarActivity.this);
										Log.e("123", content);
										Gson gson = new Gson();
										ImageJson imageJson = gson.fromJson(
												content, ImageJson.class);

										// Same success handling as the camera branch: 1 updates
										// slot 1, 2 updates slot 2.
										if (Integer.valueOf(imageJson.code) == 0) {

											if (photoIndex == 1) {
												xingshizhengpath = imageJson.result.hash;
												Log.e("123", content);
												photo1.setImageUrl(
														"http://api.service.example/appapi/img/small/"
																+ xingshizhengpath,
														new ImageLoader(
																VolleyUtil
																		.getInstance(
																				AddCarActivity.this)
																		.getmQueue(),
																BitmapCache
																		.getInstance()));

											} else if (photoIndex == 2) {
												baodanhaopath = imageJson.result.hash;
												photo2.setImageUrl(
														"http://api.service.example/appapi/img/small/"
																+ baodanhaopath,
														new ImageLoader(
																VolleyUtil
																		.getInstance(
																				AddCarActivity.this)
																		.getmQueue(),
																BitmapCache
																		.getInstance()));
											}

											AbToastUtil.showToast(
													AddCarActivity.this, "上传成功");
										} else {
											AbToastUtil.showToast(
													AddCarActivity.this,
													imageJson.msg);
										}

									}
								});

					} else {
						AbToastUtil.showToast(this,
								"照片选取失败，请尝试选择其他应用进行上传！");
					}
				} else {
					AbToastUtil.showToast(this, "照片选取失败，请尝试选择其他应用进行上传！");

				}
			} else {
				// A cancelled gallery pick shows the failure toast, while a cancelled camera shot
				// shows nothing.
				AbToastUtil.showToast(this, "照片选取失败，请尝试选择其他应用进行上传！");

			}
			break;
		default:
			break;
		}
	}	
}
