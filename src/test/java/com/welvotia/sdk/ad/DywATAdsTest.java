/*
 * Drives each of the seven TopOn ad wrappers twice, once with placement "e-slot" and once with an
 * empty placement, and checks what the PlatformServer receives. The filled pass loads and then
 * shows each ad, so its impression upload should reach the server's ad logs. The empty pass only
 * loads, so every format must land in the error logs instead. The main looper is idled between the
 * loads and the shows, and the uploads are polled with AppTestSupport.waitFor. The noop listeners
 * let every wrapper call back without anything reacting.
 */
package com.welvotia.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.banner.api.ATNativeBannerListener;
import com.anythink.nativead.splash.api.ATNativeSplashListener;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAdListener;
import com.nk.hcrmnzz.vivo.AppTestSupport;
import com.welvotia.sdk.ad.nativead.DywATNative;
import com.welvotia.sdk.ad.nativead.DywNativeAd;
import com.welvotia.sdk.ad.nativead.banner.DywATNativeBannerView;
import com.welvotia.sdk.ad.nativead.splash.DywATNativeSplash;

import org.cocos2dx.javascript.NativeDemoRender;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import stubs.platform.PlatformServer;

// Each TopOn wrapper uploads its impression when shown and its error when a load fails
// (an empty placement id).
@RunWith(RobolectricTestRunner.class)
public class DywATAdsTest {

    /**
     * Compared with Set.equals, so the order of uploads and repeated uploads of one format don't
     * affect the match.
     */
    private static final Set<String> FORMATS = new TreeSet<>(Arrays.asList(
            "Banner", "Interstitial", "RewardedVideo", "Splash", "Native", "NativeSplash", "NativeBanner"));

    /**
     * The rule ties this server to each test through AppTestSupport.running, and the assertions
     * read the uploads back from this same instance.
     */
    private final PlatformServer server = new PlatformServer();
    @Rule
    public final ExternalResource platform = AppTestSupport.running(server);

    @Test
    public void eachWrapperUploadsItsImpressionAndItsLoadError() {
        // The wrappers need an Activity context, and the container gives the splash wrappers a
        // parent view to show into.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // With the filled id the loads should succeed and the shows should upload impressions; the
        // empty id must make every load fail and upload one error per format.
        for (String id : new String[]{"e-slot", ""}) {
            DywATBannerView banner = new DywATBannerView(activity);
            banner.setPlacementId(id);
            banner.setBannerAdListener(noop(ATBannerListener.class));
            banner.loadAd();

            DywATInterstitial interstitial = new DywATInterstitial(activity, id);
            interstitial.setAdListener(noop(ATInterstitialListener.class));
            interstitial.load();

            DywATRewardVideoAd video = new DywATRewardVideoAd(activity, id);
            video.setAdListener(noop(ATRewardVideoListener.class));
            video.load();

            DywATSplashAd splash = new DywATSplashAd(activity, id, noop(ATSplashAdListener.class));
            splash.loadAd();

            DywATNative nativeLoader = new DywATNative(activity, id, noop(ATNativeNetworkListener.class));
            nativeLoader.makeAdRequest();

            // No load or show call follows, yet both a NativeSplash impression and a NativeSplash
            // error are expected, so the constructor alone must load and, with the filled id, show
            // into the container.
            new DywATNativeSplash(activity, container, null, id, noop(ATNativeSplashListener.class));

            DywATNativeBannerView nativeBanner = new DywATNativeBannerView(activity);
            nativeBanner.setUnitId(id);
            nativeBanner.setAdListener(noop(ATNativeBannerListener.class));
            nativeBanner.loadAd(null);

            // Runs every task queued on the main looper, so the load callbacks have fired before
            // any show is attempted.
            shadowOf(Looper.getMainLooper()).idle();
            // Only the filled placement is shown, because the empty pass must produce errors and
            // no impressions. Banner, native splash and native banner get no show call here, so
            // their impressions must come from the load path itself.
            if (!id.isEmpty()) {
                interstitial.show(activity);
                video.show(activity);
                splash.show(activity, container);
                // The native ad is built from the loader that already fetched for this id;
                // rendering with NativeDemoRender and then prepare is expected to upload the
                // Native impression.
                DywNativeAd nativeAd = new DywNativeAd(activity, nativeLoader, id);
                nativeAd.setNativeEventListener(noop(ATNativeEventListener.class));
                ATNativeAdView adView = new ATNativeAdView(activity);
                nativeAd.renderAdView(adView, new NativeDemoRender(activity));
                nativeAd.prepare(adView);
            }
        }

        AppTestSupport.waitFor("the impressions", () -> formats(server.adLogs(), "e-slot").equals(FORMATS));
        AppTestSupport.waitFor("the load errors", () -> formats(server.adErrorLogs(), "").equals(FORMATS));
        // Exactly seven errors in all: one per format from the empty pass and none from the filled
        // one. A duplicate or stray error upload fails here even when the set of formats matches.
        assertEquals(FORMATS.size(), server.adErrorLogs().size());
    }

    /**
     * Collects the ad_format of each log whose placement_id equals the given id. Logs with no
     * placement_id are skipped, because equals on the non-null argument returns false for null.
     */
    private static Set<String> formats(Iterable<Map<String, String>> logs, String placementId) {
        Set<String> formats = new TreeSet<>();
        for (Map<String, String> log : logs) {
            if (placementId.equals(log.get("placement_id"))) {
                formats.add(log.get("ad_format"));
            }
        }
        return formats;
    }

    /** A caller's listener that does nothing. */
    @SuppressWarnings("unchecked")
    private static <T> T noop(Class<T> type) {
        // Each listener method returns null. That works for void callbacks, but a listener method
        // returning a primitive would throw NullPointerException.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                // Only equals, hashCode and toString reach the proxy from Object. They get
                // identity equality, the identity hash and the interface name.
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
            }
            return null;
        });
    }
}
