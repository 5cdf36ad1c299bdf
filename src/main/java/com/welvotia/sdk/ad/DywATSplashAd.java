/*
 * Subclasses the AnyThink splash ad; each of its four constructors hands the superclass a wrapper
 * listener that reports no-ad errors and impressions through DywAPI before forwarding every
 * callback to the caller's listener. There are no fields: each wrapper is created inside the
 * super(...) call, where instance state cannot yet be used, so it captures the constructor's
 * context and placement id parameters directly. Three constructors pass a timeout of 0 to the
 * superclass, and only the last passes the caller's timeoutMillis.
 */
package com.welvotia.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.valnenex.mobile.DywAPI;
import com.valnenex.sdk.net.model.DywADSlot;

import java.util.Map;

public class DywATSplashAd extends ATSplashAd {

    /**
     * Hands activity, placementId, requestInfo and the wrapped listener to the superclass with a
     * timeout of 0, and the Activity doubles as the Context given to DywAPI.
     */
    @Deprecated
    public DywATSplashAd(Activity activity, final ViewGroup container, final String placementId, Map<String, Object> stringObjectMap, ATMediationRequestInfo requestInfo, final ATSplashAdListener splashAdListener) {
        super(activity, placementId, requestInfo, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean b) {
                // The loaded flag is passed through unchanged; nothing is recorded on a successful
                // load.
                splashAdListener.onAdLoaded(b);
            }

            @Override
            public void onAdLoadTimeout() {
                // A load timeout is forwarded only, so timeouts never reach the error log.
                splashAdListener.onAdLoadTimeout();
            }

            @Override
            public void onNoAdError(AdError adError) {
                // A no-ad error builds a record with the format "Splash", the full error text and
                // the event "onNoAdError", and passes it to dywUploadADErrorLog ahead of the
                // caller's onNoAdError.
                DywADSlot dywADSlot = new DywADSlot();
                dywADSlot.setSlotID(placementId);
                dywADSlot.setAdFormat("Splash");
                dywADSlot.setInfo(adError.getFullErrorInfo());
                dywADSlot.setEvent("onNoAdError");
                DywAPI.getInstance().dywUploadADErrorLog(activity, dywADSlot);
                splashAdListener.onNoAdError(adError);
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                // Each impression record holds the show id, the eCPM as decimal text and the
                // ATAdInfo's toString() output, and it is passed to dywUploadADLog before the
                // caller's onAdShow runs.
                DywADSlot dywADSlot = new DywADSlot();
                dywADSlot.setSlotID(placementId);
                dywADSlot.setAdFormat("Splash");
                dywADSlot.setShowID(atAdInfo.getShowId());
                // For example, an eCPM of 0.8 is stored as the string "0.8".
                dywADSlot.setEcpm(atAdInfo.getEcpm()+"");
                dywADSlot.setExtension(atAdInfo.toString());
                DywAPI.getInstance().dywUploadADLog(activity, dywADSlot);
                splashAdListener.onAdShow(atAdInfo);
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                splashAdListener.onAdClick(atAdInfo);
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, final IATSplashEyeAd iatSplashEyeAd) {
                // The splash eye ad object from a dismissal is handed on untouched; dismissals and
                // clicks are not recorded.
                splashAdListener.onAdDismiss(atAdInfo, iatSplashEyeAd);
            }
        }, 0);
    }

    /**
     * Passes an explicit null request info, cast so that the call selects the superclass
     * constructor that takes an ATMediationRequestInfo, with a timeout of 0; this constructor
     * accepts any Context, not only an Activity.
     */
    public DywATSplashAd(final Context activity, final String placementId, final ATSplashAdListener splashAdListener) {
        super(activity, placementId, (ATMediationRequestInfo) null, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean b) {
                splashAdListener.onAdLoaded(b);
            }

            @Override
            public void onAdLoadTimeout() {
                splashAdListener.onAdLoadTimeout();
            }

            @Override
            public void onNoAdError(AdError adError) {
                // The record is the same as in the other constructors; the four copies differ only
                // in which parameters they capture, so a change to the record's fields has to be
                // made in all of them.
                DywADSlot dywADSlot = new DywADSlot();
                dywADSlot.setSlotID(placementId);
                dywADSlot.setAdFormat("Splash");
                dywADSlot.setInfo(adError.getFullErrorInfo());
                dywADSlot.setEvent("onNoAdError");
                DywAPI.getInstance().dywUploadADErrorLog(activity, dywADSlot);
                splashAdListener.onNoAdError(adError);
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                DywADSlot dywADSlot = new DywADSlot();
                dywADSlot.setSlotID(placementId);
                dywADSlot.setAdFormat("Splash");
                dywADSlot.setShowID(atAdInfo.getShowId());
                dywADSlot.setEcpm(atAdInfo.getEcpm()+"");
                dywADSlot.setExtension(atAdInfo.toString());
                DywAPI.getInstance().dywUploadADLog(activity, dywADSlot);
                splashAdListener.onAdShow(atAdInfo);
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                splashAdListener.onAdClick(atAdInfo);
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, final IATSplashEyeAd iatSplashEyeAd) {
                splashAdListener.onAdDismiss(atAdInfo, iatSplashEyeAd);
            }
        }, 0);
    }

    /**
     * Like the constructor above, but the caller supplies the request info; the timeout is still
     * 0.
     */
    public DywATSplashAd(final Context activity, final String placementId, ATMediationRequestInfo requestInfo, final ATSplashAdListener splashAdListener) {
        super(activity, placementId, requestInfo, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean b) {
                splashAdListener.onAdLoaded(b);
            }

            @Override
            public void onAdLoadTimeout() {
                splashAdListener.onAdLoadTimeout();
            }

            @Override
            public void onNoAdError(AdError adError) {
                DywADSlot dywADSlot = new DywADSlot();
                dywADSlot.setSlotID(placementId);
                dywADSlot.setAdFormat("Splash");
                dywADSlot.setInfo(adError.getFullErrorInfo());
                dywADSlot.setEvent("onNoAdError");
                DywAPI.getInstance().dywUploadADErrorLog(activity, dywADSlot);
                splashAdListener.onNoAdError(adError);
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                DywADSlot dywADSlot = new DywADSlot();
                dywADSlot.setSlotID(placementId);
                dywADSlot.setAdFormat("Splash");
                dywADSlot.setShowID(atAdInfo.getShowId());
                dywADSlot.setEcpm(atAdInfo.getEcpm()+"");
                dywADSlot.setExtension(atAdInfo.toString());
                DywAPI.getInstance().dywUploadADLog(activity, dywADSlot);
                splashAdListener.onAdShow(atAdInfo);
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                splashAdListener.onAdClick(atAdInfo);
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, final IATSplashEyeAd iatSplashEyeAd) {
                splashAdListener.onAdDismiss(atAdInfo, iatSplashEyeAd);
            }
        }, 0);
    }

    /**
     * The only constructor that forwards the caller's timeout; it takes an Activity, and the
     * wrapper passes that Activity to DywAPI as the Context.
     */
    public DywATSplashAd(Activity activity, String placementId, ATMediationRequestInfo requestInfo,
                         final ATSplashAdListener splashAdListener, int timeoutMillis) {
        super(activity, placementId, requestInfo, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean b) {
                splashAdListener.onAdLoaded(b);
            }

            @Override
            public void onAdLoadTimeout() {
                // As in the other constructors, timeouts are forwarded without a record.
                splashAdListener.onAdLoadTimeout();
            }

            @Override
            public void onNoAdError(AdError adError) {
                DywADSlot dywADSlot = new DywADSlot();
                dywADSlot.setSlotID(placementId);
                dywADSlot.setAdFormat("Splash");
                dywADSlot.setInfo(adError.getFullErrorInfo());
                dywADSlot.setEvent("onNoAdError");
                DywAPI.getInstance().dywUploadADErrorLog(activity, dywADSlot);
                splashAdListener.onNoAdError(adError);
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                DywADSlot dywADSlot = new DywADSlot();
                dywADSlot.setSlotID(placementId);
                dywADSlot.setAdFormat("Splash");
                dywADSlot.setShowID(atAdInfo.getShowId());
                dywADSlot.setEcpm(atAdInfo.getEcpm()+"");
                dywADSlot.setExtension(atAdInfo.toString());
                DywAPI.getInstance().dywUploadADLog(activity, dywADSlot);
                splashAdListener.onAdShow(atAdInfo);
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                splashAdListener.onAdClick(atAdInfo);
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, final IATSplashEyeAd iatSplashEyeAd) {
                splashAdListener.onAdDismiss(atAdInfo, iatSplashEyeAd);
            }
        }, timeoutMillis);
    }
}
