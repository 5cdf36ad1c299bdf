/*
 * Started service that downloads the url extra on its own thread, saves it as an .apk, passes it
 * to CommonFunctionUtils.install and then stops itself with its startId. getApkFile picks the
 * target path. download streams the body with a 15 s connect and 30 s read timeout; it returns
 * null on a non-200 reply or any exception, which skips install. The size extra is only logged.
 */
package com.valnenex.mobile.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.valnenex.mobile.base.CommonFunctionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新下载服务：把安装包下载到指定目录，下载完成后拉起安装
 * extras: url, name, size, notifyId, sdCardPath(目录或完整的apk路径)
 */
public class DywVersionUpdateService extends Service {

    private static final String TAG = "valnenex";

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is not supported.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent.getStringExtra("url");
        final String name = intent.getStringExtra("name");
        final int size = intent.getIntExtra("size", 0);
        final String sdCardPath = intent.getStringExtra("sdCardPath");
        Log.i(TAG, "update download start : " + url + " size : " + size);
        // Network and file work run off the main thread, with a separate thread for each start.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File apk = download(url, getApkFile(sdCardPath, name, url));
                if (apk != null) {
                    try {
                        CommonFunctionUtils.install(apk, DywVersionUpdateService.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // stopSelf(startId) stops the service only if no later start has arrived, so a
                // newer download is not cut short.
                stopSelf(startId);
            }
        }).start();
        // If the process is killed, the system does not restart the download.
        return START_NOT_STICKY;
    }

    // sdCardPath 以 .apk 结尾时就是文件路径，否则是下载目录
    private File getApkFile(String sdCardPath, String name, String url) {
        // Example: sdCardPath /x/game.apk is used as is. /x with name "game" gives /x/game.apk. /x
        // with an empty name and url .../v2/app.apk gives /x/app.apk.
        if (sdCardPath.endsWith(".apk")) {
            return new File(sdCardPath);
        }
        String fileName = name;
        if (fileName == null || fileName.trim().equals("")) {
            // Without a name, everything after the last "/" of the url is used, including any
            // query string.
            fileName = url.substring(url.lastIndexOf("/") + 1);
        }
        if (!fileName.endsWith(".apk")) {
            fileName = fileName + ".apk";
        }
        return new File(sdCardPath, fileName);
    }

    private File download(String url, File apk) {
        HttpURLConnection conn = null;
        try {
            File dir = apk.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.connect();
            // Any status other than 200 returns null, so nothing is installed.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.i(TAG, "update download fail code : " + conn.getResponseCode());
                return null;
            }
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            int len;
            long total = 0;
            // Copies in 8 KB chunks; total is used only for the log line.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                total += len;
            }
            out.flush();
            out.close();
            in.close();
            Log.i(TAG, "update download finish : " + apk.getAbsolutePath() + " length : " + total);
            return apk;
        } catch (Exception e) {
            Log.i(TAG, "update download error : " + e);
            return null;
        } finally {
            // The connection is released on every path: success, non-200 and exception.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
