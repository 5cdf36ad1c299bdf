/*
 * Checks the ad calls of DywAPI against the PlatformServer. The first test sets a slot's state on
 * the server and reads it back through dywCheckADState. It then uploads an ad log and an ad error
 * log for the same slot, and finds each on the server by its placement id. The second test uploads
 * a rewarded-video log with no ecpm set while a blank login session is installed, and expects the
 * server to record an ecpm of 0.
 */
package com.valnenex.mobile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.nk.hcrmnzz.vivo.AppTestSupport;
import com.valnenex.mobile.status.DywBaseInfo;
import com.valnenex.sdk.net.model.DywADSlot;
import com.valnenex.sdk.net.model.LoginReturn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubs.platform.PlatformServer;

// The ad state check answers the state the platform keeps for a slot; ad logs and ad
// error logs reach the platform.
@RunWith(RobolectricTestRunner.class)
public class DywAPIAdTest {

    private final PlatformServer server = new PlatformServer();
    @Rule
    public final ExternalResource platform = AppTestSupport.running(server);

    @Test
    public void adStateCheckAndLogUploadsReachThePlatform() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The server will answer this state for slot-b14.
        server.setAdState("slot-b14", "DYW_AD_CLOSE");
        AtomicReference<String> state = new AtomicReference<>();
        DywAPI.getInstance().dywCheckADState(activity, "slot-b14", state::set);
        AppTestSupport.waitFor("the ad state", () -> state.get() != null);
        assertEquals("DYW_AD_CLOSE", state.get());
        // Every ad-state request the server received must carry ad_appid 600201.
        for (PlatformServer.Request request : server.requests()) {
            if (request.path.equals("/tj/ad_state.php")) {
                assertEquals("600201", request.params.get("ad_appid"));
            }
        }

        DywADSlot shown = new DywADSlot();
        shown.setSlotID("slot-b14");
        shown.setAdFormat("Interstitial");
        shown.setShowID("show-1");
        shown.setEcpm("2.5");
        DywAPI.getInstance().dywUploadADLog(activity, shown);
        DywADSlot failed = new DywADSlot();
        failed.setSlotID("slot-b14");
        failed.setAdFormat("Interstitial");
        failed.setEvent("onInterstitialAdLoadFail");
        failed.setInfo("no fill");
        DywAPI.getInstance().dywUploadADErrorLog(activity, failed);

        // The uploads run asynchronously, so each log is polled for before its fields are read.
        AppTestSupport.waitFor("the ad log", () -> find(server.adLogs()) != null);
        assertEquals("show-1", find(server.adLogs()).get("show_id"));
        assertEquals("2.5", find(server.adLogs()).get("ecpm"));
        AppTestSupport.waitFor("the ad error log", () -> find(server.adErrorLogs()) != null);
        assertEquals("onInterstitialAdLoadFail", find(server.adErrorLogs()).get("event"));
        assertEquals("no fill", find(server.adErrorLogs()).get("info"));
    }

    @Test
    public void rewardedVideoWithoutEcpmIsLogged() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A blank session is installed for this upload and set back to null at the end.
        DywBaseInfo.gSessionObj = new LoginReturn();
        DywADSlot rewarded = new DywADSlot();
        rewarded.setSlotID("slot-b14");
        rewarded.setAdFormat("RewardedVideo");
        DywAPI.getInstance().dywUploadADLog(activity, rewarded);
        AppTestSupport.waitFor("the ad log", () -> find(server.adLogs()) != null);
        // No ecpm was set on the slot, and the logged value must be 0.
        assertEquals("0", find(server.adLogs()).get("ecpm"));
        DywBaseInfo.gSessionObj = null;
    }

    /**
     * Returns the first log for slot-b14, or null while none has arrived, which is the condition
     * the waits poll on.
     */
    private static Map<String, String> find(Iterable<Map<String, String>> logs) {
        for (Map<String, String> log : logs) {
            if ("slot-b14".equals(log.get("placement_id"))) {
                return log;
            }
        }
        return null;
    }
}
