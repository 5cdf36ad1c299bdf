/*
 * Runnable that tells the game's JavaScript a native ad was clicked, by evaluating
 * GlobalScript.nativeAdClickCallback() through the bridge.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

final class NativeAdClickRunnable implements Runnable {

    @Override
    public void run() {
        Cocos2dxJavascriptJavaBridge.evalString("GlobalScript.nativeAdClickCallback()");
    }
}
