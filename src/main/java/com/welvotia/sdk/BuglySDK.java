/*
 * Configures Bugly crash reporting and keeps its user id in step with the player: login sets the
 * account, logout clears it, and device ids replace it. setDeviceID remembers its id so that
 * setOaid can fall back to it when no OAID is present. initCrashReport reads the app id from the
 * SDK params and tags reports with the channel, version and game id.
 */
package com.welvotia.sdk;

import android.content.Context;
import android.util.Log;

import com.valnenex.game.sdk.DywCrash;
import com.valnenex.game.sdk.DywSDK;
import com.valnenex.game.sdk.utils.DywMetaDataUtils;
import com.valnenex.mobile.DywAPI;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglySDK implements DywCrash {

    private String imei;
    @Override
    public void login(String account) {
        CrashReport.setUserId(account);
    }

    @Override
    public void logout() {
        CrashReport.setUserId(null);
    }
    
    @Override
    public void setDeviceID(String deviceid) {
        this.imei = deviceid;
        CrashReport.setUserId(deviceid);
    }

    /**
     * A null argument leaves the user id unchanged; the no-OAID values set imei instead, which is
     * null if setDeviceID was never called.
     */
    @Override
    public void setOaid(String deviceid) {
        if (deviceid == null) {
            return;
        }
        // These values mean no OAID. MSAIDPluginSDK.getDeviceID() returns "_valnenex_" when both
        // ids are empty and "null_valnenex_null" when both are null.
        if (!deviceid.equals("") && !deviceid.equals("_valnenex_") &&
                !deviceid.equals("null_valnenex_null")) {
            CrashReport.setUserId(deviceid);
        } else {
            CrashReport.setUserId(imei);
        }
    }

    @Override
    public void initCrashReport() {
        Log.i("valnenex", "bugly init sdk");
        String appId = DywSDK.getInstance().getSDKParams().getString("Bugly_AppID");
        Context context = DywSDK.getInstance().getApplication();
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel(DywSDK.getInstance().getCurrChannel() + "");

        // If the metadata read throws, gameid stays empty and the version becomes the API version
        // followed by "_" alone.
        String gameid = "";
        try {
            gameid = DywMetaDataUtils.getIntFromMetaData(context, "DYW_GAME_ID") + "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        strategy.setAppVersion(DywAPI.getInstance().getVersion() + "_" + gameid);
        strategy.setAppReportDelay(1000L);
        CrashReport.initCrashReport(context, appId, false, strategy);
        Log.i("valnenex", "bugly init sdk end" + appId);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }



}
