/*
 * Part of the replacement for Trinea android-common's image caches, written from this app's calls:
 * the disk level shared by ImageCache and ImageSDCardCache. It downloads an image URL
 * (HttpURLConnection) on a worker thread into the cache folder, one file per URL, keeps at most
 * maxFiles files (evicting by last use), and hands results back on the main thread.
 */
package cn.trinea.android.common.service.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

abstract class ImageFileStore {

	/** A finished load: the file, or the error that stopped it. */
	interface Loaded {
		/** Runs on the worker thread after the file is there (e.g. to decode it). */
		Object prepare(File file) throws IOException;

		/** Runs on the main thread for every view that waited for this URL. */
		void deliver(String url, View view, Object prepared, Throwable error);
	}

	private static final int DEFAULT_CONNECT_TIMEOUT = 10 * 1000;

	final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService workers = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "image-cache");
			thread.setDaemon(true);
			return thread;
		}
	});
	private final Map<String, List<View>> waiting = new HashMap<String, List<View>>();
	private final int maxFiles;
	private Context context;
	private String tag = "image_cache";
	private String cacheFolder;
	private FileNameRuleImageUrl fileNameRule = new FileNameRuleImageUrl();
	private RemoveTypeLastUsedTimeFirst<?> fileRemoveType = new RemoveTypeLastUsedTimeFirst<Object>();
	private int httpReadTimeOut = -1;
	private boolean openWaitingQueue;
	long validTime = -1;

	ImageFileStore(int maxFiles) {
		this.maxFiles = maxFiles;
	}

	public void setHttpReadTimeOut(int readTimeOutMillis) {
		httpReadTimeOut = readTimeOutMillis;
	}

	/** With the waiting queue open, views asking for a URL that is already loading wait for that load. */
	public void setOpenWaitingQueue(boolean openWaitingQueue) {
		this.openWaitingQueue = openWaitingQueue;
	}

	/** How long an entry stays valid in ms; -1 for ever. */
	public void setValidTime(long validTime) {
		this.validTime = validTime;
	}

	/** Starts the cache for context under tag; entries saved before are the files already in the folder. */
	public void initData(Context context, String tag) {
		this.context = context;
		this.tag = tag;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setCacheFolder(String cacheFolder) {
		this.cacheFolder = cacheFolder;
	}

	/** Entries are files named after their URL and last use is their file time, so there is nothing more to save. */
	public boolean saveDataToDb(Context context, String tag) {
		return folder().isDirectory();
	}

	void setFileNameRule(FileNameRuleImageUrl rule) {
		fileNameRule = rule;
	}

	void setFileRemoveType(RemoveTypeLastUsedTimeFirst<?> removeType) {
		fileRemoveType = removeType;
	}

	File folder() {
		if (cacheFolder != null) {
			return new File(cacheFolder);
		}
		return new File(context.getCacheDir(), tag);
	}

	boolean isValid(long createdMillis) {
		return validTime < 0 || System.currentTimeMillis() - createdMillis <= validTime;
	}

	/** The cached file of url when it is there and still valid (its last use is then now), else null. */
	File cachedFile(String url) {
		File file = new File(folder(), fileNameRule.getFileName(url));
		if (file.isFile() && isValid(file.lastModified())) {
			file.setLastModified(System.currentTimeMillis());
			return file;
		}
		return null;
	}

	/** Loads url (from the folder, or else from the network) on a worker thread. */
	void load(final String url, View view, final Loaded loaded) {
		final List<View> views;
		synchronized (waiting) {
			if (openWaitingQueue && waiting.containsKey(url)) {
				waiting.get(url).add(view);
				return;
			}
			views = new ArrayList<View>();
			views.add(view);
			if (openWaitingQueue) {
				waiting.put(url, views);
			}
		}
		workers.execute(new Runnable() {
			@Override
			public void run() {
				Object prepared = null;
				Throwable error = null;
				try {
					File file = cachedFile(url);
					if (file == null) {
						file = download(url);
					}
					prepared = loaded.prepare(file);
				} catch (Throwable e) {
					error = e;
				}
				final Object result = prepared;
				final Throwable failure = error;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						synchronized (waiting) {
							if (waiting.get(url) == views) {
								waiting.remove(url);
							}
						}
						for (View v : views) {
							loaded.deliver(url, v, result, failure);
						}
					}
				});
			}
		});
	}

	private File download(String url) throws IOException {
		File dir = folder();
		dir.mkdirs();
		if (!dir.isDirectory()) {
			throw new IOException("cannot create " + dir);
		}
		File file = new File(dir, fileNameRule.getFileName(url));
		File part = new File(dir, file.getName() + ".part" + Thread.currentThread().getId());
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(DEFAULT_CONNECT_TIMEOUT);
			if (httpReadTimeOut > 0) {
				connection.setReadTimeout(httpReadTimeOut);
			}
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " for " + url);
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			connection.disconnect();
		}
		if (!part.renameTo(file)) {
			part.delete();
			throw new IOException("cannot store " + file);
		}
		trim(dir);
		return file;
	}

	/** Removes files, least recently used first, while there are more than maxFiles. */
	private synchronized void trim(File dir) {
		File[] files = dir.listFiles();
		if (files == null || files.length <= maxFiles) {
			return;
		}
		Map<File, Long> lastUsed = new HashMap<File, Long>();
		for (File f : files) {
			if (f.isFile() && !f.getName().contains(".part")) {
				lastUsed.put(f, f.lastModified());
			}
		}
		while (lastUsed.size() > maxFiles) {
			File oldest = fileRemoveType.pick(lastUsed);
			lastUsed.remove(oldest);
			oldest.delete();
		}
	}
}
