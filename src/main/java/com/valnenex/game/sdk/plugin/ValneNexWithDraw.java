/*
 * Shared instance, created on first use, that keeps the DywWithDraw plugin from init and hands
 * cash requests to it.
 */
package com.valnenex.game.sdk.plugin;

import com.valnenex.game.sdk.DywCashParams;
import com.valnenex.game.sdk.DywConstants;
import com.valnenex.game.sdk.DywPluginFactory;
import com.valnenex.game.sdk.DywWithDraw;
import com.valnenex.game.sdk.connect.DywConnectSDK;

/**
 * 提现插件。没有配置插件时 cash 返回 false，由调用方走自己的提现流程。
 */
public class ValneNexWithDraw {

    private static ValneNexWithDraw instance;

    private DywWithDraw withDrawPlugin;

    private ValneNexWithDraw() {
    }

    public static ValneNexWithDraw getInstance() {
        if (instance == null) {
            instance = new ValneNexWithDraw();
        }
        return instance;
    }

    public void init() {
        withDrawPlugin = (DywWithDraw) DywPluginFactory.getInstance().initPlugin(DywConstants.PLUGIN_TYPE_WITHDRAW);
    }

    /**
     * With a plugin, the boolean is the plugin's own answer and params and cashListener pass
     * through unchanged; with none it is false and cashListener is never called from here.
     */
    public boolean cash(DywCashParams params, DywConnectSDK.CheckDywCashListener cashListener) {
        if (withDrawPlugin == null) {
            return false;
        }
        return withDrawPlugin.cash(params, cashListener);
    }
}
