/*
 * Sends every entry of the SDK log folder to the statistics server using the shared background
 * pool. The folder is listed on the caller's thread, then one task goes through the files in
 * order: it reads each whole, URL-encodes its name and UTF-8 text as form fields and posts them. A
 * failure on one file is logged and the loop moves on to the next.
 */
package com.valnenex.mobile.log;

import android.os.Environment;

import com.valnenex.game.sdk.DywSDK;
import com.valnenex.mobile.utils.DywThreadManager;
import com.valnenex.sdk.net.HttpCallResult;
import com.valnenex.sdk.net.HttpUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLEncoder;

/**
 * Uploads the files of the SDK's log folder (external storage "com.valnenex.mobile/log", the one
 * DywPlatformApplication writes) to the statistics domain, one POST per file, in the background.
 */
public class DywUploadLog {

	public static void uploadLogFile() {
		final File logDir = new File(Environment.getExternalStorageDirectory(), "com.valnenex.mobile" + File.separator + "log");
		final File[] files = logDir.listFiles();
		// listFiles returns null when the folder is missing or cannot be read, and then nothing is
		// queued.
		if (files == null) {
			return;
		}
		DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				String url = DywSDK.getInstance().getDomainTj() + "/tj/log.php";
				for (File file : files) {
					try {
						InputStream in = new FileInputStream(file);
						// The buffer is sized from the file length; the loop stops early at end of
						// stream, and only the bytes read are sent.
						byte[] data = new byte[(int) file.length()];
						int read = 0;
						while (read < data.length) {
							int n = in.read(data, read, data.length - read);
							if (n < 0) break;
							read += n;
						}
						in.close();
						// Example: a.log with text "x y" gives file=a.log&content=x+y, each value
						// encoded separately.
						String params = "file=" + URLEncoder.encode(file.getName(), "utf-8")
								+ "&content=" + URLEncoder.encode(new String(data, 0, read, "utf-8"), "utf-8");
						HttpCallResult result = new HttpUtility().callHttpRequestAndResponse(url, "utf8", params, HttpUtility.HttpMethod.POST);
						Log.i("valnenex", "upload log " + file.getName() + " : " + result.state);
					} catch (Exception e) {
						Log.e("valnenex", "upload log failed : " + file.getName(), e);
					}
				}
			}
		});
	}
}
