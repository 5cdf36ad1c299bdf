// Stand-in for the Tencent GDT user-action SDK: keeps its init values and the actions it is given
// in static state tests can read.
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GDTAction {
    public static Context context;
    public static String userActionSetId;
    public static String appSecretKey;
    /** Every action logged, in order, e.g. "logAction(START_APP)" or "logAction(START_APP, {json})". */
    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static void init(Context context, String userActionSetId, String appSecretKey) {
        GDTAction.context = context;
        GDTAction.userActionSetId = userActionSetId;
        GDTAction.appSecretKey = appSecretKey;
    }

    public static void logAction(String type) {
        events.add("logAction(" + type + ")");
    }

    public static void logAction(String type, JSONObject params) {
        events.add("logAction(" + type + ", " + params + ")");
    }
}
