/*
 * Exercises phone, WeChat and QQ binding, the bind checks and cash withdrawal through DywAPI for a
 * user who logged in during setup. logIn runs before each test: it initialises the SDK, passes the
 * login guard, starts a login, closes the game notice and waits for the first successful token,
 * and every test then uses that token as the current account. Results come back through listeners
 * on other threads, so tests collect them in copy-on-write lists and poll with waitFor. The
 * PlatformServer records codes, bindings and cash requests, and tests read or change its account
 * state directly to set up each case.
 */
package com.valnenex.mobile;

import static com.nk.hcrmnzz.vivo.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.nk.hcrmnzz.vivo.AppTestSupport;
import com.nk.hcrmnzz.vivo.wxapi.WXEntryActivity;
import com.valnenex.game.sdk.DywCashParams;
import com.valnenex.game.sdk.DywSDKCallBack;
import com.valnenex.game.sdk.plugin.ValneNexWithDraw;
import com.valnenex.game.sdk.verify.DywToken;
import com.valnenex.mobile.base.DywR;
import com.valnenex.mobile.widget.view.DywCashDialog;
import com.welvotia.sdk.QQPluginSDK;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.platform.PlatformServer;

// Bind phone, bind-state checks, cash, WeChat and QQ login and bind, for a user
// logged in through the SDK's own path (init, login, notice closed, quick register, token).
// The SDK's singletons outlive a test, and each test's init adds one more SDK listener, so a login
// may reach the game callback more than once: tests wait for the count to grow, not for a count.
@RunWith(RobolectricTestRunner.class)
public class BindAndCashTest {

    private final PlatformServer server = new PlatformServer();
    @Rule
    public final ExternalResource platform = AppTestSupport.running(server);
    private Activity activity;
    /**
     * Every token the game callback receives, in arrival order; tokens.get(0) is the setup login,
     * and later logins are appended.
     */
    private final List<DywToken> tokens = new CopyOnWriteArrayList<DywToken>();

    @Before
    public void logIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> inits = new CopyOnWriteArrayList<Integer>();
        // Each init code is added rather than stored alone, since the wait only needs to see a 0
        // among them.
        DywAPI.getInstance().dywInitSDK(activity, new DywSDKCallBack() {
            @Override
            public void onInitResult(int code) {
                inits.add(code);
            }

            @Override
            public void onLoginResult(DywToken token) {
                tokens.add(token);
            }
        });
        waitFor("init", () -> inits.contains(0));
        AppTestSupport.pastLoginGuard();
        DywAPI.getInstance().dywLogin(activity);
        // The login shows the game notice first, and the token only arrives after the notice's
        // close image is clicked.
        waitFor("the game notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(DywR.id.dyw_img_closegamenotice).performClick();
        waitFor("the login token", () -> !tokens.isEmpty());
        assertTrue(tokens.get(0).isSuc());
    }

    @Test
    public void bindPhoneDialogSendsCodeAndBindsThenCheckReportsBound() {
        List<Integer> checks = new CopyOnWriteArrayList<Integer>();
        // Checked before any binding: the setup account has no phone yet, so the answer must be
        // 10022.
        DywAPI.getInstance().dywCheckBindPhone(activity, checks::add);
        waitFor("the unbound state", () -> checks.size() == 1);
        assertEquals(Integer.valueOf(10022), checks.get(0));

        // a dialog asked for again answers the new listener
        DywAPI.getInstance().dywBindPhone(activity, code -> { });
        // The first dialog is dismissed without a result; the second request below must report to
        // binds, not to the discarded no-op listener.
        ShadowDialog.getLatestDialog().dismiss();
        List<Integer> binds = new CopyOnWriteArrayList<Integer>();
        DywAPI.getInstance().dywBindPhone(activity, binds::add);
        // The latest dialog is the one opened by the second dywBindPhone call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText phone = dialog.findViewById(DywR.id.dyw_bindingphone_phone_edit);
        EditText code = dialog.findViewById(DywR.id.dyw_bindingphone_code_edit);
        Button send = dialog.findViewById(DywR.id.dyw_bindingphone_phone_Btn);
        Button bind = dialog.findViewById(DywR.id.dyw_bindingphone_code_btn);

        // a malformed number is refused by the dialog: no code is sent
        phone.setText("2381234567");
        // This ten-digit number starting with 2 fails the dialog's format check, so nothing is
        // sent to the server.
        send.performClick();
        // The toast is posted to the main looper, so the looper is idled before the toast is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("手机号码格式错误"));
        // No code was recorded on the server, which shows the number was refused inside the
        // dialog.
        assertTrue(server.phoneCodes().isEmpty());

        phone.setText("13812345678");
        send.performClick();
        // Waits first for the server to record a code for this number, then for the dialog's toast
        // confirming the send.
        waitFor("the code", () -> server.lastPhoneCode("13812345678") != null);
        waitFor("the code answer", () -> ShadowToast.showedToast("验证码已发送"));

        // a wrong code is refused by the stand-in
        code.setText("000000");
        // 000000 is not the recorded code, so the server refuses the bind and the listener gets
        // 10005.
        bind.performClick();
        waitFor("the refusal", () -> binds.size() == 1);
        assertEquals(Integer.valueOf(10005), binds.get(0));

        // Uses the exact code the server recorded, so the bind answers 10000 and the dialog
        // closes.
        code.setText(server.lastPhoneCode("13812345678"));
        bind.performClick();
        waitFor("the binding", () -> binds.size() == 2);
        assertEquals(Integer.valueOf(10000), binds.get(1));
        assertFalse(dialog.isShowing());
        // The server now holds the phone on the logged-in account.
        assertEquals("13812345678", server.account(tokens.get(0).getUsername()).phone);

        // The same check as at the start now answers 10000.
        DywAPI.getInstance().dywCheckBindPhone(activity, checks::add);
        waitFor("the bound state", () -> checks.size() == 2);
        assertEquals(Integer.valueOf(10000), checks.get(1));
    }

