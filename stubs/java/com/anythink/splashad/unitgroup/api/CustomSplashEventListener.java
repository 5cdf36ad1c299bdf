// Stand-in for the TopOn (AnyThink) ads SDK: the impression listener TopOn gives a custom splash adapter (its mImpressionListener).
package com.anythink.splashad.unitgroup.api;

public interface CustomSplashEventListener {

    void onSplashAdShow();

    void onSplashAdClicked();

    void onSplashAdDismiss();
}
