/*
 * Starts AppActivity with the SDK's permissions already granted, then follows init into login: it
 * waits for the game notice dialog, closes it and waits until the PlatformServer holds a session.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.nk.hcrmnzz.vivo.AppTestSupport;
import com.valnenex.mobile.DywAPI;
import com.valnenex.mobile.base.DywR;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.platform.PlatformServer;

// The game activity inits the SDK and, once init reports success, starts login.
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    private final PlatformServer server = new PlatformServer();
    @Rule
    public final ExternalResource platform = AppTestSupport.running(server);

    @Test
    public void initsTheSdkThenStartsLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the activity is built, so its start finds them already
        // held.
        shadowOf(app).grantPermissions(DywAPI.getInstance().getDywPermissions());

        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // During setup the activity stores itself in the static instance field.
        assertSame(activity, AppActivity.instance);

        // init done (login type known), login begins with the game notice; closing it signs in
        AppTestSupport.waitFor("the game notice", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(DywR.id.dyw_img_closegamenotice).performClick();
        // A session on the server shows that the login request actually arrived, not only that the
        // UI moved on.
        AppTestSupport.waitFor("the login to reach the platform", () -> !server.sessions().isEmpty());
    }
}
