/*
 * Replacement for Trinea android-common's ImageSDCardCache, written from this app's calls: images
 * kept as files in the cache folder (one per URL, at most 512, least recently used out first),
 * fetched over HTTP on a worker thread when missing. It hands out the file path; the listener's
 * callbacks run on the main thread.
 */
package cn.trinea.android.common.service.impl;

import android.view.View;

import cn.trinea.android.common.entity.FailedReason;

import java.io.File;

public class ImageSDCardCache extends ImageFileStore {

	/** Callbacks of a get(url, view); all run on the main thread. */
	public interface OnImageSDCallbackListener {
		void onPreGet(String imageUrl, View view);

		void onGetNotInCache(String imageUrl, View view);

		void onGetSuccess(String imageUrl, String imagePath, View view, boolean isInCache);

		void onGetFailed(String imageUrl, String imagePath, View view, FailedReason failedReason);
	}

	private static final int MAX_FILES = 512;

	private OnImageSDCallbackListener listener;

	public ImageSDCardCache() {
		super(MAX_FILES);
	}

	public void setOnImageSDCallbackListener(OnImageSDCallbackListener listener) {
		this.listener = listener;
	}

	public void setCacheFullRemoveType(RemoveTypeLastUsedTimeFirst<String> removeType) {
		setFileRemoveType(removeType);
	}

	public void setFileNameRule(FileNameRuleImageUrl fileNameRule) {
		super.setFileNameRule(fileNameRule);
	}

	/**
	 * Gets the image file of url for view (call on the main thread). Returns true when the file was
	 * there and onGetSuccess has already run; otherwise onGetNotInCache runs now and onGetSuccess or
	 * onGetFailed later.
	 */
	public boolean get(String url, View view) {
		if (listener != null) {
			listener.onPreGet(url, view);
		}
		File file = cachedFile(url);
		if (file != null) {
			if (listener != null) {
				listener.onGetSuccess(url, file.getPath(), view, true);
			}
			return true;
		}
		if (listener != null) {
			listener.onGetNotInCache(url, view);
		}
		load(url, view, new Loaded() {
			@Override
			public Object prepare(File file) {
				return file.getPath();
			}

			@Override
			public void deliver(String url, View view, Object prepared, Throwable error) {
				if (listener == null) {
					return;
				}
				if (error == null) {
					listener.onGetSuccess(url, (String) prepared, view, false);
				} else {
					listener.onGetFailed(url, null, view, new FailedReason(error));
				}
			}
		});
		return false;
	}
}
