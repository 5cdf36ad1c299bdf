package com.nk.hcrmnzz.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bun.miitmdid.core.JLibrary;
import com.bytedance.applog.AppLog;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubs.platform.PlatformServer;

// The manifest's application attaches the SDK, which reads the plugin config and starts the
// application proxies named there.
@RunWith(RobolectricTestRunner.class)
public class GameApplicationTest {

    private static PlatformServer server;

    // Runs before Robolectric creates the application for the test.
    @BeforeClass
    public static void startServerAndForgetEarlierStarts() throws Exception {
        server = new PlatformServer();
        server.start();
        AppLog.initConfig = null;
        CrashReport.appId = null;
        JLibrary.context = null;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void applicationStartRunsEveryConfiguredProxy() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GameApplication);

        // DywApplication: Toutiao attribution (DYW_INIT_SDK_TYPE 1) started with the configured aid
        assertEquals("100001", AppLog.initConfig.getAid());
        // BuglyProxyApplication: crash reporting through the configured crash plugin
        assertEquals("buglyappid", CrashReport.appId);
        // MSAApplication: the OAID library loaded at attach
        assertNotNull(JLibrary.context);
        // AdApplicationListener: the ad SDK's start is logged to the platform
        AppTestSupport.waitFor("ad init log", () -> server.adLogs().stream()
                .anyMatch(log -> "init".equals(log.get("ad_format"))));
        // ValneNexApplication: watches the activities to pause the play-time timers
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        assertTrue(callbacks.stream().anyMatch(c -> c.getClass().getName()
                .startsWith("com.welvotia.sdk.addictioncheck.application.ValneNexApplication")));
    }
}
