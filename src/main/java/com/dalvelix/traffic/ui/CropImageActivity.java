package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalvelix.traffic.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture at extra "PATH" to the centred square (the avatar), with rotation by quarter
 * turns. OK writes the square as a JPEG file and returns RESULT_OK with its path under the same
 * "PATH" key; cancel returns RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {

	public static final String PATH = "PATH";
	/** Longest side the picture is decoded to; enough for an avatar. */
	private static final int MAX_SIDE = 1024;

	private ImageView imageView;
	private Bitmap source;
	private Bitmap cropped;
	private int degrees = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.crop_image);
		imageView = (ImageView) findViewById(R.id.crop_image);

		String path = getIntent().getStringExtra(PATH);
		source = TextUtils.isEmpty(path) ? null : decode(path);
		if (source == null) {
			Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		showCrop();

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.rotateLeft:
					degrees = (degrees + 270) % 360;
					showCrop();
					break;
				case R.id.rotateRight:
					degrees = (degrees + 90) % 360;
					showCrop();
					break;
				case R.id.okBtn:
					save();
					break;
				case R.id.cancelBtn:
					setResult(RESULT_CANCELED);
					finish();
					break;
				default:
					break;
				}
			}
		};
		findViewById(R.id.rotateLeft).setOnClickListener(listener);
		findViewById(R.id.rotateRight).setOnClickListener(listener);
		findViewById(R.id.okBtn).setOnClickListener(listener);
		findViewById(R.id.cancelBtn).setOnClickListener(listener);
	}

	/** Decodes the file, sampled down so that its longest side is at most about MAX_SIDE. */
	static Bitmap decode(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/** The centred square of the bitmap, turned by the given degrees. */
	static Bitmap cropSquare(Bitmap bitmap, int degrees) {
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		int x = (bitmap.getWidth() - side) / 2;
		int y = (bitmap.getHeight() - side) / 2;
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, x, y, side, side, matrix, true);
	}

	private void showCrop() {
		cropped = cropSquare(source, degrees);
		imageView.setImageBitmap(cropped);
	}

	private void save() {
		File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			Toast.makeText(this, "保存图片失败", Toast.LENGTH_SHORT).show();
			return;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// nothing more to do
				}
			}
		}
		Intent data = new Intent();
		data.putExtra(PATH, file.getAbsolutePath());
		setResult(RESULT_OK, data);
		finish();
	}
}
