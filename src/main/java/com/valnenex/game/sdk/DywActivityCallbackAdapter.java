/*
 * Concrete base for DywActivityCallback. A plugin can register one object and react to only some
 * lifecycle events, and any method it does not override turns the forwarded call into nothing.
 */
package com.valnenex.game.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Every method is an empty no-op, so subclasses override only the calls they need.
 */
public class DywActivityCallbackAdapter implements DywActivityCallback {

    /**
     * None of these bodies call super or depend on state, so an overriding subclass needs no super
     * call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onNewIntent(Intent newIntent) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestart() {

    }
}
