/*
 * Subclasses the ad library's native loader so that each load failure is reported to DywAPI's
 * error log before the caller's listener hears of it. Successful loads pass straight through.
 * DywNativeAd reads the loaded ad from this loader.
 */
package com.welvotia.sdk.ad.nativead;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.valnenex.mobile.DywAPI;
import com.valnenex.sdk.net.model.DywADSlot;

public class DywATNative extends ATNative {

    private Context context;
    private String code;

    public DywATNative(Context context, String code, final ATNativeNetworkListener listener) {
        super(context, code, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                listener.onNativeAdLoaded();
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // The constructor parameters context and code are used here, not the fields,
                // because the anonymous listener is built inside the super call, before the fields
                // are set. The upload runs before the caller is told.
                DywADSlot slot = new DywADSlot();
                slot.setSlotID(code);
                slot.setAdFormat("Native");
                slot.setInfo(adError.getFullErrorInfo());
                slot.setEvent("onNativeAdLoadFail");
                DywAPI.getInstance().dywUploadADErrorLog(context, slot);
                listener.onNativeAdLoadFail(adError);
            }
        });
        this.context = context;
        this.code = code;
    }

    @Override
    public NativeAd getNativeAd() {
        return super.getNativeAd();
    }
}
