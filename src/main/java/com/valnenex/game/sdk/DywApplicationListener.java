package com.valnenex.game.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application proxy. DywSDK creates implementations by class name, so each needs a public no-arg
 * constructor, and forwards the application's attach, create and configuration calls to them.
 */
public interface DywApplicationListener {

    void onProxyAttachBaseContext(Context baseContext);

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration newConfig);
}
