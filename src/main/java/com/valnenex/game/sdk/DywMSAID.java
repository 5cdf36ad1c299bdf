/*
 * Device-identifier plugin exposing the id along with its init and support state.
 */
package com.valnenex.game.sdk;

/**
 * 移动安全联盟设备标识接口
 */
public interface DywMSAID extends DywPlugin {

    int PLUGIN_TYPE = DywConstants.PLUGIN_TYPE_MSAID;

    String getDeviceID();

    boolean isInited();

    boolean isSupported();
}
