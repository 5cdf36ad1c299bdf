/*
 * Creates one shared instance on first use; init asks DywPluginFactory to set up the
 * PLUGIN_TYPE_PUSH plugin and discards the returned object.
 */
package com.valnenex.game.sdk.plugin;

import com.valnenex.game.sdk.DywConstants;
import com.valnenex.game.sdk.DywPluginFactory;

/**
 * 推送插件：只在初始化时创建配置的插件。
 */
public class ValneNexPush {

    private static ValneNexPush instance;

    private ValneNexPush() {
    }

    public static ValneNexPush getInstance() {
        if (instance == null) {
            instance = new ValneNexPush();
        }
        return instance;
    }

    public void init() {
        DywPluginFactory.getInstance().initPlugin(DywConstants.PLUGIN_TYPE_PUSH);
    }
}
