// Stand-in for the Tencent Bugly crash SDK: keeps the app id, the strategy and the user id it is
// given in static state that tests can read.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static String appId;
    public static UserStrategy userStrategy;
    public static String userId;

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        CrashReport.appId = appId;
        CrashReport.userStrategy = strategy;
    }

    public static void setUserId(String userId) {
        CrashReport.userId = userId;
    }

    public static class UserStrategy {
        private String appChannel;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public void setAppVersion(String appVersion) {
        }

        public void setAppReportDelay(long appReportDelay) {
        }

        public String getAppChannel() {
            return appChannel;
        }
    }
}
