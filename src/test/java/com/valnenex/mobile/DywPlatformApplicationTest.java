/*
 * Resets DywPlatformApplication's static app field, installs a recording default handler, sets up
 * the SDK and waits until DywPlatformApplication becomes the default handler. It then passes an
 * exception to that handler directly. It checks that the recording handler got the same throwable
 * and that exactly one crash_*.html file in external storage's com.valnenex.mobile folder contains
 * the message. The default handler is process-wide, so it is saved when the test object is built
 * and put back after each test.
 */
package com.valnenex.mobile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.nk.hcrmnzz.vivo.AppTestSupport;
import com.nk.hcrmnzz.vivo.SdkInitSupport;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.platform.PlatformServer;

// An uncaught exception leaves the crash file and still reaches the previous handler.
@RunWith(RobolectricTestRunner.class)
public class DywPlatformApplicationTest {

    private final Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();

    private final PlatformServer server = new PlatformServer();
    @Rule
    public final ExternalResource platform = AppTestSupport.running(server);

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(saved);
    }

    @Test
    public void uncaughtExceptionLeavesTheCrashFileAndReachesThePreviousHandler() throws Exception {
        // the crash helper is made once per process: start from a process without one
        Field app = DywPlatformApplication.class.getDeclaredField("app");
        app.setAccessible(true);
        // Nulling the static field through reflection lets SDK set-up install the crash handler
        // again in this process.
        app.set(null, null);
        final Throwable[] reached = new Throwable[1];
        // This recorder is the previous handler the crash handler must pass the throwable on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> reached[0] = e);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkInitSupport.initSdk(activity);
        AppTestSupport.waitFor("the crash handler", () -> Thread.getDefaultUncaughtExceptionHandler() instanceof DywPlatformApplication);

        RuntimeException crash = new RuntimeException("game crashed here");
        // The exception is passed to the handler directly instead of being thrown, so the test
        // thread keeps running.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, reached[0]);
        File[] files = new File(Environment.getExternalStorageDirectory(), "com.valnenex.mobile")
                .listFiles((dir, name) -> name.startsWith("crash_") && name.endsWith(".html"));
        assertNotNull(files);
        // Exactly one matching file is expected, so a crash file left in the same folder by
        // another run would fail this check.
        assertTrue(files.length == 1);
        assertTrue(new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8).contains("game crashed here"));
    }
}
