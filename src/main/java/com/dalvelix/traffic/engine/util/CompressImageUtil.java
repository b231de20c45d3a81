package com.dalvelix.traffic.engine.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shrinks a picture file into JPEG bytes small enough to upload in one request (Base64 in a SOAP
 * or form field).
 */
public class CompressImageUtil {
	/** Longest and shortest side the decoded picture is reduced to, at most. */
	private static final float MAX_LONG_SIDE = 800f;
	private static final float MAX_SHORT_SIDE = 480f;
	/** Target size of the JPEG; quality goes down in steps of 10 until it fits (or reaches 10). */
	private static final int MAX_BYTES = 100 * 1024;

	/**
	 * Decodes the picture at path, subsampled so that it fits 800 x 480 (either orientation),
	 * and returns it as JPEG bytes of at most about 100 KB. A file that cannot be decoded gives
	 * an empty array.
	 */
	public static byte[] getimage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int longSide = Math.max(options.outWidth, options.outHeight);
		int shortSide = Math.min(options.outWidth, options.outHeight);
		int sample = 1;
		if (longSide > MAX_LONG_SIDE || shortSide > MAX_SHORT_SIDE) {
			sample = (int) Math.ceil(Math.max(longSide / MAX_LONG_SIDE, shortSide / MAX_SHORT_SIDE));
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = Math.max(sample, 1);
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return new byte[0];
		}
		return compress(bitmap);
	}

	private static byte[] compress(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.size() > MAX_BYTES && quality > 10) {
			out.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return out.toByteArray();
	}
}
