package com.valnenex.mobile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Build;

import com.nk.hcrmnzz.vivo.AppTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubs.platform.PlatformServer;

// Job B15: the SDK behaviour upload reaches the platform with the device fields.
@RunWith(RobolectricTestRunner.class)
public class DywUploadSDKBehaviorTest {

    private PlatformServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void behaviourReachesThePlatformWithTheDeviceFields() throws Exception {
        server = AppTestSupport.startServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        DywAPI.getInstance().dywUploadSDKBehavior(activity, 217);

        AppTestSupport.waitFor("the behaviour upload", () -> !server.behaviors().isEmpty());
        Map<String, String> behaviour = server.behaviors().get(0);
        assertEquals("217", behaviour.get("sdk_action_id"));
        assertEquals("0", behaviour.get("uid"));
        assertEquals("android", behaviour.get("os"));
        assertEquals(Build.BRAND, behaviour.get("device_brand"));
        assertEquals(Build.MODEL, behaviour.get("device_model"));
        assertEquals(Build.VERSION.RELEASE, behaviour.get("system_version"));
        assertEquals(String.valueOf(Runtime.getRuntime().availableProcessors()), behaviour.get("cpu_count"));
    }
}
