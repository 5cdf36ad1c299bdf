package com.nk.hcrmnzz.vivo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubs.platform.PlatformServer;

// Shared by the tests: the platform server stand-in and waiting for the SDK's background work.
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** A test rule that runs the platform server stand-in around each test. */
    public static ExternalResource running(PlatformServer server) {
        return new ExternalResource() {
            @Override
            protected void before() throws IOException {
                server.start();
            }

            @Override
            protected void after() {
                server.stop();
            }
        };
    }

    /** Lets DywAPI.dywLogin's double-click guard (half a second) pass before the next login. */
    public static void pastLoginGuard() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main looper until the condition holds; fails after thirty seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
