/*
 * Shared instance, created on first use, that stores the DywMSAID plugin from init and reports
 * whether that plugin has finished its own setup.
 */
package com.valnenex.game.sdk.plugin;

import com.valnenex.game.sdk.DywConstants;
import com.valnenex.game.sdk.DywMSAID;
import com.valnenex.game.sdk.DywPluginFactory;

/**
 * 设备标识插件。没有配置插件时 isInited 返回 false。
 */
public class ValneNexMSAID {

    private static ValneNexMSAID instance;

    private DywMSAID msaidPlugin;

    private ValneNexMSAID() {
    }

    public static ValneNexMSAID getInstance() {
        if (instance == null) {
            instance = new ValneNexMSAID();
        }
        return instance;
    }

    public void init() {
        msaidPlugin = (DywMSAID) DywPluginFactory.getInstance().initPlugin(DywConstants.PLUGIN_TYPE_MSAID);
    }

    /**
     * False until init has stored a plugin, so a caller cannot tell a missing plugin from one that
     * is still starting up.
     */
    public boolean isInited() {
        if (msaidPlugin == null) {
            return false;
        }
        return msaidPlugin.isInited();
    }
}
