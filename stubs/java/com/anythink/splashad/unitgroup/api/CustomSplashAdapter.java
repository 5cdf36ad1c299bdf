// Stand-in for the TopOn (AnyThink) ads SDK: the base class of a custom-network splash adapter.
package com.anythink.splashad.unitgroup.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomSplashAdapter extends ATBaseAdAdapter {

    protected CustomSplashEventListener mImpressionListener;

    /**
     * Milliseconds the network may take to fetch a splash ad.
     */
    protected int mFetchAdTimeout = 10000;

    /**
     * How TopOn shows a loaded custom splash ad: it sets the impression listener, then calls show.
     */
    public void internalShow(Activity activity, ViewGroup container, CustomSplashEventListener listener) {
        mImpressionListener = listener;
        show(activity, container);
    }

    public abstract boolean isAdReady();

    public abstract void show(Activity activity, ViewGroup container);
}
