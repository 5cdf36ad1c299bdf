// Stand-in for the TopOn (AnyThink) ads SDK: a native splash that loads when built; it fills any non-empty unit id, shows in the container, reports show, then time over.
package com.anythink.nativead.splash.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

import java.util.Map;

/**
 * Ignores skipView, localExtra, fetchTimeout and tickInterval, so onAdTick, onAdSkip and onAdClick
 * never fire, and the ad leaves the container right after show instead of after the countdown a
 * real splash runs.
 */
public class ATNativeSplash {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public ATNativeSplash(final Activity activity, final ViewGroup container, View skipView, final String unitId, Map<String, Object> localExtra,
                          long fetchTimeout, long tickInterval, final ATNativeSplashListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(unitId)) {
                    if (listener != null) {
                        listener.onNoAdError("1 unitId is empty");
                    }
                    return;
                }
                if (listener != null) {
                    listener.onAdLoaded();
                }
                final View adView = new View(activity);
                container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                final ATAdInfo adInfo = new ATAdInfo(unitId, "NativeSplash");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdShow(adInfo);
                        }
                    }
                });
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(adView);
                        if (listener != null) {
                            listener.onAdTimeOver();
                        }
                    }
                });
            }
        });
    }
}
