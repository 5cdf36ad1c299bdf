/*
 * Gives DywSDKListener empty callbacks, so a subclass overrides only the results it needs.
 */
package com.valnenex.game.sdk;

import com.valnenex.game.sdk.verify.DywToken;

public class DywDefaultSDKListener implements DywSDKListener {
    @Override
    public void onResult(int code, String msg) {

    }

    @Override
    public void onInitResult(DywInitResult dywInitResult) {

    }

    /**
     * Login arrives as raw JSON text, unlike the typed init and pay results.
     */
    @Override
    public void onLoginResult(String json) {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onPayResult(DywPayResult dywPayResult) {

    }

    @Override
    public void onAuthResult(DywToken dywToken) {

    }
}
