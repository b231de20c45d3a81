/*
 * Collects a person's name, ID type, ID number, phone number and sex, plus two photos, and saves
 * them to a local "person" table and to a remote users endpoint. Each photo tile opens a picker
 * dialog offering album, camera or cancel. The chosen image is compressed, Base64-encoded and
 * posted, and the hash the server returns is stored in shenfenzheng or jiashizheng and used to
 * show a thumbnail. photoIndex, set when a tile is pressed, tells the shared upload callback which
 * of the two hashes to fill. An "id" extra makes importData load that row and prefill the form, so
 * saving updates it instead of adding a new one.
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

public class AddUserActivity extends FragmentActivity {
	private final String mPageName = "AddUserActivity";
	private EditText nameText, codeText, numberText;
	private Spinner typeSpinner, sexSpinner;

	/**
	 * The row being edited. It stays null until importData loads one or saveData creates a new
	 * one, so whether it is null decides between updating and inserting.
	 */
	private Entity data;
	private String mName, mCode, mNumber;
	private String mType;
	
	NetworkImageView photo1;
	NetworkImageView photo2;
	
	/**
	 * Server hash of the first photo. While it is empty, tapping photo1 opens the picker instead
	 * of the full-size view, and saveData refuses to save.
	 */
	private String shenfenzheng;
	private String jiashizheng;
	
	private AbHttpUtil mAbHttpUtil;
	//选择头像布局
	private View mAvatarView = null;
	private static final int PHOTO_PICKED_WITH_CAMERA = 2001;//拍照
	private static final int PHOTO_PICKED_WITH_SDCARD = 2002;//本地选取
	
	/**
	 * Path the camera is asked to write to. It is set just before the capture intent starts, so
	 * onActivityResult can read the same file back.
	 */
	private String mFileName;
	/**
	 * 1 selects photo1 and shenfenzheng, 2 selects photo2 and jiashizheng; upload results arriving
	 * with any other value are not stored.
	 */
	int photoIndex = 0; // 按下的是哪一个
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_user);
		// The picker layout is inflated once and reused. Each show is preceded by removeDialog so
		// the same view is not attached twice.
		mAvatarView = LayoutInflater.from(this).inflate(R.layout.choose_avatar, null);
		mAvatarView.findViewById(R.id.choose_album).setOnClickListener(
				avatarClickListener);
		mAvatarView.findViewById(R.id.choose_cam).setOnClickListener(
				avatarClickListener);
		mAvatarView.findViewById(R.id.choose_cancel).setOnClickListener(
				avatarClickListener);
		
		findViewById(R.id.btn_back).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AddUserActivity.this.finish();
			}
		});
		
		// initView must run before importData, which writes into the views and spinners that
		// initView looks up.
		initView();
		importData();
		mAbHttpUtil = AbHttpUtil.getInstance(this);
	}

	private void initView() {
		nameText = (EditText) findViewById(R.id.name_edit);
		typeSpinner = (Spinner) findViewById(R.id.code_type);
		codeText = (EditText) findViewById(R.id.code);
		numberText = (EditText) findViewById(R.id.number);
		sexSpinner = (Spinner) findViewById(R.id.spinner_sex);
		
		photo1 = (NetworkImageView)findViewById(R.id.image1);
		photo2 = (NetworkImageView)findViewById(R.id.image2);
		photo1.setDefaultImageResId(R.drawable.cam_photo);
		photo1.setErrorImageResId(R.drawable.cam_photo);
		photo2.setDefaultImageResId(R.drawable.cam_photo);
		photo2.setErrorImageResId(R.drawable.cam_photo);
		// A tap shows the full-size image once a hash exists, otherwise it opens the picker for
		// slot 1. A long press always reopens the picker, so an existing photo can be replaced.
		photo1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(shenfenzheng)){
					ShowFullImageActivity.showFullImage(AddUserActivity.this, "http://api.example/appapi/img/large/"+shenfenzheng);
				}else{
					photoIndex = 1;
					AbDialogUtil.removeDialog(mAvatarView);
					AbDialogUtil.showFullScreenDialog(mAvatarView);
				}
			}
		});
		photo2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(jiashizheng)){
					ShowFullImageActivity.showFullImage(AddUserActivity.this,"http://api.example/appapi/img/large/"+jiashizheng);
				}else{
					photoIndex = 2;
					AbDialogUtil.removeDialog(mAvatarView);
					AbDialogUtil.showFullScreenDialog(mAvatarView);
				}
			}
		});
		photo1.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				photoIndex = 1;
				AbDialogUtil.removeDialog(mAvatarView);
				AbDialogUtil.showFullScreenDialog(mAvatarView);
				return true;
			}
		});
		photo2.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				photoIndex = 2;
				AbDialogUtil.removeDialog(mAvatarView);
				AbDialogUtil.showFullScreenDialog(mAvatarView);
				return true;
			}
		});
		
		findViewById(R.id.save_person_btn).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						saveData();
					}
				});
		
		// The spinners get their adapters here, which has to happen before importData calls
		// setSelection on them.
		initSpinner();
	}
	
	/**
	 * Sends the form as JSON. Tojson's field initializers copy mName, mCode, mType, mNumber, the
	 * selected sex and both hashes when it is constructed, so this must run after saveData has
	 * filled those fields. The activity closes only in onSuccess; on failure it stays open with a
	 * toast, and by then the local row has already been saved.
	 */
	private void saveToServer() {
		Gson gson = new Gson();
		Tojson json = new Tojson();
		String tojson = gson.toJson(json);
		Log.e("123", "tojson:"+tojson);
		AbRequestParams params = new AbRequestParams();
		params.put("fn", "saveprepare");
		params.put("token", MyApplication.getInstance(AddUserActivity.this).getToken());
		params.put("type", "user");
		params.put("content", tojson);
		mAbHttpUtil.post("http://api.example/appapi/users", params, new AbStringHttpResponseListener(){

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String responseBody,
					Throwable throwable) {
				Log.e("123", "result:"+statusCode+responseBody);
				AbToastUtil.showToast(AddUserActivity.this,"系统繁忙，请重试！");
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.e("123", "result:"+content);
				finish();
			}});
	}


	/**
	 * Item order matters. getSex and getIdType index these arrays by spinner position, and
	 * importData maps a stored value to position 0 only on an exact match with the first entry,
	 * sending anything else to 1.
	 */
	String[] sexList = { "男", "女" };
	String[] idTypeList = { "身份证", "军官证" };
	/**
	 * 性别与证件类型下拉选择器
	 */
	private void initSpinner() {
		ArrayAdapter<String> driver_sex_adapter = new ArrayAdapter<String>(this,
				R.layout.spinner_item, sexList);
		driver_sex_adapter.setDropDownViewResource(R.layout.spinner_drop_item);
		sexSpinner.setAdapter(driver_sex_adapter);

		ArrayAdapter<String> idTypeDdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_item, idTypeList);
		idTypeDdapter.setDropDownViewResource(R.layout.spinner_drop_item);
		typeSpinner.setAdapter(idTypeDdapter);
	}

	/**
	 * Does nothing when no "id" extra is passed, since the default is -1. Otherwise it loads the
	 * first row whose _id matches; any exception, such as an empty result, is printed and filling
	 * stops at that point.
	 */
	public void importData() {
		long id = getIntent().getLongExtra("id", -1);
		Log.v("HC", "ID:" + id);
		if (id != -1) { // 有ID传入，进行数据导入
			try {
				DataFramework framework = DataFramework.getInstance();
				data = framework.getEntityList("person",
							"_id = " + id).get(0);
				
				nameText.setText(data.getString("name"));
				typeSpinner.setSelection(data.getString("type").equals(idTypeList[0]) ? 0 : 1);
				codeText.setText(data.getString("code"));
				numberText.setText(data.getString("number"));
				
				sexSpinner.setSelection(data.getString("sex")
						.equals(sexList[0]) ? 0 : 1);
				
				shenfenzheng = data.getString("shenfenzhengzheng");
				jiashizheng = data.getString("jiashizheng");
				// Thumbnails are loaded from the small-image path keyed by the stored hash,
				// through a Volley ImageLoader backed by the shared bitmap cache.
				photo1.setImageUrl("http://api.example/appapi/img/small/"+shenfenzheng,new ImageLoader(VolleyUtil.getInstance(this).getmQueue(),BitmapCache.getInstance()));
				photo2.setImageUrl("http://api.example/appapi/img/small/"+jiashizheng,new ImageLoader(VolleyUtil.getInstance(this).getmQueue(),BitmapCache.getInstance()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Checks run in order and stop at the first failure. The name must not be empty. When the
	 * first ID type is selected, the code must be 15 or 18 characters long, so a 16-character code
	 * is rejected; the second type accepts any length. The phone must be exactly 11 characters,
	 * and both photo hashes must be present.
	 */
	private void saveData() { // 数据验证 
		mName = nameText.getText().toString();
		mType = getIdType();
		mCode = codeText.getText().toString();
		mNumber = numberText.getText().toString();

		if (TextUtils.isEmpty(mName)) {
			Toast.makeText(this, "请填写办理人姓名！",
					Toast.LENGTH_LONG).show();
		} else if (mType.equals(idTypeList[0]) && (mCode.length() != 15 && (mCode.length() != 18))) {
			Toast.makeText(this, "身份证号码格式格式不正确！",
					Toast.LENGTH_LONG).show();
		} else if (mNumber.length() != 11) {
			Toast.makeText(this, "手机号码格式不正确！",
					Toast.LENGTH_LONG).show();
		} else if(TextUtils.isEmpty(shenfenzheng) || TextUtils.isEmpty(jiashizheng)){
			Toast.makeText(this, "照片上传不完整！",
					Toast.LENGTH_LONG).show();
		} else { // 数据验证通过，保存数据

			// Reusing an imported entity makes save() update that row rather than insert a new
			// one.
			if (data == null) { // 说明是新增
				data = new Entity("person");
			}
			
			data.setValue("name", mName);
			data.setValue("type", mType);
			data.setValue("code", mCode);
			data.setValue("number", mNumber);
			Log.e("save", "save number : "+mNumber);
			data.setValue("sex", getSex());
			// Both new and edited rows are stored with is_display set to "false".
			data.setValue("is_display", "false");
			data.setValue("shenfenzhengzheng", shenfenzheng);
			data.setValue("jiashizheng", jiashizheng);

			// The local save comes before the network call and does not depend on its outcome.
			data.save();
			saveToServer();
		}
	}

	/**
	 * Returns the sexList entry at the spinner's selected position; the spinner's adapter is built
	 * from that same array.
	 */
	private String getSex() {
		int position = sexSpinner.getSelectedItemPosition();
		return sexList[position];
	}
	
	private String getIdType() {
		int position = typeSpinner.getSelectedItemPosition();
		return idTypeList[position];
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Shared handler for the three buttons in the picker layout. Each case closes the dialog
	 * before acting.
	 */
	OnClickListener avatarClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.choose_album:
				AbDialogUtil.removeDialog(mAvatarView);
				// If no app can handle the pick intent, a toast is shown instead.
				try {
					// 选择图片
					Intent intentImage = new Intent(Intent.ACTION_GET_CONTENT,
							null);
					intentImage.setType("image/*");
					startActivityForResult(intentImage, PHOTO_PICKED_WITH_SDCARD);
				} catch (ActivityNotFoundException e) {
					AbToastUtil.showToast(AddUserActivity.this, "没有找到照片");
				}
				break;

			case R.id.choose_cam:
				AbDialogUtil.removeDialog(mAvatarView);
				int CAM_REQUEST = PHOTO_PICKED_WITH_CAMERA;
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The millisecond timestamp gives each capture a new file name under
				// Common.CHE_PATH, and the camera writes there because of EXTRA_OUTPUT.
				mFileName =Common.CHE_PATH+File.separator+System.currentTimeMillis()+".jpg";
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(mFileName)));
				startActivityForResult(intent, CAM_REQUEST);
				break;

			case R.id.choose_cancel:
				AbDialogUtil.removeDialog(mAvatarView);
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case PHOTO_PICKED_WITH_CAMERA://拍照
			if(resultCode == RESULT_OK){
				// Without a recorded capture path there is no file to read, so only a failure
				// toast is shown.
				if (!TextUtils.isEmpty(mFileName)) {
					byte[] array = CompressImageUtil.getimage(mFileName);
					AbRequestParams params = new AbRequestParams();
					params.put("fn", "IMG_UPLOAD");
					params.put("token", MyApplication.getInstance(AddUserActivity.this).getToken());
					params.put("photocontent", Base64.encode(array));
					
					// A progress dialog stays up from onStart until onSuccess or onFailure removes
					// it.
					mAbHttpUtil.post("http://api.example/appapi/misc",params, new AbStringHttpResponseListener() {
						
						@Override
						public void onStart() {
							AbDialogUtil.showProgressDialog(AddUserActivity.this, 0,"请稍等...");
						}
						
						@Override
						public void onSuccess(int statusCode, String content) {
							AbDialogUtil.removeDialog(AddUserActivity.this);
							Log.e("123", content);
							Gson gson = new Gson();
							ImageJson imageJson = gson.fromJson(content, ImageJson.class);
							// The server reports success as code "0"; any other code shows the
							// server's msg text instead.
							if (Integer.valueOf(imageJson.code) == 0) {
								if(photoIndex == 1){
									shenfenzheng = imageJson.result.hash;
									photo1.setImageUrl("http://api.example/appapi/img/small/"+shenfenzheng,new ImageLoader(VolleyUtil.getInstance(AddUserActivity.this).getmQueue(),BitmapCache.getInstance()));
								}else if(photoIndex == 2){
									jiashizheng = imageJson.result.hash;
									photo2.setImageUrl("http://api.example/appapi/img/small/"+jiashizheng,new ImageLoader(VolleyUtil.getInstance(AddUserActivity.this).getmQueue(),BitmapCache.getInstance()));
								}
								
								AbToastUtil.showToast(AddUserActivity.this,"上传成功");
							}else{
								AbToastUtil.showToast(AddUserActivity.this,imageJson.msg);
							}
						}
						
						@Override
						public void onFinish() {
						}
						
						@Override
						public void onFailure(int arg0, String arg1,
								Throwable arg2) {
							AbDialogUtil.removeDialog(AddUserActivity.this);
							AbToastUtil.showToast(AddUserActivity.this,"系统繁忙，请重试！");
						}
					});
				}else{
					AbToastUtil.showToast(this, "照片上传失败！");
				}
			}
			break;
		case PHOTO_PICKED_WITH_SDCARD://本地
			if(resultCode == RESULT_OK){
				// A missing result intent, a path that cannot be resolved and a cancelled pick all
				// end in the same failure toast.
				if (data != null) {
					Uri uri = data.getData();
					// ImageUtil turns the returned content Uri into a file path so the compressor
					// can read the file.
					String currentFilePath = ImageUtil.getPath(AddUserActivity.this, uri);
					if (!TextUtils.isEmpty(currentFilePath)) {
						byte[] array = CompressImageUtil.getimage(currentFilePath);
						Log.e("123", "array"+array.length);
						AbRequestParams params = new AbRequestParams();
						params.put("fn", "IMG_UPLOAD");
						params.put("token", MyApplication.getInstance(AddUserActivity.this).getToken());
						params.put("photocontent", Base64.encode(array));
						
						mAbHttpUtil.post("http://api.example/appapi/misc", params, new AbStringHttpResponseListener() {
							
							@Override
							public void onStart() {
								AbDialogUtil.showProgressDialog(AddUserActivity.this, 0,"请稍等...");
							}
							
							@Override
							public void onSuccess(int statusCode, String content) {
								AbDialogUtil.removeDialog(AddUserActivity.this);
								Log.e("123", content);
								Gson gson = new Gson();
								ImageJson imageJson = gson.fromJson(content, ImageJson.class);
								if (Integer.valueOf(imageJson.code) == 0) {
									if(photoIndex == 1){
										shenfenzheng = imageJson.result.hash;
										Log.e("123", content);
										photo1.setImageUrl("http://api.example/appapi/img/small/"+shenfenzheng,new ImageLoader(VolleyUtil.getInstance(AddUserActivity.this).getmQueue(),BitmapCache.getInstance()));
									}else if(photoIndex == 2){
										jiashizheng = imageJson.result.hash;
										photo2.setImageUrl("http://api.example/appapi/img/small/"+jiashizheng,new ImageLoader(VolleyUtil.getInstance(AddUserActivity.this).getmQueue(),BitmapCache.getInstance()));
									}
									AbToastUtil.showToast(AddUserActivity.this,"上传成功");
								}else{
									AbToastUtil.showToast(AddUserActivity.this,imageJson.msg);
								}
							}
							
							@Override
							public void onFinish() {
							}
							
							@Override
							public void onFailure(int arg0, String arg1,
									Throwable arg2) {
								AbDialogUtil.removeDialog(AddUserActivity.this);
								Log.e("123", arg0+arg1);
								AbToastUtil.showToast(AddUserActivity.this,"系统繁忙，请重试！");
							}
						});
					}else{
						AbToastUtil.showToast(AddUserActivity.this,"照片选取失败，请尝试选择其他应用进行上传！");
					}
				}else{
					AbToastUtil.showToast(AddUserActivity.this,"照片选取失败，请尝试选择其他应用进行上传！");
				}
			}else{
				AbToastUtil.showToast(AddUserActivity.this,"照片选取失败，请尝试选择其他应用进行上传！");
			}
			
			break;
			
		}
	}	
	
	/**
	 * Gson maps the upload response's code, msg and nested result object onto this shape.
	 */
	private class ImageJson{
		public String code;
		public String msg;
		public Result result;
		
		public class Result{
			public String hash;
			public String pictureId;
		}
	}
	
	/**
	 * Gson serializes this as the content parameter, with field names as the JSON keys. Each value
	 * is captured when the instance is created, not when it is serialized, and is_default is
	 * always "false".
	 */
	public class Tojson{
		public String idnum = mCode;
		public String is_default = "false";
		public String type = mType;
		public String phone = mNumber;
		public String sex = getSex();
		public String idnumimage = shenfenzheng;
		public String drivelicenseimage = jiashizheng;
		public String user = mName;
	}
}
