// Stand-in for the TopOn (AnyThink) ads SDK: the app's renderer that builds the view of a native ad and fills it with the ad's material.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

public interface ATNativeAdRenderer<T> {

    View createView(Context context, int networkType);

    void renderAdView(View view, T ad);
}
