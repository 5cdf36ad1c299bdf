/*
 * Loads OneWay feed ads for the mediation framework's native format. After the same key check and
 * the shared initialisation as the other adapters, startLoad creates an OWFeedAd for the slot. It
 * wraps every returned IFeedAd in an OWNativeAd and delivers them together as one array to
 * mLoadListener. The adapter keeps no per-ad state, which is why destory has nothing to release.
 */
package com.welvotia.sdk.ad.adapter;

import android.content.Context;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mobi.oneway.export.Ad.OWFeedAd;
import mobi.oneway.export.AdListener.feed.OWFeedAdListener;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.feed.IFeedAd;

public class OWNativeAdapter extends CustomNativeAdapter {

    /**
     * Stays null until a load supplies slot_id, so getNetworkPlacementId returns null before that.
     */
    String slotId;

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        if(serverExtra.containsKey("publisher_id") && serverExtra.containsKey("slot_id")){
            slotId = (String) serverExtra.get("slot_id");

            OWInitManager.getInstance().initSDK(context, serverExtra, new OWInitManager.InitCallback() {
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
        // A new OWFeedAd is made for each load, and only the SDK's listener callback refers to it
        // afterwards.
        OWFeedAd adManager = new OWFeedAd(context, slotId);
        OWFeedAdListener adListener = new OWFeedAdListener() {
            @Override
            public void onError(OnewaySdkError onewaySdkError, String s) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(onewaySdkError.toString() + ":", s);
                }
            }

            @Override
            public void onAdLoad(List<IFeedAd> list) {
                // If the SDK returns 3 feed ads, 3 wrappers are built and an array of length 3 is
                // delivered. An empty list is delivered as an empty array through onAdCacheLoaded.
                List<OWNativeAd> nativeAdList = new ArrayList<>();

                for (IFeedAd ad:list) {
                    // Receives the load's context, but each wrapper keeps only its application
                    // context.
                    nativeAdList.add(new OWNativeAd(context,ad));
                }

                if(mLoadListener != null){
                    // The typed array is needed because onAdCacheLoaded takes CustomNativeAd
                    // varargs, not a List.
                    CustomNativeAd[] adArray = nativeAdList.toArray(new CustomNativeAd[nativeAdList.size()]);
                    mLoadListener.onAdCacheLoaded(adArray);
                }
            }
        };

        adManager.load(adListener);

    }


    @Override
    public void destory() {

    }

    @Override
    public String getNetworkName() {
        return OWInitManager.getInstance().getNetworkName();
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
