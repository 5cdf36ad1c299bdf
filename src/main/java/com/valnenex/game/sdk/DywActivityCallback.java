/*
 * Twelve lifecycle and input hooks that mirror the Activity methods of the same names and argument
 * types, so each call can be passed through with its arguments unchanged.
 */
package com.valnenex.game.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity lifecycle calls that DywSDK forwards to the plugins.
 */
public interface DywActivityCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onPause();

    void onResume();

    void onNewIntent(Intent newIntent);

    void onStop();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);

    void onSaveInstanceState(Bundle outState);

    void onRestart();
}
