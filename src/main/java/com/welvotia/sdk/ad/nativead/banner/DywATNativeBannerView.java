/*
 * Subclasses the ad library's native banner view so that its events are logged to DywAPI. Errors
 * and auto-refresh failures go to the error log and shows go to the ad log, each before the
 * caller's listener is called. The view keeps the unit ID from setUnitId and the Context from
 * whichever constructor ran, because the logging callbacks need both. Styling arrives as a
 * DywATNativeBannerConfig and is copied into the library's own config type.
 */
package com.welvotia.sdk.ad.nativead.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.banner.api.ATNativeBannerConfig;
import com.anythink.nativead.banner.api.ATNativeBannerListener;
import com.anythink.nativead.banner.api.ATNativeBannerView;
import com.valnenex.mobile.DywAPI;
import com.valnenex.sdk.net.model.DywADSlot;

public class DywATNativeBannerView extends ATNativeBannerView {

    Context context;
    String mUnitId;
    /**
     * Starts as a library default; setBannerConfig swaps in a new instance rather than editing
     * this one.
     */
    ATNativeBannerConfig mConfig = new ATNativeBannerConfig();


    /**
     * The wrapper reads mUnitId when an event fires, not when the listener is set. setUnitId may
     * therefore come before or after this call, as long as it runs before the first event; if it
     * never runs, records go out with a null slot ID.
     */
    @Override
    public void setAdListener(final ATNativeBannerListener listener) {
        super.setAdListener(new ATNativeBannerListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onAdError(String s) {
                // The library's error text goes into info, and the event name separates load
                // errors from refresh failures in the same log.
                DywADSlot slot = new DywADSlot();
                slot.setSlotID(mUnitId);
                slot.setAdFormat("NativeBanner");
                slot.setInfo(s);
                slot.setEvent("onAdError");
                DywAPI.getInstance().dywUploadADErrorLog(context, slot);

                listener.onAdError(s);
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                listener.onAdClick(atAdInfo);
            }

            @Override
            public void onAdClose() {
                listener.onAdClose();
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                // Same record shape as a native impression: the eCPM as a string, the show ID, and
                // the ad info's toString() as the extension.
                DywADSlot slot = new DywADSlot();
                slot.setSlotID(mUnitId);
                slot.setAdFormat("NativeBanner");
                slot.setEcpm(atAdInfo.getEcpm() + "");
                slot.setShowID(atAdInfo.getShowId());
                slot.setExtension(atAdInfo.toString());

                DywAPI.getInstance().dywUploadADLog(context, slot);
                listener.onAdShow(atAdInfo);
            }

            @Override
            public void onAutoRefresh(ATAdInfo atAdInfo) {
                listener.onAutoRefresh(atAdInfo);
            }

            @Override
            public void onAutoRefreshFail(String s) {
                DywADSlot slot = new DywADSlot();
                slot.setSlotID(mUnitId);
                slot.setAdFormat("NativeBanner");
                slot.setInfo(s);
                slot.setEvent("onAutoRefreshFail");
                DywAPI.getInstance().dywUploadADErrorLog(context, slot);
                listener.onAutoRefreshFail(s);
            }
        });
    }

    public DywATNativeBannerView(Context context) {
        super(context);
        this.context = context;
    }

    public DywATNativeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DywATNativeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * The unit ID is kept locally because the logging callbacks need it.
     */
    @Override
    public void setUnitId(String s) {
        this.mUnitId = s;
        super.setUnitId(s);
    }

    /**
     * A null config is ignored and the previous styling stays. Otherwise a fresh library config is
     * filled from the caller's values and handed to super.
     */
    public void setBannerConfig(DywATNativeBannerConfig config) {
        if(config!=null){
            mConfig = new ATNativeBannerConfig();
            mConfig.titleColor = config.titleColor;
            mConfig.descColor = config.descColor;
            mConfig.ctaColor = config.ctaColor;
            mConfig.ctaBgColor = config.ctaBgColor;
            mConfig.backgroupResId = config.backgroupResId;
            mConfig.isCloseBtnShow = config.isCloseBtnShow;
            mConfig.isCtaBtnShow = config.isCtaBtnShow;
            super.setBannerConfig(mConfig);
        }

    }
}
