// Stand-in for the TopOn (AnyThink) ads SDK: the static SDK entry (init, channel, debug switches); it keeps what it is given.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    static Context sContext;
    static String sAppId;
    static String sAppKey;
    static String sChannel;
    static String sSubChannel;
    static boolean sNetworkLogDebug;
    static boolean sIntegrationChecking;

    public static void setChannel(String channel) {
        sChannel = channel;
    }

    public static void setSubChannel(String subChannel) {
        sSubChannel = subChannel;
    }

    public static void setNetworkLogDebug(boolean debug) {
        sNetworkLogDebug = debug;
    }

    public static void integrationChecking(Context context) {
        sIntegrationChecking = true;
    }

    public static void init(Context context, String appId, String appKey) {
        sContext = context.getApplicationContext();
        sAppId = appId;
        sAppKey = appKey;
    }

    public static String getSDKVersionName() {
        return "standin-1.0";
    }
}
