// Stand-in for the Tencent GDT user-action helpers: keeps the events it is given in a static list.
package com.qq.gdt.action;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActionUtils {
    /** Every event reported, in order, written as the call, e.g. "onRegister(Dyw-name, true)". */
    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static void onRegister(String method, boolean isSuccess) {
        events.add("onRegister(" + method + ", " + isSuccess + ")");
    }

    public static void onPurchase(String type, String name, String id, int num, String channel,
                                  String currency, int value, boolean isSuccess) {
        events.add("onPurchase(" + type + ", " + name + ", " + id + ", " + num + ", " + channel + ", "
                + currency + ", " + value + ", " + isSuccess + ")");
    }
}
