package com.valnenex.game.sdk;

import com.valnenex.game.sdk.connect.DywConnectSDK;

/**
 * 提现接口
 */
public interface DywWithDraw extends DywPlugin {

    int PLUGIN_TYPE = DywConstants.PLUGIN_TYPE_WITHDRAW;

    /**
     * True when the plugin takes the request over, so the caller skips its own cash flow.
     */
    boolean cash(DywCashParams params, DywConnectSDK.CheckDywCashListener cashListener);
}
