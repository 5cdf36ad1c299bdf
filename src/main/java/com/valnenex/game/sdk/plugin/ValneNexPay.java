/*
 * Shared instance that stores, untyped, whatever the factory returns for PLUGIN_TYPE_PAY and calls
 * that object's pay method by reflection.
 */
package com.valnenex.game.sdk.plugin;

import android.util.Log;

import com.valnenex.game.sdk.DywConstants;
import com.valnenex.game.sdk.DywPayParams;
import com.valnenex.game.sdk.DywPluginFactory;

/**
 * 第三方支付插件。插件没有公共接口，pay 调用插件的 pay(DywPayParams) 方法。没有配置插件时不做事。
 */
public class ValneNexPay {

    private static ValneNexPay instance;

    private Object payPlugin;

    private ValneNexPay() {
    }

    public static ValneNexPay getInstance() {
        if (instance == null) {
            instance = new ValneNexPay();
        }
        return instance;
    }

    public void init() {
        payPlugin = DywPluginFactory.getInstance().initPlugin(DywConstants.PLUGIN_TYPE_PAY);
    }

    public void pay(DywPayParams params) {
        if (payPlugin == null) {
            Log.i("valnenex", "no pay plugin");
            return;
        }
        try {
            // Looks up a public method named pay that takes exactly one DywPayParams on the
            // plugin's runtime class. A missing method, an access problem or an exception thrown
            // inside pay all end in the catch below and are only logged.
            payPlugin.getClass().getMethod("pay", DywPayParams.class).invoke(payPlugin, params);
        } catch (Exception e) {
            Log.e("valnenex", "pay plugin error : " + e);
        }
    }
}
