/*
 * Lets a user choose between the camera and the gallery for a repair photo, then records the
 * resulting file path so it can be previewed or uploaded. The context must be the hosting
 * Activity, initUtil must run before the chooser is shown, and the Activity must forward its
 * onActivityResult here; that callback turns phonename from a bare timestamp name into a full
 * path. showPhoto and sendPhoto both read phonename, so they are meant to run after the result has
 * arrived. The upload compresses the image, Base64-encodes the bytes and sends them with the
 * session id.
 */
package com.dalvelix.traffic.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.engine.util.CompressImageUtil;
import com.dalvelix.traffic.payment.Base64;
import com.dalvelix.traffic.ui.MyApplication;
import com.dalvelix.traffic.util.Common;
import com.dalvelix.traffic.util.FileUtil;
import com.dalvebex.receiver.RequestListener;
import com.dalvebex.receiver.ResponseListener;
import com.dalvebex.webservice.uploadpic.UploadRepairPhotoRequest;

import java.io.File;

public class TakePhotoUtil {
	private final String TAG = "TakePhotoUtil";
	/**
	 * Request codes that onActivityResult uses to tell a camera result from a gallery result.
	 */
	private final int TAKE_PIC = 4353;
	private final int TAKE_LOCAL = 4354;
	private Context context;
	public String phonename;
	private NetworkImageView ib;
	private int index;
	private boolean isPickPhoto = false;
	AlertDialog dialog;

	public TakePhotoUtil(Context context) {
		super();
		this.context = context;
	}

	public void initUtil(NetworkImageView ib, int index) {
		this.index = index;
		this.ib = ib;
		// A millisecond timestamp gives each capture its own file name; a clock reading of 1234 ms
		// gives "1234.jpg".
		phonename = System.currentTimeMillis() + ".jpg";
	}

	/* 打开相机拍照 */
	public void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes its image to this file under Common.CHE_PATH, so the photo is read
		// from that path afterwards rather than from the returned intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Common.CHE_PATH + File.separator + phonename)));
		((Activity) context).startActivityForResult(intent, TAKE_PIC);
	}

	/* 打开本地照片 */
	public void startPickPicture() {
		Intent intents = new Intent(Intent.ACTION_PICK);
		intents.setType("image/*");
		((Activity) context).startActivityForResult(intents, TAKE_LOCAL);
	}

	public void showPhoto() {
		String path = phonename;
		Log.d(TAG, "path------>" + path);
		// The rotation stored with the file is applied to the decoded bitmap so the preview
		// appears upright.
		int degree = FileUtil.readPictureDegree(path);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A sample size of 10 is rounded down by the decoder to 8, so a 4000x3000 photo decodes to
		// about 500x375; with 2-byte ARGB_4444 pixels the preview stays small.
		opts.inSampleSize = 10;
		opts.inJustDecodeBounds = false;
		opts.inPreferredConfig = Bitmap.Config.ARGB_4444;
		Bitmap cbitmap = BitmapFactory.decodeFile(path, opts);
		Bitmap newbitmap = FileUtil.rotaingImageView(degree, cbitmap);
		ib.setBackgroundDrawable(new BitmapDrawable(newbitmap));
	}

	public void sendPhoto(RequestListener requestlistner, ResponseListener responseListener) {
		String sessionId = MyApplication.getInstance(context).getSessionId();
		String fileName = phonename;
		Log.d(TAG, "fileName------>" + fileName);
		// The compressed bytes are sent Base64-encoded, and their raw length is sent alongside as
		// a string.
		byte[] array = CompressImageUtil.getimage(fileName);
		UploadRepairPhotoRequest request = new UploadRepairPhotoRequest(String.valueOf(sessionId), fileName, 0, Base64.encode(array), array.length
				+ "", requestlistner, responseListener);
		request.execute();
	}

	private String getPickPhotoName(Intent data, int textview) {
		Uri originalUri = data.getData();
		String[] proj = { MediaStore.Images.Media.DATA };
		// 好像是android多媒体数据库的封装接口，具体的看Android文档
		Cursor cursor = ((Activity) context).managedQuery(originalUri, proj, null, null, null);
		// 按我个人理解 这个是获得用户选择的图片的索引值
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		// 将光标移至开头 ，这个很重要，不小心很容易引起越界
		cursor.moveToFirst();
		// 最后根据索引值获取图片路径
		String photoPath = cursor.getString(column_index);
		Log.d(TAG, "维修部位获取本地照片------>" + photoPath);
		return photoPath;
	}

	/**
	 * Inflates the two-button chooser into a fresh layout and keeps the dialog in a field so the
	 * click handler can dismiss it.
	 */
	public void showSwitchTakePhotoType() {
		LinearLayout layout = new LinearLayout(context);
		LayoutInflater.from(context).inflate(R.layout.dialog_from, layout);
		dialog = new AlertDialog.Builder(context).setTitle("选择获取图片方式").setView(layout).create();
		layout.findViewById(R.id.btnFrom0).setOnClickListener(l);
		layout.findViewById(R.id.btnFrom1).setOnClickListener(l);
		dialog.show();
	}

	/**
	 * Shared handler for both chooser buttons: it records which source was chosen and dismisses
	 * the dialog before starting the camera or gallery activity.
	 */
	private View.OnClickListener l = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnFrom0:
				isPickPhoto = false;
				dialog.dismiss();
				takePhoto();
				break;
			case R.id.btnFrom1:
				dialog.dismiss();
				isPickPhoto = true;
				startPickPicture();
				break;
			default:
				break;
			}
		}
	};

	public void onActivityResult( int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "fileName------>=================onActivityResult===================" + requestCode + "   " + data);
		// Cancelled or failed results leave phonename unchanged.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == TAKE_LOCAL) {
				// A gallery pick returns a content Uri, so the file path is read from its DATA
				// column.
				Uri selectedImage = data.getData();
				String[] filePathColumns = { MediaStore.Images.Media.DATA };
				Cursor c = context.getContentResolver().query(selectedImage, filePathColumns, null, null, null);
				c.moveToFirst();
				int columnIndex = c.getColumnIndex(filePathColumns[0]);
				phonename = c.getString(columnIndex);
				c.close();
			} else if (requestCode == TAKE_PIC) {
				// A camera result carries no path, so the full path is rebuilt from the name
				// passed to takePhoto; initUtil must not run in between, since it replaces that
				// name.
				phonename = Common.CHE_PATH + File.separator + phonename;
			}
		}
	}

	public String getPhonename() {
		return phonename;
	}

}
