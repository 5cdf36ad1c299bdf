/*
 * Initialises the SDK before each test, then checks DywAPI's queries and settings against the test
 * configuration. Setup builds an activity, grants the SDK's permissions, and waits until init
 * reports 0 and the DywR layout ids are resolved, because the register test inflates a dialog from
 * them. The tests then read the channel values, change the screen orientation held in DywBaseInfo,
 * forward resume and pause to the AppLog recorder, and register an account through
 * DywRegisterDialog while watching the register listener and the GameReportHelper events.
 */
package com.valnenex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.widget.EditText;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.nk.hcrmnzz.vivo.AppTestSupport;
import com.valnenex.game.sdk.DywSDKCallBack;
import com.valnenex.mobile.base.DywR;
import com.valnenex.mobile.dialog.DywRegisterDialog;
import com.valnenex.mobile.status.DywBaseInfo;
import com.valnenex.sdk.net.model.RegInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.platform.PlatformServer;

// What the game asks and sets on DywAPI once the SDK is initialised.
@RunWith(RobolectricTestRunner.class)
public class DywAPICoreTest {

    private final PlatformServer server = new PlatformServer();
    @Rule
    public final ExternalResource platform = AppTestSupport.running(server);
    private Activity activity;

    @Before
    public void initSdk() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(DywAPI.getInstance().getDywPermissions());
        final List<Integer> initResults = new ArrayList<Integer>();
        DywAPI.getInstance().dywInitSDK(activity, new DywSDKCallBack() {
            @Override
            public void onInitResult(int code) {
                initResults.add(code);
            }
        });
        // Also waits for DywR.layout.dyw_register to be non-zero; while it is 0 the layout id is
        // not resolved, and the register dialog could not be built.
        AppTestSupport.waitFor("init result", () -> initResults.contains(0) && DywR.layout.dyw_register != 0);
    }

    @Test
    public void queriesAnswerFromTheConfigAndSettingsTakeHold() {
        // The agent id and the channel id both come out as 100, and the sub-channel as 1001, all
        // from the test configuration.
        assertEquals("100", DywAPI.getInstance().dywGetAgentId(activity));
        assertEquals("100", DywAPI.getInstance().dywChannelID(activity));
        assertEquals("1001", DywAPI.getInstance().dywSubChannelID(activity));
        // saved at init from the DYW_CHANNELID meta-data
        assertEquals("67", DywAPI.getInstance().dywGetPlatformType(activity));

        DywAPI.getInstance().dywSetScreenOrientation(DywAPI.SCREEN_ORIENTATION_LANDSCAPE);
        // The SDK constant maps onto the Android value: landscape stays landscape, while AUTO
        // becomes SCREEN_ORIENTATION_SENSOR.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, DywBaseInfo.screenOrientation);
        DywAPI.getInstance().dywSetScreenOrientation(DywAPI.SCREEN_ORIENTATION_AUTO);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, DywBaseInfo.screenOrientation);
    }

    @Test
    public void resumeAndPauseReachTheAttributionSdkThroughThePluginCallback() {
        // Cleared first so that only this test's calls are counted.
        AppLog.events.clear();
        DywAPI.getInstance().dywOnResume();
        DywAPI.getInstance().dywOnPause();
        assertTrue(AppLog.events.toString(), AppLog.events.contains("onResume(Activity)"));
        assertTrue(AppLog.events.toString(), AppLog.events.contains("onPause(Activity)"));
    }

    @Test
    public void registerListenersHearOfARegistrationAndTheExitListenerIsKept() {
        DywCallBackListener.OnExitPlatformListener exit = () -> { };
        DywAPI.getInstance().dywSetOnExitPlatform(exit);
        // Passing null does not clear the listener; the first one is still held.
        DywAPI.getInstance().dywSetOnExitPlatform(null);
        assertSame(exit, DywCallBackListener.mExitPlatformListener);

        final List<String> registered = new ArrayList<String>();
        DywAPI.getInstance().dywSetRegisterListener(new DywCallBackListener.OnCallbackListener() {
            @Override
            public void callback(int code, RegInfo info) {
                // Records each result as code:account, so the wait can match a successful
                // registration of this exact account.
                registered.add(code + ":" + (info == null ? null : info.getU()));
            }
        });
        // A suffix taken from the clock keeps the account name different between runs; the
        // remainder has at most six digits.
        String account = "core" + (System.nanoTime() % 1000000);
        DywRegisterDialog dialog = new DywRegisterDialog(activity);
        dialog.show();
        ((EditText) dialog.findViewById(DywR.id.dyw_account_register_account_dialog)).setText(account);
        ((EditText) dialog.findViewById(DywR.id.dyw_account_register_password_dialog)).setText("pass123");
        // Cleared just before the click, so the attribution check below sees only this
        // registration.
        GameReportHelper.events.clear();
        dialog.findViewById(DywR.id.dyw_account_register_log_dialog).performClick();

        // The listener must report 0 together with the new account name.
        AppTestSupport.waitFor("register listener", () -> registered.contains("0:" + account));
        // the user plugin's own register listener reports the new account to attribution
        assertTrue(GameReportHelper.events.toString(), GameReportHelper.events.stream()
                .anyMatch(e -> e.startsWith("onEventRegister(") && e.contains("-" + account + ", true")));
    }
}
