package com.valnenex.game.sdk;

import com.valnenex.game.sdk.verify.DywToken;

/**
 * Result listener that DywSDK keeps in a list and calls for every event.
 */
public interface DywSDKListener {

    void onResult(int code, String msg);

    void onInitResult(DywInitResult initResult);

    void onLoginResult(String json);

    void onLogout();

    void onPayResult(DywPayResult payResult);

    void onAuthResult(DywToken token);
}
