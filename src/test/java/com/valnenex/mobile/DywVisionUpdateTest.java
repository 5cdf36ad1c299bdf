/*
 * Drives dywLogin after the server is set to offer version 2.0.0 with a different second argument
 * in each test, and checks how each dialog choice steers the login. The confirm path follows the
 * started DywVersionUpdateService until the package file holds the served bytes. The cancel path
 * and the failed-check path detect that the login went on because
 * DywCallBackListener.mOnLoginProcessListener is replaced. Each test inits the SDK and passes the
 * login guard before calling dywLogin.
 */
package com.valnenex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.nk.hcrmnzz.vivo.AppTestSupport;
import com.nk.hcrmnzz.vivo.SdkInitSupport;
import com.valnenex.mobile.service.DywVersionUpdateService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.platform.PlatformServer;

// A login with an older game version shows the update dialog first.
@RunWith(RobolectricTestRunner.class)
public class DywVisionUpdateTest {

    private final PlatformServer server = new PlatformServer();
    @Rule
    public final ExternalResource platform = AppTestSupport.running(server);

    @Test
    public void downloadUpdateConfirmSavesThePackageFromThePlatform() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkInitSupport.initSdk(activity);
        // Set before dywLogin, because the update check made during the login must see version
        // 2.0.0 for the dialog to appear.
        server.setOfferedVersion("2.0.0", 2);
        AppTestSupport.pastLoginGuard();

        DywAPI.getInstance().dywLogin(activity);
        AlertDialog dialog = updateDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent[] service = new Intent[1];
        // The lambda stores each polled intent in the one-element array, because a lambda may only
        // capture effectively final locals. getNextStartedService removes the intent it returns,
        // so the value seen in the successful poll has to be kept rather than fetched again.
        AppTestSupport.waitFor("the download service", () -> (service[0] = shadowOf(activity).getNextStartedService()) != null);
        Intent started = service[0];
        assertEquals(DywVersionUpdateService.class.getName(), started.getComponent().getClassName());
        File apk = new File(started.getStringExtra("sdCardPath"));
        // Robolectric does not run started services on its own, so the service is built from the
        // captured intent and its start command is driven directly.
        Robolectric.buildService(DywVersionUpdateService.class, started).create().startCommand(0, 1);
        // The wait ends as soon as any bytes have been written; the next assertion then checks the
        // full content.
        AppTestSupport.waitFor("the downloaded package", () -> apk.length() > 0);
        assertEquals("version file 2.0.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void normalUpdateCancelLetsTheLoginGoOn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkInitSupport.initSdk(activity);
        server.setOfferedVersion("2.0.0", 1);
        AppTestSupport.pastLoginGuard();

        DywAPI.getInstance().dywLogin(activity);
        AlertDialog dialog = updateDialog();
        // Saved before the click so that the wait below can tell a listener set by the continued
        // login from the one already present.
        Object loginListener = DywCallBackListener.mOnLoginProcessListener;
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // the login goes on: the platform login hands the game notice its login listener
        AppTestSupport.waitFor("the platform login", () -> DywCallBackListener.mOnLoginProcessListener != null
                && DywCallBackListener.mOnLoginProcessListener != loginListener);
    }

    @Test
    public void forcedUpdateStaysOnBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkInitSupport.initSdk(activity);
        server.setOfferedVersion("2.0.0", 3);
        AppTestSupport.pastLoginGuard();

        DywAPI.getInstance().dywLogin(activity);
        AlertDialog dialog = updateDialog();
        dialog.onBackPressed();

        assertTrue(dialog.isShowing());
    }

    @Test
    public void aFailedUpdateCheckLetsTheLoginGoOn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkInitSupport.initSdk(activity);
        AppTestSupport.pastLoginGuard();
        // Saved before the server stops, so that a fresh listener can be told apart from one left
        // by the setup.
        Object loginListener = DywCallBackListener.mOnLoginProcessListener;
        // the update check gets no answer
        server.stop();

        DywAPI.getInstance().dywLogin(activity);

        AppTestSupport.waitFor("the platform login", () -> DywCallBackListener.mOnLoginProcessListener != null
                && DywCallBackListener.mOnLoginProcessListener != loginListener);
    }

    /**
     * Waits until the newest AlertDialog is showing, then returns it. ShadowAlertDialog keeps only
     * the latest dialog, so a dialog opened later would replace this one.
     */
    private static AlertDialog updateDialog() {
        AppTestSupport.waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
