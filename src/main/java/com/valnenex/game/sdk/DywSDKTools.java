/*
 * Static helpers that read the logic channel from the installed apk, check network connectivity
 * and test a string for blankness.
 */
package com.valnenex.game.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DywSDKTools {

    /**
     * The logic channel is the name of an empty file "META-INF/&lt;prefix&gt;&lt;channel&gt;" in the
     * installed apk. Returns the part after the prefix, or "" when there is no such entry or the apk
     * cannot be read.
     */
    public static String getLogicChannel(Context context, String prefix) {
        String start = "META-INF/" + prefix;
        ZipFile zipFile = null;
        try {
            // sourceDir is the installed apk's path; it is opened as a zip so the META-INF entries
            // can be listed.
            zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // The first match in zip order wins; with prefix "ch_", the entry
                // "META-INF/ch_abc" yields "abc". An empty prefix matches the first META-INF entry
                // of any name.
                if (name.startsWith(start)) {
                    return name.substring(start.length());
                }
            }
        } catch (Exception e) {
            // Any failure, such as an unreadable apk, is only logged and leads to the empty-string
            // result.
            Log.i("valnenex", "get logic channel error : " + e.getMessage());
        } finally {
            // Runs on every path, including the early return from inside the loop.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, and that case counts as no network.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Only the active network is checked; having no active network counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isNullOrEmpty(String str) {
        // Uses the StringHelper from the net library, not the com.valnenex.mobile.utils one used
        // in WXEntryActivity.
        return com.valnenex.sdk.net.utilss.StringHelper.isBlank(str);
    }
}
