// Stand-in for the TopOn (AnyThink) ads SDK: how a native ad's own events (click, video start) reach the NativeAd that shows it.
package com.anythink.nativead.unitgroup.api;

public interface CustomNativeEventListener {

    void onAdClicked();

    void onAdVideoStart();
}
