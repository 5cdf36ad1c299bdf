/*
 * Sets up the ATSDK ad library when the host application is created. onProxyCreate reads agent and
 * site ids from the application and passes them to ATSDK as channel and sub-channel. It then reads
 * the app id and key from manifest metadata, initializes ATSDK, and uploads one ad log entry whose
 * format is "init". The attach and configuration callbacks only write a log line.
 */
package com.welvotia.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.anythink.core.api.ATSDK;
import com.valnenex.game.sdk.DywApplicationListener;
import com.valnenex.game.sdk.DywSDK;
import com.valnenex.mobile.DywAPI;
import com.valnenex.mobile.base.CommonFunctionUtils;
import com.valnenex.sdk.net.model.DywADSlot;
import com.valnenex.statistics.util.Util;

public class AdApplicationListener implements DywApplicationListener {

    @Override
    public void onProxyAttachBaseContext(Context context) {
        Log.i("valnenex", "plugin--ad topon--onProxyAttachBaseContext");
    }

    @Override
    public void onProxyCreate() {
        Log.i("valnenex", "plugin--ad topon--onProxyCreate");

        String agent = CommonFunctionUtils.getAgentId(DywSDK.getInstance().getApplication());
        String site = CommonFunctionUtils.getSiteId(DywSDK.getInstance().getApplication());
        ATSDK.setChannel(agent);
        ATSDK.setSubChannel(site);
        ATSDK.setNetworkLogDebug(true);
        ATSDK.integrationChecking(DywSDK.getInstance().getApplication());
        // Appending an empty string means a null lookup result becomes the text "null" rather than
        // null; APP_KEY below gets no such conversion and may be passed on as null.
        String APP_ID = Util.getStringFromMetaData(DywSDK.getInstance().getApplication(), "DYW_AD_APPID") + "";
        String APP_KEY = Util.getStringFromMetaData(DywSDK.getInstance().getApplication(), "DYW_AD_KEY");
        ATSDK.init(DywSDK.getInstance().getApplication(), APP_ID, APP_KEY);
        // The log entry marks SDK start-up; only its format is set before the upload below.
        DywADSlot adSlot = new DywADSlot();
        adSlot.setAdFormat("init");
        ATSDK.getSDKVersionName();
        DywAPI.getInstance().dywUploadADLog(DywSDK.getInstance().getApplication(), adSlot);
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        Log.i("valnenex", "plugin--ad topon--onProxyConfigurationChanged");
    }
}
