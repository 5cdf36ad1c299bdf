/*
 * Process-wide singleton holding the application context, a main-thread handler and the result of
 * the latest copy. copyAssetsToSD resets that result and queues the work; when the worker ends it
 * records the outcome and calls deliver. setFileOperateCallback also calls deliver, so whichever
 * of the two comes second hands the result to the callback, once. The shared fields are guarded by
 * the instance lock.
 */
package com.valnenex.mobile.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies an assets folder to a directory on a background thread. The result goes to the callback
 * on the main thread; a callback set after the copy has ended gets the result at once.
 */
public class FileUtils {
	private static FileUtils instance;
	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private FileOperateCallback callback;
	private boolean finished;
	private String error;

	public interface FileOperateCallback {
		void onSuccess();

		void onFailed(String error);
	}

	private FileUtils(Context context) {
		// The application context is kept, so the singleton does not hold on to an Activity.
		this.context = context.getApplicationContext();
	}

	public static FileUtils getInstance(Context context) {
		if (instance == null) {
			instance = new FileUtils(context);
		}
		return instance;
	}

	public FileUtils copyAssetsToSD(final String assetDir, final String destDir) {
		// Resetting before queueing means a callback set right after this call waits for this
		// copy, not an earlier result.
		synchronized (this) {
			finished = false;
			error = null;
		}
		DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				String result = null;
				try {
					// An empty or missing assets folder counts as a failure with a message, not as
					// success.
					if (context.getAssets().list(assetDir).length == 0) {
						result = "assets folder " + assetDir + " is empty or missing";
					} else {
						copy(context.getAssets(), assetDir, new File(destDir));
					}
				} catch (IOException e) {
					result = e.toString();
				}
				synchronized (FileUtils.this) {
					finished = true;
					error = result;
				}
				deliver();
			}
		});
		return this;
	}

	public void setFileOperateCallback(FileOperateCallback callback) {
		synchronized (this) {
			this.callback = callback;
		}
		deliver();
	}

	/**
	 * assets.list returns children for a folder and none for a file, so a path with children
	 * recurses and any other path is copied as a file. Example: dir containing a.txt copies to
	 * destDir/a.txt.
	 */
	private void copy(AssetManager assets, String assetPath, File dest) throws IOException {
		String[] children = assets.list(assetPath);
		if (children != null && children.length > 0) {
			if (!dest.exists() && !dest.mkdirs()) {
				throw new IOException("can not create " + dest);
			}
			for (String child : children) {
				copy(assets, assetPath + "/" + child, new File(dest, child));
			}
			return;
		}
		InputStream in = assets.open(assetPath);
		FileOutputStream out = new FileOutputStream(dest);
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		out.close();
		in.close();
	}

	private void deliver() {
		final FileOperateCallback cb;
		final String result;
		synchronized (this) {
			// Waits until both a finished result and a callback exist; the callback is then
			// cleared so it fires once per registration.
			if (!finished || callback == null) {
				return;
			}
			cb = callback;
			result = error;
			callback = null;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// A null error means success.
				if (result == null) {
					cb.onSuccess();
				} else {
					cb.onFailed(result);
				}
			}
		});
	}
}
