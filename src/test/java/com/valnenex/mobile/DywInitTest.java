/*
 * Runs dywInitSDK twice on one game activity. In the first round permissions are missing: the SDK
 * starts the permission screen for result, and it reports onInitResult only after the game
 * forwards that screen's result through dywOnActivityResult. In the second round the permissions
 * are granted, and init reports without launching the screen. The callback collects init codes
 * into one list, which is cleared between the rounds, so each round reads its own first code.
 */
package com.valnenex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.nk.hcrmnzz.vivo.AppTestSupport;
import com.valnenex.game.sdk.DywSDKCallBack;
import com.valnenex.mobile.activity.DywCheckPermissionsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import stubs.platform.PlatformServer;

// SDK init through the permission screen, and at once when everything is granted.
@RunWith(RobolectricTestRunner.class)
public class DywInitTest {

    private final PlatformServer server = new PlatformServer();
    @Rule
    public final ExternalResource platform = AppTestSupport.running(server);

    @Test
    public void missingPermissionOpensTheScreenThenInitsAndGrantedInitsAtOnce() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Holds every init code in arrival order; each round expects 0 as its first entry.
        final List<Integer> results = new ArrayList<Integer>();
        DywSDKCallBack callBack = new DywSDKCallBack() {
            @Override
            public void onInitResult(int code) {
                results.add(code);
            }
        };

        DywAPI.getInstance().dywInitSDK(game, callBack);
        // Takes the first activity the game started for result; dywInitSDK must have launched the
        // permission screen before returning.
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(DywCheckPermissionsActivity.class.getName(), started.intent.getComponent().getClassName());
        // 10027 is the request code the permission screen is started with; the same code is
        // forwarded back later and must not appear in the second round.
        assertEquals(10027, started.requestCode);
        assertTrue("no init before the permission screen returns", results.isEmpty());

        // The permission screen asks for the SDK's permissions; the user grants them.
        ActivityController<DywCheckPermissionsActivity> screen =
                Robolectric.buildActivity(DywCheckPermissionsActivity.class, started.intent).setup();
        // Grants exactly the SDK's own permission list to the application, so the second init
        // finds nothing missing.
        String[] asked = DywAPI.getInstance().getDywPermissions();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every asked
        // permission is reported as granted.
        int[] granted = new int[asked.length];
        // The screen is expected to finish with PERMISSIONS_GRANTED from this callback alone,
        // whatever request code it receives.
        screen.get().onRequestPermissionsResult(0, asked, granted);
        assertTrue(screen.get().isFinishing());
        assertEquals(DywCheckPermissionsActivity.PERMISSIONS_GRANTED, shadowOf(screen.get()).getResultCode());

        // The game hands the result on, as its onActivityResult does.
        DywAPI.getInstance().dywOnActivityResult(started.requestCode, shadowOf(screen.get()).getResultCode(), null, game);
        // Init is polled because it completes after dywOnActivityResult returns.
        AppTestSupport.waitFor("onInitResult after the permission screen", () -> !results.isEmpty());
        assertEquals(Integer.valueOf(0), results.get(0));

        // All granted now: init goes on at once, without the screen.
        results.clear();
        DywAPI.getInstance().dywInitSDK(game, callBack);
        // Drains every activity the game has started since the first round; none may carry 10027,
        // which shows init skipped the screen.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(game).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(10027, next.requestCode);
        }
        AppTestSupport.waitFor("onInitResult with permissions granted", () -> !results.isEmpty());
        assertEquals(Integer.valueOf(0), results.get(0));
    }
}
