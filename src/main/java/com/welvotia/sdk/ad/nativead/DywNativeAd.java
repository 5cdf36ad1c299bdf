/*
 * Wraps one native ad taken from a DywATNative loader and re-exposes its listener, rendering and
 * lifecycle calls. The ad is read once in the constructor, so a load that finishes later is not
 * picked up; the wrapper should be built after the loader reports success. Every method checks the
 * held ad for null and does nothing when it is absent. Impressions are reported to DywAPI's ad log
 * before they reach the caller's listener, and every other event passes through unchanged.
 */
package com.welvotia.sdk.ad.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.NativeAd;
import com.valnenex.mobile.DywAPI;
import com.valnenex.sdk.net.model.DywADSlot;

import java.util.List;

public class DywNativeAd {
    /**
     * If the loader returned null at construction, every call below becomes a no-op.
     */
    public NativeAd at ;
    private Context context;
    private String code;

    public DywNativeAd(Context context, DywATNative datNative,String code) {
        at = datNative.getNativeAd();
        this.code =code;
        this.context = context;
    }

    public NativeAd getNativeAd(){
        return at;
    }

    /**
     * With no ad held, the caller's listener is never registered and none of its callbacks will
     * fire. Otherwise a wrapper is installed so that the impression can be logged before it is
     * forwarded.
     */
    public void setNativeEventListener(final ATNativeEventListener atNativeEventListener){
        if(at!=null){
            at.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    // The impression record carries the slot code, the eCPM turned into a string
                    // by concatenation, the show ID and the whole ad info's toString() as the
                    // extension.
                    DywADSlot slot = new DywADSlot();
                    slot.setSlotID(code);
                    slot.setAdFormat("Native");
                    slot.setEcpm(atAdInfo.getEcpm() + "");
                    slot.setShowID(atAdInfo.getShowId());
                    slot.setExtension(atAdInfo.toString());

                    DywAPI.getInstance().dywUploadADLog(context, slot);
                    // The caller is notified only after the upload call returns.
                    atNativeEventListener.onAdImpressed(atNativeAdView, atAdInfo);
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    atNativeEventListener.onAdClicked(atNativeAdView, atAdInfo);
                }

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                    atNativeEventListener.onAdVideoStart(atNativeAdView);
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                    atNativeEventListener.onAdVideoEnd(atNativeAdView);
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                    atNativeEventListener.onAdVideoProgress(atNativeAdView, i);
                }
            });
        }
    }

    public void setDislikeCallbackListener(final ATNativeDislikeListener listener){
        if(at!=null){
            at.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    listener.onAdCloseButtonClick(atNativeAdView, atAdInfo);
                }
            });
        }
    }

    public void renderAdView(ATNativeAdView atNativeAdView, ATNativeAdRenderer atNativeAdRenderer){
        if(at!=null){
            at.renderAdView(atNativeAdView,atNativeAdRenderer);
        }
    }

    /**
     * The three prepare overloads forward one-to-one to the library's overloads with the same
     * arguments.
     */
    public void prepare(ATNativeAdView atNativeAdView) {
        if (at != null) {
            at.prepare(atNativeAdView);
        }
    }

    public void prepare(ATNativeAdView atNativeAdView, FrameLayout.LayoutParams layoutParams) {
        if (at != null) {
            at.prepare(atNativeAdView, layoutParams);
        }
    }

    public void prepare(ATNativeAdView atNativeAdView, List<View> list, FrameLayout.LayoutParams layoutParams){
        if (at != null) {
            at.prepare(atNativeAdView, list,layoutParams);
        }
    }

    public void clear(ATNativeAdView atNativeAdView){
        if(at != null){
            at.clear(atNativeAdView);
        }
    }

    /**
     * Pass the host's lifecycle on to the held ad; without an ad they do nothing.
     */
    public void onResume(){
        if(at != null){
            at.onResume();
        }
    }

    public void onPause(){
        if(at != null){
            at.onPause();
        }
    }

    public void destory(){
        if(at != null){
            at.destory();
        }
    }

}
