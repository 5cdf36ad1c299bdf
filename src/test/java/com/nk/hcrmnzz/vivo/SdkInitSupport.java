package com.nk.hcrmnzz.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.valnenex.game.sdk.DywSDKCallBack;
import com.valnenex.mobile.DywAPI;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONObject;

import stubs.platform.PlatformServer;

// Shared by the attribution/report tests: SDK init the way the game calls it, and a platform session.
public final class SdkInitSupport {

    private SdkInitSupport() {
    }

    /** dywInitSDK with every permission granted; waits for onInitResult(0). */
    public static void initSdk(Activity activity) {
        shadowOf(activity.getApplication()).grantPermissions(DywAPI.getInstance().getDywPermissions());
        final int[] result = {1};
        DywAPI.getInstance().dywInitSDK(activity, new DywSDKCallBack() {
            @Override
            public void onInitResult(int code) {
                result[0] = code;
            }
        });
        AppTestSupport.waitFor("SDK init", () -> result[0] == 0);
    }

    /** Registers an account at the platform and signs it in; returns the login payload the SDK verifies. */
    public static String platformSession(PlatformServer server, String uname) throws Exception {
        post(server, "do=reg&uname=" + uname + "&pwd=secret1");
        JSONObject login = new JSONObject(post(server, "do=login&uname=" + uname + "&pwd=secret1&type=1"));
        return new JSONObject().put("openid", uname).put("sessionid", login.getString("sessionid")).toString();
    }

    private static String post(PlatformServer server, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(server.getBaseUrl() + "/api/user.php").openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = conn.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }
}
