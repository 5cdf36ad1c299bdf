// Stand-in for the Tencent QQ connect SDK and the QQ app: it plays the app's part. login() hands the
// listener, on the main looper, an auth result (ret, openid, access_token; openid and token made
// from the app id and scope) and keeps the session; logout() drops it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Tencent {
    private static final int REQUEST_LOGIN = 11101;

    private final String appId;
    private String openId;
    private String accessToken;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return openId != null && accessToken != null;
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final String newOpenId = hex("openid:" + appId);
        final String newAccessToken = hex("access_token:" + appId + ":" + scope);
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject result = new JSONObject();
            try {
                result.put("ret", 0);
                result.put("openid", newOpenId);
                result.put("access_token", newAccessToken);
            } catch (JSONException e) {
                listener.onError(new UiError(-4, e.getMessage(), null));
                return;
            }
            openId = newOpenId;
            accessToken = newAccessToken;
            listener.onComplete(result);
        });
        return 0;
    }

    /**
     * Hands a login result carried back in an activity result (extra "response", the JSON
     * text) to the listener. Returns false when the request code is not the login one.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("response") == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(data.getStringExtra("response")));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "json error", e.getMessage()));
        }
        return true;
    }

    private static String hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
