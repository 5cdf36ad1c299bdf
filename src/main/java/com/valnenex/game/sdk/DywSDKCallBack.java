/*
 * Adapter that implements the three SDK callback interfaces with empty bodies, so a caller can
 * subclass it and override only the events it needs.
 */
package com.valnenex.game.sdk;

import android.view.View;

import com.valnenex.game.sdk.verify.DywToken;

import java.util.List;

/**
 * A callback that is not overridden drops its event, together with any code, view or reward data
 * it carries.
 */
public class DywSDKCallBack implements DywSDKCallBackListener,DywSDKADCallBackListener,DywBindListener{
    @Override
    public void onExit() {

    }

    @Override
    public void onInitResult(int code) {

    }

    @Override
    public void onInitUserPluginResult(int code) {

    }

    @Override
    public void onLoginResult(DywToken dywToken) {

    }

    @Override
    public void onLoginCancel() {

    }

    @Override
    public void onLogoutResult(int code) {

    }

    @Override
    public void onPayResult(int code) {

    }

    @Override
    public void onBannerADResult(int code) {

    }

    @Override
    public void onSplashADResult(int code) {

    }

    @Override
    public void onRewardVideoADResult(int code) {

    }

    @Override
    public void onFullVideoADResult(int code) {

    }

    @Override
    public void onExpressRenderSuccess(View view, float width, float height) {

    }

    @Override
    public void onExpressonSelected(View view, String description) {

    }

    @Override
    public void onInteractionADResult(int code) {

    }

    @Override
    public void onExpressDrawFeedADResult(int code) {

    }

    @Override
    public void onNativeExpressADResult(int code) {

    }

    /**
     * The view list is neither kept nor attached here; an override has to do that if the views are
     * needed.
     */
    @Override
    public void onNativeExpressAdLoad(List<View> viewList) {

    }

    @Override
    public void onPermissionsResult(int code) {

    }

    @Override
    public void onBandingResult(int code, String nickName, String headUrl) {

    }

    /**
     * The reward flag, amount and name are discarded unless this is overridden.
     */
    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

    }
}
