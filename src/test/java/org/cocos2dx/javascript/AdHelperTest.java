/*
 * Drives the ads the script bridge asks for on a real AppActivity and checks the results in static
 * recorders. Scripts sent back to JavaScript go to Cocos2dxJavascriptJavaBridge.scripts,
 * interstitial shows to VivoInterstitialAd.shown, and added views end up under AppActivity.root.
 * The second test queues several AdsManager requests before a single idle, to check that each
 * request runs its own ad and none is dropped or merged.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import sdk.maneger.AdsManager;
import sdk.maneger.VideoActivity;

// The script bridge's ads, shown through the vivo ads, and AdsManager.sendAds by tag.
@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    @Test
    public void scriptBridgeShowsEachAdAndSendAdsDispatchesByTag() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        Cocos2dxJavascriptJavaBridge.scripts.clear();
        VivoInterstitialAd.shown.clear();

        // The reward should reach the script as a true callback once the looper runs.
        assertTrue(AdHelper.showRewardVideoAd());
        idle();
        assertTrue(Cocos2dxJavascriptJavaBridge.scripts.contains("GlobalScript.rewardVideoAdCallback(true)"));

        AdHelper.showInterstitialAd();
        idle();
        assertEquals(1, VivoInterstitialAd.shown.size());

        AdHelper.showBannerAd();
        idle();
        // count walks the whole tree, so exactly one match proves a single banner was added.
        assertEquals(1, count(AppActivity.root, "vivo banner"));

        // native express first, then the interstitial
        boolean nativeFirst = AdsManager.ishowvivocp;
        AdHelper.showNativeAd();
        // The first call should add one native express view and the second an interstitial, which
        // raises the shown count to 2.
        AdHelper.showNativeAd();
        idle();
        assertTrue(nativeFirst);
        assertEquals(1, count(AppActivity.root, VivoNativeExpressView.class));
        assertEquals(2, VivoInterstitialAd.shown.size());

        // ADS_PLAQUE should show a third interstitial, and ADS_FIVESTAR should open the store page
        // for this package.
        AdsManager.sendAds(AdsManager.ADS_TYPE.ADS_PLAQUE.ordinal(), 0);
        idle();
        AdsManager.sendAds(AdsManager.ADS_TYPE.ADS_FIVESTAR.ordinal(), 0);
        idle();
        assertEquals(3, VivoInterstitialAd.shown.size());
        // Other activities may have been started earlier, so the loop skips to the first
        // ACTION_VIEW intent. If none is found, market is null and the next line throws.
        Intent market = shadowOf(activity).getNextStartedActivity();
        while (market != null && !Intent.ACTION_VIEW.equals(market.getAction())) {
            market = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
    }

    @Test
    public void requestsQueuedTogetherEachRunTheirOwnAd() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        Cocos2dxJavascriptJavaBridge.scripts.clear();
        VivoInterstitialAd.shown.clear();
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the five-star request meets a missing store app.
        shadowOf(activity.getApplication()).checkActivities(true); // no store app here

        AdsManager.sendAds(AdsManager.ADS_TYPE.ADS_PLAQUE.ordinal(), 0);
        AdsManager.sendAds(AdsManager.ADS_TYPE.ADS_FIVESTAR.ordinal(), 0);
        VideoActivity.loadVideo();
        VideoActivity.loadVideo();
        idle();
        // One interstitial from the plaque request and two reward callbacks from the two loadVideo
        // calls: no queued request replaces another, and the failed store launch doesn't stop the
        // rest.
        assertEquals(1, VivoInterstitialAd.shown.size());
        assertEquals(2, Collections.frequency(Cocos2dxJavascriptJavaBridge.scripts, "GlobalScript.rewardVideoAdCallback(true)"));
    }

    private static void idle() {
        // idleFor 500 ms also runs tasks posted with delays up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * A Class argument counts views that are instances of it, and a String counts TextViews whose
     * text starts with it; the counts of all descendants are added.
     */
    private static int count(View view, Object what) {
        int n = what instanceof Class ? (((Class<?>) what).isInstance(view) ? 1 : 0)
                : (view instanceof android.widget.TextView
                        && ((android.widget.TextView) view).getText().toString().startsWith((String) what) ? 1 : 0);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += count(((ViewGroup) view).getChildAt(i), what);
            }
        }
        return n;
    }
}
