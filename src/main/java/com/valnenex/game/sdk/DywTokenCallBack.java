package com.valnenex.game.sdk;

/**
 * Holder of the token callback that DywSDK fires after a successful auth result.
 */
public class DywTokenCallBack {

    public interface GetTokenData {
        void onGetTokenData();
    }
}
