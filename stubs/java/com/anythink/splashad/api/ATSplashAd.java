// Stand-in for the TopOn (AnyThink) splash ads SDK: loadAd fills any non-empty placement; show puts the ad into the container, reports show, then dismiss.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

/**
 * The ad is a blank view removed right after show, where a real splash stays until skipped or its
 * countdown ends; context, requestInfo, timeoutMillis and the setLocalExtra map go unused, so no
 * timeout or fallback request ever happens.
 */
public class ATSplashAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mPlacementId;
    private final ATSplashAdListener mListener;
    private boolean mReady;

    public ATSplashAd(Context context, String placementId, ATMediationRequestInfo requestInfo, ATSplashAdListener listener, int timeoutMillis) {
        mPlacementId = placementId;
        mListener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public boolean isAdReady() {
        return mReady;
    }

    public void loadAd() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mPlacementId)) {
                    if (mListener != null) {
                        mListener.onNoAdError(new AdError("1", "placementId is empty"));
                    }
                    return;
                }
                mReady = true;
                if (mListener != null) {
                    mListener.onAdLoaded(false);
                }
            }
        });
    }

    public void show(Activity activity, final ViewGroup container) {
        if (!mReady || container == null) {
            return;
        }
        mReady = false;
        final ATAdInfo adInfo = new ATAdInfo(mPlacementId, "Splash");
        final View adView = new View(activity);
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onAdShow(adInfo);
                }
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                container.removeView(adView);
                if (mListener != null) {
                    mListener.onAdDismiss(adInfo, null);
                }
            }
        });
    }
}
