/* Replacement for AndBase's AbImageLoader, written from this app's calls: downloads an image on a
 * worker thread, keeps it in a memory cache and hands the bitmap to the listener on the main thread. */
package com.ab.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AbImageLoader {

	private static final String TAG = "AbImageLoader";

	/** Bitmaps by URL, up to an eighth of the heap. */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnImageListener mOnImageListener;

	public AbImageLoader(Context context) {
	}

	public void setOnImageListener(OnImageListener listener) {
		mOnImageListener = listener;
	}

	/**
	 * Fetches the image at url (from the cache when it is there) and calls the listener with it on
	 * the main thread. Nothing is called when the image cannot be fetched or decoded.
	 */
	public void download(final String url) {
		final OnImageListener listener = mOnImageListener;
		Bitmap cached = cache.get(url);
		if (cached != null) {
			deliver(listener, cached);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					try {
						conn.setConnectTimeout(10000);
						conn.setReadTimeout(30000);
						if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
							InputStream in = conn.getInputStream();
							try {
								bitmap = BitmapFactory.decodeStream(in);
							} finally {
								in.close();
							}
						}
					} finally {
						conn.disconnect();
					}
				} catch (Exception e) {
					Log.e(TAG, "download failed: " + url, e);
				}
				if (bitmap == null) {
					Log.e(TAG, "no image from " + url);
					return;
				}
				cache.put(url, bitmap);
				deliver(listener, bitmap);
			}
		});
	}

	private void deliver(final OnImageListener listener, final Bitmap bitmap) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onResponse(bitmap);
				}
			}
		});
	}

	/** Receives a downloaded image on the main thread. */
	public interface OnImageListener {
		void onResponse(Bitmap bitmap);
	}
}
