/*
 * QQ login and bind plugin. Sign-in results reach it through onActivityResult, forwarded from the
 * hosting activity with its original request and result codes.
 */
package com.valnenex.game.sdk;

import android.app.Activity;
import android.content.Intent;

import com.valnenex.mobile.DywCallBackListener;

/**
 * QQ登录、绑定接口
 */
public interface DywQQ extends DywPlugin {

    int PLUGIN_TYPE = DywConstants.PLUGIN_TYPE_QQ;

    boolean register(Activity activity);

    void bind(Activity activity, DywBindListener listener);

    void login(Activity activity, DywCallBackListener.OnLoginProcessListener loginListener);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
