/*
 * Sends HTTP requests through HttpURLConnection and reports each one as an HttpCallResult, whose
 * state is the response code or a CALLRESULT_* value and whose result is body text or an error
 * message. The two overloads that take a readTimeout do the work: they set common headers and any
 * stored cookies, write the form body with UTFwriter, then choose readZipResponse or
 * readTextResponse from Content-Encoding. The Map overload also adds x-ca-* headers and an
 * HmacSHA256 signature built by sign. Other call methods supply defaults. Cookies from a 200
 * response live in the static currentCookie and go out on later calls from any instance.
 */
package com.valnenex.sdk.net;

import android.os.Build;
import android.webkit.WebSettings;

import com.valnenex.game.sdk.utils.DywBase64;
import com.valnenex.mobile.DywAPI;
import com.valnenex.mobile.status.DywBaseInfo;
import com.valnenex.sdk.net.exception.NetworkException;
import com.valnenex.sdk.net.utilss.RuntimeContext;
import com.valnenex.sdk.net.utilss.StringHelper;
import com.valnenex.statistics.util.Util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UTFDataFormatException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class HttpUtility {
    /**
     * secret supplies the HMAC key bytes in sign; key is sent as x-ca-key and is part of the
     * signed text.
     */
    protected final String secret = "YOUR_APP_SECRET";
    protected final String key = "YOUR_APP_KEY";
    /**
     * In milliseconds; the overloads without a readTimeout argument use it as both the connect and
     * the read timeout.
     */
    protected static final int REQUEST_HTTP_TIMEOUT = 20000;
    /**
     * Supplies the random eight-digit part of each x-ca-nonce.
     */
    private static final SecureRandom NONCE_RANDOM = new SecureRandom();
    /**
     * Static, so all instances share one cookie list; this class only ever replaces it with a
     * non-empty Set-Cookie list from a 200 response.
     */
    protected static List<String> currentCookie;
    /**
     * Values for HttpCallResult.state.
     */
    public static final int CALLRESULT_OK = 200;
    /**
     * Set when a request fails with SocketTimeoutException or with an exception message containing
     * "timed out".
     */
    public static final int CALLRESULT_TIMEOUT = 408;
    /**
     * Set for every other exception; result then holds the exception message.
     */
    public static final int CALLRESULT_USER_ERROR = 444;
    /**
     * For this state, getErrMsg puts a server-error prefix before result.
     */
    public static final int CALLRESULT_SERVER_ERROR = 555;
    String proxyHost;
    String proxyPort;

    public String getProxyHost() {
        return this.proxyHost;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public String getProxyPort() {
        return this.proxyPort;
    }

    public void setProxyPort(String proxyPort) {
        this.proxyPort = proxyPort;
    }

    /**
     * For GET the encoded params go into the URL; for other methods they go into the body. The
     * method is synchronized on the instance, so one instance runs one request at a time. Any
     * Exception is caught and reported through state 408 or 444 rather than thrown.
     */
    public synchronized HttpCallResult callHttpRequestAndResponse(String requestUrl, final String charSetName, final Map<String, String> params,
                                                                  final HttpMethod method, int readTimeout) {
        String urlString = requestUrl;
        HttpCallResult callResult = new HttpCallResult();
        HttpURLConnection httpConn = null;
        try {
            // urlString gets the query while requestUrl stays bare; sign is given requestUrl and
            // adds the query itself.
            if (method.toString().equals(HttpMethod.GET.toString()))
                urlString = urlString + "?" + Util.getFormatParamsEncode(params);
            URL url = new URL(urlString);

            httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setDoInput(true);
            httpConn.setRequestMethod(method.toString());
            httpConn.setUseCaches(false);
            httpConn.setRequestProperty("Accept-Charset", charSetName);
            httpConn.setRequestProperty("Accept-Encoding", "gzip");
            // sign reads Accept and Content-Type back from the connection, so they must be set
            // before the signature is computed.
            httpConn.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
            httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");

            // WebSettings.getDefaultUserAgent exists from API 17 (JELLY_BEAN_MR1); older devices
            // get a fixed browser string instead. Both forms end with the version from DywAPI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                httpConn.setRequestProperty("User-Agent", WebSettings.getDefaultUserAgent(DywBaseInfo.gContext) + "; SHGR GaoreGame/" + DywAPI.getInstance().getVersion());
            else
                httpConn.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; U; Android 2.1-update1; de-de; HTC Desire 1.19.161.5 Build/ERE27) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17; SHGR GaoreGame/"+DywAPI.getInstance().getVersion());
            httpConn.setRequestProperty("Cache-Control", "no-cache");
            httpConn.setRequestProperty("Pragma", "no-cache");

            // sign likewise reads these three x-ca-* headers back and hashes them.
            httpConn.setRequestProperty("x-ca-key", key);
            // The current time in milliseconds followed by an eight-digit number:
            // nextInt(90000000) gives 0 to 89999999, so adding 10000000 gives 10000000 to
            // 99999999. A draw of 5 appends 10000005.
            httpConn.setRequestProperty("x-ca-nonce", System.currentTimeMillis() + "" + (NONCE_RANDOM.nextInt(90000000) + 10000000));
            httpConn.setRequestProperty("x-ca-signature-method", "HmacSHA256");
            httpConn.setRequestProperty("x-ca-signature-headers", "x-ca-key,x-ca-nonce,x-ca-signature-method");

            // The same limit bounds both connecting and each read.
            httpConn.setReadTimeout(readTimeout);
            httpConn.setConnectTimeout(readTimeout);
            httpConn.setInstanceFollowRedirects(true);
            // Only non-empty lists are stored, so removing the trailing "; " always has
            // characters to drop. Each Set-Cookie line gives only its name=value part.
            if (currentCookie != null) {
                // For a stored list ["a=1; Path=/", "b=2"], the header becomes "a=1; b=2".
                StringBuffer sb = new StringBuffer(); for (int i = 0; i < currentCookie.size(); i++) {
                sb.append(currentCookie.get(i).split(";", 2)[0]).append("; ");
            }
                sb.setLength(sb.length() - 2);
                httpConn.setRequestProperty("Cookie", sb.toString());
            }

            // This must come after every header that sign reads and before getOutputStream or
            // getResponseCode, because setRequestProperty throws IllegalStateException once the
            // connection is open.
            httpConn.setRequestProperty("x-ca-signature", sign(httpConn, requestUrl, params, method));

            // A body is written only for a non-GET method with non-blank params; a GET already
            // carries them in the URL.
            String strData = Util.getFormatParamsEncode(params);
            if ((StringHelper.isNotBlank(strData)) && (!method.toString().equals(HttpMethod.GET.toString()))) {
                httpConn.setDoOutput(true);
                // UTFwriter.writeUTF writes the encoded bytes with no two-byte length prefix, and
                // throws UTFDataFormatException past 65535 bytes before writing anything.
                DataOutputStream out = new DataOutputStream(httpConn.getOutputStream());
                (new UTFwriter(out)).writeUTF(strData);

                // Closing the stream ends the body before getResponseCode reads the reply.
                out.close();
            }
            // getResponseCode blocks until the status line arrives or the read timeout expires.
            callResult.state = httpConn.getResponseCode();
            if (callResult.state == CALLRESULT_OK) {
                Map<String, List<String>> headers = httpConn.getHeaderFields();
                // Only a 200 response can replace the stored cookies, and a 200 response without
                // Set-Cookie leaves the old list in place.
                List<String> cookies = headers.get("Set-Cookie");
                if ((cookies != null) && (cookies.size() > 0)) {
                    currentCookie = cookies;
                }

                // Both spellings are checked. Only a first value exactly equal to "gzip" selects
                // readZipResponse; any other value, such as "deflate", is read as text.
                if ((headers.containsKey("Content-Encoding")) || (headers.containsKey("content-encoding")))
                {
                    List<String> c = headers.get("Content-Encoding");
                    if (c == null) {
                        c = headers.get("content-encoding");
                    }
                    if (c.get(0).equals("gzip")) callResult.result = readZipResponse(httpConn);
                    else callResult.result = readTextResponse(httpConn);
                }
                else
                {
                    callResult.result = readTextResponse(httpConn);
                }
            } else {
                // On other statuses the body is not read. result comes from an "Exception" header,
                // URL-decoded as UTF-8 so that "a%20b" becomes "a b", or is "" when the header is
                // absent.
                callResult.result = httpConn.getHeaderField("Exception");

                if (callResult.result == null) {
                    callResult.result = "";
                } else
                    callResult.result = URLDecoder.decode(callResult.result, "utf8");
            }
            httpConn.disconnect();
        } catch (Exception e) {

            // A timeout is recognized by its type or by "timed out" in the message, and result
            // becomes the fixed timeout text from getErrMsgInner.
            if ((e instanceof SocketTimeoutException) || (e.getMessage() != null && e.getMessage().indexOf("timed out") >= 0)) {
                callResult.state = CALLRESULT_TIMEOUT;
                callResult.result = getErrMsgInner(callResult);
                if (callResult.result == null) {
                    callResult.result = e.getMessage();
                }
            } else {
                // Anything else, including a malformed URL, an I/O error or an oversize body,
                // becomes 444 with the raw message, which can be null.
                callResult.state = CALLRESULT_USER_ERROR;
                callResult.result = e.getMessage();
            }
            // httpConn is still null if the URL could not be parsed or opened.
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
        return callResult;
    }

    // Builds the HmacSHA256 signature over the method, selected headers, path and query.
    private String sign(HttpURLConnection con, String requestUrl, Map<String, String> params, HttpMethod method)
            throws NoSuchAlgorithmException, UnsupportedEncodingException, InvalidKeyException
    {
        // The signed text is the upper-cased method, then Accept, Content-MD5 and Content-Type
        // lines, an empty line, x-ca-key:, x-ca-nonce: and x-ca-signature-method: lines, and
        // finally the path and query. A missing header adds an empty string, giving for example
        // "POST\n<accept>\n\n<type>\n\nx-ca-key:K\nx-ca-nonce:N\nx-ca-signature-method:HmacSHA256\n/api/login?a=1".
        String headerStr = method.toString() == null ? "" : method.toString().toUpperCase();
        headerStr = headerStr + "\n";
        String temp = con.getRequestProperty("Accept") == null ? "" : con.getRequestProperty("Accept");
        headerStr = headerStr + temp + "\n";
        temp = con.getRequestProperty("Content-MD5") == null ? "" : con.getRequestProperty("Content-MD5");
        headerStr = headerStr + temp + "\n";
        temp = con.getRequestProperty("Content-Type") == null ? "" : con.getRequestProperty("Content-Type");
        headerStr = headerStr + temp + "\n";

        temp = con.getRequestProperty("x-ca-key") == null ? "" : con.getRequestProperty("x-ca-key");
        headerStr = headerStr + "\nx-ca-key:" + temp;
        temp = con.getRequestProperty("x-ca-nonce") == null ? "" : con.getRequestProperty("x-ca-nonce");
        headerStr = headerStr + "\nx-ca-nonce:" + temp;
        temp = con.getRequestProperty("x-ca-signature-method") == null ? "" : con.getRequestProperty("x-ca-signature-method");
        headerStr = headerStr + "\nx-ca-signature-method:" + temp + "\n";

        String path = requestUrl.split("//", 2)[1].replaceFirst("^[^/]*/?", "");
        // The signed query comes from Util.getFormatParams, while the URL and body use
        // Util.getFormatParamsEncode.
        String query = Util.getFormatParams(params);
        // A trailing '=' is dropped and every "=&" becomes "&": "a=1&b=&c=" becomes "a=1&b&c".
        // An empty query stays empty.
        if (query.endsWith("=")) {
            query = query.substring(0, query.length() - 1);
        }
        // The '?' is always added, so with an empty query the signed path is "/api/login?".
        path = "/" + path + "?" + query.replaceAll("=&", "&");
        headerStr = headerStr + path;

        Mac mac = Mac.getInstance("HmacSHA256");
        // The HMAC key is the UTF-8 bytes of secret, and the 32-byte HmacSHA256 result is returned
        // as DywBase64 text.
        byte[] secretByte = secret.getBytes("UTF-8");

        SecretKey secretKey = new SecretKeySpec(secretByte, 0, secretByte.length, "HmacSHA256");

        mac.init(secretKey);

        return DywBase64.encode(mac.doFinal(headerStr.getBytes("UTF-8")));
    }

    /**
     * Follows the same flow as the Map overload, with three differences: the URL is used as given;
     * params is already the body text and is written for any method, GET included, when non-blank;
     * and no x-ca-* headers or signature are added.
     */
    public synchronized HttpCallResult callHttpRequestAndResponse(String urlString, final String charSetName, final String params,
                                                                  final HttpMethod method, final int readTimeout)
    {
        HttpCallResult callResult = new HttpCallResult();
        HttpURLConnection httpConn = null;
        try
        {
            URL url = new URL(urlString);
            httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setDoInput(true);
            httpConn.setRequestMethod(method.toString());
            httpConn.setUseCaches(false);
            httpConn.setRequestProperty("Accept-Charset", charSetName);
            httpConn.setRequestProperty("Accept-Encoding", "gzip");
            httpConn.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
            httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                httpConn.setRequestProperty("User-Agent", WebSettings.getDefaultUserAgent(DywBaseInfo.gContext) + "; SHGR GaoreGame/" + DywAPI.getInstance().getVersion());
            else
                httpConn.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; U; Android 2.1-update1; de-de; HTC Desire 1.19.161.5 Build/ERE27) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17; SHGR GaoreGame/"+DywAPI.getInstance().getVersion());
            httpConn.setRequestProperty("Cache-Control", "no-cache");
            httpConn.setRequestProperty("Pragma", "no-cache");
            httpConn.setReadTimeout(readTimeout);
            httpConn.setConnectTimeout(readTimeout);
            httpConn.setInstanceFollowRedirects(true);
            if (currentCookie != null) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < currentCookie.size(); i++)
                    sb.append(currentCookie.get(i).split(";", 2)[0]).append("; ");
                sb.setLength(sb.length() - 2);
                httpConn.setRequestProperty("Cookie", sb.toString());
            }

            if (StringHelper.isNotBlank(params))
            {
                httpConn.setDoOutput(true);
                DataOutputStream out = new DataOutputStream(httpConn.getOutputStream());
                UTFwriter utfwriter = new UTFwriter(out);
                utfwriter.writeUTF(params);

                out.close();
            }
            // From here on, the response handling and error mapping match the Map overload.
            callResult.state = httpConn.getResponseCode();

            if (callResult.state == CALLRESULT_OK) {
                Map<String, List<String>> headers = httpConn.getHeaderFields();
                List<String> c = headers.get("Set-Cookie");
                if ((c != null) && (c.size() > 0)) {
                    currentCookie = c;
                }

                if ((headers.containsKey("Content-Encoding")) || (headers.containsKey("content-encoding")))
                {
                    List<String> ctype = headers.get("Content-Encoding");
                    if (ctype == null) {
                        ctype = headers.get("content-encoding");
                    }
                    if (ctype.get(0).equals("gzip"))
                        callResult.result = readZipResponse(httpConn);
                    else
                        callResult.result = readTextResponse(httpConn);
                }
                else {
                    callResult.result = readTextResponse(httpConn);
                }
            }
            else
            {
                callResult.result = httpConn.getHeaderField("Exception");

                if (callResult.result == null)
                    callResult.result = "";
                else {
                    callResult.result = URLDecoder.decode(callResult.result, "utf8");
                }
            }
            httpConn.disconnect();
        }
        catch (Exception e) {

            if ((e instanceof SocketTimeoutException) || (e.getMessage() != null && e.getMessage().indexOf("timed out") >= 0)) {
                callResult.state = CALLRESULT_TIMEOUT;
                callResult.result = getErrMsgInner(callResult);
                if (callResult.result == null) {
                    callResult.result = e.getMessage();
                }
            } else {
                callResult.state = CALLRESULT_USER_ERROR;
                callResult.result = e.getMessage();
            }
            if (httpConn != null)
                httpConn.disconnect();
        }
        return callResult;
    }

    /**
     * Falls back to a fixed unknown-error text for states that getErrMsgInner has no case for,
     * such as 200.
     */
    public String getErrMsg(HttpCallResult result)
    {
        String ret = getErrMsgInner(result);
        if (ret == null) {
            ret = "未知错误";
        }

        return ret;
    }

    /**
     * 408 gives fixed text, while 555 and 444 put a prefix before result, so a null result makes
     * the text end in "null" through string concatenation.
     */
    private String getErrMsgInner(HttpCallResult result) {
        switch (result.state) {
            case CALLRESULT_TIMEOUT:
                return "访问网络超时";
            case CALLRESULT_SERVER_ERROR:
                return "服务器出错," + result.result;
            case CALLRESULT_USER_ERROR:
                return "客户端调用服务的方法出错，" + result.result;
        }
        return null;
    }

    /**
     * Passes an empty params string, so no body is written.
     */
    public HttpCallResult callHttpRequestAndResponseWithoutParameter(String urlString,final String charSetName, int readTimeout, HttpMethod method)
    {
        return callHttpRequestAndResponse(urlString, charSetName, "",method, readTimeout);
    }

    /**
     * REQUEST_HTTP_TIMEOUT (20000 ms) for both connect and read.
     */
    public synchronized HttpCallResult callHttpRequestAndResponse(String urlString,final String charSetName,final String params,final HttpMethod method)
    {
        return callHttpRequestAndResponse(urlString, charSetName, params,
                method,
                REQUEST_HTTP_TIMEOUT);
    }

    /**
     * REQUEST_HTTP_TIMEOUT (20000 ms) for both connect and read.
     */
    public synchronized HttpCallResult callHttpRequestAndResponse(String urlString,final String charSetName,final Map<String, String> params,final HttpMethod method)
    {
        return callHttpRequestAndResponse(urlString, charSetName, params,
                method,
                REQUEST_HTTP_TIMEOUT);
    }

    /**
     * With a positive Content-Length, exactly that many bytes must arrive, and they are decoded as
     * UTF-8. Otherwise only the first line is returned, or null for an empty body.
     */
    public static String readTextResponse(HttpURLConnection httpConn) throws IOException,
            UnsupportedEncodingException, NetworkException {
        // This is -1 when the server sends no length, which takes the line-reading path at the
        // end.
        int content_len = httpConn.getContentLength();

        RuntimeContext.writeDebugMsg("HttpUtility", String.format("readResponse http length %s", String.valueOf(content_len)));
        InputStream in = httpConn.getInputStream();

        if (content_len > 0) {
            byte[] output = new byte[content_len];
            byte[] res = null;
            int msg_offset = 0;
            int bytesread;
            do {
                // Each read may ask for up to content_len bytes, which is more than remains after
                // the first chunk, so the check below throws NetworkException instead of letting
                // the copy overrun res.
                bytesread = in.read(output, 0, content_len);
                RuntimeContext.writeDebugMsg("HttpUtility", String.format("InputStream read length %s", String.valueOf(bytesread)));
                if (bytesread > 0) {
                    if (bytesread > content_len - msg_offset) {
                        throw new NetworkException("读取网络数据时出现数据逻辑错误");
                    }

                    // The first chunk's buffer becomes the result; later chunks are copied into it.
                    byte[] out;
                    if (res == null) {
                        out = new byte[content_len];
                    } else {
                        // Example with content_len 10: a first read of 6 leaves bytes 0..5 in res
                        // and offset 6. A second read of 4 lands in the spare buffer, is copied to
                        // res[6..9] and zeroed there, and the swap keeps that spare buffer for the
                        // next read.
                        for (int i = 0; i < bytesread; i++) {
                            res[msg_offset + i] = output[i];
                            output[i] = 0;
                        }
                        out = output;
                        output = res;
                    }

                    msg_offset += bytesread;
                    res = output;
                    output = out;
                }
            }
            while ((msg_offset < content_len) && (bytesread != -1));
            in.close();
            if (res != null) {
                output = res;
            }

            // The loop stops when all bytes are in or the stream ends; an early end leaves
            // msg_offset short and fails this check.
            if (msg_offset != content_len) {
                throw new NetworkException("读取网络数据时出现数据不一致的缺陷");
            }
            return new String(output, "utf-8");
        }
        // For an unknown or zero length, readLine stops at the first line break, so a multi-line
        // body is cut to its first line.
        BufferedReader bf = new BufferedReader(new InputStreamReader(in, "utf-8"));
        String msg = bf.readLine();
        in.close();
        return msg;
    }

    /**
     * Buffers the whole compressed body in 128-byte reads, growing the array by one copy per read,
     * then inflates it. Data that is not gzip makes decompressGZIPContent throw an IOException.
     */
    public static String readZipResponse(HttpURLConnection httpConn)
            throws IOException
    {
        byte[] res = new byte[0];

        byte[] buffer = new byte[128];

        InputStream in = httpConn.getInputStream();

        int bytesread = 0;
        while ((bytesread = in.read(buffer, 0, buffer.length)) != -1) {
            int old_length = res.length;

            byte[] out = new byte[res.length + bytesread];
            System.arraycopy(res, 0, out, 0, res.length);
            System.arraycopy(buffer, 0, out, old_length, bytesread);
            res = out;
        }
        in.close();
        return decompressGZIPContent(res); }

    /**
     * A null map is ignored. Otherwise the held map is cleared and then replaced by the caller's
     * map itself, not a copy, so the caller's later changes show through. Passing the map already
     * held leaves it empty, since clear runs first.
     */
    public void registerException(TreeMap<Integer, Class<? extends Exception>> dicExceptionClass)
    {
        if (dicExceptionClass != null) {
            this.m_dicExceptionClass.clear();

            this.m_dicExceptionClass = dicExceptionClass;
        }
    }

    protected void registerExceptionEntry(int retCode, Class<? extends Exception> exceptionClass)
    {
        // A TreeMap keeps one value per key, so this replaces any class already registered for
        // retCode.
        this.m_dicExceptionClass.put(retCode, exceptionClass);
    }

    private TreeMap<Integer, Class<? extends Exception>> m_dicExceptionClass = new TreeMap<>();

    public static enum HttpMethod
    {
        GET, POST;
    }

    /**
     * Inflates the gzip payload in 128-byte reads and decodes the result as UTF-8; the finally
     * block closes the stream even if inflating fails partway.
     */
    private static String decompressGZIPContent(byte[] zippedData)
            throws IOException
    {
        byte[] res = new byte[0];

        byte[] buffer = new byte[128];

        GZIPInputStream in = null;
        try {
            in = new GZIPInputStream(new ByteArrayInputStream(zippedData));
            int bytesread = 0;
            while ((bytesread = in.read(buffer)) != -1) {
                int old_length = res.length;

                byte[] out = new byte[res.length + bytesread];
                System.arraycopy(res, 0, out, 0, res.length);
                System.arraycopy(buffer, 0, out, old_length, bytesread);
                res = out;
            }
            return new String(res, "utf8");
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Encodes a String the way DataOutputStream.writeUTF does, but writes only the bytes, with no
     * length prefix.
     */
    private class UTFwriter {
        public DataOutputStream dataOutputStream;

        public UTFwriter(DataOutputStream dataOutputStream) {
            this.dataOutputStream = dataOutputStream;
        }

        /**
         * Counts one byte for chars 1 to 127, two for 0 and for 128 to 2047, and three above 2047.
         * Each half of a surrogate pair counts three, so an emoji counts six.
         */
        private long countUTFBytes(String str) {
            int utflen = 0;
            int strlen = str.length();
            for (int i = 0; i < strlen; i++) {
                int c = str.charAt(i);
                if ((c > 0) && (c <= 127)) {
                    utflen++;
                } else {
                    if (c > 2047)
                        utflen += 3;
                    else {
                        utflen += 2;
                    }
                }
            }
            return utflen;
        }

        public final void writeUTF(String str) throws IOException {
            long utflen = countUTFBytes(str);
            // The 65535 limit matches DataOutputStream.writeUTF, and the check runs before any
            // byte is written.
            if (utflen > 65535L) {
                throw new UTFDataFormatException("UTFwrite");
            }
            writeUTFBytes(str, utflen);
        }

        void writeUTFBytes(String str, long utflen) throws IOException
        {
            int strlen = str.length();

            // The array is sized from the same count, so count ends equal to utflen.
            byte[] bytes = new byte[(int)utflen];
            int count = 0;

            for (int i = 0; i < strlen; i++)
            {
                int c = str.charAt(i);

                if ((c > 0) && (c <= 127)) {
                    bytes[(count++)] = ((byte)c);
                } else if (c > 2047) {
                    // Example: '€' (0x20AC) gives 0xE2, 0x82 and 0xAC.
                    bytes[(count++)] = ((byte)(0xE0 | 0xF & c >> 12));
                    bytes[(count++)] = ((byte)(0x80 | 0x3F & c >> 6));
                    bytes[(count++)] = ((byte)(0x80 | 0x3F & c >> 0));
                } else {
                    // Char 0 also reaches this branch and becomes 0xC0 0x80 rather than a zero
                    // byte. 'é' (233) gives 0xC0|3 = 0xC3 and 0x80|41 = 0xA9.
                    bytes[(count++)] = ((byte)(0xC0 | 0x1F & c >> 6));
                    bytes[(count++)] = ((byte)(0x80 | 0x3F & c >> 0));
                }
            }
            try
            {
                // An IOException is printed here and passed on, so the caller reports the failure
                // instead of reading a response.
                this.dataOutputStream.write(bytes, 0, count);
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
}
