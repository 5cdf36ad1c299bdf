/*
 * Creates one shared instance on first use; init asks DywPluginFactory to set up the plugin of
 * type PLUGIN_TYPE_ANALYTICS and drops the returned object, so nothing else is reachable here.
 */
package com.valnenex.game.sdk.plugin;

import com.valnenex.game.sdk.DywConstants;
import com.valnenex.game.sdk.DywPluginFactory;

/**
 * 统计插件：只在初始化时创建配置的插件。
 */
public class ValneNexAnalytics {

    private static ValneNexAnalytics instance;

    private ValneNexAnalytics() {
    }

    public static ValneNexAnalytics getInstance() {
        if (instance == null) {
            instance = new ValneNexAnalytics();
        }
        return instance;
    }

    public void init() {
        DywPluginFactory.getInstance().initPlugin(DywConstants.PLUGIN_TYPE_ANALYTICS);
    }
}
