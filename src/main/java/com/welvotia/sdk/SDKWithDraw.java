/*
 * Gives the platform a cash-withdrawal entry point by passing the params and listener straight to
 * ValneNexSDK.
 */
package com.welvotia.sdk;

import android.app.Activity;
import android.util.Log;

import com.valnenex.game.sdk.DywCashParams;
import com.valnenex.game.sdk.DywWithDraw;
import com.valnenex.game.sdk.connect.DywConnectSDK;
import com.welvotia.sdk.control.ValneNexSDK;

/**
 * Forwards cash requests to ValneNexSDK. The outcome reaches the caller through cashListener.
 */
public class SDKWithDraw implements DywWithDraw {

    public SDKWithDraw(Activity context) {
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }

    @Override
    public boolean cash(DywCashParams params, DywConnectSDK.CheckDywCashListener cashListener) {
        Log.i("valnenex", "tool cash");
        ValneNexSDK.getInstance().cashSDK(params, cashListener);
        // true only means the request was handed to ValneNexSDK, not that the withdrawal
        // succeeded.
        return true;
    }

}
