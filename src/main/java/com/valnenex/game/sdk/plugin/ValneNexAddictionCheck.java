/*
 * Lazily created singleton that gets the anti-addiction plugin from DywPluginFactory in init() and
 * forwards start and the age-tip calls to it. Calls made before init() behave the same as when no
 * plugin is configured.
 */
package com.valnenex.game.sdk.plugin;

import android.app.Activity;

import com.valnenex.game.sdk.DywAddictionCheck;
import com.valnenex.game.sdk.DywConstants;
import com.valnenex.game.sdk.DywPluginFactory;

/**
 * 防沉迷插件。没有配置插件时所有调用都不做事。
 */
public class ValneNexAddictionCheck {

    private static ValneNexAddictionCheck instance;

    private DywAddictionCheck addictionCheckPlugin;

    private ValneNexAddictionCheck() {
    }

    public static ValneNexAddictionCheck getInstance() {
        if (instance == null) {
            instance = new ValneNexAddictionCheck();
        }
        return instance;
    }

    public void init() {
        // Also null when the configured class cannot be created, and a class that is not a
        // DywAddictionCheck throws ClassCastException here. Calling init again asks the factory
        // again and replaces the plugin.
        addictionCheckPlugin = (DywAddictionCheck) DywPluginFactory.getInstance().initPlugin(DywConstants.PLUGIN_TYPE_ADDICTIONCHECK);
    }

    public boolean start(Activity activity, int realname) {
        if (addictionCheckPlugin == null) {
            // A caller gets the same false here as from a plugin that returns false, so it cannot
            // tell the two apart.
            return false;
        }
        return addictionCheckPlugin.start(activity, realname);
    }

    public void ageWarnTipsShow(Activity activity) {
        if (addictionCheckPlugin == null) {
            return;
        }
        addictionCheckPlugin.ageWarnTipsShow(activity);
    }

    public void ageWarnTipsDismiss(Activity activity) {
        if (addictionCheckPlugin == null) {
            return;
        }
        addictionCheckPlugin.ageWarnTipsDismiss(activity);
    }
}
