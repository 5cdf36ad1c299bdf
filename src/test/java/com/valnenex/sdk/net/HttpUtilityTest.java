/*
 * Exercises HttpUtility.callHttpRequestAndResponse against the PlatformServer and a raw socket
 * server, checking the state and result of each HttpCallResult. Map parameters must arrive with a
 * signature the server accepts, for POST, for GET and for an empty map. The PHPSESSID cookie from
 * a login must be sent back on the next call made by the same HttpUtility. The error cases must
 * give 404 with the server's text, 408 on a timeout, and 444 on a refused connection or on an
 * exception that has no message.
 */
package com.valnenex.sdk.net;

import static org.junit.Assert.assertEquals;

import com.nk.hcrmnzz.vivo.AppTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import stubs.platform.PlatformServer;

// Request signing, the session cookie and the error results of HttpUtility.
@RunWith(RobolectricTestRunner.class)
public class HttpUtilityTest {

    private final PlatformServer server = new PlatformServer();
    @Rule
    public final ExternalResource platform = AppTestSupport.running(server);
    /**
     * One HttpUtility instance per test, so the login call and the later call in the cookie test
     * share whatever session state that instance holds.
     */
    private final HttpUtility http = new HttpUtility();

    /**
     * Returns the last recorded request to the given path, or null if there is none, so repeated
     * calls to one path are told apart by their order.
     */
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
        // An empty value and a value with non-ASCII text and a space are included so that both go
        // through signing and encoding.
        params.put("ext", "");
        params.put("os", "安卓 android");

        HttpCallResult post = http.callHttpRequestAndResponse(server.getBaseUrl() + "/msdk/phone_code.php", "utf8", params, HttpUtility.HttpMethod.POST);
        assertEquals(200, post.state);
        assertEquals("13800000000", lastRequest("/msdk/phone_code.php").params.get("phone"));
        assertEquals(Boolean.TRUE, lastRequest("/msdk/phone_code.php").signatureValid);

        HttpCallResult get = http.callHttpRequestAndResponse(server.getBaseUrl() + "/msdk/phone_code.php", "utf8", params, HttpUtility.HttpMethod.GET);
        assertEquals(200, get.state);
        // The GET call must carry the same non-ASCII value through the query string unchanged.
        assertEquals("安卓 android", lastRequest("/msdk/phone_code.php").params.get("os"));
        assertEquals(Boolean.TRUE, lastRequest("/msdk/phone_code.php").signatureValid);

        // Even an empty parameter map must produce a signature that the server accepts.
        HttpCallResult empty = http.callHttpRequestAndResponse(server.getBaseUrl() + "/msdk/cash_config.php", "utf8", new TreeMap<String, String>(), HttpUtility.HttpMethod.GET);
        assertEquals(200, empty.state);
        assertEquals(Boolean.TRUE, lastRequest("/msdk/cash_config.php").signatureValid);
    }

    @Test
    public void sessionCookieOfALoginIsSentBack() {
        // Registers the account first so that the login that follows succeeds and the server opens
        // a session.
        http.callHttpRequestAndResponse(server.getBaseUrl() + "/api/user.php", "utf8", "do=reg&uname=player03&pwd=secret03", HttpUtility.HttpMethod.POST);
        HttpCallResult login = http.callHttpRequestAndResponse(server.getBaseUrl() + "/api/user.php", "utf8", "do=login&uname=player03&pwd=secret03", HttpUtility.HttpMethod.POST);
        assertEquals(200, login.state);
        // Takes the first session id the server holds; the cookie header checked below must carry
        // exactly this id.
        String sessionId = server.sessions().keySet().iterator().next();

        http.callHttpRequestAndResponse(server.getBaseUrl() + "/api/kf.php", "utf8", "gameid=1", HttpUtility.HttpMethod.POST);
        assertEquals("PHPSESSID=" + sessionId, lastRequest("/api/kf.php").headers.get("Cookie").get(0));
    }

    @Test
    public void timeoutGives408RefusedGives444AndOtherStatusesTheExceptionHeader() {
        HttpCallResult missing = http.callHttpRequestAndResponse(server.getBaseUrl() + "/api/none.php", "utf8", "do=x", HttpUtility.HttpMethod.POST);
        assertEquals(404, missing.state);
        assertEquals("no such service: /api/none.php x", missing.result);

        // The server delays its answers by 2000 ms while the call passes a 300 ms timeout, so the
        // read times out and the call gives 408.
        server.setResponseDelay(2000);
        HttpCallResult slow = http.callHttpRequestAndResponse(server.getBaseUrl() + "/api/kf.php", "utf8", "gameid=1", HttpUtility.HttpMethod.POST, 300);
        assertEquals(408, slow.state);
        assertEquals("访问网络超时", slow.result);

        // With the server stopped the connection is refused, which gives 444; getErrMsg puts its
        // fixed message in front of the result text.
        server.stop();
        HttpCallResult refused = http.callHttpRequestAndResponse(server.getBaseUrl() + "/api/kf.php", "utf8", "gameid=1", HttpUtility.HttpMethod.POST, 300);
        assertEquals(444, refused.state);
        assertEquals("客户端调用服务的方法出错，" + refused.result, http.getErrMsg(refused));
    }

    @Test
    public void exceptionWithoutMessageGives444() throws Exception {
        // A 200 answer that names gzip but has no body: reading the gzip header throws an EOFException without a message.
        ServerSocket gzip = new ServerSocket(0, 2, InetAddress.getLoopbackAddress());
        // Serves exactly two connections, one for each call below. For each one it reads the
        // request headers up to the blank line, then writes the gzip reply with an empty body.
        new Thread(() -> {
            for (int i = 0; i < 2; i++) {
                try (Socket socket = gzip.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) { }
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Encoding: gzip\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
                } catch (IOException e) {
                    return;
                }
            }
        }).start();
        String url = "http://127.0.0.1:" + gzip.getLocalPort() + "/api/kf.php";
        // The string-parameter overload and the map-parameter overload must both turn the
        // exception without a message into 444.
        assertEquals(444, http.callHttpRequestAndResponse(url, "utf8", "", HttpUtility.HttpMethod.GET).state);
        assertEquals(444, http.callHttpRequestAndResponse(url, "utf8", Collections.singletonMap("gameid", "1"), HttpUtility.HttpMethod.GET).state);
        // Closing the socket makes an accept that is still waiting throw, which ends the thread
        // through its catch.
        gzip.close();
    }
}
