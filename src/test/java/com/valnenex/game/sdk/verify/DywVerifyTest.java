/*
 * Feeds login payloads to DywSDK.onLoginResult and records each DywToken that verification hands
 * to the SDK listener. The test first registers and logs in a real account at the PlatformServer
 * through LoginService, so the session id in the first payload is one the server actually issued.
 * A second payload for the same user with an unknown session must come back as a failed token, and
 * the SDK must keep the earlier token.
 */
package com.valnenex.game.sdk.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nk.hcrmnzz.vivo.AppTestSupport;
import com.valnenex.game.sdk.DywInitResult;
import com.valnenex.game.sdk.DywPayResult;
import com.valnenex.game.sdk.DywSDK;
import com.valnenex.game.sdk.DywSDKListener;
import com.valnenex.sdk.net.model.EncryptType;
import com.valnenex.sdk.net.model.LoginReturn;
import com.valnenex.sdk.net.service.LoginService;
import com.valnenex.sdk.net.service.SystemService;
import com.valnenex.sdk.net.context.ApplicationContext;
import com.valnenex.sdk.net.model.RegisterModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.platform.PlatformServer;

// The token check that DywSDK runs on the login payload.
@RunWith(RobolectricTestRunner.class)
public class DywVerifyTest {

    private final PlatformServer server = new PlatformServer();
    @Rule
    public final ExternalResource platform = AppTestSupport.running(server);
    /**
     * Copy-on-write because the listener may add tokens on another thread while the test thread
     * polls the size.
     */
    private final List<DywToken> tokens = new CopyOnWriteArrayList<DywToken>();

    @Before
    public void setUp() throws Exception {
        // Only onAuthResult records anything; the other callbacks stay empty, so the list holds
        // verification outcomes alone.
        DywSDK.getInstance().setSDKListener(new DywSDKListener() {
            public void onResult(int code, String msg) { }
            public void onInitResult(DywInitResult initResult) { }
            public void onLoginResult(String json) { }
            public void onLogout() { }
            public void onPayResult(DywPayResult payResult) { }
            public void onAuthResult(DywToken token) { tokens.add(token); }
        });
    }

    /** The payload DywConnectSDK builds after a login. */
    private static String payload(String openId, String sessionId) throws Exception {
        JSONObject json = new JSONObject();
        json.put("openid", openId);
        json.put("sessionid", sessionId);
        json.put("uuid", "device-1");
        json.put("agent_id", "0");
        json.put("site_id", "0");
        json.put("platflag", "1");
        return json.toString();
    }

    @Test
    public void loginPayloadBecomesATokenForTheListenersAndAStaleSessionIsRefused() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Installs the key the server hands out for these ids before any request, so the register
        // and login calls send the device id in a form the server can read back.
        ApplicationContext.shareContext().constructPrivateKey(SystemService.getInstance().getPrivateKey("1", "67"));
        // Must equal the uuid in payload(), device-1, so the server's device record and the
        // verified payload name the same device.
        ApplicationContext.shareContext().UDID = "device-1";
        HashMap<String, String> deviceInfo = new HashMap<String, String>();
        deviceInfo.put("appid", "1");
        RegisterModel registered = LoginService.getInstance().register(RuntimeEnvironment.getApplication(), "player02", "secret02", deviceInfo, "1.0", "0", "0", "67");
        // The registration must report ret 1 before the login is tried.
        assertEquals(1, registered.getRet());
        LoginReturn login = LoginService.getInstance().login("player02", "secret02", EncryptType.no, "1", "0", "0", "1.0", "67", "100", "WIFI");
        // the stand-in read the device id the client encrypted with the key it handed out
        assertEquals("player02", server.deviceAccounts().get("device-1").get(0));

        // The first payload carries the session id issued at login, so this verification succeeds.
        DywSDK.getInstance().onLoginResult(payload("player02", login.getSessionid()), activity);
        AppTestSupport.waitFor("the token", () -> tokens.size() == 1);
        DywToken token = tokens.get(0);
        assertTrue(token.getMsg(), token.isSuc());
        assertEquals("player02", token.getUsername());
        assertEquals(server.account("player02").uid, token.getUserID());
        // A successful check stores the token on the SDK, and getUserID answers that token's
        // numeric user id as a string.
        assertSame(token, DywSDK.getInstance().getUToken());
        assertEquals(String.valueOf(token.getUserID()), DywSDK.getInstance().getUserID());

        // Same user, but with a session id the server never issued.
        DywSDK.getInstance().onLoginResult(payload("player02", "no-such-session"), activity);
        AppTestSupport.waitFor("the refusal", () -> tokens.size() == 2);
        assertFalse(tokens.get(1).isSuc());
        assertEquals("登录已失效，请重新登录", tokens.get(1).getMsg());
        // The refusal does not replace the stored token; the first successful one stays.
        assertSame(token, DywSDK.getInstance().getUToken());
    }
}
