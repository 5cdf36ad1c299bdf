/*
 * Shared instance, created on first use, that stores the DywHume plugin from init and reads the
 * package channel from it.
 */
package com.valnenex.game.sdk.plugin;

import com.valnenex.game.sdk.DywConstants;
import com.valnenex.game.sdk.DywHume;
import com.valnenex.game.sdk.DywPluginFactory;

/**
 * 分包渠道插件。没有配置插件时 getChannel 返回 null，调用方改读 assets/dywConfig.ini。
 */
public class ValneNexHume {

    private static ValneNexHume instance;

    private DywHume humePlugin;

    private ValneNexHume() {
    }

    public static ValneNexHume getInstance() {
        if (instance == null) {
            instance = new ValneNexHume();
        }
        return instance;
    }

    public void init() {
        humePlugin = (DywHume) DywPluginFactory.getInstance().initPlugin(DywConstants.PLUGIN_TYPE_HUME);
    }

    /**
     * Returns null both before init and when the factory gave back nothing; otherwise it returns
     * the plugin's own value unchanged.
     */
    public String getChannel() {
        if (humePlugin == null) {
            return null;
        }
        return humePlugin.getChannel();
    }
}
