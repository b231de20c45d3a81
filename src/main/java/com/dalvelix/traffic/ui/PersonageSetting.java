/*
 * Runs the personal settings screen: back, password and user-name changes, profile info, a
 * gesture-password entry, a push switch and an avatar change. The avatar flow is a chain of
 * activity results. Album or camera passes a file path to CropImageActivity; the cropped file is
 * compressed, Base64-encoded and uploaded. The returned picture ID goes into webServiceName and is
 * sent by changeIcon, whose success stores the new "headpic" URL in the "login" preferences and
 * reloads the icon. mFileName survives recreation through the saved state, so the camera's output
 * file is still known when its result returns.
 */
package com.dalvelix.traffic.ui;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ab.util.AbDialogUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.android.volley.toolbox.ImageLoader;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.engine.passwd.CreateGesturePasswordActivity;
import com.dalvelix.traffic.engine.passwd.GuideGesturePasswordActivity;
import com.dalvelix.traffic.engine.util.CompressImageUtil;
import com.dalvelix.traffic.payment.Base64;
import com.dalvelix.traffic.push.Utils;
import com.dalvelix.traffic.util.Common;
import com.dalvelix.traffic.util.ImageUtil;
import com.dalvelix.traffic.view.CircleNetImageView;
import com.dalvelix.traffic.view.WiperSwitch;
import com.dalvelix.traffic.webservice.changeIcon.IconRenponse;
import com.dalvelix.traffic.webservice.changeIcon.IconRequest;
import com.dalvelix.traffic.webservice.updateServicePicsContinue.ClientUpdateServicePicsContinueCommonRequest;
import com.dalvelix.traffic.webservice.updateServicePicsContinue.ClientUpdateServicePicsContinueCommonResponse;
import com.dalvelix.traffic.webservice.volley.BitmapCache;
import com.dalvelix.traffic.webservice.volley.VolleyUtil;

import java.io.File;

import org.ksoap2.serialization.SoapObject;

/**
 * ClassName:PersonageSetting 功能说明:个人设置中心
 */
public class PersonageSetting extends FragmentActivity {
	/* 从相册选取照片 */
	private static final int PHOTO_PICKED_WITH_DATA = 3021;
	/* 上传照片后进行裁剪 */
	private static final int CAMERA_CROP_DATA = 3022;
	/* 调用系统相机拍照 */
	private static final int CAMERA_WITH_DATA = 3023;
	private static final String TAG = "PersonageSetting";

	private File PHOTO_DIR = null;
	/**
	 * Target of the camera photo: set before the camera starts, and rebuilt from mFileName in
	 * onCreate after recreation.
	 */
	private File mCurrentPhotoFile;
	private View mAvatarView = null;

	/**
	 * Picture ID returned by the upload; changeIcon sends it, so it must be set before that call.
	 */
	private String webServiceName = "";

	private String mFileName;

	// 打开手势密码的layout
	private LinearLayout gestures_layout;

	// 更换用户头像
	private CircleNetImageView userIcon;

	// 推送开关
	private WiperSwitch wiperSwitch;

