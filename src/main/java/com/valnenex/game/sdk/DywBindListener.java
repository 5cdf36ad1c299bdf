/*
 * Carries a bind outcome; WXEntryActivity passes null profile fields on failure.
 */
package com.valnenex.game.sdk;

/**
 * 绑定结果回调
 */
public interface DywBindListener {

    void onBandingResult(int code, String nickName, String headUrl);
}
