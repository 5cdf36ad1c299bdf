package com.valnenex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.nk.hcrmnzz.vivo.AppTestSupport;
import com.nk.hcrmnzz.vivo.R;
import com.valnenex.game.sdk.DywSDKCallBack;
import com.valnenex.game.sdk.verify.DywToken;
import com.valnenex.mobile.base.CommonFunctionUtils;
import com.valnenex.mobile.dialog.DywLoginDialog;
import com.valnenex.mobile.utils.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.platform.PlatformServer;

// Job B2: login from DywAPI: quick register with no stored account, then the notice and the login dialog.
@RunWith(RobolectricTestRunner.class)
public class DywLoginTest {

    private PlatformServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void quickRegisterThenNoticeAndDialogLogIn() throws Exception {
        server = AppTestSupport.startServer();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(DywAPI.getInstance().getDywPermissions());
        final List<Integer> inits = new ArrayList<Integer>();
        final List<DywToken> tokens = new ArrayList<DywToken>();
        DywAPI.getInstance().dywInitSDK(game, new DywSDKCallBack() {
            @Override
            public void onInitResult(int code) {
                inits.add(code);
            }

            @Override
            public void onLoginResult(DywToken token) {
                tokens.add(token);
            }
        });
        AppTestSupport.waitFor("init", () -> inits.contains(0));

        // No stored account, quick login (no DYW_LOGIN_TYPE): a random account is registered and logged in.
        DywAPI.getInstance().dywLogin(game);
        closeNotice();
        AppTestSupport.waitFor("quick login token", () -> !tokens.isEmpty());
        assertTrue(tokens.get(0).isSuc());
        assertEquals(1, server.accounts().size());
        PlatformServer.Account account = server.accounts().get(0);
        assertEquals(account.uname, tokens.get(0).getUsername());
        String password = CommonFunctionUtils.getAccount(game).split("-")[1];

        // Account login: the notice, then the dialog.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.putInt(Constants.DYW_LOGIN_TYPE, 1);
        tokens.clear();
        Thread.sleep(600); // past the double-click guard
        DywAPI.getInstance().dywLogin(game);
        closeNotice();
        AppTestSupport.waitFor("login dialog", () -> ShadowDialog.getLatestDialog() instanceof DywLoginDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText accountEdit = (EditText) dialog.findViewById(R.id.dyw_account_login_account);
        EditText passwordEdit = (EditText) dialog.findViewById(R.id.dyw_account_login_password);

        accountEdit.setText("");
        passwordEdit.setText("whatever");
        dialog.findViewById(R.id.dyw_account_login_log).performClick();
        AppTestSupport.waitFor("empty account refused", () -> game.getString(R.string.dyw_account_null).equals(ShadowToast.getTextOfLatestToast()));

        accountEdit.setText(account.uname);
        passwordEdit.setText("wrong-" + password);
        dialog.findViewById(R.id.dyw_account_login_log).performClick();
        AppTestSupport.waitFor("server's message", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertTrue(tokens.isEmpty());

        passwordEdit.setText(password);
        dialog.findViewById(R.id.dyw_account_login_log).performClick();
        AppTestSupport.waitFor("dialog login token", () -> !tokens.isEmpty());
        assertTrue(tokens.get(0).isSuc());
        assertEquals(account.uname, tokens.get(0).getUsername());
        assertFalse(dialog.isShowing());
    }

    private static void closeNotice() {
        AppTestSupport.waitFor("game notice", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dyw_img_closegamenotice) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dyw_img_closegamenotice).performClick();
    }
}
