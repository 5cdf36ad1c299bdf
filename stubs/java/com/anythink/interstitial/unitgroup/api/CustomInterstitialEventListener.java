// Stand-in for the TopOn (AnyThink) ads SDK: the impression listener TopOn gives a custom interstitial adapter (its mImpressListener).
package com.anythink.interstitial.unitgroup.api;

public interface CustomInterstitialEventListener {

    void onInterstitialAdShow();

    void onInterstitialAdClicked();

    void onInterstitialAdClose();

    void onInterstitialAdVideoEnd();
}
