/*
 * Replacement for Trinea android-common's ImageCache, written from this app's calls: a two-level
 * image cache. Bitmaps are kept in memory (at most primaryMax, least recently used out first) and
 * as files in the cache folder (at most secondaryMax); a URL in neither is fetched over HTTP on a
 * worker thread. The listener's callbacks run on the main thread.
 */
package cn.trinea.android.common.service.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.trinea.android.common.entity.FailedReason;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ImageCache extends ImageFileStore {

	private final int primaryMax;
	private final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
	private final Map<String, Long> lastUsed = new HashMap<String, Long>();
	private final Map<String, Long> created = new HashMap<String, Long>();
	private RemoveTypeLastUsedTimeFirst<Bitmap> removeType = new RemoveTypeLastUsedTimeFirst<Bitmap>();
	private ImageMemoryCache.OnImageCallbackListener listener;

	public ImageCache(int primaryMax, int secondaryMax) {
		super(secondaryMax);
		this.primaryMax = primaryMax;
	}

	public void setOnImageCallbackListener(ImageMemoryCache.OnImageCallbackListener listener) {
		this.listener = listener;
	}

	public void setCacheFullRemoveType(RemoveTypeLastUsedTimeFirst<Bitmap> removeType) {
		this.removeType = removeType;
		setFileRemoveType(removeType);
	}

	/**
	 * Gets the image at url for view (call on the main thread). Returns true when it was in memory
	 * and onGetSuccess has already run; otherwise onGetNotInCache runs now and onGetSuccess or
	 * onGetFailed later.
	 */
	public boolean get(String url, View view) {
		if (listener != null) {
			listener.onPreGet(url, view);
		}
		Bitmap bitmap = bitmaps.get(url);
		if (bitmap != null && isValid(created.get(url))) {
			lastUsed.put(url, System.currentTimeMillis());
			if (listener != null) {
				listener.onGetSuccess(url, bitmap, view, true);
			}
			return true;
		}
		forget(url);
		if (listener != null) {
			listener.onGetNotInCache(url, view);
		}
		load(url, view, new Loaded() {
			@Override
			public Object prepare(File file) throws IOException {
				Bitmap decoded = BitmapFactory.decodeFile(file.getPath());
				if (decoded == null) {
					file.delete();
					throw new IOException("not an image: " + file);
				}
				return decoded;
			}

			@Override
			public void deliver(String url, View view, Object prepared, Throwable error) {
				if (error == null) {
					remember(url, (Bitmap) prepared);
				}
				if (listener == null) {
					return;
				}
				if (error == null) {
					listener.onGetSuccess(url, (Bitmap) prepared, view, false);
				} else {
					listener.onGetFailed(url, null, view, new FailedReason(error));
				}
			}
		});
		return false;
	}

	private void remember(String url, Bitmap bitmap) {
		long now = System.currentTimeMillis();
		bitmaps.put(url, bitmap);
		lastUsed.put(url, now);
		created.put(url, now);
		while (bitmaps.size() > primaryMax) {
			forget(removeType.pick(lastUsed));
		}
	}

	private void forget(String url) {
		bitmaps.remove(url);
		lastUsed.remove(url);
		created.remove(url);
	}
}
