package com.valnenex.sdk.net.service;

import static org.junit.Assert.assertEquals;

import com.nk.hcrmnzz.vivo.AppTestSupport;
import com.valnenex.sdk.net.context.ApplicationContext;
import com.valnenex.sdk.net.model.EncryptType;
import com.valnenex.sdk.net.model.LoginReturn;
import com.valnenex.sdk.net.model.RegisterModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import stubs.platform.PlatformServer;

// Issue 4: the login service against the platform stand-in.
@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registeredAccountLogsInAndWrongPasswordIsRefused() throws Exception {
        // what DywLoginControl.init does first: the server's key and the device id
        ApplicationContext.shareContext().constructPrivateKey(SystemService.getInstance().getPrivateKey("1", "67"));
        ApplicationContext.shareContext().UDID = "device-1";
        HashMap<String, String> deviceInfo = new HashMap<String, String>();
        deviceInfo.put("appid", "1");
        RegisterModel registered = LoginService.getInstance().register(RuntimeEnvironment.getApplication(), "player01", "secret01", deviceInfo, "1.0", "0", "0", "67");
        assertEquals(registered.getMsg(), 1, registered.getRet());

        LoginReturn login = LoginService.getInstance().login("player01", "secret01", EncryptType.no, "1", "0", "0", "1.0", "67", "100", "WIFI");
        assertEquals(1, login.getRet());
        assertEquals("player01", login.getUname());
        assertEquals(String.valueOf(server.account("player01").uid), login.getUid());
        assertEquals("player01", server.sessions().get(login.getSessionid()));
        // the stand-in read the device id the client encrypted with the key it handed out
        assertEquals("player01", server.deviceAccounts().get("device-1").get(0));

        LoginReturn refused = LoginService.getInstance().login("player01", "secret02", EncryptType.no, "1", "0", "0", "1.0", "67", "100", "WIFI");
        assertEquals(0, refused.getRet());
        assertEquals(-2, refused.getError());
    }
}
