/* Replacement for AndBase's AbFileUtil, written from this app's calls. */
package com.ab.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class AbFileUtil {

	/**
	 * The app's image folder on external storage, created if needed; null when no storage card is
	 * mounted or the folder cannot be made.
	 */
	public static String getImageDownloadDir(Context context) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
			return null;
		}
		return dir.getAbsolutePath();
	}
}
