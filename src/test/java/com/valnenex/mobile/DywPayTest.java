/*
 * Checks payment from a logged-in game activity against the stub server. setUp grants storage
 * permissions, resets DywAPI.GETORDER_STATU to 0 and inits the SDK with a callback that records
 * pay codes, and login goes through dywLogin and the notice. pay() calls dywPay and waits for a
 * new DywPayDialog, payPage() takes the next started activity, and lastOrder() reads the newest
 * order the server holds. One test walks through closing the dialog and both payment options into
 * DywWebReActivity; the other checks what dywPay refuses.
 */
package com.valnenex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.nk.hcrmnzz.vivo.AppTestSupport;
import com.nk.hcrmnzz.vivo.R;
import com.valnenex.game.sdk.DywPayParams;
import com.valnenex.game.sdk.DywSDK;
import com.valnenex.game.sdk.DywSDKCallBack;
import com.valnenex.game.sdk.DywUserExtraData;
import com.valnenex.mobile.activity.DywWebReActivity;
import com.valnenex.mobile.dialog.DywPayDialog;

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

import java.util.ArrayList;
import java.util.List;

import stubs.platform.PlatformServer;

// Pay — order id, charge flag, pay dialog, pay url, pay page; and the guards of dywPay.
@RunWith(RobolectricTestRunner.class)
public class DywPayTest {

