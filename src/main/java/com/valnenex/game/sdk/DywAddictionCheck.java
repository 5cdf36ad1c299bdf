/*
 * Plugin contract for the age check: start or pause it, show addiction prompts, and show or hide
 * the age warning on an activity.
 */
package com.valnenex.game.sdk;

import android.app.Activity;

/**
 * 防沉迷接口
 */

public interface DywAddictionCheck extends DywPlugin {

    /**
     * Links this plugin kind to type 9 in DywConstants.
     */
    int PLUGIN_TYPE = DywConstants.PLUGIN_TYPE_ADDICTIONCHECK;

    boolean start(Activity activity,int sdkId);
    void pause();

    void addictionShow(Activity activity, int type);

    /**
     * 年龄提醒信息
     */
    void ageWarnTipsShow(Activity activity);

    /**
     * 年龄提醒信息消失
     */
    void ageWarnTipsDismiss(Activity activity);
}
