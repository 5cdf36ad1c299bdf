// Stand-in for the ByteDance AppLog SDK: keeps its config, the page events it is told and the OAID
// observer in static state tests can read. After init the device id is made from the app id and
// package; an OAID observer is told an OAID made from the package on the main looper.
package com.bytedance.applog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {
    public static Context context;
    public static InitConfig initConfig;
    public static IOaidObserver oaidObserver;
    /** Every call made, in order, e.g. "onResume(SomeActivity)". */
    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static void init(Context context, InitConfig config) {
        AppLog.context = context;
        AppLog.initConfig = config;
        events.add("init(" + config.getAid() + ")");
    }

    public static void setOaidObserver(final IOaidObserver observer) {
        oaidObserver = observer;
        if (observer == null) {
            return;
        }
        final String pkg = context != null ? context.getPackageName() : "";
        final String oaid = UUID.nameUUIDFromBytes(("oaid:" + pkg).getBytes(StandardCharsets.UTF_8)).toString();
        new Handler(Looper.getMainLooper()).post(() -> observer.onOaidLoaded(new IOaidObserver.Oaid(oaid)));
    }

    public static void onResume(Context context) {
        events.add("onResume(" + name(context) + ")");
    }

    public static void onPause(Context context) {
        events.add("onPause(" + name(context) + ")");
    }

    /** The device id, or "" before init. */
    public static String getDid() {
        if (initConfig == null || context == null) {
            return "";
        }
        long did = Math.abs((long) (initConfig.getAid() + ":" + context.getPackageName()).hashCode());
        return String.valueOf(did);
    }

    private static String name(Context context) {
        return context == null ? null : context.getClass().getSimpleName();
    }
}