    @Test
    public void wechatAndQQChecksReportTheStateTheStandInKeeps() {
        List<Object[]> wechat = new CopyOnWriteArrayList<Object[]>();
        List<Object[]> qq = new CopyOnWriteArrayList<Object[]>();
        // Both checks start unbound: each must answer 10020 with a null nickname and head URL.
        DywAPI.getInstance().dywCheckWechatBind(activity, (code, nickName, headUrl) -> wechat.add(new Object[]{code, nickName, headUrl}));
        waitFor("the WeChat state", () -> wechat.size() == 1);
        DywAPI.getInstance().dywCheckQQBind(activity, (code, nickName, headUrl) -> qq.add(new Object[]{code, nickName, headUrl}));
        waitFor("the QQ state", () -> qq.size() == 1);
        assertArrayEquals(new Object[]{10020, null, null}, wechat.get(0));
        assertArrayEquals(new Object[]{10020, null, null}, qq.get(0));

        // Sets a QQ openid directly on the server account, so the next QQ check finds a binding
        // without any bind flow.
        server.account(tokens.get(0).getUsername()).qqOpenid = "QQOPENID1234";
        DywAPI.getInstance().dywCheckQQBind(activity, (code, nickName, headUrl) -> qq.add(new Object[]{code, nickName, headUrl}));
        waitFor("the QQ state", () -> qq.size() == 2);
        assertEquals(10000, qq.get(1)[0]);
        // The expected nickname ends in 1234, the last four characters of the openid set above.
        assertEquals("QQ用户1234", qq.get(1)[1]);
        assertNotNull(qq.get(1)[2]);
        // Only QQ changed, so WeChat still answers 10020.
        DywAPI.getInstance().dywCheckWechatBind(activity, (code, nickName, headUrl) -> wechat.add(new Object[]{code, nickName, headUrl}));
        waitFor("the WeChat state", () -> wechat.size() == 2);
        assertEquals(10020, wechat.get(1)[0]);
    }

    @Test
    public void cashClosedReports10032OnBothPathsAndTheDialogSubmitsAWithdrawal() throws Exception {
        DywCashParams params = new DywCashParams();
        params.setMoney("5");
        params.setExt("order-ext");
        List<Integer> results = new CopyOnWriteArrayList<Integer>();
        // With cash closed, the plugin path and the server path must each answer 10032, and
        // neither may send a cash request.
        server.setCashOpen(false);
        // plugin path: SDKWithDraw is configured
        DywAPI.getInstance().dywCash(activity, params, results::add);
        waitFor("the plugin path", () -> results.size() == 1);
        // server path: no withdraw plugin
        Field plugin = ValneNexWithDraw.class.getDeclaredField("withDrawPlugin");
        plugin.setAccessible(true);
        Object configured = plugin.get(ValneNexWithDraw.getInstance());
        assertNotNull(configured);
        plugin.set(ValneNexWithDraw.getInstance(), null);
        try {
            DywAPI.getInstance().dywCash(activity, params, results::add);
            waitFor("the server path", () -> results.size() == 2);
        } finally {
            plugin.set(ValneNexWithDraw.getInstance(), configured);
        }
        assertEquals(Arrays.asList(10032, 10032), results);
        // Neither closed path reached the server's cash endpoint.
        assertTrue(server.cashRequests().isEmpty());

        // open: the server path submits the withdrawal at once
        server.setCashOpen(true);
        // Cleared again, because the open case is checked only on the server path.
        plugin.set(ValneNexWithDraw.getInstance(), null);
        try {
            DywAPI.getInstance().dywCash(activity, params, results::add);
            waitFor("the open server path", () -> results.size() == 3);
        } finally {
            plugin.set(ValneNexWithDraw.getInstance(), configured);
        }
        assertEquals(Integer.valueOf(10000), results.get(2));
        // The open server path submitted exactly one withdrawal.
        assertEquals(1, server.cashRequests().size());
        // Cleared so that the dialog's result lands at results.get(0).
        results.clear();

        // open: the dialog sends a code to the bound phone and submits the withdrawal with it
        server.account(tokens.get(0).getUsername()).phone = "13912345678";
        // A first instance is requested with other values; the assertions below show that the
        // money and ext submitted come from the second call, the one shown.
        DywCashDialog.getInstance(activity, "13912345678", "1", "earlier-ext", results::add);
        DywCashDialog.getInstance(activity, "13912345678", "5", "order-ext", results::add).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Sends a code to the bound phone; the test waits until the server records it and the
        // toast appears.
        dialog.findViewById(DywR.id.dyw_cash_code_btn).performClick();
        waitFor("the code", () -> server.lastPhoneCode("13912345678") != null);
        waitFor("the code answer", () -> ShadowToast.showedToast("验证码已发送"));
        ((EditText) dialog.findViewById(DywR.id.dyw_cash_code_edit)).setText(server.lastPhoneCode("13912345678"));
        // Confirms with the recorded code, and the server logs a second cash request after the one
        // from the server path above.
        dialog.findViewById(DywR.id.dyw_comfirn_cash_code_btn).performClick();
        waitFor("the withdrawal", () -> results.size() == 1);
        assertEquals(Integer.valueOf(10000), results.get(0));
        assertEquals(2, server.cashRequests().size());
        assertEquals("5", server.cashRequests().get(1).get("money"));
        assertEquals("order-ext", server.cashRequests().get(1).get("ext"));
    }

