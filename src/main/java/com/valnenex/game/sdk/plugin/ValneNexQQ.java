/*
 * Shared instance over the DywQQ plugin stored by init, forwarding registration, account binding,
 * login and activity results to it. Each method first checks the stored reference, so before init
 * every call is ignored and register reports false.
 */
package com.valnenex.game.sdk.plugin;

import android.app.Activity;
import android.content.Intent;

import com.valnenex.game.sdk.DywBindListener;
import com.valnenex.game.sdk.DywConstants;
import com.valnenex.game.sdk.DywPluginFactory;
import com.valnenex.game.sdk.DywQQ;
import com.valnenex.mobile.DywCallBackListener;

/**
 * QQ插件。没有配置插件时所有调用都不做事。
 */
public class ValneNexQQ {

    private static ValneNexQQ instance;

    private DywQQ qqPlugin;

    private ValneNexQQ() {
    }

    public static ValneNexQQ getInstance() {
        if (instance == null) {
            instance = new ValneNexQQ();
        }
        return instance;
    }

    public void init() {
        qqPlugin = (DywQQ) DywPluginFactory.getInstance().initPlugin(DywConstants.PLUGIN_TYPE_QQ);
    }

    /**
     * False also means there is no plugin, so the result alone does not tell that case apart from
     * a refused registration.
     */
    public boolean register(Activity activity) {
        if (qqPlugin == null) {
            return false;
        }
        return qqPlugin.register(activity);
    }

    public void bind(Activity activity, DywBindListener listener) {
        if (qqPlugin == null) {
            return;
        }
        qqPlugin.bind(activity, listener);
    }

    public void login(Activity activity, DywCallBackListener.OnLoginProcessListener loginListener) {
        if (qqPlugin == null) {
            return;
        }
        qqPlugin.login(activity, loginListener);
    }

    /**
     * The three values go to the plugin unchanged; nothing here filters by request code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (qqPlugin == null) {
            return;
        }
        qqPlugin.onActivityResult(requestCode, resultCode, data);
    }
}
