/*
 * Loads and shows OneWay interstitials for the mediation framework. loadCustomNetworkAd checks the
 * server extras and stores the slot id, then waits for the shared initialisation. Its callback
 * runs startLoad, which builds the SDK ad with the listener held in a field. That listener sends
 * load results to mLoadListener. It sends show, click, close and video-end events to
 * mImpressListener. destory releases the SDK ad and clears the listener field.
 */
package com.welvotia.sdk.ad.adapter;

import android.app.Activity;
import android.content.Context;

import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;

import java.util.Map;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWInterstitialAdapter extends CustomInterstitialAdapter {


    /**
     * Empty until a load supplies slot_id; it is returned as the network placement id.
     */
    String slotId = "";
    private OWInterstitialAd owInterstitialAd;

    private void startLoad(Context context) {
        // The context must be an Activity, because the cast throws ClassCastException for any
        // other context.
        owInterstitialAd = new OWInterstitialAd((Activity) context, slotId, owInterstitialAdListener);
        owInterstitialAd.loadAd();
    }


    @Override
    public boolean isAdReady() {
        return owInterstitialAd.isReady();
    }

    @Override
    public void show(Activity activity) {
        // If nothing has loaded yet, or no activity is given, the call does nothing and no
        // callback fires.
        if (owInterstitialAd != null && activity != null) {
            owInterstitialAd.show(activity);
        }
    }

    @Override
    public String getNetworkName() {
        return OWInitManager.getInstance().getNetworkName();
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {

        // Only the presence of the keys is checked, so a key mapped to null still passes this
        // test.
        if(serverExtra.containsKey("publisher_id") && serverExtra.containsKey("slot_id")){
            slotId = (String) serverExtra.get("slot_id");

            // The callback runs on the main thread. That happens at once if this publisher is
            // already configured, or otherwise after configure plus a 1000 ms delay.
            OWInitManager.getInstance().initSDK(context, serverExtra, new OWInitManager.InitCallback() {
                @Override
                public void onFinish() {
                    startLoad(context);
                }
            });

        }else{
            if(mLoadListener != null){
                // The error code is left empty, and the message names the two required keys.
                mLoadListener.onAdLoadError("","publisher_id or slot_id is empty!");
            }
        }
    }

    @Override
    public void destory() {
        if (owInterstitialAd != null) {
            owInterstitialAd.destory();
        }
        owInterstitialAdListener = null;
    }

    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return OWInitManager.getInstance().getNetworkVersion();
    }

    /**
     * One listener instance serves every load made by this adapter. Each SDK event is forwarded
     * only when the matching framework listener is set.
     */
    OWInterstitialAdListener owInterstitialAdListener = new OWInterstitialAdListener() {
        @Override
        public void onAdReady() {

            if (mLoadListener != null) {
                mLoadListener.onAdCacheLoaded();
            }
        }

        @Override
        public void onSdkError(OnewaySdkError onewaySdkError, String s) {
            if (mLoadListener != null) {
                // The code is the SDK error enum's text with a colon appended, and the SDK message
                // is passed through unchanged.
                mLoadListener.onAdLoadError(onewaySdkError.toString() + ":", s);
            }
        }

        @Override
        public void onAdShow(String s) {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdShow();
            }
        }

        @Override
        public void onAdClick(String s) {

            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClicked();
            }
        }

        @Override
        public void onAdClose(String s, OnewayAdCloseType onewayAdCloseType) {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClose();
            }
        }

        @Override
        public void onAdFinish(String s, OnewayAdCloseType onewayAdCloseType, String s1) {
            if (mImpressListener != null) {
                // Video end is reported apart from close, in whatever order the SDK raises the two
                // events.
                mImpressListener.onInterstitialAdVideoEnd();
            }
        }
    };
}