	/**
	 * Shared by the upload and icon-change steps; dismissProgressDialog checks isShowing, so both
	 * handlers can call it.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the path saved in onSaveInstanceState, so a camera result that arrives after
		// recreation still finds its file.
		if (savedInstanceState != null) {
			mFileName = savedInstanceState.getString("mFileName");
			if (mFileName != null) {
				mCurrentPhotoFile = new File(mFileName);
			}
		}
		// Must run before setContentView, because Android rejects window features once content has
		// been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.personage_setting);
		findViewById(R.id.personage_setting_back).setOnClickListener(
				clickListener);
		findViewById(R.id.change_password_personal).setOnClickListener(
				clickListener);
		findViewById(R.id.change_username).setOnClickListener(clickListener);
		findViewById(R.id.txt_userinfo).setOnClickListener(clickListener);
		userIcon = (CircleNetImageView) findViewById(R.id.personage_user_icon);
		// Default and error images are both user_icon, so an empty stored "headpic" or a failed
		// load still shows the placeholder.
		userIcon.setDefaultImageResId(R.drawable.user_icon);
		userIcon.setErrorImageResId(R.drawable.user_icon);
		gestures_layout = (LinearLayout) findViewById(R.id.gestures_layout);
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				"login", 0);
		String userPortraittURL = sharedPreferences.getString("headpic", "");
		ImageLoader mImageLoader = new ImageLoader(VolleyUtil.getInstance(
				this).getmQueue(), BitmapCache.getInstance());
		userIcon.setImageUrl(userPortraittURL, mImageLoader);
		userIcon.setOnClickListener(clickListener);

		mAvatarView = LayoutInflater.from(this).inflate(R.layout.choose_avatar,
				null);
		mAvatarView.findViewById(R.id.choose_album).setOnClickListener(
				clickListener);
		mAvatarView.findViewById(R.id.choose_cam).setOnClickListener(
				clickListener);
		mAvatarView.findViewById(R.id.choose_cancel).setOnClickListener(
				clickListener);

		gestures_layout.setOnClickListener(clickListener);

		wiperSwitch = (WiperSwitch) findViewById(R.id.wiperswitch_receive_message);
		wiperSwitch.setChecked(Utils.isShowNotification(this));
		// Stores the choice first, then reads it back. If enabled while push is stopped, push
		// resumes. If disabled, retained notifications are capped at one and push stops. If
		// enabled while push is already running, nothing changes.
		wiperSwitch.setOnChangedListener(new WiperSwitch.OnChangedListener() {

			@Override
			public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
				Utils.setIsShowNoti(PersonageSetting.this, checkState);
				if (Utils.isShowNotification(PersonageSetting.this)
						&& JPushInterface.isPushStopped(PersonageSetting.this)) {
					JPushInterface.resumePush(PersonageSetting.this);
				} else if (!Utils.isShowNotification(PersonageSetting.this)) {
					JPushInterface.setLatestNotificationNumber(
							PersonageSetting.this, 1);
					JPushInterface.stopPush(PersonageSetting.this);
				}
			}
		});
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 返回
			case R.id.personage_setting_back:
				finish();
				break;
			// 修改密码
			case R.id.change_password_personal:
				// The password and user-name screens share request code 3, and an OK result for
				// that code logs the user out in onActivityResult.
				Intent intent = new Intent(PersonageSetting.this,
						ChangePasswordActivity.class);
				startActivityForResult(intent, 3);
				finish();
				break;
			case R.id.change_username:
				Intent intent1 = new Intent(PersonageSetting.this,
						ChangeUserNameActivity.class);
				startActivityForResult(intent1, 3);
				break;
			// 个人资料
			case R.id.txt_userinfo:
				startActivity(new Intent(PersonageSetting.this,
						UserInfoActivity.class));
				break;
			case R.id.personage_user_icon:
				// Removes the view first, since the single inflated mAvatarView can have only one
				// parent when shown in a new dialog.
				AbDialogUtil.removeDialog(mAvatarView);
				AbDialogUtil.showFullScreenDialog(mAvatarView);
				break;
			// 相册选取
			case R.id.choose_album:
				// 列出系统图库
				AbDialogUtil.removeDialog(mAvatarView);
				try {
					Intent intentImage = new Intent(Intent.ACTION_GET_CONTENT,
							null);
					intentImage.setType("image/*");
					startActivityForResult(intentImage, PHOTO_PICKED_WITH_DATA);
				} catch (ActivityNotFoundException e) {
					AbToastUtil.showToast(PersonageSetting.this, "没有找到照片");
				}
				break;
			// 拍照
			case R.id.choose_cam:
				// 照相
				AbDialogUtil.removeDialog(mAvatarView);
				doPickPhotoAction();
				break;
			case R.id.choose_cancel:
				AbDialogUtil.removeDialog(mAvatarView);
				break;
			case R.id.gestures_layout:
				Intent intent2;
				// With no saved pattern the guide screen opens; otherwise the create screen opens
				// so the pattern can be set again.
				if (!MyApplication.getInstance(PersonageSetting.this)
						.getLockPatternUtils().savedPatternExists()) {
					intent2 = new Intent(PersonageSetting.this,
							GuideGesturePasswordActivity.class);
				} else {
					intent2 = new Intent(PersonageSetting.this,
							CreateGesturePasswordActivity.class);
				}
				PersonageSetting.this.startActivity(intent2);

				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so onCreate can rebuild mCurrentPhotoFile if the activity is destroyed while the
		// camera is open.
		outState.putString("mFileName", mFileName);
	}

	/**
	 * 拍照获取图片
	 */
	private void doPickPhotoAction() {
		// 检查存储卡是否可用
		final boolean mediaMounted = Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED);
		// Photos are written to external storage, so an unmounted card stops the flow with a toast
		// before the camera starts.
		if (!mediaMounted) {
			AbToastUtil.showToast(PersonageSetting.this, "没有可用的存储卡");
		} else {
			doTakePhoto();
		}
	}

	protected void doTakePhoto() {
		try {
			// mFileName is set before the camera starts so onSaveInstanceState can keep it. The
			// catch turns a missing camera app, or any other failure here, into a toast.
			mFileName = Common.CHE_PATH + File.separator + System.currentTimeMillis()
					+ ".jpg";
			mCurrentPhotoFile = new File(mFileName);
			Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE,
					null);
			intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			AbToastUtil.showToast(PersonageSetting.this, "未找到系统相机程序");
		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent mIntent) {
		// Cancelled or failed results stop here, so every case below runs only with RESULT_OK.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// resultCode is RESULT_OK here, so the inner test passes: the session is cleared, login is
		// set false, and the login screen replaces this one.
		case 3:
			if (resultCode != 4) {

				MyApplication.getInstance(PersonageSetting.this).setSessionId(
						null);
				MyApplication.getInstance(PersonageSetting.this).setLogin(false);

				Intent intent = new Intent(PersonageSetting.this,
						LoginActivity.class);
				startActivity(intent);
				finish();
			}
			break;

		case PHOTO_PICKED_WITH_DATA:
			// The returned URI is turned into a file path; an empty path shows a toast instead of
			// opening the crop screen.
			if (mIntent != null) {
				Uri uri = mIntent.getData();
				String currentFilePath = ImageUtil.getPath(PersonageSetting.this, uri);
				if (!AbStrUtil.isEmpty(currentFilePath)) {
					Intent intent1 = new Intent(PersonageSetting.this,
							CropImageActivity.class);
					intent1.putExtra("PATH", currentFilePath);
					startActivityForResult(intent1, CAMERA_CROP_DATA);		
				} else {
					AbToastUtil.showToast(PersonageSetting.this, "未在存储卡中找到这个文件");
				}
			}
			break;
		case CAMERA_WITH_DATA:
			Log.d(TAG, "将要进行裁剪的图片的路径是 = " + mCurrentPhotoFile.getPath());
			// The path comes from the field set by doTakePhoto or by onCreate, not from the
			// returned intent.
			String currentFilePath = mCurrentPhotoFile.getPath();
			Intent intent = new Intent(PersonageSetting.this,
					CropImageActivity.class);
			intent.putExtra("PATH", currentFilePath);
			startActivityForResult(intent, CAMERA_CROP_DATA);
			break;
		case CAMERA_CROP_DATA:
			// The crop screen returns the cropped file's path under the same "PATH" key it was
			// given.
			String path = mIntent.getStringExtra("PATH");
			Log.d(TAG, "裁剪后得到的图片的路径是 = " + path);
			sendWebservice(path);
			break;
		}
	}
	/*
	 * 发送图片到服务器
	 */
	private void sendWebservice(String path) {
		// The handler closes this dialog on any reply, whatever its code.
		showProgressDialog("正在上传照片");
		String mSessionID = MyApplication.getInstance(PersonageSetting.this)
				.getSessionId();

		Handler testUpdtatImageHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				dismissProgressDialog();

				switch (msg.what) {
				case 300:
					ClientUpdateServicePicsContinueCommonResponse reponse = new ClientUpdateServicePicsContinueCommonResponse(
							(SoapObject) msg.obj);
					reponse.parseSoapObject();
					Toast.makeText(PersonageSetting.this,
							reponse.getDescription(), Toast.LENGTH_LONG)
							.show();
					// Only a zero result goes on to changeIcon; the server's description is shown
					// either way.
					if (reponse.getResult() == 0) {
						webServiceName = reponse.getPictureID();
						changeIcon();
					}
					break;
				case 520:
					Toast.makeText(PersonageSetting.this, "连接超时",
							Toast.LENGTH_LONG).show();
					break;

				default:
					Toast.makeText(PersonageSetting.this, "数据异常，请重新提交。",
							Toast.LENGTH_LONG).show();
					break;
				}
			}
		};

		// The size argument is the compressed byte count before Base64, sent as a string, so 30000
		// bytes are sent as "30000".
		byte[] imageByte = CompressImageUtil.getimage(path);

		String base64String = Base64.encode(imageByte);
		ClientUpdateServicePicsContinueCommonRequest request = new ClientUpdateServicePicsContinueCommonRequest(
				testUpdtatImageHandler, mSessionID, path, 0, base64String, ""
						+ imageByte.length);
		request.getSOAPResponse();
	}

	private void showProgressDialog(String progressMessage) {
		// Indeterminate and not cancelable, so it stays up until dismissProgressDialog runs.
		progressDialog = ProgressDialog.show(PersonageSetting.this,
				progressMessage, "请稍后……", true, false);
	}

	private void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private void changeIcon() {
		// Code 300 parses the reply, while 520 and any other code only show a toast.
		Handler changeIconHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				dismissProgressDialog();

				switch (msg.what) {
				case 300:
					IconRenponse reponse = new IconRenponse((SoapObject) msg.obj);
					reponse.parseSoapObject();
					
					SharedPreferences sharedPreferences = PersonageSetting.this
							.getSharedPreferences("login", 0);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					// Only a zero result replaces the stored headpic.
					if (reponse.getResult() == 0) {
						// After commit, the same SharedPreferences returns the new URL, which the
						// reload below reads.
						editor.putString("headpic", reponse.getHeadPic());
						editor.commit();
					}
					
					Toast.makeText(PersonageSetting.this,
							reponse.getDescription(), Toast.LENGTH_LONG)
							.show();
					if (reponse.getResult() == 0) {
						String userPortraittURL = sharedPreferences.getString("headpic", "");
						gestures_layout = (LinearLayout) findViewById(R.id.gestures_layout);
						ImageLoader mImageLoader = new ImageLoader(VolleyUtil.getInstance(
								PersonageSetting.this).getmQueue(), BitmapCache.getInstance());
						userIcon.setImageUrl(userPortraittURL, mImageLoader);
					}
					break;
				case 520:
					Toast.makeText(PersonageSetting.this, "连接超时",
							Toast.LENGTH_LONG).show();
					break;

				default:
					Toast.makeText(PersonageSetting.this, "数据异常，请重新提交。",
							Toast.LENGTH_LONG).show();
					break;
				}
			}
		};

		String mSessionID = MyApplication.getInstance(PersonageSetting.this)
				.getSessionId();

		// Sends the picture ID from the last successful upload together with the current session.
		IconRequest request = new IconRequest(changeIconHandler,
				webServiceName, mSessionID);
		request.getSOAPResponse();
	}
}
