/*
 * Loads each Oneway adapter through internalLoad with publisher_id and slot_id in serverExtra,
 * then shows it with a recording listener and checks the callback names collected in events.
 * load() idles the looper and requires a cache-loaded result and the right placement id before the
 * test goes on. Show callbacks may come later, so all four adapters are shown before one final
 * idle and the checks. The second test fires the rewarded listener's finish callback by hand to
 * check that an early close gives no reward, and it wraps a feed ad that has no images.
 */
package com.welvotia.sdk.ad.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.BaseAd;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeEventListener;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener;
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.oneway.export.feed.IFeedAd;

// Each Oneway adapter, driven as TopOn drives a custom adapter (load, then show), reports
// loaded and shown.
@RunWith(RobolectricTestRunner.class)
public class OWAdaptersTest {

    /**
     * Holds every recorder callback name and each load error for the current test. JUnit creates a
     * new instance per test method, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Set by the load listener and reset to null before each load, so a failed load cannot pass
     * with the previous adapter's ads.
     */
    private BaseAd[] loadedAds;

    @Test
    public void eachAdapterReportsLoadedThenShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        OWInterstitialAdapter interstitial = new OWInterstitialAdapter();
        // The adapters are loaded and shown one after another. Their show callbacks are checked
        // only after the idle at the end.
        load(activity, interstitial, "f-interstitial");
        interstitial.internalShow(activity, recorder(CustomInterstitialEventListener.class));

        OWRewardedVideoAdapter video = new OWRewardedVideoAdapter();
        load(activity, video, "f-video");
        video.internalShow(activity, recorder(CustomRewardedVideoEventListener.class));

        OWSplashAdapter splash = new OWSplashAdapter();
        load(activity, splash, "f-splash");
        splash.internalShow(activity, new FrameLayout(activity), recorder(CustomSplashEventListener.class));

        OWNativeAdapter nativeAdapter = new OWNativeAdapter();
        load(activity, nativeAdapter, "f-native");
        // The native adapter hands back its CustomNativeAd through onAdCacheLoaded instead of
        // showing itself. The ad's title is expected to be built from the slot id.
        CustomNativeAd nativeAd = (CustomNativeAd) loadedAds[0];
        assertEquals("Feed ad f-native", nativeAd.getTitle());
        nativeAd.setNativeEventListener(recorder(CustomNativeEventListener.class));
        // prepare is called with a plain FrameLayout and a null second argument, and
        // onAdVideoStart is expected on the recorder afterwards.
        nativeAd.prepare(new FrameLayout(activity), null);

        // One idle of 1100 ms lets the delayed callbacks of all four adapters run before any
        // check.
        idle();
        // Uses contains rather than an exact list, so clicks, closes or other extra callbacks
        // don't fail the test. The message prints every recorded name when a check fails.
        assertTrue(events.toString(), events.contains("onInterstitialAdShow"));
        assertTrue(events.toString(), events.contains("onRewardedVideoAdPlayStart"));
        // onReward must come from the normal show path, which is what gives meaning to the second
        // test's check that an early close withholds it.
        assertTrue(events.toString(), events.contains("onReward"));
        assertTrue(events.toString(), events.contains("onSplashAdShow"));
        assertTrue(events.toString(), events.contains("onAdVideoStart"));
    }

    @Test
    public void aVideoClosedBeforeItsEndEarnsNoRewardAndAFeedAdWithoutImagesStillWraps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OWRewardedVideoAdapter video = new OWRewardedVideoAdapter();
        load(activity, video, "f-video");
        video.internalShow(activity, recorder(CustomRewardedVideoEventListener.class));
        idle();
        // Drops the show callbacks so that only what the finish call triggers is checked.
        events.clear();
        // The listener field is package-visible, so the test can deliver the finish callback
        // itself.
        video.owRewardedAdListener.onAdFinish("f-video", null, "session"); // closed before completion
        assertFalse(events.toString(), events.contains("onReward"));

        // This feed ad answers an empty list for getImages and null for every other call.
        IFeedAd videoOnly = (IFeedAd) Proxy.newProxyInstance(IFeedAd.class.getClassLoader(), new Class<?>[]{IFeedAd.class},
                (proxy, method, args) -> method.getName().equals("getImages") ? new ArrayList<String>() : null);
        // With an empty image list, wrapping must still succeed and the main image URL must be
        // null.
        assertNull(new OWNativeAd(activity, videoOnly).getMainImageUrl());
    }

    /**
     * Loads one adapter synchronously with a fixed publisher_id and the given slot_id and captures
     * the listener's ads. It then idles and asserts that ads arrived and that
     * getNetworkPlacementId reports the slot id. Load errors are added to events with their code
     * and message so a failure can be read.
     */
    private void load(Activity activity, ATBaseAdAdapter adapter, String slotId) {
        Map<String, Object> serverExtra = new HashMap<>();
        serverExtra.put("publisher_id", "f-publisher");
        serverExtra.put("slot_id", slotId);
        loadedAds = null;
        adapter.internalLoad(activity, serverExtra, new HashMap<>(), new ATCustomLoadListener() {
            @Override
            public void onAdCacheLoaded(BaseAd... ads) {
                loadedAds = ads;
            }

            @Override
            public void onAdLoadError(String code, String msg) {
                events.add("load error " + code + msg);
            }
        });
        // the first load waits while OWInitManager lets the SDK finish configuring
        idle();
        // The message includes events, so a recorded load error explains why no result arrived.
        assertTrue(slotId + " loaded " + events, loadedAds != null);
        assertEquals(slotId, adapter.getNetworkPlacementId());
    }

    private static void idle() {
        // idleFor moves the looper clock forward by 1100 ms and runs every task due by then,
        // delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** An impression listener that records the callbacks it gets. */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // Object methods are handled as in a do-nothing listener, and each interface call appends
        // its method name. The assertions therefore check which callbacks fired, whatever their
        // arguments.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
            }
            events.add(method.getName());
            return null;
        });
    }
}
