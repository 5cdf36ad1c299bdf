// Stand-in for the TopOn (AnyThink) ads SDK: one loaded native ad. renderAdView draws it with the app's renderer; prepare reports the impression, then the close button.
package com.anythink.nativead.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeEventListener;

import java.util.List;

/**
 * Impression and close-button callbacks fire right after prepare with no user action, whereas the
 * real SDK reports an impression once the ad is seen and the close click only when the user taps
 * it; onResume and onPause do nothing here.
 */
public class NativeAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final CustomNativeAd mBaseAd;
    private final ATAdInfo mAdInfo;
    private ATNativeEventListener mEventListener;
    private ATNativeDislikeListener mDislikeListener;
    private ATNativeAdView mAdView;

    NativeAd(String placementId, CustomNativeAd baseAd) {
        mBaseAd = baseAd;
        mAdInfo = new ATAdInfo(placementId, "Native");
        mBaseAd.setNativeEventListener(new CustomNativeEventListener() {
            @Override
            public void onAdClicked() {
                if (mEventListener != null) {
                    mEventListener.onAdClicked(mAdView, mAdInfo);
                }
            }

            @Override
            public void onAdVideoStart() {
                if (mEventListener != null) {
                    mEventListener.onAdVideoStart(mAdView);
                }
            }
        });
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        mEventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        mDislikeListener = listener;
    }

    public void renderAdView(ATNativeAdView adView, ATNativeAdRenderer renderer) {
        mAdView = adView;
        // The stand-in's own fill comes from no mediated network, so the network type is 0.
        View view = renderer.createView(adView.getContext(), 0);
        renderer.renderAdView(view, mBaseAd);
        adView.removeAllViews();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        adView.addView(view);
    }

    public void prepare(ATNativeAdView adView) {
        prepare(adView, null, null);
    }

    public void prepare(ATNativeAdView adView, FrameLayout.LayoutParams layoutParams) {
        prepare(adView, null, layoutParams);
    }

    public void prepare(final ATNativeAdView adView, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        mAdView = adView;
        if (clickViews == null) {
            mBaseAd.prepare(adView, layoutParams);
        } else {
            mBaseAd.prepare(adView, clickViews, layoutParams);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mEventListener != null) {
                    mEventListener.onAdImpressed(adView, mAdInfo);
                }
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDislikeListener != null) {
                    mDislikeListener.onAdCloseButtonClick(adView, mAdInfo);
                }
            }
        });
    }

    public void clear(ATNativeAdView adView) {
        mBaseAd.clear(adView);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destory() {
        mBaseAd.destroy();
        mEventListener = null;
        mDislikeListener = null;
    }
}