    private final PlatformServer server = new PlatformServer();
    @Rule
    public final ExternalResource platform = AppTestSupport.running(server);
    private Activity activity;
    /**
     * Every onPayResult code in arrival order; assertions read the last one.
     */
    private final List<Integer> payResults = new ArrayList<Integer>();

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // GETORDER_STATU is static, so a value set during an earlier test would carry over; it is
        // put back to 0 before each test.
        DywAPI.GETORDER_STATU = 0;
        DywAPI.getInstance().dywInitSDK(activity, new DywSDKCallBack() {
            @Override
            public void onPayResult(int code) {
                payResults.add(code);
            }
        });
    }

    /** Logs in the way the game does: dywLogin, close the notice; the SDK registers a fresh account. */
    private void login() {
        AppTestSupport.pastLoginGuard();
        DywAPI.getInstance().dywLogin(activity);
        AppTestSupport.waitFor("the notice", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dyw_img_closegamenotice) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dyw_img_closegamenotice).performClick();
        // a token left by an earlier test names an account this server does not know
        AppTestSupport.waitFor("login", () -> DywAPI.getInstance().dywIsLogined(activity)
                && server.account(DywSDK.getInstance().getUToken().getUsername()) != null);
    }

    /**
     * Every field except the price is fixed, so orders differ only in amount.
     */
    private static DywPayParams product(int price) {
        DywPayParams params = new DywPayParams();
        params.setProductId("p60");
        params.setProductName("60 gems");
        params.setProductDesc("60 gems");
        params.setPrice(price);
        params.setRoleId("r1");
        params.setRoleName("hero");
        params.setRoleLevel(3);
        params.setServerId("1");
        params.setServerName("s1");
        params.setExtension("cp-order-1");
        return params;
    }

    private DywPayDialog payDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null unless the newest dialog is a showing DywPayDialog, so callers can poll it
        // and assertNull can show that no dialog opened.
        return dialog instanceof DywPayDialog && dialog.isShowing() ? (DywPayDialog) dialog : null;
    }

    private DywPayDialog pay(int price) {
        Dialog before = ShadowDialog.getLatestDialog();
        DywAPI.getInstance().dywPay(activity, product(price));
        // Requires a dialog other than the one that was latest before the call, so a repeated
        // pay() is not satisfied by the earlier dialog.
        AppTestSupport.waitFor("the pay dialog", () -> payDialog() != null && payDialog() != before);
        return payDialog();
    }

    private Intent payPage() {
        AppTestSupport.waitFor("the pay page", () -> shadowOf(activity).peekNextStartedActivity() != null);
        // peek waits without consuming the intent; getNextStartedActivity then removes it, so the
        // next payPage() sees only later launches.
        return shadowOf(activity).getNextStartedActivity();
    }

    private PlatformServer.Order lastOrder() {
        // Copies the server's orders into a list and takes the last one, which needs the map to
        // iterate in creation order; on an empty map this throws.
        List<PlatformServer.Order> orders = new ArrayList<PlatformServer.Order>(server.orders().values());
        return orders.get(orders.size() - 1);
    }

    @Test
    public void payGetsOrderOpensDialogAndPayPageAndCloseReportsMinus60() {
        login();
        DywUserExtraData role = new DywUserExtraData();
        // Submits role data of type 3 before paying; the dialog's role-name field is later
        // expected to show the SDK user id, not this role name.
        role.setDataType(3);
        role.setRoleID("r1");
        role.setRoleName("hero");
        role.setServerName("s1");
        DywAPI.getInstance().dywSubmitExtendData(activity, role);
        // Installs both package names with the package manager, so the SDK finds them before the
        // pay dialog is built.
        for (String app : new String[] {"com.tencent.mm", "com.eg.android.AlipayGphone"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }

        DywPayDialog dialog = pay(6);
        assertEquals(1, server.orders().size());
        // A price of 6 reaches the server as the string "6".
        assertEquals("6", lastOrder().money);
        assertEquals("6", ((TextView) dialog.findViewById(R.id.dyw_pay_paymoney_valnenex)).getText().toString());
        assertEquals(DywSDK.getInstance().getUToken().getSdkUserID(),
                ((TextView) dialog.findViewById(R.id.dyw_pay_rolename_valnenex)).getText().toString());
        dialog.findViewById(R.id.dyw_valnenex_dialog_title_bar_button_close).performClick();
        // Closing the dialog reports -60 as the latest pay result.
        assertEquals(Integer.valueOf(-60), payResults.get(payResults.size() - 1));

        // Each pay() makes a new order, one closed and one for each payment option, which gives
        // the three orders counted at the end.
        pay(6).findViewById(R.id.dyw_pay_valnenex_layout_wechat).performClick();
        Intent page = payPage();
        assertEquals(DywWebReActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(lastOrder().orderId, page.getStringExtra("order_id"));
        assertEquals("wei", page.getStringExtra("bg"));
        assertEquals("weixin_h5", lastOrder().payWay);
        Activity pageActivity = Robolectric.buildActivity(DywWebReActivity.class, page).setup().get();
        // The page loads the pay_url it was started with into its web view, which is found by
        // walking the view tree.
        assertEquals(page.getStringExtra("pay_url"), shadowOf(webView(pageActivity.getWindow().getDecorView())).getLastLoadedUrl());
        pageActivity.findViewById(R.id.dyw_web_recharge_close).performClick();
        assertTrue(pageActivity.isFinishing());

        pay(6).findViewById(R.id.dyw_pay_valnenex_layout_alipay).performClick();
        page = payPage();
        assertEquals(lastOrder().orderId, page.getStringExtra("order_id"));
        assertEquals("alipay", page.getStringExtra("bg"));
        // For this option the url carries the order id as an orderid parameter.
        assertTrue(page.getStringExtra("pay_url").contains("orderid=" + lastOrder().orderId));
        assertEquals(3, server.orders().size());
    }

    @Test
    public void payRefusesOverPriceRepeatedOrderAndLoggedOutUser() {
        login();
        // The first call's order request reaches the server, and its price is refused afterwards,
        // leaving one order. The second call, made while the first is pending, is refused at once
        // with the repeat toast.
        DywAPI.getInstance().dywPay(activity, product(20001));
        DywAPI.getInstance().dywPay(activity, product(6));
        // Idling the main looper runs the posted repeat toast before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("正在下单，请勿重复操作"));

        AppTestSupport.waitFor("the price toast", () -> ShadowToast.showedToast("充值金额过大，请重新选择"));
        assertEquals(1, server.orders().size());
        assertNull(payDialog());

        DywAPI.getInstance().dywLogout(activity);
        AppTestSupport.waitFor("logout", () -> !DywAPI.getInstance().dywIsLogined(activity));
        DywAPI.getInstance().dywPay(activity, product(6));
        AppTestSupport.waitFor("the no-login toast", () -> ShadowToast.showedToast("请先登录"));
        // Only one get_order request was made in the whole test, so neither the repeated call nor
        // the logged-out call reached the server.
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("/pay/get_order.php")).count());
    }

    /**
     * Depth-first search of the view tree that returns the first WebView found, or null.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
