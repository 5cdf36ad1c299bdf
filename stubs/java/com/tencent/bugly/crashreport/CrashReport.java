// Stand-in for the Tencent Bugly crash SDK: keeps what it is given (app id, debug flag, strategy,
// user id) in static state that tests can read.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static Context context;
    public static String appId;
    public static boolean debug;
    public static UserStrategy userStrategy;
    public static boolean initialized;
    public static String userId;

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        CrashReport.context = context;
        CrashReport.appId = appId;
        CrashReport.debug = debug;
        CrashReport.userStrategy = strategy;
        CrashReport.initialized = true;
    }

    public static void setUserId(String userId) {
        CrashReport.userId = userId;
    }

    public static class UserStrategy {
        private final Context context;
        private String appChannel;
        private String appVersion;
        private long appReportDelay;

        public UserStrategy(Context context) {
            this.context = context;
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setAppReportDelay(long appReportDelay) {
            this.appReportDelay = appReportDelay;
        }

        public String getAppChannel() {
            return appChannel;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public long getAppReportDelay() {
            return appReportDelay;
        }
    }
}
