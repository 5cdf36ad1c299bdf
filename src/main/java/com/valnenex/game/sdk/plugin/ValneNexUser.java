/*
 * Shared instance over the DywUserAdapter plugin that init stores. Each method null-checks the
 * stored plugin before forwarding, so any call before init is dropped and isSupport answers false.
 * isSupport passes the method name straight to isSupportMethod, which lets callers ask before
 * invoking an optional operation.
 */
package com.valnenex.game.sdk.plugin;

import com.valnenex.game.sdk.DywConstants;
import com.valnenex.game.sdk.DywPluginFactory;
import com.valnenex.game.sdk.DywUserAdapter;
import com.valnenex.game.sdk.DywUserExtraData;

/**
 * 用户插件：登录、注销、退出、角色数据、注册与支付上报。没有配置插件时所有调用都不做事。
 */
public class ValneNexUser {

    private static ValneNexUser instance;

    private DywUserAdapter userPlugin;

    private ValneNexUser() {
    }

    public static ValneNexUser getInstance() {
        if (instance == null) {
            instance = new ValneNexUser();
        }
        return instance;
    }

    public void init() {
        userPlugin = (DywUserAdapter) DywPluginFactory.getInstance().initPlugin(DywConstants.PLUGIN_TYPE_USER);
    }

    /**
     * False here can mean either that no plugin is stored or that the plugin does not handle the
     * named method.
     */
    public boolean isSupport(String method) {
        if (userPlugin == null) {
            return false;
        }
        return userPlugin.isSupportMethod(method);
    }

    public void login() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.login();
    }

    public void logout() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.logout();
    }

    public void exit() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.exit();
    }

    public void submitExtraData(DywUserExtraData extraData) {
        if (userPlugin == null) {
            return;
        }
        userPlugin.submitExtraData(extraData);
    }

    /**
     * count is forwarded unchanged; no range check is made here.
     */
    public void reportRegister(int count) {
        if (userPlugin == null) {
            return;
        }
        userPlugin.reportRegister(count);
    }

    public void reportPay() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.reportPay();
    }
}
