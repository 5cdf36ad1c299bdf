/*
 * Subclasses the AnyThink interstitial so that load failures, video errors and impressions are
 * passed to DywAPI as DywADSlot records before reaching the caller's listener. The placement id
 * and Context are fixed once in the constructor, and the wrapper built in setAdListener reads them
 * whenever a callback fires.
 */
package com.welvotia.sdk.ad;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.valnenex.mobile.DywAPI;
import com.valnenex.sdk.net.model.DywADSlot;

public class DywATInterstitial extends ATInterstitial {
    private Context context;
    private String codeId;

    public DywATInterstitial(Context context, String placementId) {
        super(context, placementId);
        this.context = context;
        // The id is known at construction, so codeId is set before any listener exists and is null
        // only if a null placementId was passed.
        this.codeId = placementId;
    }

    @Override
    public void setAdListener(final ATInterstitialListener atInterstitialListener) {
        // The superclass only ever sees this wrapper; each method forwards to
        // atInterstitialListener with the same arguments, and three of them first build a record.
        super.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                atInterstitialListener.onInterstitialAdLoaded();
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                // Error records use the format "Interstitial", the full error text and the
                // callback name as the event, and go to dywUploadADErrorLog; video errors below
                // use the same shape.
                DywADSlot dywADSlot = new DywADSlot();
                dywADSlot.setSlotID(codeId);
                dywADSlot.setAdFormat("Interstitial");
                dywADSlot.setInfo(adError.getFullErrorInfo());
                dywADSlot.setEvent("onInterstitialAdLoadFail");
                DywAPI.getInstance().dywUploadADErrorLog(context, dywADSlot);
                atInterstitialListener.onInterstitialAdLoadFail(adError);
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                atInterstitialListener.onInterstitialAdClicked(atAdInfo);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                // Impression records carry the show id, the eCPM as text and the whole ATAdInfo's
                // toString() output as extension, and they go to dywUploadADLog rather than the
                // error log.
                DywADSlot dywADSlot = new DywADSlot();
                dywADSlot.setSlotID(codeId);
                dywADSlot.setAdFormat("Interstitial");
                dywADSlot.setShowID(atAdInfo.getShowId());
                dywADSlot.setEcpm(atAdInfo.getEcpm()+"");
                dywADSlot.setExtension(atAdInfo.toString());
                DywAPI.getInstance().dywUploadADLog(context, dywADSlot);
                atInterstitialListener.onInterstitialAdShow(atAdInfo);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                atInterstitialListener.onInterstitialAdClose(atAdInfo);
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                // Video start and end, clicks and closes are forwarded only; no record is built
                // for them.
                atInterstitialListener.onInterstitialAdVideoStart(atAdInfo);
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                atInterstitialListener.onInterstitialAdVideoEnd(atAdInfo);
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                DywADSlot dywADSlot = new DywADSlot();
                dywADSlot.setSlotID(codeId);
                dywADSlot.setAdFormat("Interstitial");
                dywADSlot.setInfo(adError.getFullErrorInfo());
                dywADSlot.setEvent("onInterstitialAdVideoError");
                DywAPI.getInstance().dywUploadADErrorLog(context, dywADSlot);
                atInterstitialListener.onInterstitialAdVideoError(adError);
            }
        });
    }
}
