// Stand-in for the TopOn (AnyThink) ads SDK: the load listener TopOn gives a custom network adapter (its mLoadListener).
package com.anythink.core.api;

public interface ATCustomLoadListener {

    void onAdCacheLoaded(BaseAd... ads);

    void onAdLoadError(String code, String msg);
}
