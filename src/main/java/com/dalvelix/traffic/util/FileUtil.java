package com.dalvelix.traffic.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.dalvelix.traffic.engine.util.CompressImageUtil;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers for photo files taken by the camera or picked from the gallery.
 */
public class FileUtil {

	/**
	 * The rotation (0, 90, 180 or 270) recorded in the picture's EXIF orientation; 0 when the
	 * file has none or cannot be read.
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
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
	 * Returns bitmap turned by angle degrees (a new bitmap), or null for a null bitmap.
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * Replaces the picture at path by its compressed JPEG (CompressImageUtil.getimage), so a
	 * full-size camera photo does not stay on the card. A file that cannot be decoded is left as
	 * it is.
	 */
	public static void saveBitmapToFile(String path) {
		byte[] jpeg = CompressImageUtil.getimage(path);
		if (jpeg.length == 0) {
			return;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			out.write(jpeg);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
