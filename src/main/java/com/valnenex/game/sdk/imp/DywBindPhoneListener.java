/*
 * Reports a phone-binding attempt as a single int result code.
 */
package com.valnenex.game.sdk.imp;

/**
 * 绑定手机结果回调
 */
public interface DywBindPhoneListener {

    void result(int code);
}
