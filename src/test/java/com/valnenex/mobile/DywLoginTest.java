/*
 * Runs login scenarios through a GameSession helper and the stub server. First a quick login
 * registers one random account and stores the password's MD5. Then an account login goes through
 * the notice and the login dialog with an empty name, a wrong password and the right one. Other
 * tests try logins while the server is stopped, and a register and login through LoginService with
 * names that contain an ampersand. Dialogs are found with ShadowDialog.getLatestDialog, their
 * fields by resource id, and login results arrive as tokens collected on the session.
 */
package com.valnenex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.nk.hcrmnzz.vivo.AppTestSupport;
import com.nk.hcrmnzz.vivo.R;
import com.valnenex.game.sdk.verify.DywToken;
import com.valnenex.mobile.base.CommonFunctionUtils;
import com.valnenex.mobile.dialog.DywLoginDialog;
import com.valnenex.mobile.utils.ImageUtils;
import com.valnenex.sdk.net.model.EncryptType;
import com.valnenex.sdk.net.service.LoginService;
import com.valnenex.sdk.net.utilss.MD5;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import stubs.platform.PlatformServer;

// Login from DywAPI: quick register with no stored account, then the notice and the login dialog.
@RunWith(RobolectricTestRunner.class)
public class DywLoginTest {

    private final PlatformServer server = new PlatformServer();
    @Rule
    public final ExternalResource platform = AppTestSupport.running(server);

    @Test
    public void quickRegisterThenNoticeAndDialogLogIn() throws Exception {
        GameSession game = new GameSession().init();
        List<DywToken> tokens = game.tokens;

        // No stored account, quick login (no DYW_LOGIN_TYPE): a random account is registered and logged in.
        DywToken quick = game.quickLogin();
        assertTrue(quick.isSuc());
        // Exactly one account exists, so the quick login registered once.
        assertEquals(1, server.accounts().size());
        PlatformServer.Account account = server.accounts().get(0);
        assertEquals(account.uname, quick.getUsername());
        // The stored account string is split on "-" and its second part is taken as the plain
        // password, so this needs a name-password form with no "-" in the name.
        String password = CommonFunctionUtils.getAccount(game.activity).split("-")[1];
        // Only the MD5 of the password is expected under valnenex_password; the dialog login later
        // must leave the same hash.
        assertEquals(MD5.getMD5String(password), ImageUtils.getStringKeyForValue(game.activity, "valnenex_password"));

        // Account login: the notice, then the dialog.
        tokens.clear();
        // tokens was cleared just before, so the first entry later belongs to the dialog login;
        // login type 1 sends login through the notice and the dialog instead of quick login.
        game.loginType(1).login();
        AppTestSupport.waitFor("login dialog", () -> ShadowDialog.getLatestDialog() instanceof DywLoginDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText accountEdit = (EditText) dialog.findViewById(R.id.dyw_account_login_account);
        EditText passwordEdit = (EditText) dialog.findViewById(R.id.dyw_account_login_password);

        accountEdit.setText("");
        passwordEdit.setText("whatever");
        // With an empty account the click must stop before any request, as the dyw_account_null
        // toast shows.
        dialog.findViewById(R.id.dyw_account_login_log).performClick();
        AppTestSupport.waitFor("empty account refused", () -> ShadowToast.showedToast(game.activity.getString(R.string.dyw_account_null)));

        accountEdit.setText(account.uname);
        passwordEdit.setText("wrong-" + password);
        dialog.findViewById(R.id.dyw_account_login_log).performClick();
        // The wrong password reaches the server, and its error text is shown as a toast; the
        // dialog stays open and no token is delivered.
        AppTestSupport.waitFor("server's message", () -> ShadowToast.showedToast("密码错误"));
        assertTrue(dialog.isShowing());
        assertTrue(tokens.isEmpty());

        passwordEdit.setText(password);
        dialog.findViewById(R.id.dyw_account_login_log).performClick();
        AppTestSupport.waitFor("dialog login token", () -> !tokens.isEmpty());
        assertTrue(tokens.get(0).isSuc());
        assertEquals(account.uname, tokens.get(0).getUsername());
        // A successful login closes the dialog and stores the same MD5 as the quick login did.
        assertFalse(dialog.isShowing());
        assertEquals(MD5.getMD5String(password), ImageUtils.getStringKeyForValue(game.activity, "valnenex_password"));
    }

    @Test
    public void networkErrorsEndTheProgressAndAFailedQuickRegisterIsTriedAgain() throws Exception {
        GameSession game = new GameSession().init();
        // Stopping the server makes every request from here on fail.
        server.stop();
        // account login: the key request fails, the progress dialog gives way to the login dialog
        DywControlCenter.getInstance().loginFront(game.activity);
        AppTestSupport.waitFor("login dialog", () -> ShadowDialog.getLatestDialog() instanceof DywLoginDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // quick login: the random account request fails; the next login registers one
        DywControlCenter.getInstance().loginAfter(game.activity);
        // No event marks the failed quick register, so the test waits a fixed 2000 ms before
        // restarting the server.
        long end = System.currentTimeMillis() + 2000;
        AppTestSupport.waitFor("the failed attempts", () -> System.currentTimeMillis() > end);
        server.start();
        // After the restart a quick login must succeed, so a failed register must not leave the
        // session stuck.
        assertTrue(game.quickLogin().isSuc());
    }

    @Test
    public void nameAndPasswordReachThePlatformAsTyped() throws Exception {
        GameSession game = new GameSession().init();
        LoginService service = LoginService.getInstance();
        // An unencoded "&" in a form or query body would start a new field, so the server
        // recording both strings whole shows they were encoded.
        service.register(game.activity, "Kestrel&Wing", "Tundra&4417", new HashMap<String, String>(), "1.0", "1", "1", "1");
        PlatformServer.Account account = server.accounts().get(0);
        assertEquals("Kestrel&Wing", account.uname);
        assertEquals("Tundra&4417", account.password);
        // EncryptType.no sends the password as typed, and a getRet() of 1 is what this test takes
        // as a successful login.
        assertEquals(1, service.login("Kestrel&Wing", "Tundra&4417", EncryptType.no, "1", "1", "1", "1.0", "1", "100", "wifi").getRet());
    }
}
