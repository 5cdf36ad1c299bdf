/*
 * Loads and shows OneWay rewarded videos for the mediation framework. Loading follows the same
 * path as the interstitial adapter: key check, shared initialisation, then startLoad with the
 * listener held in a field. The listener reports load results to mLoadListener and playback events
 * to mImpressionListener. An SDK error goes to both listeners. When the video finishes, play end
 * is always reported, and the reward is granted only for a COMPLETED close type.
 */
package com.welvotia.sdk.ad.adapter;

import android.app.Activity;
import android.content.Context;

import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

import java.util.Map;

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWRewardedVideoAdapter extends CustomRewardVideoAdapter {

    /**
     * Empty until a load supplies slot_id; it is returned as the network placement id.
     */
    String slotId = "";
    private OWRewardedAd owRewardVideoAd;

    private void startLoad(Context context) {
        // The context must be an Activity, because the cast throws ClassCastException for any
        // other context.
        owRewardVideoAd = new OWRewardedAd((Activity) context, slotId, owRewardedAdListener);
        owRewardVideoAd.loadAd();
    }

    @Override
    public boolean isAdReady() {
        return owRewardVideoAd.isReady();
    }

    @Override
    public void show(final Activity activity) {
        // If nothing has loaded yet, or no activity is given, the call does nothing and no
        // playback callback fires.
        if (activity != null && owRewardVideoAd != null) {
            owRewardVideoAd.show(activity);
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
        if (owRewardVideoAd != null) {
            owRewardVideoAd.destory();
        }
        // Clears the adapter's own reference to the listener after the SDK ad is released.
        owRewardedAdListener = null;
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
     * One listener instance serves every load. Each event is forwarded only when the matching
     * framework listener is set.
     */
    OWRewardedAdListener owRewardedAdListener = new OWRewardedAdListener() {
        @Override
        public void onAdReady() {

            if (mLoadListener != null) {
                mLoadListener.onAdCacheLoaded();
            }

        }

        @Override
        public void onSdkError(OnewaySdkError onewaySdkError, String s) {

            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(onewaySdkError.toString() + ":", s);
            }

            if (mImpressionListener != null) {
                // The play failure always carries an empty code and a fixed message, whatever the
                // SDK error was.
                mImpressionListener.onRewardedVideoAdPlayFailed("", "Callback VideoError");
            }

        }

        @Override
        public void onAdShow(String s) {

            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayStart();
            }
        }

        @Override
        public void onAdClick(String s) {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayClicked();
            }

        }

        @Override
        public void onAdClose(String s, OnewayAdCloseType onewayAdCloseType) {

            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdClosed();
            }
        }

        // Play end is reported before the reward. The reward is granted only when the close type
        // is COMPLETED, not when the video was skipped or closed early.
        @Override
        public void onAdFinish(String s, OnewayAdCloseType onewayAdCloseType, String s1) {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayEnd();
            }

            if (mImpressionListener != null && onewayAdCloseType == OnewayAdCloseType.COMPLETED) {
                mImpressionListener.onReward();
            }
        }
    };
}
