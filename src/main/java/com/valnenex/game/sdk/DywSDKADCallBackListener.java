/*
 * Ad result callbacks. Each ad format reports an int code, express ads hand back their rendered
 * views with size or a selection description, and rewarded video reports whether the reward was
 * verified, with its amount and name.
 */
package com.valnenex.game.sdk;

import android.view.View;

import java.util.List;

/**
 * 广告回调
 */
public interface DywSDKADCallBackListener {

    void onBannerADResult(int code);

    void onSplashADResult(int code);

    void onRewardVideoADResult(int code);

    void onFullVideoADResult(int code);

    void onExpressRenderSuccess(View view, float width, float height);

    void onExpressonSelected(View view, String description);

    void onInteractionADResult(int code);

    void onExpressDrawFeedADResult(int code);

    void onNativeExpressADResult(int code);

    void onNativeExpressAdLoad(List<View> viewList);

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
}
