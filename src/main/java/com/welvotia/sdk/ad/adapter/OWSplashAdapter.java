/*
 * Loads and shows OneWay splash ads for the mediation framework. After the key check, initSDK is
 * called with isSplash true, so the callback follows configure with no extra delay. startLoad then
 * builds the splash ad on the main thread, passing the framework's fetch timeout, and starts
 * loading. The listener reports ready and error to mLoadListener, and show, click and finish to
 * mImpressionListener. show places the ad into the container the framework supplies.
 */
package com.welvotia.sdk.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;

import java.util.Map;

import mobi.oneway.export.Ad.OWSplashAd;
import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWSplashAdapter extends CustomSplashAdapter {

    /**
     * Stays null until startLoad's main-thread task runs, and isAdReady reads readiness from this
     * field.
     */
    OWSplashAd owSplashAd;

    String slotId = "";

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        if(serverExtra.containsKey("publisher_id") && serverExtra.containsKey("slot_id")){
            slotId = (String) serverExtra.get("slot_id");
            // true selects a 0 ms delay between configure and the callback.
            OWInitManager.getInstance().initSDK(context, serverExtra, true, new OWInitManager.InitCallback() {
                @Override
                public void onFinish() {
                    startLoad(context);
                }
            });
        }else{
            if(mLoadListener != null){
                mLoadListener.onAdLoadError("","publisher_id or slot_id is empty!");
            }
        }
    }


    private void startLoad(final Context context){

        // Posts the construction to the main thread through the framework's helper.
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The context must be an Activity, because the cast throws ClassCastException for
                // any other context. A new listener is created for each load.
                owSplashAd = new OWSplashAd((Activity) context, slotId, new OWSplashAdListener() {
                    @Override
                    public void onAdReady() {
                        if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdShow();
                        }
                    }

                    @Override
                    public void onAdError(OnewaySdkError onewaySdkError, String s) {
                        if (mLoadListener != null) {
                            mLoadListener.onAdLoadError(onewaySdkError.toString() + ":", s);
                        }
                    }

                    @Override
                    public void onAdFinish() {
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdDismiss();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdClicked();
                        }
                    }
                }, mFetchAdTimeout);

                owSplashAd.loadSplashAd();
            }
        });


    }

    @Override
    public boolean isAdReady() {
        // Returns true as soon as the splash object exists. It does not wait for onAdReady.
        return owSplashAd != null;
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        if (owSplashAd != null) {
            // The ad is shown inside the framework's container. If no ad object exists yet,
            // nothing is shown.
            owSplashAd.showSplashAd(viewGroup);
        }
    }

    @Override
    public String getNetworkName() {
        return OWInitManager.getInstance().getNetworkName();
    }

    @Override
    public void destory() {
        // Releases the SDK splash ad if one was created. The field itself keeps its reference.
        if (owSplashAd != null) {
            owSplashAd.destory();
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return OWInitManager.getInstance().getNetworkVersion();
    }


}
