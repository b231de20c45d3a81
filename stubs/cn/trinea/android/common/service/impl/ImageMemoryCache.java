/* Replacement for Trinea android-common's ImageMemoryCache, written from this app's calls: only its callback interface is used (by ImageCache). */
package cn.trinea.android.common.service.impl;

import android.graphics.Bitmap;
import android.view.View;

import cn.trinea.android.common.entity.FailedReason;

public final class ImageMemoryCache {

	private ImageMemoryCache() {
	}

	/** Callbacks of a get(url, view); all run on the main thread. */
	public interface OnImageCallbackListener {
		void onPreGet(String imageUrl, View view);

		void onGetNotInCache(String imageUrl, View view);

		void onGetSuccess(String imageUrl, Bitmap loadedImage, View view, boolean isInCache);

		void onGetFailed(String imageUrl, Bitmap loadedImage, View view, FailedReason failedReason);
	}
}
