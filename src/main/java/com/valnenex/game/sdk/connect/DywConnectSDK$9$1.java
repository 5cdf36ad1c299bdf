package com.valnenex.game.sdk.connect;

import com.valnenex.game.sdk.DywSDK;
import com.valnenex.mobile.log.Log;

/**
 * Clears the login token on the current thread and reports logout code -81. It does nothing when
 * there is no token.
 */
class DywConnectSDK$9$1 implements Runnable {
    final DywConnectSDK$9 outer;

    DywConnectSDK$9$1(DywConnectSDK$9 outerListener) {
        this.outer = outerListener;
    }

    @Override
    public void run() {
        // Clears the token in place; without a token, no logout is reported.
        if(DywSDK.getInstance().getUToken() != null) {
            DywSDK.getInstance().getUToken().setExtension(null);
            DywSDK.getInstance().getUToken().setSdkUserID(null);
            DywSDK.getInstance().getUToken().setSdkUsername(null);
            DywSDK.getInstance().getUToken().setSuc(false);
            DywSDK.getInstance().getUToken().setToken(null);
            DywSDK.getInstance().getUToken().setUserID(0);
            DywSDK.getInstance().getUToken().setUsername(null);
            Log.i("valnenex", "logout game inner");
            DywSDK.getInstance().onResult(-81, "logout success");
        }

    }
}
