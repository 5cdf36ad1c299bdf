// Stand-in for the ByteDance AppLog game reporting: keeps the events it is given in a static list.
package com.bytedance.applog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameReportHelper {
    /** Every event reported, in order, written as the call, e.g. "onEventRegister(name, true)". */
    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static void onEventRegister(String method, boolean isSuccess) {
        events.add("onEventRegister(" + method + ", " + isSuccess + ")");
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean isSuccess, int amount) {
        events.add("onEventPurchase(" + type + ", " + name + ", " + id + ", " + num + ", " + channel + ", "
                + currency + ", " + isSuccess + ", " + amount + ")");
    }
}
