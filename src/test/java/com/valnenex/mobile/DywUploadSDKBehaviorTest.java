/*
 * Verifies that dywUploadSDKBehavior with action id 44, called after a quick login, sends a
 * behaviour record whose device fields equal values computed here from the same Android and
 * utility sources. Memory is fixed through the ActivityManager shadow before the session starts,
 * so the memory fields have known sizes. Free disk space can change between the upload and the
 * check, so remain_disk_size is only checked for its format.
 */
package com.valnenex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.format.Formatter;

import com.nk.hcrmnzz.vivo.AppTestSupport;
import com.valnenex.mobile.base.PhoneBaseInfoHelper;
import com.valnenex.statistics.util.NetUtils;
import com.valnenex.statistics.util.ScreenUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubs.platform.PlatformServer;

// After a quick login, the SDK behaviour upload reaches the platform with the device fields.
@RunWith(RobolectricTestRunner.class)
public class DywUploadSDKBehaviorTest {

    private final PlatformServer server = new PlatformServer();
    @Rule
    public final ExternalResource platform = AppTestSupport.running(server);

    @Test
    public void behaviourReachesThePlatformWithTheDeviceFields() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 GiB and 1L << 30 is 1 GiB; the same shifted values go through
        // Formatter.formatFileSize below to build the expected strings.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        GameSession game = new GameSession().init();
        // quickLogin waits for the first login token, so the account name exists before the upload
        // is requested and can be compared with user_name.
        String user = game.quickLogin().getUsername();

        DywAPI.getInstance().dywUploadSDKBehavior(game.activity, 44);

        AppTestSupport.waitFor("the behaviour upload", () -> behaviour44() != null);
        Map<String, String> behaviour = behaviour44();
        assertEquals(user, behaviour.get("user_name"));
        assertEquals("android", behaviour.get("os"));
        assertEquals(Build.BRAND, behaviour.get("device_brand"));
        assertEquals(Build.MODEL, behaviour.get("device_model"));
        assertEquals(Build.VERSION.RELEASE, behaviour.get("system_version"));
        assertEquals(String.valueOf(Runtime.getRuntime().availableProcessors()), behaviour.get("cpu_count"));
        assertEquals("1.0.0", behaviour.get("app_version"));
        assertEquals(NetUtils.getNetworkStateName(context), behaviour.get("network"));
        assertEquals(ScreenUtils.getScreenResolution(context), behaviour.get("resolution"));
        assertEquals(Formatter.formatFileSize(context, 4L << 30), behaviour.get("memory"));
        assertEquals(Formatter.formatFileSize(context, 1L << 30), behaviour.get("remain_memory"));
        assertEquals(PhoneBaseInfoHelper.getMaxCpuFreq(), behaviour.get("cpu_max_frequency"));
        assertEquals(Formatter.formatFileSize(context, context.getFilesDir().getTotalSpace()), behaviour.get("disk_size"));
        // Only the shape is tested: digits with dots or commas, a space, then an optional unit
        // prefix before B, for example "12.5 GB".
        assertTrue(behaviour.get("remain_disk_size").matches("[0-9.,]+ [kMGTP]?B"));
    }

    /**
     * Scans every behaviour record the server has received and returns the first one whose
     * sdk_action_id is "44". It returns null while none has arrived, which is the condition the
     * wait above polls.
     */
    private Map<String, String> behaviour44() {
        for (Map<String, String> behaviour : server.behaviors()) {
            if ("44".equals(behaviour.get("sdk_action_id"))) {
                return behaviour;
            }
        }
        return null;
    }
}
