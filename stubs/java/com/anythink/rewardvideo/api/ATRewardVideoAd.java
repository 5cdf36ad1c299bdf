// Stand-in for the TopOn (AnyThink) ads SDK: a rewarded video ad. load fills any non-empty placement; show reports play start, play end, reward, then close.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * No video plays: reward and close arrive at once with no viewing or user action, whereas the real
 * SDK grants the reward after playback and closes only when the user dismisses the ad.
 */
public class ATRewardVideoAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mPlacementId;
    private ATRewardVideoListener mListener;
    private boolean mReady;

    public ATRewardVideoAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        mListener = listener;
    }

    public void load() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mPlacementId)) {
                    if (mListener != null) {
                        mListener.onRewardedVideoAdFailed(new AdError("1", "placementId is empty"));
                    }
                    return;
                }
                mReady = true;
                if (mListener != null) {
                    mListener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public void show(Activity activity) {
        if (!mReady) {
            return;
        }
        mReady = false;
        final ATAdInfo adInfo = new ATAdInfo(mPlacementId, "RewardedVideo");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRewardedVideoAdPlayStart(adInfo);
                }
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRewardedVideoAdPlayEnd(adInfo);
                    mListener.onReward(adInfo);
                }
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRewardedVideoAdClosed(adInfo);
                }
            }
        });
    }
}
