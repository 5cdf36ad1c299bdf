// Stand-in for the Kuaishou Turbo attribution SDK: keeps its config and the events it is given in
// static state tests can read.
package com.kwai.monitor.log;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TurboAgent {
    public static TurboConfig config;
    /** Every event reported, in order, written as the call, e.g. "onPay(1.0)". */
    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
    }

    public static void onRegister() {
        events.add("onRegister()");
    }

    public static void onPay(double amount) {
        events.add("onPay(" + amount + ")");
    }

    public static void onAppActive() {
        events.add("onAppActive()");
    }

    public static void onNextDayStay() {
        events.add("onNextDayStay()");
    }

    public static void onWeekStay() {
        events.add("onWeekStay()");
    }

    public static void onPageResume(Activity activity) {
        events.add("onPageResume(" + name(activity) + ")");
    }

    public static void onPagePause(Activity activity) {
        events.add("onPagePause(" + name(activity) + ")");
    }

    private static String name(Activity activity) {
        return activity == null ? null : activity.getClass().getSimpleName();
    }
}
