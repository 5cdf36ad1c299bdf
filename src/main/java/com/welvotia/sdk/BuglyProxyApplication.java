/*
 * An application-lifecycle listener that logs attach and configuration-change events and sets up
 * crash reporting when the application is created.
 */
package com.welvotia.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.valnenex.game.sdk.DywApplicationListener;
import com.valnenex.game.sdk.plugin.ValneNexCrash;

public class BuglyProxyApplication implements
        DywApplicationListener {
    
    @Override
    public void onProxyAttachBaseContext(Context baseContext) {
        Log.i("valnenex", "plugin--bugly--onAttachBaseContext");
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        Log.i("valnenex", "plugin--bugly--onConfigurationChanged");
    }

    @Override
    public void onProxyCreate() {
        Log.i("valnenex", "plugin--bugly--onCreate");
        // On the same ValneNexCrash instance, init is called before initCrashReport, in that
        // order.
        ValneNexCrash.getInstance().init();
        ValneNexCrash.getInstance().initCrashReport();
    }

}
