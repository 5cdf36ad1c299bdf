package com.valnenex.sdk.net;

import static org.junit.Assert.assertEquals;

import com.nk.hcrmnzz.vivo.AppTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.TreeMap;

import stubs.platform.PlatformServer;

// Issue 4: request signing, the session cookie and the error results of HttpUtility.
@RunWith(RobolectricTestRunner.class)
public class HttpUtilityTest {

    private final PlatformServer server = new PlatformServer();
    @Rule
    public final ExternalResource platform = AppTestSupport.running(server);
    private final HttpUtility http = new HttpUtility();

    private PlatformServer.Request lastRequest(String path) {
        PlatformServer.Request last = null;
        for (PlatformServer.Request request : server.requests()) {
            if (request.path.equals(path)) last = request;
        }
        return last;
    }

    @Test
    public void mapRequestsAreSignedForGetAndPost() {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("phone", "13800000000");
        params.put("appid", "1");
        params.put("ext", "");
        params.put("os", "安卓 android");

        HttpCallResult post = http.callHttpRequestAndResponse(server.getBaseUrl() + "/msdk/phone_code.php", "utf8", params, HttpUtility.HttpMethod.POST);
        assertEquals(200, post.state);
        assertEquals("13800000000", lastRequest("/msdk/phone_code.php").params.get("phone"));
        assertEquals(Boolean.TRUE, lastRequest("/msdk/phone_code.php").signatureValid);

        HttpCallResult get = http.callHttpRequestAndResponse(server.getBaseUrl() + "/msdk/phone_code.php", "utf8", params, HttpUtility.HttpMethod.GET);
        assertEquals(200, get.state);
        assertEquals("安卓 android", lastRequest("/msdk/phone_code.php").params.get("os"));
        assertEquals(Boolean.TRUE, lastRequest("/msdk/phone_code.php").signatureValid);
    }

    @Test
    public void sessionCookieOfALoginIsSentBack() {
        http.callHttpRequestAndResponse(server.getBaseUrl() + "/api/user.php", "utf8", "do=reg&uname=player03&pwd=secret03", HttpUtility.HttpMethod.POST);
        HttpCallResult login = http.callHttpRequestAndResponse(server.getBaseUrl() + "/api/user.php", "utf8", "do=login&uname=player03&pwd=secret03", HttpUtility.HttpMethod.POST);
        assertEquals(200, login.state);
        String sessionId = server.sessions().keySet().iterator().next();

        http.callHttpRequestAndResponse(server.getBaseUrl() + "/api/kf.php", "utf8", "gameid=1", HttpUtility.HttpMethod.POST);
        assertEquals("PHPSESSID=" + sessionId + "; path=/", lastRequest("/api/kf.php").headers.get("Cookie").get(0));
    }

    @Test
    public void timeoutGives408RefusedGives444AndOtherStatusesTheExceptionHeader() {
        HttpCallResult missing = http.callHttpRequestAndResponse(server.getBaseUrl() + "/api/none.php", "utf8", "do=x", HttpUtility.HttpMethod.POST);
        assertEquals(404, missing.state);
        assertEquals("no such service: /api/none.php x", missing.result);

        server.setResponseDelay(2000);
        HttpCallResult slow = http.callHttpRequestAndResponse(server.getBaseUrl() + "/api/kf.php", "utf8", "gameid=1", HttpUtility.HttpMethod.POST, 300);
        assertEquals(408, slow.state);
        assertEquals("访问网络超时", slow.result);

        server.stop();
        HttpCallResult refused = http.callHttpRequestAndResponse(server.getBaseUrl() + "/api/kf.php", "utf8", "gameid=1", HttpUtility.HttpMethod.POST, 300);
        assertEquals(444, refused.state);
        assertEquals("客户端调用服务的方法出错，" + refused.result, http.getErrMsg(refused));
    }
}
