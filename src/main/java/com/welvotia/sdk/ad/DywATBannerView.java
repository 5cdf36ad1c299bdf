/*
 * Subclasses the AnyThink banner view so that load failures, auto-refresh failures and impressions
 * are passed to DywAPI as DywADSlot records before the caller's own listener hears of them. The
 * Context comes from whichever constructor ran, and the placement id comes from setPlacementId.
 * The wrapper built in setBannerAdListener reads both each time a callback fires.
 */
package com.welvotia.sdk.ad;

import android.content.Context;
import android.util.AttributeSet;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.valnenex.mobile.DywAPI;
import com.valnenex.sdk.net.model.DywADSlot;

public class DywATBannerView extends ATBannerView {
    private Context context;
    /**
     * Holds the last value given to setPlacementId; it stays null if that method is never called,
     * and every record built below then carries a null slot id.
     */
    private String codeId;

    public DywATBannerView(Context context) {
        super(context);
        this.context = context;
    }

    public DywATBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DywATBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void setPlacementId(String placementId) {
        super.setPlacementId(placementId);
        // The superclass call above applies the id to the ad itself; this copy is only read when
        // filling in the slot id of the records.
        this.codeId = placementId;
    }

    @Override
    public void setBannerAdListener(final ATBannerListener atBannerListener) {
        // The superclass receives this wrapper instead of the caller's listener; each method
        // forwards its arguments unchanged, and three of them build a record first.
        super.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                atBannerListener.onBannerLoaded();
            }

            @Override
            public void onBannerFailed(AdError adError) {
                // A failure record holds the slot id, the fixed format "Banner", the full error
                // text and the callback's name as its event, and it goes to dywUploadADErrorLog
                // before the caller is told.
                DywADSlot dywADSlot = new DywADSlot();
                dywADSlot.setSlotID(codeId);
                dywADSlot.setAdFormat("Banner");
                dywADSlot.setInfo(adError.getFullErrorInfo());
                dywADSlot.setEvent("onBannerFailed");
                DywAPI.getInstance().dywUploadADErrorLog(context, dywADSlot);
                atBannerListener.onBannerFailed(adError);
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                atBannerListener.onBannerClicked(atAdInfo);
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                DywADSlot dywADSlot = new DywADSlot();
                dywADSlot.setSlotID(codeId);
                dywADSlot.setAdFormat("Banner");
                dywADSlot.setShowID(atAdInfo.getShowId());
                // Concatenating with "" turns the eCPM into decimal text, so an eCPM of 1.25 is
                // stored as "1.25".
                dywADSlot.setEcpm(atAdInfo.getEcpm()+"");
                dywADSlot.setExtension(atAdInfo.toString());
                DywAPI.getInstance().dywUploadADLog(context, dywADSlot);
                atBannerListener.onBannerShow(atAdInfo);
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                atBannerListener.onBannerClose(atAdInfo);
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                atBannerListener.onBannerAutoRefreshed(atAdInfo);
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                // Auto-refresh failures use the same record shape as load failures and are told
                // apart only by the event name.
                DywADSlot dywADSlot = new DywADSlot();
                dywADSlot.setSlotID(codeId);
                dywADSlot.setAdFormat("Banner");
                dywADSlot.setInfo(adError.getFullErrorInfo());
                dywADSlot.setEvent("onBannerAutoRefreshFail");
                DywAPI.getInstance().dywUploadADErrorLog(context, dywADSlot);
                atBannerListener.onBannerAutoRefreshFail(adError);
            }
        });
    }
}
