/*
 * Opens the login dialog through GameSession with login type 1, switches to the register dialog
 * with its register button, and fills in a name and a password. A click with the agreement box
 * unchecked must be refused before the server sees the account. With the box checked the account
 * is created, a login token for it arrives on the session, and the listener set through
 * dywSetRegisterListener receives the name and the password's MD5 as lowercase hex.
 */
package com.valnenex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.nk.hcrmnzz.vivo.AppTestSupport;
import com.nk.hcrmnzz.vivo.R;
import com.valnenex.mobile.dialog.DywLoginDialog;
import com.valnenex.mobile.dialog.DywRegisterDialog;
import com.valnenex.sdk.net.model.RegInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import stubs.platform.PlatformServer;

// Register from the login dialog, then the automatic login; register listeners get the account.
@RunWith(RobolectricTestRunner.class)
public class DywRegisterTest {

    private final PlatformServer server = new PlatformServer();
    @Rule
    public final ExternalResource platform = AppTestSupport.running(server);

    @Test
    public void registerDialogRegistersThenLogsInAndTellsListeners() throws Exception {
        GameSession game = new GameSession().init();
        final List<RegInfo> registered = new ArrayList<RegInfo>();
        DywAPI.getInstance().dywSetRegisterListener(new DywCallBackListener.OnCallbackListener() {
            @Override
            public void callback(int code, RegInfo info) {
                // Only code 0 counts as a registration; other codes are ignored.
                if (code == 0) registered.add(info);
            }
        });
        game.loginType(1).login();
        AppTestSupport.waitFor("login dialog", () -> ShadowDialog.getLatestDialog() instanceof DywLoginDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dyw_account_login_reg).performClick();
        AppTestSupport.waitFor("register dialog", () -> ShadowDialog.getLatestDialog() instanceof DywRegisterDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dyw_account_register_account_dialog)).setText("Kestrel_Wing88");
        ((EditText) dialog.findViewById(R.id.dyw_account_register_password_dialog)).setText("Tundra4417");
        CheckBox agreement = (CheckBox) dialog.findViewById(R.id.dyw_cbox_register_agreement);

        agreement.setChecked(false);
        dialog.findViewById(R.id.dyw_account_register_log_dialog).performClick();
        AppTestSupport.waitFor("agreement refused", () -> ShadowToast.showedToast(game.activity.getString(R.string.dyw_user_agreement_right)));
        // The account is absent from the server, so the refusal happens before any request.
        assertNull(server.account("Kestrel_Wing88"));

        agreement.setChecked(true);
        dialog.findViewById(R.id.dyw_account_register_log_dialog).performClick();
        // Registering goes straight on to login, so a token arrives without another click.
        AppTestSupport.waitFor("login token", () -> !game.tokens.isEmpty());
        assertNotNull(server.account("Kestrel_Wing88"));
        assertTrue(game.tokens.get(0).isSuc());
        assertEquals("Kestrel_Wing88", game.tokens.get(0).getUsername());
        AppTestSupport.waitFor("register listener", () -> !registered.isEmpty());
        assertEquals("Kestrel_Wing88", registered.get(0).getU());
        // The listener gets the MD5 hex of the password, not the typed text.
        assertEquals(md5Hex("Tundra4417"), registered.get(0).getP());
    }

    private static String md5Hex(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // Signum 1 makes BigInteger read the digest as positive, and %032x pads to 32 hex digits
        // so leading zero bytes stay: a digest starting 0x0a gives "0a…" rather than "a…".
        return String.format("%032x", new BigInteger(1, digest));
    }
}
