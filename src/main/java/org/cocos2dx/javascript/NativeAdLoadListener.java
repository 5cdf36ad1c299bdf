/*
 * Native ad load listener that only logs. A successful load writes one info line, and a failure
 * logs the text returned by the AdError's printStackTrace().
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeNetworkListener;

final class NativeAdLoadListener implements ATNativeNetworkListener {

    @Override
    public void onNativeAdLoaded() {
        Log.i("gaore", "onNativeAdLoaded");


    }

    @Override
    public void onNativeAdLoadFail(AdError adError) {
        Log.i("gaore", "onNativeAdLoadFail, " + adError.printStackTrace());

    }
}
