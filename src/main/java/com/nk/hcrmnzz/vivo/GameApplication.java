/*
 * Forwards the application's attach, create and configuration-change callbacks to the DywAPI
 * singleton. Each forward runs after the framework's super call, so the SDK receives the base
 * context before onCreate runs.
 */
package com.nk.hcrmnzz.vivo;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.valnenex.mobile.DywAPI;

/**
 * 游戏application：把application的生命周期交给SDK
 */
public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        DywAPI.getInstance().dywOnAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DywAPI.getInstance().dywOnAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DywAPI.getInstance().dywOnAppConfigurationChanged(this, newConfig);
    }
}
