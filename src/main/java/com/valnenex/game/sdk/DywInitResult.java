package com.valnenex.game.sdk;

/**
 * 初始化结果，只在监听之间传递
 */
public class DywInitResult {

}
