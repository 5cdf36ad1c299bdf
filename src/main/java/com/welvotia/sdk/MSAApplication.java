/*
 * A lifecycle listener that prepares the device-id library at attach time and starts the id plugin
 * when the application is created.
 */
package com.welvotia.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.valnenex.game.sdk.DywApplicationListener;
import com.valnenex.game.sdk.plugin.ValneNexMSAID;

public class MSAApplication implements
        DywApplicationListener {
    
    @Override
    public void onProxyAttachBaseContext(Context baseContext) {
        Log.i("valnenex", "plugin--msaid--onProxyAttachBaseContext");
        // Failures are caught and only printed, so attach continues even if the library cannot
        // initialise.
        try {
            JLibrary.InitEntry(baseContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        Log.i("valnenex", "plugin--msaid--onProxyConfigurationChanged");
    }

    @Override
    public void onProxyCreate() {
        Log.i("valnenex", "plugin--msaid--onProxyCreate");
        ValneNexMSAID.getInstance().init();
        // Called for its effect; the returned flag is discarded.
        ValneNexMSAID.getInstance().isInited();
    }

}
