/*
 * Subclasses the AnyThink rewarded video ad so that load failures, playback failures and the start
 * of playback are recorded through DywAPI, each before the caller's listener is told. The Context
 * and placement id come from the constructor and are read by the wrapper listener installed in
 * setAdListener.
 */
package com.welvotia.sdk.ad;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.valnenex.mobile.DywAPI;
import com.valnenex.sdk.net.model.DywADSlot;

public class DywATRewardVideoAd extends ATRewardVideoAd {
    private Context context;
    private String codeId;

    public DywATRewardVideoAd(Context context, String placementId) {
        super(context, placementId);
        this.context = context;
        this.codeId = placementId;
    }

    @Override
    public void setAdListener(final ATRewardVideoListener atRewardVideoListener) {
        // Every callback still reaches atRewardVideoListener with its original arguments,
        // including onReward, which is only forwarded and never recorded.
        super.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                atRewardVideoListener.onRewardedVideoAdLoaded();
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // Load failure and playback failure both build an error record with the format
                // "RewardedVideo" but with different event names, so the two cases stay apart when
                // passed to dywUploadADErrorLog.
                DywADSlot dywADSlot = new DywADSlot();
                dywADSlot.setSlotID(codeId);
                dywADSlot.setAdFormat("RewardedVideo");
                dywADSlot.setInfo(adError.getFullErrorInfo());
                dywADSlot.setEvent("onRewardedVideoAdFailed");
                DywAPI.getInstance().dywUploadADErrorLog(context, dywADSlot);
                atRewardVideoListener.onRewardedVideoAdFailed(adError);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                // The impression record is built at play start rather than on a show callback, so
                // one is sent each time playback begins; play end, close and clicks send nothing.
                DywADSlot dywADSlot = new DywADSlot();
                dywADSlot.setSlotID(codeId);
                dywADSlot.setAdFormat("RewardedVideo");
                dywADSlot.setShowID(atAdInfo.getShowId());
                // An eCPM of 4.0 becomes "4.0" here, since string concatenation writes the
                // number's decimal form.
                dywADSlot.setEcpm(atAdInfo.getEcpm()+"");
                dywADSlot.setExtension(atAdInfo.toString());
                DywAPI.getInstance().dywUploadADLog(context, dywADSlot);
                atRewardVideoListener.onRewardedVideoAdPlayStart(atAdInfo);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                atRewardVideoListener.onRewardedVideoAdPlayEnd(atAdInfo);
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                DywADSlot dywADSlot = new DywADSlot();
                dywADSlot.setSlotID(codeId);
                dywADSlot.setAdFormat("RewardedVideo");
                dywADSlot.setInfo(adError.getFullErrorInfo());
                dywADSlot.setEvent("onRewardedVideoAdPlayFailed");
                DywAPI.getInstance().dywUploadADErrorLog(context, dywADSlot);
                // The ATAdInfo that comes with a play failure is passed on to the caller but not
                // copied into the record, which holds only the error text.
                atRewardVideoListener.onRewardedVideoAdPlayFailed(adError, atAdInfo);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                atRewardVideoListener.onRewardedVideoAdClosed(atAdInfo);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                atRewardVideoListener.onRewardedVideoAdPlayClicked(atAdInfo);
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                atRewardVideoListener.onReward(atAdInfo);
            }
        });
    }
}
