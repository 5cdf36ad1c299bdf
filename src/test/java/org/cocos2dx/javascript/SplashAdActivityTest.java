/*
 * Starts SplashAdActivity, waits for a Splash impression on the PlatformServer and checks its
 * placement id. It then checks that the activity is finishing and has started AppActivity exactly
 * once.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nk.hcrmnzz.vivo.AppTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import stubs.platform.PlatformServer;

// The splash shows the TopOn splash, its impression is uploaded, then AppActivity opens once.
@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {

    private final PlatformServer server = new PlatformServer();
    @Rule
    public final ExternalResource platform = AppTestSupport.running(server);

    @Test
    public void splashUploadsItsImpressionThenOpensAppActivityOnce() {
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);

        // The upload is asynchronous, so the test polls for it instead of checking right after
        // setup.
        AppTestSupport.waitFor("the splash impression upload", () -> splashLog() != null);
        assertEquals("b60decb59d8b91", splashLog().get("placement_id"));

        assertTrue(splash.isFinishing());
        Intent next = shadow.getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        // No second start is allowed: AppActivity must open only once.
        assertNull(shadow.getNextStartedActivity());
    }

    private Map<String, String> splashLog() {
        // Returns the first Splash log, or null while none has arrived.
        for (Map<String, String> log : server.adLogs()) {
            if ("Splash".equals(log.get("ad_format"))) {
                return log;
            }
        }
        return null;
    }
}
