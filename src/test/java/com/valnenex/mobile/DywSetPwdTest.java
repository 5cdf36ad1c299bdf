/*
 * Logs in with a quick login, builds the set-password dialog for that user through
 * DywSetPwdControl.createSetPwdDialog with a callback that sets a flag, and shows it. A first
 * click with differing entries must show the mismatch toast and leave the flag unset. A second
 * click with matching entries must fire the callback, store the new password on the server, store
 * its MD5 under valnenex_password and close the dialog.
 */
package com.valnenex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.nk.hcrmnzz.vivo.AppTestSupport;
import com.nk.hcrmnzz.vivo.R;
import com.valnenex.mobile.dialog.DywSetPwdDialog;
import com.valnenex.mobile.utils.ImageUtils;
import com.valnenex.sdk.net.utilss.MD5;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import stubs.platform.PlatformServer;

// The new-password dialog changes the logged-in account's password on the server.
@RunWith(RobolectricTestRunner.class)
public class DywSetPwdTest {

    private final PlatformServer server = new PlatformServer();
    @Rule
    public final ExternalResource platform = AppTestSupport.running(server);

    @Test
    public void newPasswordDialogChangesThePasswordAndRefusesMismatch() throws Exception {
        GameSession game = new GameSession().init();
        String uname = game.quickLogin().getUsername();
        final AtomicBoolean changed = new AtomicBoolean();
        DywSetPwdDialog dialog = DywSetPwdControl.createSetPwdDialog(game.activity, () -> changed.set(true), uname);
        dialog.show();
        // The field with the account id holds the new password and the one with the password id
        // holds its confirmation.
        EditText pwd = (EditText) dialog.findViewById(R.id.dyw_setpwd_account_dialog);
        EditText confirm = (EditText) dialog.findViewById(R.id.dyw_setpwd_password_dialog);

        pwd.setText("newpass123");
        confirm.setText("newpass124");
        dialog.findViewById(R.id.dyw_setpwd_log_dialog).performClick();
        AppTestSupport.waitFor("mismatch refused", () -> ShadowToast.showedToast(game.activity.getString(R.string.dyw_setpwd_pwd_not_same)));
        // The flag stays false, so the callback never runs on a mismatch.
        assertFalse(changed.get());

        confirm.setText("newpass123");
        dialog.findViewById(R.id.dyw_setpwd_log_dialog).performClick();
        AppTestSupport.waitFor("password changed", changed::get);
        // The server keeps the password as typed, while the app stores only its MD5.
        assertEquals("newpass123", server.account(uname).password);
        assertEquals(MD5.getMD5String("newpass123"), ImageUtils.getStringKeyForValue(game.activity, "valnenex_password"));
        assertFalse(dialog.isShowing());
    }
}
