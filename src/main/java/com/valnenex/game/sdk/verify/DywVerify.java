package com.valnenex.game.sdk.verify;

import android.app.Activity;
import android.util.Log;

import com.valnenex.game.sdk.DywSDK;
import com.valnenex.sdk.net.DywRequestCallback;
import com.valnenex.sdk.net.HttpCallResult;
import com.valnenex.sdk.net.HttpUtility;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Checks the login payload (openid, sessionid, uuid, agent_id, site_id, platflag) against the
 * auth URL and turns the answer into a DywToken for the callback.
 */
public class DywVerify {

    private static DywVerify instance;

    private DywVerify() {
    }

    public static DywVerify getInstance() {
        if (instance == null) {
            instance = new DywVerify();
        }
        return instance;
    }

    /**
     * Asks on the caller's thread and always ends with callback.onDywRequestFinished(payload
     * class name, token) on the activity's UI thread, a failed token on any error.
     */
    public void auth(Activity activity, String payload, final String beanClassName, final DywRequestCallback callback) {
        DywToken token;
        try {
            JSONObject login = new JSONObject(payload);
            Map<String, String> params = new HashMap<String, String>();
            Iterator<String> keys = login.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, login.optString(key));
            }
            String url = DywSDK.getInstance().getAuthURL();
            if (url == null) {
                // No DYW_AUTH_URL in the SDK params: the platform's own check, an /api/ call on
                // DOMAIN like the user, datas and update calls BaseService builds there.
                url = DywSDK.getInstance().getDomain() + "/api/auth.php";
            }
            HttpCallResult result = new HttpUtility().callHttpRequestAndResponse(url, "utf8", params, HttpUtility.HttpMethod.POST);
            Log.i("valnenex", "auth result : " + result.state + " " + result.result);
            if (result.state != HttpUtility.CALLRESULT_OK) {
                token = new DywToken(result.result, result.state);
            } else {
                JSONObject answer = new JSONObject(result.result);
                if (answer.optInt("ret") == 1) {
                    JSONObject data = answer.getJSONObject("data");
                    token = (DywToken) Class.forName(beanClassName).newInstance();
                    token.setSuc(true);
                    token.setUserID(data.optInt("userID"));
                    token.setSdkUserID(data.optString("sdkUserID"));
                    token.setUsername(data.optString("username"));
                    token.setSdkUsername(data.optString("sdkUsername"));
                    token.setToken(data.optString("token"));
                    token.setExtension(data.optString("extension"));
                } else {
                    token = new DywToken(answer.optString("msg"), answer.optInt("error"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            token = new DywToken(String.valueOf(e.getMessage()), -1);
        }
        final DywToken result = token;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onDywRequestFinished(beanClassName, result);
            }
        });
    }
}
