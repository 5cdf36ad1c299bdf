/*
 * Game-facing callback. WXEntryActivity calls onLoginResult for WeChat login failures and
 * onLoginCancel when the user cancels.
 */
package com.valnenex.game.sdk;

import com.valnenex.game.sdk.verify.DywToken;

/**
 * 游戏回调：初始化、登录、注销、支付、退出、权限
 */
public interface DywSDKCallBackListener {

    void onExit();

    void onInitResult(int code);

    void onInitUserPluginResult(int code);

    void onLoginResult(DywToken dywToken);

    void onLoginCancel();

    void onLogoutResult(int code);

    void onPayResult(int code);

    void onPermissionsResult(int code);
}
