package com.dalvelix.traffic.view;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the gesture password: the SHA-1 of the cell sequence (one byte row*3+column per cell)
 * in the app's private file gesture.key. Only the hash is stored, never the pattern.
 */
public class LockPatternUtils {

	private static final String LOCK_PATTERN_FILE = "gesture.key";

	private final File mFile;

	public LockPatternUtils(Context context) {
		mFile = new File(context.getFilesDir(), LOCK_PATTERN_FILE);
	}

	public boolean savedPatternExists() {
		return mFile.length() > 0;
	}

	public void clearLock() {
		mFile.delete();
	}

	/** Replaces any saved pattern with this one. */
	public void saveLockPattern(List<LockPatternView.Cell> pattern) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(mFile);
			out.write(patternToHash(pattern));
		} catch (IOException e) {
			e.printStackTrace();
			mFile.delete();
		} finally {
			close(out);
		}
	}

	/** True only when a pattern is saved and this one has the same hash. */
	public boolean checkPattern(List<LockPatternView.Cell> pattern) {
		if (!savedPatternExists()) {
			return false;
		}
		byte[] stored = new byte[(int) mFile.length()];
		FileInputStream in = null;
		try {
			in = new FileInputStream(mFile);
			int read = 0;
			while (read < stored.length) {
				int n = in.read(stored, read, stored.length - read);
				if (n < 0) {
					return false;
				}
				read += n;
			}
		} catch (IOException e) {
			return false;
		} finally {
			close(in);
		}
		return Arrays.equals(stored, patternToHash(pattern));
	}

	private static byte[] patternToHash(List<LockPatternView.Cell> pattern) {
		byte[] bytes = new byte[pattern.size()];
		for (int i = 0; i < bytes.length; i++) {
			LockPatternView.Cell cell = pattern.get(i);
			bytes[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
		}
		try {
			return MessageDigest.getInstance("SHA-1").digest(bytes);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}
