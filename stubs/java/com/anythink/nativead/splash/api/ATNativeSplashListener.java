// Stand-in for the TopOn (AnyThink) ads SDK: the native splash listener.
package com.anythink.nativead.splash.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeSplashListener {

    void onAdLoaded();

    void onNoAdError(String msg);

    void onAdShow(ATAdInfo atAdInfo);

    void onAdClick(ATAdInfo atAdInfo);

    void onAdSkip();

    void onAdTimeOver();

    void onAdTick(long millisUntilFinished);
}
