/*
 * Integer codes that tell plugin kinds apart; plugin interfaces such as DywAddictionCheck and
 * DywHume copy one into their PLUGIN_TYPE field.
 */
package com.valnenex.game.sdk;

public class DywConstants {

    /**
     * Codes run from 1 to 15 with no gaps or repeats, so each value names exactly one kind.
     */
    public static final int PLUGIN_TYPE_USER = 1;
    public static final int PLUGIN_TYPE_PAY = 2;
    public static final int PLUGIN_TYPE_PUSH = 3;
    public static final int PLUGIN_TYPE_SHARE = 4;
    public static final int PLUGIN_TYPE_ANALYTICS = 5;
    public static final int PLUGIN_TYPE_DOWNLOAD = 6;
    public static final int PLUGIN_TYPE_X5WEBVIEW = 7;
    public static final int PLUGIN_TYPE_MSAID = 8;
    public static final int PLUGIN_TYPE_ADDICTIONCHECK = 9;
    public static final int PLUGIN_TYPE_AD = 10;
    public static final int PLUGIN_TYPE_WECHAT = 11;
    public static final int PLUGIN_TYPE_WITHDRAW = 12;
    public static final int PLUGIN_TYPE_QQ = 13;
    public static final int PLUGIN_TYPE_CRASH = 14;
    public static final int PLUGIN_TYPE_HUME = 15;

}
