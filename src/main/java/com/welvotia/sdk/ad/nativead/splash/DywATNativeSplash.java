/*
 * Subclasses the ad library's native splash so that a no-ad error is sent to DywAPI's error log
 * and each show to its ad log, before the caller's listener is told. Two short constructors fill
 * in defaults and delegate to the full one: 5_000 for both overTime and tick, plus a null map in
 * the shortest. The full constructor builds the logging listener inside its super call, so it
 * works from the parameters activity and unitId. These serve as the log's context and slot ID.
 */
package com.welvotia.sdk.ad.nativead.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.splash.api.ATNativeSplash;
import com.anythink.nativead.splash.api.ATNativeSplashListener;
import com.valnenex.mobile.DywAPI;
import com.valnenex.sdk.net.model.DywADSlot;

import java.util.Map;

public class DywATNativeSplash extends ATNativeSplash {

    public DywATNativeSplash(final Activity activity, ViewGroup container, View skipView, final String unitId, final Map<String, Object> map, final ATNativeSplashListener listener) {
        this(activity, container, skipView, unitId, map, 5_000, 5_000, listener);
    }

    public DywATNativeSplash(final Activity activity, ViewGroup container, View skipView, final String unitId, ATNativeSplashListener listener) {
        this(activity, container, skipView, unitId, null, 5_000, 5_000, listener);
    }

    public DywATNativeSplash(final Activity activity, ViewGroup container, View skipView, final String unitId, final Map<String, Object> map, long overTime, long tick, final ATNativeSplashListener listener) {
        // The wrapper is built before this object exists, which is why activity and unitId are
        // final parameters captured by the anonymous class rather than fields.
        super(activity, container, skipView, unitId, map, overTime, tick, new ATNativeSplashListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onNoAdError(String s) {
                // Only onNoAdError and onAdShow are logged; click, skip, time-over and tick events
                // pass through untouched.
                DywADSlot slot = new DywADSlot();
                slot.setSlotID(unitId);
                slot.setAdFormat("NativeSplash");
                slot.setInfo(s);
                slot.setEvent("onNoAdError");
                DywAPI.getInstance().dywUploadADErrorLog(activity, slot);
                listener.onNoAdError(s);
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                DywADSlot slot = new DywADSlot();
                slot.setSlotID(unitId);
                slot.setAdFormat("NativeSplash");
                slot.setEcpm(atAdInfo.getEcpm() + "");
                slot.setShowID(atAdInfo.getShowId());
                slot.setExtension(atAdInfo.toString());

                DywAPI.getInstance().dywUploadADLog(activity, slot);
                listener.onAdShow(atAdInfo);
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                listener.onAdClick(atAdInfo);
            }

            @Override
            public void onAdSkip() {
                listener.onAdSkip();
            }

            @Override
            public void onAdTimeOver() {
                listener.onAdTimeOver();
            }

            @Override
            public void onAdTick(long l) {
                listener.onAdTick(l);
            }
        });
    }
}
