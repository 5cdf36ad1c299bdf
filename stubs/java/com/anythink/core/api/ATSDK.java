// Stand-in for the TopOn (AnyThink) ads SDK: the static SDK entry (init, channel, debug switches); the calls do nothing.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {

    public static void setChannel(String channel) {
    }

    public static void setSubChannel(String subChannel) {
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void integrationChecking(Context context) {
    }

    public static void init(Context context, String appId, String appKey) {
    }

    public static String getSDKVersionName() {
        return "standin-1.0";
    }
}
