/*
 * Collects a repair request made of a phone number, a description and three required photos, and
 * sends it to a server. Tapping one of three image buttons records that slot in photoIndex, gives
 * it a timestamped file name in picName and opens a chooser for the album or the camera.
 * onActivityResult locates the chosen file, and uploadPhoto shows a rotated preview, uploads
 * compressed bytes and stores the returned hash for the slot. Submit posts the phone, the
 * description and all three hashes. photoIndex and picName are shared state: the tap handler
 * writes them, and the dialog and result callbacks read them later.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.engine.util.CompressImageUtil;
import com.dalvelix.traffic.payment.Base64;
import com.dalvelix.traffic.util.Common;
import com.dalvelix.traffic.util.ImageUtil;
import com.google.gson.Gson;

import java.io.File;

public class MaintenanceInquiryFragment extends Fragment {

	/**
	 * Chooser layout inflated once and reused for every slot; it is shown full-screen per tap and
	 * removed before any choice acts.
	 */
	private View mAvatarView = null;

	/**
	 * Request codes that tell onActivityResult whether the result came from the camera or from an
	 * image picker.
	 */
	private final static int PHOTO_PICKED_WITH_CAMERA = 2001;// 拍照
	private final static int PHOTO_PICKED_WITH_SDCARD = 2002;// 本地图片

	private ImageButton image0, image1, image2;

	protected static final String TAG = "PostRepairFragment";
	private EditText mRepairPhone, mRepairDecrible;
	private Button mRepairSubmit;
	private ProgressDialog progressDialog;

	/**
	 * Per-slot file name under Common.CHE_PATH; null means the slot has no pending file.
	 */
	private String picName[];
	/**
	 * Slot 0 to 2 of the latest tap; every later callback reads it instead of carrying its own
	 * index.
	 */
	private int photoIndex;
	/**
	 * Holds, per slot, the hash string returned by the photo upload response, not the photo data
	 * itself.
	 */
	private String imageBase64[];

	private AbHttpUtil mAbHttpUtil;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.maintenance_inquiry_fragment,
				null);

		mAvatarView = inflater.inflate(R.layout.choose_avatar, null);
		mAvatarView.findViewById(R.id.choose_album).setOnClickListener(
				chooseListener);
		mAvatarView.findViewById(R.id.choose_cam).setOnClickListener(
				chooseListener);
		mAvatarView.findViewById(R.id.choose_cancel).setOnClickListener(
				chooseListener);

		mRepairPhone = (EditText) view.findViewById(R.id.repair_phone);
		mRepairDecrible = (EditText) view.findViewById(R.id.repair_decrible);
		mRepairSubmit = (Button) view.findViewById(R.id.repair_submit);

		image0 = (ImageButton) view.findViewById(R.id.btnAddpic0);
		image1 = (ImageButton) view.findViewById(R.id.btnAddpic1);
		image2 = (ImageButton) view.findViewById(R.id.btnAddpic2);

		image0.setOnClickListener(addPicListener);
		image1.setOnClickListener(addPicListener);
		image2.setOnClickListener(addPicListener);

		mRepairSubmit.setOnClickListener(submitListener);

		// Sized 3 to match the three image buttons and created here so the listeners never see
		// null arrays.
		picName = new String[3];
		imageBase64 = new String[3];

		// Prefills the phone field with the username saved in the "login" preferences, or an empty
		// string if none is saved.
		SharedPreferences share = getActivity().getSharedPreferences("login", 0);
		mRepairPhone.setText(share.getString("username", ""));
		mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
		return view;
	}

	View.OnClickListener chooseListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.choose_album:
				AbDialogUtil.removeDialog(mAvatarView);
				try {
					Intent intentImage = new Intent(
							Intent.ACTION_GET_CONTENT, null);
					intentImage.setType("image/*");
					startActivityForResult(intentImage,
							PHOTO_PICKED_WITH_SDCARD);
				} catch (ActivityNotFoundException e) {
					AbToastUtil.showToast(getActivity(), "没有找到照片");
				}
				break;
			case R.id.choose_cam:
				// The camera writes its image straight to CHE_PATH plus picName[photoIndex]
				// through EXTRA_OUTPUT, so onActivityResult rebuilds that same path rather than
				// reading the result intent.
				AbDialogUtil.removeDialog(mAvatarView);
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				String path = Common.CHE_PATH + File.separator
						+ picName[photoIndex];
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(path)));
				startActivityForResult(intent, PHOTO_PICKED_WITH_CAMERA);
				break;
			case R.id.choose_cancel:
				// Cancelling only clears the pending name; a hash already uploaded for this slot
				// stays in imageBase64.
				picName[photoIndex] = null;
				AbDialogUtil.removeDialog(mAvatarView);
				break;
			default:
				break;
			}
		}
	};
	OnClickListener addPicListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnAddpic0:
				photoIndex = 0;
				// Each tap makes a fresh millisecond-stamped name, so picking a slot again writes
				// a new file instead of reusing the old name.
				picName[0] = "repair_" + System.currentTimeMillis() + ".jpg";
				break;
			case R.id.btnAddpic1:
				photoIndex = 1;
				picName[1] = "repair_" + System.currentTimeMillis() + ".jpg";
				break;
			case R.id.btnAddpic2:
				photoIndex = 2;
				picName[2] = "repair_" + System.currentTimeMillis() + ".jpg";
				break;
			default:
				break;
			}
			// Removing first avoids stacking a second copy; making it non-cancelable forces the
			// user to press album, camera or cancel.
			AbDialogUtil.removeDialog(mAvatarView);

			AbDialogUtil.showFullScreenDialog(mAvatarView).setCancelable(false);
		}
	};
	OnClickListener submitListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Checks the phone first, then all three hashes; an empty slot blocks submission, so
			// every photo must have uploaded successfully.
			if (TextUtils.isEmpty(mRepairPhone.getText().toString().trim())) {
				AbToastUtil.showToast(getActivity(), "手机号不能为空");
			} else if (TextUtils.isEmpty(imageBase64[0])
					|| TextUtils.isEmpty(imageBase64[1])
					|| TextUtils.isEmpty(imageBase64[2])) {
				AbToastUtil.showToast(getActivity(), "照片未上传完整");
			} else {
				AbDialogUtil.showProgressDialog(getActivity(), 0, "请稍等...");
				AbRequestParams params = new AbRequestParams();
				params.put("fn", "saverepair");
				params.put("token",MyApplication.getInstance(getActivity()).getToken());
				params.put("phone", mRepairPhone.getText().toString().trim());
				params.put("description", mRepairDecrible.getText().toString()
						.trim());
				// Hashes are joined in slot order with commas, e.g. "a,b,c".
				params.put("images", imageBase64[0] + "," + imageBase64[1]
						+ "," + imageBase64[2]);
				mAbHttpUtil.post("http://api.example/appapi/users", params,
						new AbStringHttpResponseListener() {

							// 获取数据成功会调用这里
							@Override
							public void onSuccess(int statusCode, String content) {
								AbDialogUtil.removeDialog(getActivity());
								if (!TextUtils.isEmpty(content)) {
									Gson gson = new Gson();
									JsonBean jsonBean = gson.fromJson(content,
											JsonBean.class);
									Log.e("123", "onSuccess" + jsonBean.code
											+ jsonBean.msg);
									// code arrives as a string; 0 means success and closes the
									// host activity, while any other value keeps the form and asks
									// the user to retry.
									if (Integer.valueOf(jsonBean.code) == 0) {
										AbToastUtil.showToast(getActivity(),
												"提交成功");
										getActivity().finish();
									}else {
										AbToastUtil.showToast(getActivity(), "提交失败，请重试！");
									} 
								} else {
									AbToastUtil.showToast(getActivity(), "提交失败，请重试！");
								}
							}

							// 开始执行前
							@Override
							public void onStart() {
								Log.e("123", "onStart");
							}

							// 失败，调用
							@Override
							public void onFailure(int statusCode, String content,
									Throwable error) {
								AbDialogUtil.removeDialog(getActivity());
								AbToastUtil.showToast(getActivity(), "提交失败，请重试！");
								Log.e("123", "onFailure" + statusCode
										+ content);
							}

							// 完成后调用，失败，成功
							@Override
							public void onFinish() {
								Log.e("123", "onFinish");
							}
						});

			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case PHOTO_PICKED_WITH_CAMERA: {
			// path and fileName are built the same way, since File.separator is "/" on Android, so
			// the preview and the upload read the same captured file.
			if (resultCode == Activity.RESULT_OK) {
				String path = Common.CHE_PATH + File.separator
						+ picName[photoIndex];
				String fileName = Common.CHE_PATH + "/" + picName[photoIndex];
				uploadPhoto(fileName, path);
			} else {
				// A cancelled or failed capture clears the pending name for this slot.
				picName[photoIndex] = null;
			}
		}
			break;
		case PHOTO_PICKED_WITH_SDCARD: {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					Uri uri = data.getData();
					String currentFilePath = ImageUtil.getPath(getActivity(),
							uri);
					if (!TextUtils.isEmpty(currentFilePath)) {
						String fileName = Common.CHE_PATH + "/"
								+ picName[photoIndex];
						// The picked image is copied into CHE_PATH under the slot name; 0 from the
						// copy means success. The preview is decoded from the source path, and the
						// upload bytes come from the copy.
						if (CopySdcardFile(currentFilePath, fileName) == 0) {
							uploadPhoto(fileName, currentFilePath);
						} else {
							picName[photoIndex] = null;
							Toast.makeText(getActivity(), "照片选取失败，请尝试选择其他应用进行上传！",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						picName[photoIndex] = null;
						Toast.makeText(getActivity(), "照片选取失败，请尝试选择其他应用进行上传！",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// A result with no intent data is treated as no selection.
					picName[photoIndex] = null;
				}
			} else {
				picName[photoIndex] = null;
			}
		}
			break;
		}
	}

	/**
	 * 压缩完毕后调用上传
	 */
	private void uploadPhoto(String fileName, String filePath) {
		// Orientation is read from the file's EXIF data so the preview can be turned upright
		// before it is shown.
		int degree = readPictureDegree(filePath);
		final BitmapFactory.Options opts = new BitmapFactory.Options();
		// inSampleSize 5 and ARGB_4444 keep the preview small in memory; the upload does not use
		// this bitmap.
		opts.inSampleSize = 5;
		opts.inJustDecodeBounds = false;
		opts.inPreferredConfig = Config.ARGB_4444;
		Bitmap cbitmap = BitmapFactory.decodeFile(filePath, opts);
		Bitmap newbitmap = rotaingImageView(degree, cbitmap);
		// Upload bytes come separately from CompressImageUtil reading fileName, not from the
		// preview bitmap.
		byte[] array = CompressImageUtil.getimage(fileName);
		// The preview goes to the button of the slot photoIndex names when decoding finishes.
		if (photoIndex == 0)
			image0.setImageBitmap(newbitmap);
		else if (photoIndex == 1)
			image1.setImageBitmap(newbitmap);
		else if (photoIndex == 2)
			image2.setImageBitmap(newbitmap);

		AbRequestParams params = new AbRequestParams();
		params.put("fn", "IMG_UPLOAD");
		params.put("token", MyApplication.getInstance(getActivity()).getToken());
		
		// The compressed bytes are sent Base64-encoded in the photocontent field.
		params.put("photocontent", Base64.encode(array));
		mAbHttpUtil.post("http://api.example/appapi/misc",params, new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						// The progress dialog opened here is removed in onFinish after either
						// success or failure.
						AbDialogUtil.showProgressDialog(getActivity(), 0, "上传中...");
						
					}
					@Override
					public void onFinish() {
						AbDialogUtil.removeDialog(getActivity());
					}
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(getActivity(),"上传失败，"+content);
					}
					@Override
					public void onSuccess(int statusCode, String content) {
						if(!TextUtils.isEmpty(content))
						{
							Gson gson = new Gson();
							MyHttpResponse jsonresponse = gson.fromJson(content, MyHttpResponse.class);
							// Only code 0 stores the hash; on any other code, or an empty body,
							// the slot keeps its previous hash and no message is shown.
							if(Integer.valueOf(jsonresponse.code) == 0)
							{
								AbToastUtil.showToast(getActivity(),"上传成功");
								// The hash goes to the slot photoIndex holds when the response
								// arrives, and the submit check later reads it.
								if (photoIndex == 0)
									imageBase64[0] = jsonresponse.result.hash;
								else if (photoIndex == 1)
									imageBase64[1] = jsonresponse.result.hash;
								else if (photoIndex == 2)
									imageBase64[2] = jsonresponse.result.hash;
							}
						}
					}
				});
	}

	/**
	 * Gson fills these private fields by reflection from the submit response; only code and msg
	 * are read.
	 */
	private class JsonBean {
		private String code;
		private String msg;
	}

	/**
	 * 照片上传回调，hash 字段作为提交接口中照片的身份字符串
	 */
	private class MyHttpResponse {
		public String code;
		public String msg;
		public Result result;

		public class Result {
			public String hash;
			public String pictureid;
		}
	}

	/**
	 * Maps the EXIF orientation tag to clockwise degrees 0, 90, 180 or 270; any other tag value,
	 * or a failure reading the file, gives 0 and leaves the image unrotated.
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
	 * Builds a rotated, filtered copy through a Matrix; for a null input, such as a failed decode,
	 * it returns null and the button gets no image.
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		System.out.println("angle2=" + angle);
		// 创建新的图片
		Bitmap resizedBitmap = null;
		if (bitmap != null) {
			resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		}

		return resizedBitmap;
	}

	/**
	 * Delegates to NewAccidentFragment's static copy; the caller treats a return of 0 as success.
	 */
	public int CopySdcardFile(String fromFile, String toFile) {
		return NewAccidentFragment.CopySdcardFile(fromFile, toFile);
	}
}
