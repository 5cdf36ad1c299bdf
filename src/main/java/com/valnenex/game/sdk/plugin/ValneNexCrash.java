/*
 * Shared instance created on first use that keeps the object DywPluginFactory returns for
 * PLUGIN_TYPE_CRASH, cast to DywCrash, and forwards crash-report setup, login and logout to it.
 * Every forwarding method checks the stored reference first, so calls made before init are
 * dropped.
 */
package com.valnenex.game.sdk.plugin;

import com.valnenex.game.sdk.DywConstants;
import com.valnenex.game.sdk.DywCrash;
import com.valnenex.game.sdk.DywPluginFactory;

/**
 * 崩溃统计插件。没有配置插件时所有调用都不做事。
 */
public class ValneNexCrash {

    private static ValneNexCrash instance;

    private DywCrash crashPlugin;

    private ValneNexCrash() {
    }

    public static ValneNexCrash getInstance() {
        if (instance == null) {
            instance = new ValneNexCrash();
        }
        return instance;
    }

    public void init() {
        // The cast throws ClassCastException if the factory hands back an object that is not a
        // DywCrash.
        crashPlugin = (DywCrash) DywPluginFactory.getInstance().initPlugin(DywConstants.PLUGIN_TYPE_CRASH);
    }

    public void initCrashReport() {
        if (crashPlugin == null) {
            return;
        }
        crashPlugin.initCrashReport();
    }

    public void login(String account) {
        if (crashPlugin == null) {
            return;
        }
        crashPlugin.login(account);
    }

    public void logout() {
        if (crashPlugin == null) {
            return;
        }
        crashPlugin.logout();
    }
}
