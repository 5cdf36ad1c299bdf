/*
 * Creates one shared instance on first use; init asks DywPluginFactory to set up the
 * PLUGIN_TYPE_DOWNLOAD plugin and keeps no reference to the result.
 */
package com.valnenex.game.sdk.plugin;

import com.valnenex.game.sdk.DywConstants;
import com.valnenex.game.sdk.DywPluginFactory;

/**
 * 下载插件：只在初始化时创建配置的插件。
 */
public class ValneNexDownload {

    private static ValneNexDownload instance;

    private ValneNexDownload() {
    }

    public static ValneNexDownload getInstance() {
        if (instance == null) {
            instance = new ValneNexDownload();
        }
        return instance;
    }

    public void init() {
        DywPluginFactory.getInstance().initPlugin(DywConstants.PLUGIN_TYPE_DOWNLOAD);
    }
}
