/*
 * Launch screen that shows a full-screen splash ad and then hands off to AppActivity. onCreate
 * sizes the ad container to the display and passes that size to the ad as local extras. It then
 * either shows a ready ad or starts a load, and onAdLoaded shows the ad once it arrives. A no-ad
 * error, a load timeout and a dismissal all go through jumpToMainActivity, whose flag lets the
 * hand-off happen at most once. The lifecycle callbacks other than onCreate are forwarded to the
 * DywAPI singleton.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.valnenex.mobile.DywAPI;
import com.welvotia.sdk.ad.DywATSplashAd;
import com.nk.hcrmnzz.vivo.R;

import java.util.HashMap;
import java.util.Map;

public class SplashAdActivity extends FragmentActivity implements ATSplashAdListener {

    private FrameLayout mContainer = null;

    private DywATSplashAd splashAd = null;

    private String TopOnPlacementId = "b60decb59d8b91";
    private String TAG = "gaore";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //从后台带回前台或不是任务根时不重复启动
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            // Returning after finish() stops the rest of onCreate from inflating the layout and
            // requesting an ad for an activity that is already closing.
            return;
        }
        if (!isTaskRoot()) {
            finish();
            return;
        }

        setContentView(R.layout.layout_splash_ad);


        mContainer = findViewById(R.id.splash_ad_container);


        ViewGroup.LayoutParams layoutParams = mContainer.getLayoutParams();

        // The container is sized to the full display in pixels, for example 1080x2340. The same
        // numbers go into the key_width and key_height extras, so the ad gets the size the
        // container has.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        // Passing this activity as the listener makes the load results arrive through onAdLoaded,
        // onNoAdError and onAdLoadTimeout below.
        splashAd = new DywATSplashAd(this, TopOnPlacementId, this);

        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", layoutParams.width);
        localExtra.put("key_height", layoutParams.height);
        splashAd.setLocalExtra(localExtra);

        // A ready ad is shown at once. Otherwise loadAd starts a request and onAdLoaded shows the
        // ad when it arrives.
        if (splashAd.isAdReady())
            splashAd.show(this, mContainer);
        else
            splashAd.loadAd();
    }


    @Override
    protected void onStart() {
        super.onStart();
        DywAPI.getInstance().dywOnStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DywAPI.getInstance().dywOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DywAPI.getInstance().dywOnPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DywAPI.getInstance().dywOnRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        DywAPI.getInstance().dywOnStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DywAPI.getInstance().dywOnNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DywAPI.getInstance().dywOnSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DywAPI.getInstance().dywOnDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded before super here, whereas the other callbacks call super first.
        DywAPI.getInstance().dywOnActivityResult(requestCode, resultCode, data, this);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAdLoaded(boolean b) {
        Log.i(TAG, "Spalsh onAdLoaded---------");
        // Shows the ad as soon as it loads, whatever the boolean argument is.
        splashAd.show(this, mContainer);
    }

    @Override
    public void onNoAdError(AdError adError) {
        Log.i(TAG, "Spalsh Ad onNoAdError---------:" + adError.printStackTrace());
        jumpToMainActivity();
    }

    /**
     * Several end events can arrive, such as a dismissal after a timeout, so only the first one
     * may start AppActivity.
     */
    boolean hasHandleJump = false;

    public void jumpToMainActivity() {
        if (!hasHandleJump) {
            hasHandleJump = true;
            // finish() only marks the activity to close after this method returns, so
            // startActivity can still use it as the Context.
            finish();
            Intent intent = new Intent();
            intent.setClass(SplashAdActivity.this, AppActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        Log.i(TAG, "onAdShow:\n" + atAdInfo.toString());
    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        Log.i(TAG, "onAdClick:\n" + atAdInfo.toString());
    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {
        Log.i(TAG, "onAdDismiss:\n" + atAdInfo.toString());
        jumpToMainActivity();
    }

    @Override
    public void onAdLoadTimeout() {
        Log.i(TAG, "Spalsh onAdLoadTimeout");
        jumpToMainActivity();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DywAPI.getInstance().dywOnConfigurationChanged(newConfig);

    }


}
