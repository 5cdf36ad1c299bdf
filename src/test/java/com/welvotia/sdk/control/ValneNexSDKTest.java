/*
 * Checks two rules of the SDK layer. Rewarded-video impression uploads, each awaited on the
 * server, drive the attribution reports: with DYW_PAY_ADCOUNT and DYW_REPORT_ADCOUNT at 2, four
 * uploads give two purchases and no register. After the report count drops to 1, one upload gives
 * one register. A BaseSDK asked to log in before init must run the login only after it has read
 * the params and inited. @After restores both counts in the shared params.
 */
package com.welvotia.sdk.control;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bytedance.applog.GameReportHelper;
import com.nk.hcrmnzz.vivo.AppTestSupport;
import com.nk.hcrmnzz.vivo.SdkInitSupport;
import com.valnenex.game.sdk.DywCashParams;
import com.valnenex.game.sdk.DywSDK;
import com.valnenex.game.sdk.DywSDKParams;
import com.valnenex.game.sdk.DywUserExtraData;
import com.valnenex.game.sdk.connect.DywConnectSDK;
import com.valnenex.mobile.DywAPI;
import com.valnenex.mobile.status.DywBaseInfo;
import com.valnenex.sdk.net.model.DywADSlot;
import com.valnenex.sdk.net.model.LoginReturn;
import com.welvotia.sdk.BaseSDK;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.platform.PlatformServer;

// Rewarded-video impression uploads drive the attribution pay and register reports.
@RunWith(RobolectricTestRunner.class)
public class ValneNexSDKTest {

    private final PlatformServer server = new PlatformServer();
    @Rule
    public final ExternalResource platform = AppTestSupport.running(server);

    @After
    public void restore() {
        DywSDKParams params = DywSDK.getInstance().getSDKParams();
        params.put("DYW_PAY_ADCOUNT", "1");
        params.put("DYW_REPORT_ADCOUNT", "0");
    }

    @Test
    public void everyNthImpressionReportsPayAndOnlyAMatchingCountReportsRegister() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DywSDKParams params = DywSDK.getInstance().getSDKParams();
        params.put("DYW_INIT_SDK_TYPE", "1");
        params.put("DYW_PAY_ADCOUNT", "2");
        params.put("DYW_REPORT_ADCOUNT", "2");
        // Init reads the params, so the counts set above take effect only through this call.
        SdkInitSupport.initSdk(activity);
        // a signed-in session; its action count and ecpm are 0, so each impression counts as the first
        DywBaseInfo.gSessionObj = new LoginReturn();
        // Register and purchase events are counted from this point on, because the static list may
        // already hold events from earlier tests.
        int registers = registers();
        List<String> before = new ArrayList<>(GameReportHelper.events);

        // Each upload waits for its own log on the server before the next one starts, so the
        // impressions are processed in order.
        for (int i = 1; i <= 4; i++) {
            upload(activity, i);
        }
        List<String> purchases = new ArrayList<>(GameReportHelper.events.subList(before.size(), GameReportHelper.events.size()));
        purchases.removeIf(e -> !e.startsWith("onEventPurchase"));
        // Two purchases from four impressions, one per two uploads with DYW_PAY_ADCOUNT at 2.
        assertEquals(2, purchases.size());
        // Every upload has ecpm 12.5, yet the two purchases carry different amounts, so the
        // reported value depends on more than the ecpm.
        assertEquals("onEventPurchase(null, null, null, 1, null, null, true, 6)", purchases.get(0));
        assertEquals("onEventPurchase(null, null, null, 1, null, null, true, 30)", purchases.get(1));
        // Each upload counts as the first, so a report count of 2 is never matched and no register
        // is sent.
        assertEquals(registers, registers());

        // Re-init so the new report count is read, and a fresh session so the next upload again
        // counts as the first, matching the count of 1.
        params.put("DYW_REPORT_ADCOUNT", "1");
        SdkInitSupport.initSdk(activity);
        DywBaseInfo.gSessionObj = new LoginReturn();
        upload(activity, 5);
        assertEquals(registers + 1, registers());
    }

    @Test
    public void aLoginAskedBeforeInitRunsOnceInitHasReadTheParams() {
        SdkInitSupport.initSdk(Robolectric.buildActivity(Activity.class).setup().get());
        List<String> calls = new ArrayList<>();
        // Each override records its name. init also sets state to StateInited, which BaseSDK is
        // expected to check before it runs a held login.
        BaseSDK sdk = new BaseSDK() {
            protected void getParams(DywSDKParams params) { calls.add("params"); }
            protected void init() { calls.add("init"); state = SDKState.StateInited; }
            protected void login() { calls.add("login"); }
            protected void submitExtraData(DywUserExtraData data) { }
            protected void logout() { }
            protected void cash(DywCashParams p, DywConnectSDK.CheckDywCashListener c) { }
            protected void exit() { }
            protected void getTokenSuccess() { }
        };
        // Login is asked before init. The exact list checks that it was held, that it ran after
        // params and init, and that it ran only once.
        sdk.loginSDK();
        sdk.initSDK(DywSDK.getInstance().getSDKParams());
        assertEquals(Arrays.asList("params", "init", "login"), calls);
    }

    /**
     * Uploads one rewarded-video impression of slot video1 with ecpm 12.5 and waits until the
     * server holds n RewardedVideo logs, so n must be this upload's 1-based position in the test.
     */
    private void upload(Activity activity, int n) {
        DywADSlot slot = new DywADSlot();
        slot.setSlotID("video1");
        slot.setAdFormat("RewardedVideo");
        slot.setEcpm("12.5");
        DywAPI.getInstance().dywUploadADLog(activity, slot);
        AppTestSupport.waitFor("impression " + n, () -> server.adLogs().stream()
                .filter(log -> "RewardedVideo".equals(log.get("ad_format"))).count() == n);
    }

    /**
     * Counts onEventRegister entries in the static list. The test compares counts taken before and
     * after, not absolute values.
     */
    private static int registers() {
        int n = 0;
        for (String e : GameReportHelper.events) {
            if (e.startsWith("onEventRegister")) n++;
        }
        return n;
    }
}
