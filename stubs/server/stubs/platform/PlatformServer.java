// Stand-in for the game platform's server (sign-in, accounts, real-name/anti-addiction, billing,
// reporting): one small HTTP server on loopback, keeping its state in plain in-memory maps.
// Answers come from that state and the request; the support phone and the pay flags are fixed
// values, and the login-type flag, cash state, ad states and offered version are set by the caller.
// It never marks an order paid.
package stubs.platform;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PlatformServer {

    static final String CONFIG_FILE = "src/main/assets/dyw_plugin_config.xml";
    /** The HMAC secret the client signs the x-ca-* requests with (HttpUtility.sign). */
    static final String SIGN_SECRET = "YOUR_APP_SECRET";

    public static class Account {
        public int uid;
        public String uname;
        public String password;
        public String phone;
        public String wechatOpenid;
        public String qqOpenid;
        public String trueName;
        public String idCard;
        public long playSince;
    }

    public static class Order {
        public String orderId;
        public String username;
        public String money;
        public String ext;
        public String payWay;
        public boolean paid;
    }

    public static class Request {
        public String method;
        public String path;
        public Map<String, String> params = new LinkedHashMap<String, String>();
        public Map<String, List<String>> headers;
        /** null: the request carried no x-ca-signature; otherwise whether it matched. */
        public Boolean signatureValid;
    }

    /** A code sent to a phone, bound to the session id handed out with it. */
    public static class PhoneCode {
        public String phone;
        public String uname;
        public String code;
        public boolean verified;
    }

    private final int port;
    private ServerSocket server;
    private ExecutorService executor;
    private Future<?> acceptLoop;
    private final KeyPair keys;
    private final Random random = new Random();

    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Map<String, String> sessions = new LinkedHashMap<String, String>();
    private final Map<String, LinkedList<String>> deviceAccounts = new LinkedHashMap<String, LinkedList<String>>();
    private final Map<String, PhoneCode> phoneCodes = new LinkedHashMap<String, PhoneCode>();
    private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    private final Map<String, String> adStates = new LinkedHashMap<String, String>();
    private final Map<String, String[]> deviceRealNames = new LinkedHashMap<String, String[]>();
    private final List<Map<String, String>> adLogs = new ArrayList<Map<String, String>>();
    private final List<Map<String, String>> adErrorLogs = new ArrayList<Map<String, String>>();
    private final List<Map<String, String>> behaviors = new ArrayList<Map<String, String>>();
    private final List<Map<String, String>> roleData = new ArrayList<Map<String, String>>();
    private final List<Map<String, String>> cashRequests = new ArrayList<Map<String, String>>();
    private final List<Request> requests = new ArrayList<Request>();

    private int nextUid = 100001;
    private int nextOrder = 1;
    private String offeredVersion;
    private int offeredState = 1;
    private String loginPlatformFlag = "1";
    private boolean cashOpen = true;
    private int minorPlaySeconds = 3600;
    private volatile long responseDelayMillis;

    public PlatformServer() {
        this.port = configuredPort();
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The port of the DOMAIN entry in the plugin config. */
    private static int configuredPort() {
        try {
            String xml = new String(Files.readAllBytes(new File(CONFIG_FILE).toPath()), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("name=\"DOMAIN\"\\s+value=\"[a-z]+://[^:/\"]+:(\\d+)").matcher(xml);
            if (m.find()) {
                return Integer.parseInt(m.group(1));
            }
        } catch (IOException e) {
            // no config file: default port
        }
        return 18765;
    }

    public synchronized void start() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        // Binding to the loopback address means only clients on the same machine can connect,
        // whereas devices reach the platform's server over the network.
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "platform-server");
            t.setDaemon(true);
            return t;
        });
        ServerSocket listening = server;
        acceptLoop = executor.submit(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket socket = listening.accept();
                    executor.execute(() -> serve(socket));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    public synchronized void stop() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException e) {
                // already closed
            }
            executor.shutdownNow();
            try {
                // the socket lets go of the port only once the accept loop has left accept()
                acceptLoop.get(5, TimeUnit.SECONDS);
            } catch (Exception e) {
                // the loop ended with the close
            }
            server = null;
        }
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + port;
    }

    // ---- state for tests ----

    public synchronized Account account(String uname) { return accounts.get(uname); }
    public synchronized List<Account> accounts() { return new ArrayList<Account>(accounts.values()); }
    /** session id -> user name */
    public synchronized Map<String, String> sessions() { return new LinkedHashMap<String, String>(sessions); }
    /** session id of the code request -> the code sent */
    public synchronized Map<String, PhoneCode> phoneCodes() { return new LinkedHashMap<String, PhoneCode>(phoneCodes); }
    /** The last code sent to this phone, or null. */
    public synchronized String lastPhoneCode(String phone) {
        String code = null;
        for (PhoneCode c : phoneCodes.values()) {
            if (c.phone != null && c.phone.equals(phone)) code = c.code;
        }
        return code;
    }
    public synchronized Map<String, Order> orders() { return new LinkedHashMap<String, Order>(orders); }
    /** device id -> user names seen on it, most recent first */
    public synchronized Map<String, List<String>> deviceAccounts() { return new LinkedHashMap<String, List<String>>(deviceAccounts); }
    public synchronized List<Map<String, String>> adLogs() { return new ArrayList<Map<String, String>>(adLogs); }
    public synchronized List<Map<String, String>> adErrorLogs() { return new ArrayList<Map<String, String>>(adErrorLogs); }
    public synchronized List<Map<String, String>> behaviors() { return new ArrayList<Map<String, String>>(behaviors); }
    public synchronized List<Map<String, String>> roleData() { return new ArrayList<Map<String, String>>(roleData); }
    public synchronized List<Map<String, String>> cashRequests() { return new ArrayList<Map<String, String>>(cashRequests); }
    public synchronized List<Request> requests() { return new ArrayList<Request>(requests); }
    public synchronized String adState(String slot) { return adStates.containsKey(slot) ? adStates.get(slot) : "DYW_AD_OPEN"; }

    // ---- settings ----

    /** Offer this game version (state 1 optional, 2 download, 3 forced) to older clients; null offers none. */
    public synchronized void setOfferedVersion(String version, int state) { offeredVersion = version; offeredState = state; }
    /** Answer of the login-type query: "1" own platform, "0" third-party, "-1" unknown. */
    public synchronized void setLoginPlatformFlag(String flag) { loginPlatformFlag = flag; }
    public synchronized void setCashOpen(boolean open) { cashOpen = open; }
    public synchronized void setAdState(String slot, String state) { adStates.put(slot, state); }
    public synchronized void setMinorPlaySeconds(int seconds) { minorPlaySeconds = seconds; }
    /** Every answer waits this long first (for the client's timeout path). */
    public void setResponseDelay(long millis) { responseDelayMillis = millis; }

    // ---- HTTP ----

    /** Case-insensitive header names, as HTTP has them; sent with the spelling they were added with. */
    static class Headers extends TreeMap<String, List<String>> {
        Headers() {
            super(String.CASE_INSENSITIVE_ORDER);
        }

        String getFirst(String name) {
            List<String> values = get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        void add(String name, String value) {
            computeIfAbsent(name, k -> new ArrayList<String>()).add(value);
        }
    }

    /**
     * One HTTP/1.1 exchange on a socket (one request per connection). A plain socket rather than the
     * JDK's HttpServer, which rewrites header names ("Set-cookie"): the client looks up "Set-Cookie".
     */
    static class Exchange {
        private final Socket socket;
        private final InputStream in;
        private final String method;
        private final URI uri;
        private final Headers requestHeaders = new Headers();
        private final Headers responseHeaders = new Headers();
        private final byte[] body;

        Exchange(Socket socket) throws IOException {
            this.socket = socket;
            in = new BufferedInputStream(socket.getInputStream());
            String[] requestLine = readLine().split(" ");
            method = requestLine[0];
            uri = URI.create(requestLine[1]);
            for (String line = readLine(); !line.isEmpty(); line = readLine()) {
                int colon = line.indexOf(':');
                requestHeaders.add(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
            String length = requestHeaders.getFirst("Content-Length");
            // Only a body announced by Content-Length is read. A chunked request body comes
            // through as empty, although an HTTP/1.1 server has to accept chunked transfer coding.
            body = in.readNBytes(length == null ? 0 : Integer.parseInt(length));
        }

        private String readLine() throws IOException {
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = in.read()) != -1 && c != '\n') {
                if (c != '\r') line.append((char) c);
            }
            return line.toString();
        }

        String getRequestMethod() { return method; }
        URI getRequestURI() { return uri; }
        Headers getRequestHeaders() { return requestHeaders; }
        InputStream getRequestBody() { return new ByteArrayInputStream(body); }
        Headers getResponseHeaders() { return responseHeaders; }

        /** length -1: no body. */
        void sendResponseHeaders(int status, long length) throws IOException {
            StringBuilder head = new StringBuilder("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\n");
            for (Map.Entry<String, List<String>> e : responseHeaders.entrySet()) {
                for (String v : e.getValue()) head.append(e.getKey()).append(": ").append(v).append("\r\n");
            }
            // Every answer carries Connection: close and the socket is closed after it, so each
            // connection serves exactly one request. HTTP/1.1 otherwise keeps connections open for
            // reuse.
            head.append("Content-Length: ").append(Math.max(0, length)).append("\r\nConnection: close\r\n\r\n");
            socket.getOutputStream().write(head.toString().getBytes(StandardCharsets.UTF_8));
        }

        OutputStream getResponseBody() throws IOException { return socket.getOutputStream(); }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // gone already
            }
        }
    }

    private void serve(Socket socket) {
        try {
            handle(new Exchange(socket));
        } catch (Exception e) {
            // the client went away (e.g. it timed out)
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void handle(Exchange exchange) throws IOException {
        Request req = new Request();
        req.method = exchange.getRequestMethod();
        req.path = exchange.getRequestURI().getPath();
        req.headers = new LinkedHashMap<String, List<String>>(exchange.getRequestHeaders());
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        List<String[]> pairs = new ArrayList<String[]>();
        parseForm(query, pairs);
        parseForm(body, pairs);
        for (String[] p : pairs) req.params.put(p[0], p[1]);
        String signature = exchange.getRequestHeaders().getFirst("x-ca-signature");
        if (signature != null) req.signatureValid = signature.equals(sign(exchange, req, pairs));

        if (responseDelayMillis > 0) {
            try {
                Thread.sleep(responseDelayMillis);
            } catch (InterruptedException e) {
                return;
            }
        }
        int status = 200;
        String answer;
        synchronized (this) {
            requests.add(req);
            try {
                answer = dispatch(req, exchange);
            } catch (RuntimeException e) {
                answer = null;
                status = 500;
                exchange.getResponseHeaders().add("Exception", URLEncoder.encode("server error: " + e, "UTF-8"));
            }
        }
        if (answer == null && status == 200) {
            status = 404;
            exchange.getResponseHeaders().add("Exception", URLEncoder.encode("no such service: " + req.path + " " + req.params.get("do"), "UTF-8"));
        }
        byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", req.path.startsWith("/pay/cashier") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
        exchange.close();
    }

    private String dispatch(Request req, Exchange exchange) {
        Map<String, String> p = req.params;
        String action = p.get("do");
        switch (req.path) {
            case "/api/user.php":
                if ("login".equals(action)) return login(p, exchange);
                if ("reg".equals(action)) return register(p);
                if ("fastreg".equals(action)) return fastRegister(p);
                if ("getuuid".equals(action) || "autogetuuid".equals(action)) return history(p);
                if ("getprivkey".equals(action)) return json("ret", 1, "pri_k2", Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()));
                if ("password".equals(action)) return changePassword(p);
                if ("getpwd_mobile_code".equals(action)) return findPasswordCode(p);
                if ("getpwd_mobile_check".equals(action) || "getpwd_mobile_check_back".equals(action)) return findPasswordCheck(p);
                if ("getpwd_mobile_reset".equals(action)) return findPasswordReset(p);
                if ("unlogin".equals(action)) return logout(p);
                if ("bindemail".equals(action)) return bindMail(p);
                if ("getorderid".equals(action)) return newOrder(p.get("user_name"), p.get("money"), p.get("ext")).orderId;
                if ("getorderresult".equals(action)) { Order o = orders.get(p.get("orderid")); return o != null && o.paid ? "1" : "0"; }
                if ("device".equals(action)) return "1";
                if ("setFcm".equals(action)) return realName(p);
                return null;
            case "/api/datas.php":
                if ("get_reg_phone_code".equals(action)) return registerPhoneCode(p);
                if ("reg_phone".equals(action)) return registerByPhone(p);
                return null;
            case "/api/auth.php":
                return auth(p);
            case "/api/update.php":
                return update(p);
            case "/api/kf.php":
                return json("ret", 1, "phonenum", "400-000-0000", "contact_url", getBaseUrl() + "/kf/chat.php?gameid=" + p.get("gameid") + "&user=" + p.get("userName"),
                        "qq_url", getBaseUrl() + "/kf/qq.php?gameid=" + p.get("gameid"), "state", 1);
            case "/api/addiction.php":
                return addiction(action, p);
            case "/pay/index.php":
                if ("sdk_heepay_alipay".equals(action)) return payUrl(p, "alipay");
                if ("wap_xw".equals(action)) return payUrl(p, "weixin_h5");
                if ("gameInfo".equals(action)) return json("ret", 1, "appid", p.get("appid"));
                return null;
            case "/pay/cashier.php": {
                Order o = orders.get(p.get("orderid"));
                if (o == null) return null;
                return "<html><body><h1>订单 " + o.orderId + "</h1><p>金额 " + o.money + " 元，支付方式 " + o.payWay + "</p><p>等待支付</p></body></html>";
            }
            case "/pay/order_state.php": {
                Order o = orders.get(p.get("orderid"));
                return o == null ? json("ret", 0, "msg", "订单不存在") : json("ret", 1, "orderid", o.orderId, "state", o.paid ? 1 : 0);
            }
            case "/pay/platform.php":
                if ("login".equals(action)) return loginPlatformFlag;
                if ("pay".equals(action)) return json("result", "1", "alipay_way", 1,
                        "payinfo", new JSONObject(map("hide_alipay", 0, "hide_wx", 0, "hide_union_pay", 0)));
                return null;
            case "/pay/get_order.php":
                return thirdOrder(p);
            case "/tj/role.php":
                roleData.add(p);
                return json("ret", 1);
            case "/tj/behavior.php":
                behaviors.add(p);
                return json("ret", 1);
            case "/tj/ad_log.php":
                adLogs.add(p);
                return code(10000, "ok", null);
            case "/tj/ad_error_log.php":
                adErrorLogs.add(p);
                return code(10000, "ok", null);
            case "/tj/ad_state.php":
                return code(10000, "ok", map("enum", adState(p.get("slot_id"))));
            case "/tj/log.php":
                return json("ret", 1);
            case "/msdk/phone_code.php":
                return phoneCode(p);
            case "/msdk/bind_phone.php":
                return bindPhone(p);
            case "/msdk/phone_state.php": {
                Account a = accounts.get(p.get("username"));
                if (a == null || a.phone == null) return code(10022, "未绑定手机", null);
                return code(10000, "已绑定手机", map("phone", mask(a.phone)));
            }
            case "/msdk/cash_config.php":
                return code(10000, "ok", map("pay_check_phone_pass", cashOpen));
            case "/msdk/cash.php":
                return cash(p);
            case "/msdk/wechat_state.php":
                return bindState(p, false);
            case "/msdk/qq_state.php":
                return bindState(p, true);
            case "/msdk/bind_wechat.php":
                // The js_code is used directly as the WeChat openid. WeChat issues a js_code as a
                // one-time login code that a server exchanges with WeChat for the openid, so a
                // real openid differs from it and stays the same across logins.
                return bindOpenid(p, false, p.get("js_code"));
            case "/msdk/bind_qq.php":
                return bindOpenid(p, true, p.get("openid"));
            case "/msdk/login_wechat.php":
                return loginOpenid(p, false, p.get("js_code"));
            case "/msdk/login_qq.php":
                return loginOpenid(p, true, p.get("openid"));
            default:
                if (req.path.startsWith("/download/") && offeredVersion != null && req.path.equals(downloadPath())) {
                    return "version file " + offeredVersion;
                }
                return null;
        }
    }

    // ---- accounts and sessions ----

    private Account newAccount(String uname, String password) {
        Account a = new Account();
        a.uid = nextUid++;
        a.uname = uname;
        a.password = password;
        accounts.put(uname, a);
        return a;
    }

    private boolean passwordMatches(Account a, String pwd, String type) {
        if (pwd == null) return false;
        if ("2".equals(type) || (type == null && pwd.length() == 32)) return pwd.equalsIgnoreCase(md5(a.password));
        return pwd.equals(a.password);
    }

    private String newSession(String uname, Exchange exchange) {
        // Sessions stay in the map until logout removes them by user name, and they never expire.
        // PHP sessions, whose PHPSESSID cookie is set here, are by default discarded after a
        // period without use.
        String sid = randomHex(26);
        sessions.put(sid, uname);
        if (exchange != null) exchange.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + sid + "; path=/");
        return sid;
    }

    private Account sessionAccount(String sid) {
        String uname = sid == null ? null : sessions.get(sid);
        return uname == null ? null : accounts.get(uname);
    }

    private void seenOnDevice(String encryptedUuid, String uname) {
        String device = decryptUuid(encryptedUuid);
        if (device == null || device.isEmpty()) return;
        LinkedList<String> list = deviceAccounts.computeIfAbsent(device, k -> new LinkedList<String>());
        list.remove(uname);
        list.addFirst(uname);
    }

    private boolean verified(Account a) {
        return a.idCard != null;
    }

    private String login(Map<String, String> p, Exchange exchange) {
        Account a = accounts.get(p.get("uname"));
        if (a == null) return json("ret", 0, "error", -2, "msg", "账号不存在");
        if (!passwordMatches(a, p.get("pwd"), p.get("type"))) return json("ret", 0, "error", -2, "msg", "密码错误");
        String sid = newSession(a.uname, exchange);
        seenOnDevice(p.get("uuid"), a.uname);
        return json("ret", 1, "error", 0, "msg", "登录成功", "uid", String.valueOf(a.uid), "uname", a.uname, "sessionid", sid,
                "fcm", verified(a) ? "1" : "0", "check_verified", 1, "action_count", 0, "action_ecpm", 0, "bindPhone", a.phone != null ? "1" : "0");
    }

    private String register(Map<String, String> p) {
        String uname = p.get("uname");
        String pwd = p.get("pwd");
        if (uname == null || uname.length() < 6 || pwd == null || pwd.length() < 6) {
            return json("ret", 0, "error", -3, "msg", "账号和密码不能少于6个字符");
        }
        if (accounts.containsKey(uname)) return json("ret", 0, "error", -1, "msg", "该账号已被注册");
        Account a = newAccount(uname, pwd);
        seenOnDevice(p.get("uuid"), uname);
        return json("ret", 1, "error", 0, "msg", "注册成功", "uid", String.valueOf(a.uid));
    }

    private String fastRegister(Map<String, String> p) {
        String uname;
        do {
            uname = "dyw" + (100000 + random.nextInt(900000));
        } while (accounts.containsKey(uname));
        Account a = newAccount(uname, randomHex(8));
        seenOnDevice(p.get("uuid"), uname);
        return json("ret", 1, "uname", a.uname, "pwd", a.password, "uid", String.valueOf(a.uid));
    }

    private String history(Map<String, String> p) {
        JSONArray data = new JSONArray();
        List<String> names = deviceAccounts.get(decryptUuid(p.get("uuid")));
        if (names != null) {
            for (String n : names) data.put(new JSONObject(map("u", n, "p", md5(accounts.get(n).password))));
        }
        return json("ret", 1, "data", data);
    }

    private String changePassword(Map<String, String> p) {
        Account a = accounts.get(p.get("uname"));
        if (a == null) return json("ret", 0, "error", -1, "msg", "账号不存在");
        if (!passwordMatches(a, p.get("pwd"), null)) return json("ret", 0, "error", -2, "msg", "原密码错误");
        a.password = p.get("newpwd");
        return json("ret", 1, "error", 0, "msg", "密码修改成功");
    }

    private String logout(Map<String, String> p) {
        sessions.values().removeIf(n -> n.equals(p.get("user_name")));
        return json("ret", 1, "msg", "已注销");
    }

    private String bindMail(Map<String, String> p) {
        Account a = accounts.get(p.get("uname"));
        if (a == null || !passwordMatches(a, p.get("pwd"), null)) return "0";
        return "1";
    }

    private String auth(Map<String, String> p) {
        Account a = sessionAccount(p.get("sessionid"));
        if (a == null || !a.uname.equals(p.get("openid"))) {
            return json("ret", 0, "error", -3, "msg", "登录已失效，请重新登录");
        }
        String token = randomHex(32);
        return json("ret", 1, "data", new JSONObject(map("userID", a.uid, "sdkUserID", String.valueOf(a.uid), "username", a.uname,
                "sdkUsername", a.uname, "token", token, "extension", "")));
    }

    // ---- phone codes ----

    private String sendCode(String phone, String uname) {
        PhoneCode c = new PhoneCode();
        c.phone = phone;
        c.uname = uname;
        // The code is only kept in phoneCodes, where tests can read it through lastPhoneCode; no
        // text message goes to the phone, unlike a code-by-SMS service.
        c.code = String.valueOf(100000 + random.nextInt(900000));
        String sid = randomHex(26);
        phoneCodes.put(sid, c);
        return sid;
    }

    private PhoneCode checkCode(String sid, String code) {
        PhoneCode c = sid == null ? null : phoneCodes.get(sid);
        if (c == null || !c.code.equals(code)) return null;
        c.verified = true;
        return c;
    }

    private Account accountByPhone(String phone) {
        for (Account a : accounts.values()) if (phone != null && phone.equals(a.phone)) return a;
        return null;
    }

    private String findPasswordCode(Map<String, String> p) {
        Account a = accounts.get(p.get("uname"));
        if (a == null) return json("ret", 0, "error", -1, "msg", "账号不存在");
        if (a.phone == null || !a.phone.equals(p.get("phone"))) return json("ret", 0, "error", -3, "msg", "手机号与账号绑定的手机不一致");
        return json("ret", 1, "error", 0, "msg", "验证码已发送", "sessionid", sendCode(a.phone, a.uname));
    }

    private String findPasswordCheck(Map<String, String> p) {
        PhoneCode c = checkCode(p.get("phpsessid"), p.get("code"));
        if (c == null || !c.uname.equals(p.get("uname"))) return json("ret", 0, "error", -5, "msg", "验证码错误");
        return json("ret", 1, "error", 0, "msg", "验证成功");
    }

    private String findPasswordReset(Map<String, String> p) {
        PhoneCode c = phoneCodes.get(p.get("phpsessid"));
        Account a = accounts.get(p.get("uname"));
        // A verified phone code, or the login session of the account itself (the logged-in player setting a new password).
        boolean loggedIn = a != null && a.uname.equals(sessions.get(p.get("phpsessid")));
        if (!loggedIn && (c == null || !c.verified || a == null || !a.uname.equals(c.uname))) return json("ret", 0, "error", -5, "msg", "请先验证手机");
        a.password = p.get("newpwd");
        phoneCodes.remove(p.get("phpsessid"));
        return json("ret", 1, "error", 0, "msg", "密码重置成功");
    }

    private String registerPhoneCode(Map<String, String> p) {
        String phone = p.get("phone");
        if (accounts.containsKey(phone) || accountByPhone(phone) != null) return json("ret", 0, "error", -1, "msg", "该手机号已注册");
        return json("ret", 1, "error", 0, "msg", "验证码已发送", "sessionid", sendCode(phone, null));
    }

    private String registerByPhone(Map<String, String> p) {
        PhoneCode c = checkCode(p.get("phpsessid"), p.get("code"));
        if (c == null) return json("ret", 0, "error", -5, "msg", "验证码错误");
        if (accounts.containsKey(c.phone)) return json("ret", 0, "error", -1, "msg", "该手机号已注册");
        Account a = newAccount(c.phone, p.get("pwd"));
        a.phone = c.phone;
        seenOnDevice(p.get("uuid"), a.uname);
        return json("ret", 1, "error", 0, "msg", "注册成功");
    }

    private String phoneCode(Map<String, String> p) {
        String phone = p.get("phone");
        if (phone == null) {
            // cash: the code goes to the account's bound phone
            Account a = accounts.get(p.get("username"));
            if (a == null || a.phone == null) return code(10022, "请先绑定手机", null);
            return code(10000, "验证码已发送", map("session_id", sendCode(a.phone, a.uname)));
        }
        if (!phone.matches("1\\d{10}")) return code(10003, "手机号格式不正确", null);
        return code(10000, "验证码已发送", map("session_id", sendCode(phone, null)));
    }

    private String bindPhone(Map<String, String> p) {
        Account a = accounts.get(p.get("username"));
        if (a == null) return code(10001, "账号不存在", null);
        PhoneCode c = checkCode(p.get("session_id"), p.get("code"));
        if (c == null || !c.phone.equals(p.get("phone"))) return code(10005, "验证码错误", null);
        Account owner = accountByPhone(c.phone);
        if (owner != null && owner != a) return code(10021, "该手机已绑定其他账号", null);
        a.phone = c.phone;
        return code(10000, "绑定成功", map("phone", mask(a.phone)));
    }

    private String cash(Map<String, String> p) {
        PhoneCode c = checkCode(p.get("session_id"), p.get("code"));
        Account a = c == null ? null : accounts.get(c.uname);
        if (cashOpen && "".equals(p.get("code"))) {
            // no code: the cash check told the client the phone check passes (pay_check_phone_pass)
            for (Account each : accounts.values()) if (String.valueOf(each.uid).equals(p.get("uid"))) a = each;
        }
        if (a == null || !String.valueOf(a.uid).equals(p.get("uid"))) return code(10005, "验证码错误", null);
        if (!cashOpen) return code(10032, "提现未开放", null);
        cashRequests.add(p);
        // The withdrawal is only recorded in cashRequests; no money is paid out to the player.
        return code(10000, "提现申请已提交", null);
    }

    // ---- WeChat / QQ ----

    private String nickName(boolean qq, String openid) {
        return (qq ? "QQ用户" : "微信用户") + openid.substring(Math.max(0, openid.length() - 4));
    }

    private String headUrl(boolean qq, String openid) {
        return getBaseUrl() + "/head/" + (qq ? "qq/" : "wx/") + md5(openid) + ".png";
    }

    private Account accountByOpenid(boolean qq, String openid) {
        for (Account a : accounts.values()) if (openid.equals(qq ? a.qqOpenid : a.wechatOpenid)) return a;
        return null;
    }

    private String bindState(Map<String, String> p, boolean qq) {
        Account a = accounts.get(p.get("username"));
        String openid = a == null ? null : (qq ? a.qqOpenid : a.wechatOpenid);
        if (openid == null) return code(10020, qq ? "未绑定QQ" : "未绑定微信", null);
        return code(10000, "已绑定", map("enum", "BIND", "nickName", nickName(qq, openid), "headUrl", headUrl(qq, openid)));
    }

    private String bindOpenid(Map<String, String> p, boolean qq, String openid) {
        Account a = accounts.get(p.get("username"));
        if (a == null) return code(10001, "账号不存在", null);
        if (openid == null || openid.isEmpty()) return code(10045, "授权失败", null);
        Account owner = accountByOpenid(qq, openid);
        if (owner != null && owner != a) return code(10046, qq ? "该QQ已绑定其他账号" : "该微信已绑定其他账号", null);
        if (qq) a.qqOpenid = openid; else a.wechatOpenid = openid;
        return code(10000, "绑定成功", map("enum", "BIND", "nickName", nickName(qq, openid), "headUrl", headUrl(qq, openid)));
    }

    private String loginOpenid(Map<String, String> p, boolean qq, String openid) {
        if (openid == null || openid.isEmpty()) return code(10045, "授权失败", null);
        Account a = accountByOpenid(qq, openid);
        int isReg = 0;
        if (a == null) {
            String uname;
            do {
                uname = (qq ? "qq" : "wx") + (100000 + random.nextInt(900000));
            } while (accounts.containsKey(uname));
            a = newAccount(uname, randomHex(8));
            if (qq) a.qqOpenid = openid; else a.wechatOpenid = openid;
            isReg = 1;
        }
        return code(10000, "登录成功", map("enum", "LOGIN", "nickName", nickName(qq, openid), "headUrl", headUrl(qq, openid),
                "uid", a.uid, "uname", a.uname, "passwd", md5(a.password), "isReg", isReg));
    }

    // ---- real name and play time ----

    private static final Pattern ID_CARD = Pattern.compile("\\d{6}(\\d{4})(\\d{2})(\\d{2})\\d{3}[\\dXx]");

    private String realName(Map<String, String> p) {
        Account a = sessionAccount(p.get("phpsessid"));
        if (a == null) return json("ret", -100, "msg", "登录已失效，请重新登录");
        String name = p.get("truename");
        String idCard = p.get("idcard");
        // Only the shape of the 18-character ID number is checked. The last character is not
        // verified as the check digit that the national ID standard defines, and the name is not
        // matched to the number as real-name verification does.
        if (name == null || name.trim().isEmpty() || idCard == null || !ID_CARD.matcher(idCard).matches()) {
            return json("ret", -100, "msg", "姓名或身份证号码不正确");
        }
        a.trueName = name;
        a.idCard = idCard;
        if (p.get("uuid") != null) deviceRealNames.put(p.get("uuid"), new String[]{name, idCard});
        return json("ret", 1, "status", 2, "msg", "实名认证成功");
    }

    private boolean minor(Account a) {
        Matcher m = ID_CARD.matcher(a.idCard);
        if (!m.matches()) return false;
        LocalDate birth = LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        return birth.plusYears(18).isAfter(LocalDate.now());
    }

    private String addiction(String action, Map<String, String> p) {
        if ("real_auth".equals(action)) {
            String[] rn = deviceRealNames.get(p.get("uuid"));
            return json("ret", 1, "data", rn == null ? new JSONObject() : new JSONObject(map("true_name", rn[0], "id_card", rn[1])));
        }
        Account a = accounts.get(p.get("uname"));
        if (a == null) return json("ret", -100, "msg", "账号不存在");
        if ("play_time".equals(action)) {
            if (!verified(a)) return json("ret", 1, "data", new JSONObject(map("left_play_time", 0, "time_type", "4")));
            if (!minor(a)) return json("ret", 1, "data", new JSONObject(map("left_play_time", 0, "time_type", "5")));
            long now = System.currentTimeMillis();
            if (a.playSince == 0) a.playSince = now;
            long left = Math.max(0, minorPlaySeconds - (now - a.playSince) / 1000);
            return json("ret", 1, "data", new JSONObject(map("left_play_time", left, "time_type", "1")));
        }
        if ("fcm_state".equals(action)) {
            return json("ret", 1, "data", new JSONObject(map("fcm", verified(a) ? 1 : 0, "in_safe_time", 0)));
        }
        return null;
    }

    // ---- update ----

    private String downloadPath() {
        return "/download/game_" + offeredVersion + ".apk";
    }

    private String update(Map<String, String> p) {
        String version = p.get("version");
        if (offeredVersion == null || version == null || compareVersions(version, offeredVersion) >= 0) {
            return json("state", 0, "message", "已是最新版本", "game_version", version);
        }
        return json("state", offeredState, "message", "发现新版本 " + offeredVersion, "url", getBaseUrl() + downloadPath(),
                "game_name", "game_" + p.get("game_id"), "game_version", offeredVersion);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length ? parseIntOr(x[i]) : 0;
            int v = i < y.length ? parseIntOr(y[i]) : 0;
            if (u != v) return Integer.compare(u, v);
        }
        return 0;
    }

    private static int parseIntOr(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- orders ----

    private Order newOrder(String username, String money, String ext) {
        Order o = new Order();
        o.orderId = "DYW" + System.currentTimeMillis() + String.format("%04d", nextOrder++);
        o.username = username;
        o.money = money;
        o.ext = ext;
        orders.put(o.orderId, o);
        return o;
    }

    private String thirdOrder(Map<String, String> p) {
        if (!accounts.containsKey(p.get("user_name"))) return json("ret", 0, "popup", 0, "msg", "请先登录");
        JSONObject extension;
        try {
            extension = new JSONObject(p.get("extension"));
        } catch (Exception e) {
            return json("ret", 0, "popup", 0, "msg", "订单参数错误");
        }
        String money = extension.optString("money");
        Order o = newOrder(p.get("user_name"), money, extension.optString("ext"));
        return json("ret", 1, "data", new JSONObject(map("orderID", o.orderId, "ext", o.ext, "discount", "0", "paid_amount", money)).toString());
    }

    private String payUrl(Map<String, String> p, String way) {
        Order o = orders.get(p.get("orderid"));
        if (o == null) return json("ret", 0, "msg", "订单不存在");
        o.payWay = way;
        if (o.money == null || o.money.isEmpty()) o.money = p.get("paymoney");
        // The pay URL leads to this server's own cashier page, which only lists the order as
        // waiting. The Alipay and WeChat H5 flows instead send the player to the provider's
        // payment page.
        return json("ret", 1, "msg", "ok", "orderid", o.orderId, "pay_way", way, "referer_url", getBaseUrl(),
                "pay_url", getBaseUrl() + "/pay/cashier.php?orderid=" + o.orderId + "&way=" + way);
    }

    // ---- helpers ----

    private static String json(Object... kv) {
        return new JSONObject(map(kv)).toString();
    }

    private static String code(int code, String msg, Map<String, Object> data) {
        JSONObject o = new JSONObject(map("code", code, "msg", msg));
        if (data != null) {
            try {
                o.put("data", new JSONObject(data));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return o.toString();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String mask(String phone) {
        return phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String randomHex(int len) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < len) sb.append(Integer.toHexString(random.nextInt(16)));
        return sb.toString();
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The client sends the device id RSA-encrypted with the private key it got (BaseService.encryptUDID). */
    private String decryptUuid(String uuid) {
        if (uuid == null) return null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPublic());
            return new String(cipher.doFinal(Base64.getDecoder().decode(uuid)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return uuid;
        }
    }

    /** Recomputes HttpUtility's HmacSHA256 signature over the method, headers, path and params. */
    private static String sign(Exchange exchange, Request req, List<String[]> pairs) {
        try {
            StringBuilder s = new StringBuilder();
            s.append(req.method.toUpperCase()).append('\n');
            s.append(header(exchange, "Accept")).append('\n');
            s.append(header(exchange, "Content-MD5")).append('\n');
            s.append(header(exchange, "Content-Type")).append('\n');
            s.append("\nx-ca-key:").append(header(exchange, "x-ca-key"));
            s.append("\nx-ca-nonce:").append(header(exchange, "x-ca-nonce"));
            s.append("\nx-ca-signature-method:").append(header(exchange, "x-ca-signature-method")).append('\n');
            StringBuilder query = new StringBuilder();
            for (String[] p : pairs) {
                if (query.length() > 0) query.append('&');
                query.append(p[0]).append('=').append(p[1]);
            }
            String q = query.toString();
            if (q.endsWith("=")) q = q.substring(0, q.length() - 1);
            s.append(req.path).append('?').append(q.replaceAll("=&", "&"));
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGN_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(s.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    private static String header(Exchange exchange, String name) {
        String v = exchange.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    private static void parseForm(String form, List<String[]> into) {
        if (form == null || form.isEmpty()) return;
        for (String part : form.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            into.add(new String[]{decode(k), decode(v)});
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
