/*
 * Logs in with a quick login and confirms the stub server holds a session for that name. It then
 * calls dywLogout, waits for the session's logout list to receive a code, and checks that the
 * server's sessions no longer contain the name.
 */
package com.valnenex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nk.hcrmnzz.vivo.AppTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.platform.PlatformServer;

// Logout reaches the server and the game gets onLogoutResult(-81).
@RunWith(RobolectricTestRunner.class)
public class DywLogoutTest {

    private final PlatformServer server = new PlatformServer();
    @Rule
    public final ExternalResource platform = AppTestSupport.running(server);

    @Test
    public void logoutEndsTheServerSessionAndTellsTheGame() throws Exception {
        GameSession game = new GameSession().init();
        String uname = game.quickLogin().getUsername();
        // containsValue finds the session by user name without knowing its key.
        assertTrue(server.sessions().containsValue(uname));

        DywAPI.getInstance().dywLogout(game.activity);
        AppTestSupport.waitFor("onLogoutResult", () -> !game.logouts.isEmpty());
        assertEquals(Integer.valueOf(-81), game.logouts.get(0));
        assertFalse(server.sessions().containsValue(uname));
    }
}
