/*
 * WeChat login and bind plugin. showDialog is passed on both calls, and bind results come back
 * through DywBindListener.
 */
package com.valnenex.game.sdk;

import android.app.Activity;

import com.valnenex.mobile.DywCallBackListener;

/**
 * 微信登录、绑定接口
 */
public interface DywWechat extends DywPlugin {

    int PLUGIN_TYPE = DywConstants.PLUGIN_TYPE_WECHAT;

    boolean register(Activity activity);

    void bind(Activity activity, DywBindListener listener, boolean showDialog);

    void login(Activity activity, DywCallBackListener.OnLoginProcessListener loginListener, boolean showDialog);
}
