// Stand-in for the TopOn (AnyThink) ads SDK: an interstitial ad. load fills any non-empty placement; show reports show, then close.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * Ads are filled locally with no network request, unlike the real SDK, which asks its servers;
 * close follows show at once, whereas a real interstitial closes only when the user dismisses it.
 */
public class ATInterstitial {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mPlacementId;
    private ATInterstitialListener mListener;
    private boolean mReady;

    public ATInterstitial(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        mListener = listener;
    }

    public void load() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mPlacementId)) {
                    if (mListener != null) {
                        mListener.onInterstitialAdLoadFail(new AdError("1", "placementId is empty"));
                    }
                    return;
                }
                mReady = true;
                if (mListener != null) {
                    mListener.onInterstitialAdLoaded();
                }
            }
        });
    }

    public void show(Activity activity) {
        if (!mReady) {
            return;
        }
        mReady = false;
        final ATAdInfo adInfo = new ATAdInfo(mPlacementId, "Interstitial");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onInterstitialAdShow(adInfo);
                }
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onInterstitialAdClose(adInfo);
                }
            }
        });
    }
}
