/*
 * Checks that crash reporting was set up at application start with app id buglyappid and channel
 * 67. It then checks that a platform login sets CrashReport.userId and that dywLogout clears it.
 * The login flag is set to "0" before init, so that the logout goes through the user plugin.
 */
package com.welvotia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.nk.hcrmnzz.vivo.AppTestSupport;
import com.nk.hcrmnzz.vivo.SdkInitSupport;
import com.tencent.bugly.crashreport.CrashReport;
import com.valnenex.game.sdk.DywSDK;
import com.valnenex.mobile.DywAPI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.platform.PlatformServer;

// Crash reporting starts with the configured app id and follows the signed-in user.
@RunWith(RobolectricTestRunner.class)
public class BuglySDKTest {

    private final PlatformServer server = new PlatformServer();
    @Rule
    public final ExternalResource platform = AppTestSupport.running(server);

    @Test
    public void initsWithTheAppIdAndFollowsLoginAndLogout() throws Exception {
        // the application start inits the crash plugin
        assertEquals("buglyappid", CrashReport.appId);
        assertEquals("67", CrashReport.userStrategy.getAppChannel());

        // third-party login, whose logout goes through the user plugin
        server.setLoginPlatformFlag("0");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkInitSupport.initSdk(activity);

        // The login result is passed straight to DywSDK with a session that SdkInitSupport builds
        // for crashuser1, so no login dialogs are involved.
        DywSDK.getInstance().onLoginResult(SdkInitSupport.platformSession(server, "crashuser1"), activity);
        AppTestSupport.waitFor("crash user id", () -> "crashuser1".equals(CrashReport.userId));

        DywAPI.getInstance().dywLogout(activity);
        AppTestSupport.waitFor("crash user id cleared", () -> CrashReport.userId == null);
    }
}
