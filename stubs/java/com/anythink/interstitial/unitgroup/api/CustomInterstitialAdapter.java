// Stand-in for the TopOn (AnyThink) ads SDK: the base class of a custom-network interstitial adapter.
package com.anythink.interstitial.unitgroup.api;

import android.app.Activity;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomInterstitialAdapter extends ATBaseAdAdapter {

    protected CustomInterstitialEventListener mImpressListener;

    /**
     * How TopOn shows a loaded custom interstitial: it sets the impression listener, then calls
     * show.
     */
    public void internalShow(Activity activity, CustomInterstitialEventListener listener) {
        mImpressListener = listener;
        show(activity);
    }

    public abstract boolean isAdReady();

    public abstract void show(Activity activity);
}
