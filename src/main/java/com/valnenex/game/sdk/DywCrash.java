/*
 * Crash-reporting plugin created by its PLUGIN_TYPE and given the account, device id and OAID.
 */
package com.valnenex.game.sdk;

/**
 * 崩溃统计接口
 */
public interface DywCrash extends DywPlugin {

    int PLUGIN_TYPE = DywConstants.PLUGIN_TYPE_CRASH;

    void initCrashReport();

    void login(String account);

    void logout();

    void setDeviceID(String deviceid);

    void setOaid(String oaid);
}
