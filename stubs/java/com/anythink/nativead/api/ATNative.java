// Stand-in for the TopOn (AnyThink) ads SDK: native ad loader. makeAdRequest fills any non-empty placement with one native ad, handed out once by getNativeAd.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class ATNative {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final String mPlacementId;
    private final ATNativeNetworkListener mListener;
    private NativeAd mCachedAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        mContext = context;
        mPlacementId = placementId;
        mListener = listener;
    }

    public void makeAdRequest() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mPlacementId)) {
                    if (mListener != null) {
                        mListener.onNativeAdLoadFail(new AdError("1", "placementId is empty"));
                    }
                    return;
                }
                // The stand-in's own fill: a self-render ad whose material names its placement.
                CustomNativeAd ad = new CustomNativeAd() {
                };
                ad.setTitle("Native ad " + mPlacementId);
                ad.setMainImageUrl("standin://anythink/" + mPlacementId + "/main");
                ad.setIconImageUrl("standin://anythink/" + mPlacementId + "/icon");
                mCachedAd = new NativeAd(mPlacementId, ad);
                if (mListener != null) {
                    mListener.onNativeAdLoaded();
                }
            }
        });
    }

    /**
     * Each loaded ad is handed out once; null when none is loaded.
     */
    public NativeAd getNativeAd() {
        NativeAd ad = mCachedAd;
        mCachedAd = null;
        return ad;
    }
}
