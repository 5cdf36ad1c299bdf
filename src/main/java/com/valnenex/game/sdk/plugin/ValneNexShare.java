/*
 * Creates one shared instance on first use; init asks DywPluginFactory to set up the
 * PLUGIN_TYPE_SHARE plugin and keeps no reference to it.
 */
package com.valnenex.game.sdk.plugin;

import com.valnenex.game.sdk.DywConstants;
import com.valnenex.game.sdk.DywPluginFactory;

/**
 * 分享插件：只在初始化时创建配置的插件。
 */
public class ValneNexShare {

    private static ValneNexShare instance;

    private ValneNexShare() {
    }

    public static ValneNexShare getInstance() {
        if (instance == null) {
            instance = new ValneNexShare();
        }
        return instance;
    }

    public void init() {
        DywPluginFactory.getInstance().initPlugin(DywConstants.PLUGIN_TYPE_SHARE);
    }
}
