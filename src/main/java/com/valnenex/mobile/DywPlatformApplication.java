/*
 * Application subclass that, when constructed, becomes the process-wide handler for uncaught
 * exceptions and empties its log folder before opening a timestamped log file there. On a crash it
 * writes a report holding a logcat dump and the stack trace to external storage, then passes the
 * exception to the handler that was installed before it, or uploads the log when there was none.
 * The static instance is set in onCreate, but getApp builds one itself if it is called first. It
 * also offers a check of free external storage.
 */
package com.valnenex.mobile;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.valnenex.mobile.base.CommonFunctionUtils;
import com.valnenex.mobile.base.PhoneBaseInfoHelper;
import com.valnenex.mobile.log.DywUploadLog;
import com.valnenex.mobile.status.DywBaseInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DywPlatformApplication extends Application implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "Dyw.App";
	private static final boolean DEBUG = false;
	/**
	 * Set in onCreate; null until then unless getApp has built an instance.
	 */
	private static DywPlatformApplication app;

	/**
	 * Default handler from before this object replaced it; crashes are forwarded to it.
	 */
	private Thread.UncaughtExceptionHandler originalHandler;

	public static DywPlatformApplication getApp() {
		if (app == null) {
			// Building an instance here runs the constructor below, which also replaces the
			// default handler and clears the log folder.
			app = new DywPlatformApplication();
		}
		return app;
	}
	/**
	 * Unlike getApp, returns null before onCreate has run.
	 */
	public static Application getApplication() {
		return app;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public DywPlatformApplication() {
		// Saved before the swap so uncaughtException can continue the chain.
		this.originalHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		try {
			// If the log folder cannot be made, getLogExternalRoot returns null and getPath throws
			// into the catch below.
			CommonFunctionUtils.deleteSubFile(getLogExternalRoot().getPath());
			File externalRoot = getLogExternalRoot();
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd_HH.mm.ss.SSS", Locale.getDefault());
			// The name carries a millisecond timestamp, so each construction gets its own file.
			String fileName = "dyw" + format.format(new Date()) + ".log";
			File file = new File(externalRoot, fileName);
			FileOutputStream fos = new FileOutputStream(file);
			new PrintStream(fos);
		} catch (Exception e) {
			Log.e(TAG, "Can not initialize log output", e);
		}
	}

	private File getExternalRoot() {
		File file = Environment.getExternalStorageDirectory();
		if (file != null) {
			// Returns null when the folder is missing and mkdirs fails; an existing folder is
			// reused.
			file = new File(file, "com.valnenex.mobile");
			if (!file.exists()) {
				if (!file.mkdirs()) {
					file = null;
				}
			}
		}
		return file;
	}
	private File getLogExternalRoot() {
		File file = Environment.getExternalStorageDirectory();
		if (file != null) {
			file = new File(file, "com.valnenex.mobile" + File.separator
					+ "log");
			if (!file.exists()) {
				if (!file.mkdirs()) {
					file = null;
				}
			}
		}
		return file;
	}

	/**
	 * 
	 * @param targetMemory
	 * @return is External Storage Enough
	 */
	public boolean isExternalStorageEnough(long targetMemory) {
		boolean isEnough = false;
		// An unmounted card gives false without querying StatFs.
		boolean isExternalStorageExist = Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState());
		if (isExternalStorageExist) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());

			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();

			// availableMemory(byte)
			long availableMemory = blockSize * availableBlocks;

			// Example: 1000 free blocks of 4096 bytes give 4,096,000 bytes; a target of exactly
			// that amount is not enough, since the test is strict.
			isEnough = (targetMemory < availableMemory);
		}
		return isEnough;
	}

	private void logcat(PrintWriter writer) {
		try {
			ArrayList<String> args = new ArrayList<String>();
			// -d dumps the current buffer and exits so the read loop ends; -v long with *:V takes
			// every tag at verbose level.
			args.add("logcat");
			args.add("-d");
			args.add("-v");
			args.add("long");
			args.add("*:V");
			Process process = Runtime.getRuntime().exec(
					args.toArray(new String[args.size()]));
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			// readLine strips line ends, so the platform separator is written back after each
			// line.
			String linebreak = System.getProperty("line.separator");
			String line = null;
			while ((line = reader.readLine()) != null) {
				writer.append(line);
				writer.append(linebreak);
			}
			reader.close();
		} catch (IOException e) {
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			File externalRoot = getExternalRoot();
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH.mm.ss.SSS", Locale.CHINA);
			// The name joins the phone id and a timestamp, so reports from one device sort by
			// time.
			String fileName = "crash_" + PhoneBaseInfoHelper.getPhoneId(DywBaseInfo.gContext) + "_"
					+ format.format(new Date()) + ".html";
			File file = new File(externalRoot, fileName);
			FileOutputStream fos = new FileOutputStream(file);
			PrintWriter writer = new PrintWriter(fos);
			// Logcat output goes first, then the stack trace, into the same writer; close flushes
			// both to the file.
			logcat(writer);
			ex.printStackTrace(writer);
			writer.close();
		} catch (Exception e) {
			// the crash report is best effort; the handler below still runs
		} finally {
			// Being in finally, this still runs when writing the report failed.
			if (this.originalHandler != null) {
				this.originalHandler.uncaughtException(thread, ex);
			}else {
				DywUploadLog.uploadLogFile();
			}
		}
	}
}