    @Test
    public void wechatBindReportsTheNicknameAndWechatLoginLogsIntoTheBoundAccount() {
        // The setup account, which the bind must attach to and the WeChat login must return.
        String uname = tokens.get(0).getUsername();
        List<Object[]> binds = new CopyOnWriteArrayList<Object[]>();
        DywAPI.getInstance().dywBindWechat(activity, (code, nickName, headUrl) -> binds.add(new Object[]{code, nickName, headUrl}), false);
        // The bind completes through the WeChat entry activity, so answerAsWechat builds that
        // activity from the started intent.
        answerAsWechat();
        waitFor("the binding", () -> binds.size() == 1);
        assertEquals(10000, binds.get(0)[0]);
        assertTrue(((String) binds.get(0)[1]).startsWith("微信用户"));
        assertNotNull(server.account(uname).wechatOpenid);

        // Counted now, so the wait below only needs the list to grow past this size.
        int logins = tokens.size();
        DywAPI.getInstance().dywLoginWechat(activity, false);
        answerAsWechat();
        waitFor("the WeChat login", () -> tokens.size() > logins);
        // The newest token is the WeChat login, and it must be for the same account.
        DywToken token = tokens.get(tokens.size() - 1);
        assertTrue(token.isSuc());
        assertEquals(uname, token.getUsername());
    }

    @Test
    public void qqBindReportsTheNicknameAndQQLoginLogsIntoTheBoundAccount() {
        String uname = tokens.get(0).getUsername();
        List<Object[]> binds = new CopyOnWriteArrayList<Object[]>();
        DywAPI.getInstance().dywBindQQ(activity, (code, nickName, headUrl) -> binds.add(new Object[]{code, nickName, headUrl}));
        // The QQ bind answers without an entry activity, so the test can wait for it directly.
        waitFor("the binding", () -> binds.size() == 1);
        assertEquals(10000, binds.get(0)[0]);
        assertTrue(((String) binds.get(0)[1]).startsWith("QQ用户"));
        assertNotNull(server.account(uname).qqOpenid);

        int logins = tokens.size();
        DywAPI.getInstance().dywLoginQQ(activity);
        waitFor("the QQ login", () -> tokens.size() > logins);
        DywToken token = tokens.get(tokens.size() - 1);
        assertTrue(token.isSuc());
        assertEquals(uname, token.getUsername());
    }

    @Test
    public void qqBindAndLoginAgainWhileTheQQSessionIsValidEachGetAResult() {
        List<Integer> binds = new CopyOnWriteArrayList<Integer>();
        DywAPI.getInstance().dywBindQQ(activity, (code, nickName, headUrl) -> binds.add(code));
        waitFor("the binding", () -> binds.size() == 1);
        // A second bind made straight through QQPluginSDK while the first QQ session is still
        // valid must also produce a result.
        QQPluginSDK.getInstance().bind(activity, (code, nickName, headUrl) -> binds.add(code));
        waitFor("the second binding", () -> binds.size() == 2);

        int logins = tokens.size();
        // Logs in with a null listener; the token must still reach the game callback.
        QQPluginSDK.getInstance().login(activity, null);
        waitFor("the QQ login", () -> tokens.size() > logins);
    }

    /** The WeChat stand-in starts the entry activity after sendReq: build it from that intent. */
    private void answerAsWechat() {
        // Runs pending main-looper work, so the start of the entry activity is recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the next started activity from the application; it must target WXEntryActivity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WXEntryActivity.class.getName(), started.getComponent().getClassName());
        // Sets up the activity with that same intent, so it handles the intent the SDK sent.
        Robolectric.buildActivity(WXEntryActivity.class, started).setup();
    }
}
