/*
 * Runs the exit call against the stub platform server that the rule from AppTestSupport.running
 * wraps around the test. A Robolectric activity gets the SDK set up through SdkInitSupport, then
 * dywExit runs on it, and the test checks both the activity's state and the behaviours the server
 * recorded.
 */
package com.valnenex.mobile;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nk.hcrmnzz.vivo.AppTestSupport;
import com.nk.hcrmnzz.vivo.SdkInitSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.platform.PlatformServer;

// Exit uploads behaviour 44 and finishes the game's activity.
@RunWith(RobolectricTestRunner.class)
public class DywExitTest {

    private final PlatformServer server = new PlatformServer();
    @Rule
    public final ExternalResource platform = AppTestSupport.running(server);

    @Test
    public void exitUploadsBehaviour44AndFinishes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkInitSupport.initSdk(activity);

        DywAPI.getInstance().dywExit(activity);

        // Finishing is asserted at once, so dywExit must have called finish before it returns.
        assertTrue(activity.isFinishing());
        // The upload is polled with waitFor rather than asserted straight away, because the
        // behaviour report may reach the server after dywExit returns.
        AppTestSupport.waitFor("the exit behaviour", () -> server.behaviors().stream()
                .anyMatch(b -> "44".equals(b.get("sdk_action_id"))));
    }
}
