/*
 * Process-wide observer registry in a static map, created lazily by whichever method runs first.
 * Each observer class holds at most one slot, keyed by class name, so registering a new instance
 * of a class replaces the old one. notifyData passes the object to every registered observer.
 */
package com.valnenex.mobile.base;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class DywGUIConcrete {
    private static Map<String, DywGUIObserver> GUIs;
    public static void addObserver(DywGUIObserver obj) {
        if (GUIs == null) {
            GUIs = new HashMap<String, DywGUIObserver>();
        }
        GUIs.remove(obj.getClass().getName());
        GUIs.put(obj.getClass().getName(), obj);
    }

    public static void removeObserver(DywGUIObserver obj) {
        removeObserver(obj.getClass());
    }

    public static void removeObserver(Class obj) {
        if (GUIs == null) {
            GUIs = new HashMap<String, DywGUIObserver>();
        }
        GUIs.remove(obj.getName());
    }

    public static void removeAll(){
        GUIs = new HashMap<String, DywGUIObserver>();
    }
    public static void notifyData(Object obj) {
        Log.e("test", obj.toString());
        if (GUIs == null) {
            GUIs = new HashMap<String, DywGUIObserver>();
        }
        // Iterates in HashMap order, so observers receive the update in no fixed order.
        for (String each : GUIs.keySet()) {
            GUIs.get(each).OnDataUpdate(obj);
        }
    }

    public static DywGUIObserver getObserver(Class obj){
        if (GUIs == null) {
            GUIs = new HashMap<String, DywGUIObserver>();
        }
        return GUIs.get(obj.getName());
    }
}
