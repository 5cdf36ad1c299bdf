/*
 * Checks the attribution reporting for each DYW_INIT_SDK_TYPE value from 1 to 3. Reports are
 * expected in AppLog and GameReportHelper, in GDTAction and ActionUtils, and in TurboAgent
 * respectively, each read back as strings from a static events list. start() clears those lists
 * and configs, switches the type in the shared DywSDK params, then replays app create, SDK init,
 * login and resume; register() delivers a successful register result to the register listeners.
 * The retention test backdates the last-launch preference and inits twice to check that each
 * retention event fires once.
 */
package com.welvotia.sdk.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Message;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.kwai.monitor.log.TurboAgent;
import com.nk.hcrmnzz.vivo.AppTestSupport;
import com.nk.hcrmnzz.vivo.SdkInitSupport;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.valnenex.game.sdk.DywSDK;
import com.valnenex.mobile.DywAPI;
import com.valnenex.mobile.DywCallBackListener;
import com.valnenex.sdk.net.model.RegInfo;
import com.welvotia.sdk.Constant;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubs.platform.PlatformServer;

// The attribution SDK of the configured type inits, reports register, pay and resume, and
// the retention events fire once on the days they are due.
@RunWith(RobolectricTestRunner.class)
public class SDKControlTest {

    /**
     * DAY is a long, so 7 * DAY is computed in long.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final PlatformServer server = new PlatformServer();
    @Rule
    public final ExternalResource platform = AppTestSupport.running(server);

    /**
     * The tests change the singleton DywSDK params, so this puts the init type back to 1 for
     * whatever runs next.
     */
    @After
    public void restore() {
        DywSDK.getInstance().getSDKParams().put("DYW_INIT_SDK_TYPE", "1");
    }

    @Test
    public void eachTypeInitsAndReportsRegisterPayAndResume() throws Exception {
        // third-party login: the user plugin's login reports the pay
        server.setLoginPlatformFlag("0");
        // The login flag is set once, before all three starts, so every type's login takes the
        // same path.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        start(activity, 1);
        // Each type's assertions run right after its own start, before the next start nulls the
        // static configs.
        assertEquals("100001", AppLog.initConfig.getAid());
        // The pay report comes from the login and is awaited. The resume report is asserted
        // without waiting, straight after dywOnResume.
        AppTestSupport.waitFor("tt pay", () -> GameReportHelper.events.contains("onEventPurchase(null, null, null, 1, null, null, true, 1)"));
        assertTrue(AppLog.events.contains("onResume(Activity)"));
        register("acc1");
        // The expected register event carries the account appended to a fixed prefix.
        AppTestSupport.waitFor("tt register", () -> GameReportHelper.events.contains("onEventRegister(\u5f97\u610f\u73a9\u6e38\u620f-acc1, true)"));

        start(activity, 2);
        assertEquals("100002", GDTAction.userActionSetId);
        assertEquals("gdtsecretkey", GDTAction.appSecretKey);
        // Each SDK's expected strings pin the argument order and values of its own pay call.
        AppTestSupport.waitFor("gdt pay", () -> ActionUtils.events.contains("onPurchase(null, null, null, 1, Dyw, CNY, 100, true)"));
        register("acc2");
        AppTestSupport.waitFor("gdt register", () -> ActionUtils.events.contains("onRegister(Dyw-acc2, true)"));

        start(activity, 3);
        assertEquals("100003", TurboAgent.config.getAppId());
        assertEquals("hcrmnzz", TurboAgent.config.getAppName());
        AppTestSupport.waitFor("ks pay", () -> TurboAgent.events.contains("onPay(1.0)"));
        assertTrue(TurboAgent.events.contains("onPageResume(Activity)"));
        register("acc3");
        AppTestSupport.waitFor("ks register", () -> TurboAgent.events.contains("onRegister()"));
    }

    @Test
    public void retentionEventsFireOnceOnTheirDays() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Type 3 sends the retention events to TurboAgent.
        DywSDK.getInstance().getSDKParams().put("DYW_INIT_SDK_TYPE", "3");

        // With the last launch one day back, the first init should report next-day stay, the
        // second must not repeat it, and week stay is not yet due.
        SDKControl.setSharePreferences(activity.getApplication(), Constant.DYW_LAST_TIME, System.currentTimeMillis() - DAY);
        TurboAgent.events.clear();
        SdkInitSupport.initSdk(activity);
        SdkInitSupport.initSdk(activity);
        assertEquals(1, Collections.frequency(TurboAgent.events, "onNextDayStay()"));
        assertEquals(0, Collections.frequency(TurboAgent.events, "onWeekStay()"));

        // With a seven-day gap, week stay fires once over two inits. The next-day count stays at 1
        // because events is not cleared here, so next-day stay is not reported again for this
        // longer gap.
        SDKControl.setSharePreferences(activity.getApplication(), Constant.DYW_LAST_TIME, System.currentTimeMillis() - 7 * DAY);
        SdkInitSupport.initSdk(activity);
        SdkInitSupport.initSdk(activity);
        assertEquals(1, Collections.frequency(TurboAgent.events, "onNextDayStay()"));
        assertEquals(1, Collections.frequency(TurboAgent.events, "onWeekStay()"));
    }

    /** The app start (types 1 and 2 init there), the SDK init (type 3), a login and a resume. */
    private void start(Activity activity, int type) throws InterruptedException {
        // Clears every static recorder and config; otherwise events and config values left by the
        // previous type would satisfy or break this type's checks.
        AppLog.events.clear();
        GameReportHelper.events.clear();
        ActionUtils.events.clear();
        TurboAgent.events.clear();
        AppLog.initConfig = null;
        GDTAction.userActionSetId = null;
        TurboAgent.config = null;
        // The type is set before app create and init, which are expected to read it.
        DywSDK.getInstance().getSDKParams().put("DYW_INIT_SDK_TYPE", String.valueOf(type));
        DywAPI.getInstance().dywOnAppCreate(activity.getApplication());
        SdkInitSupport.initSdk(activity);
        AppTestSupport.pastLoginGuard();
        DywAPI.getInstance().dywLogin(activity);
        DywAPI.getInstance().dywOnResume();
    }

    /** What the register dialog tells the register listeners on success. */
    private void register(String account) {
        // A fresh Message per listener, because Android refuses to send a Message that is still
        // queued. what 0 with the RegInfo as obj is the success form these tests rely on.
        RegInfo info = new RegInfo();
        info.setU(account);
        for (DywCallBackListener.OnCallbackListener listener : DywCallBackListener.registerListeners) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = info;
            listener.sendMessage(msg);
        }
    }
}
