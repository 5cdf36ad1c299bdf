package com.valnenex.game.sdk;

/**
 * 支付结果，只在监听之间传递
 */
public class DywPayResult {

}
