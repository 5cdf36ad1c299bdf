/*
 * Shared instance over the DywWechat plugin stored by init, forwarding registration, binding and
 * login. Each call checks the stored reference first, so before init nothing happens and register
 * returns false.
 */
package com.valnenex.game.sdk.plugin;

import android.app.Activity;

import com.valnenex.game.sdk.DywBindListener;
import com.valnenex.game.sdk.DywConstants;
import com.valnenex.game.sdk.DywPluginFactory;
import com.valnenex.game.sdk.DywWechat;
import com.valnenex.mobile.DywCallBackListener;

/**
 * 微信插件。没有配置插件时所有调用都不做事。
 */
public class ValneNexWechat {

    private static ValneNexWechat instance;

    private DywWechat wechatPlugin;

    private ValneNexWechat() {
    }

    public static ValneNexWechat getInstance() {
        if (instance == null) {
            instance = new ValneNexWechat();
        }
        return instance;
    }

    public void init() {
        wechatPlugin = (DywWechat) DywPluginFactory.getInstance().initPlugin(DywConstants.PLUGIN_TYPE_WECHAT);
    }

    /**
     * Returns false when no plugin is stored, the same value as a refused registration.
     */
    public boolean register(Activity activity) {
        if (wechatPlugin == null) {
            return false;
        }
        return wechatPlugin.register(activity);
    }

    /**
     * showDialog is passed through as is; unlike the QQ wrapper, both bind and login here take
     * this extra flag.
     */
    public void bind(Activity activity, DywBindListener listener, boolean showDialog) {
        if (wechatPlugin == null) {
            return;
        }
        wechatPlugin.bind(activity, listener, showDialog);
    }

    public void login(Activity activity, DywCallBackListener.OnLoginProcessListener loginListener, boolean showDialog) {
        if (wechatPlugin == null) {
            return;
        }
        wechatPlugin.login(activity, loginListener, showDialog);
    }
}
