/*
 * Posts anti-addiction queries (real-name info, remaining play time, real-name state) to the
 * domain's addiction.php endpoint. Each public method builds a form body with a signed timestamp
 * and a do= action. send posts that body, passes the result through transformsException, then
 * hands the response text and the tag to DywRequestSend along with the main-looper handler.
 * getInstance creates both the instance and that handler, so it must run before any query.
 */
package com.welvotia.sdk.service;

import android.os.Looper;

import com.valnenex.game.sdk.DywSDK;
import com.valnenex.mobile.base.WeakHandler;
import com.valnenex.sdk.net.DywRequestCallback;
import com.valnenex.sdk.net.HttpCallResult;
import com.valnenex.sdk.net.HttpUtility;
import com.valnenex.sdk.net.service.BaseService;
import com.valnenex.sdk.net.utilss.DywRequestSend;
import com.valnenex.sdk.net.utilss.MD5;

/**
 * 防沉迷接口：实名信息、剩余游戏时间、实名状态。The JSON answer text goes to the callback as is.
 */
public class AddictionService extends BaseService {

    /**
     * The game id goes between the two fixed parts; sign() then appends the time in seconds before
     * hashing.
     */
    private static final String KEY_FORMAT = "YOUR_SIGN_PREFIX#%s#YOUR_SIGN_SUFFIX";
    private static AddictionService mInstance;
    private static WeakHandler mMainLoopHandler;

    public static AddictionService getInstance() {
        if (mInstance == null) {
            mInstance = new AddictionService();
            // The handler is created only together with the first instance and is then shared by
            // every send.
            mMainLoopHandler = new WeakHandler(Looper.getMainLooper());
        }
        return mInstance;
    }

    private String addictionUrl() {
        return DywSDK.getInstance().getDomain() + "/api/addiction.php";
    }

    private String sign(String gameId, long time) {
        // With game id 12 and time 1000, the hashed text is KEY_FORMAT filled with 12, followed by
        // "1000".
        return MD5.getMD5String(String.format(KEY_FORMAT, gameId) + time);
    }

    private void send(String request, String tag, DywRequestCallback callback) throws Exception {
        // The body is sent as a POST with the utf8 charset. Exceptions propagate out of the public
        // methods, which declare throws Exception.
        HttpCallResult result = callHttpRequestAndResponse(addictionUrl(), "utf8", request, HttpUtility.HttpMethod.POST);
        transformsException(result);
        DywRequestSend.doDywRequestFinished(tag, result.result, callback, mMainLoopHandler);
    }

    // 实名信息（按设备）
    public void getUserRealAuth(String deviceId, String msaDeviceId, String gameId, String tag, DywRequestCallback callback) throws Exception {
        // The time is in whole seconds, and the same value goes into both the signature and the
        // time field.
        long time = System.currentTimeMillis() / 1000;
        // The real-name lookup is by device only, through uuid and oaid, with no account name.
        String request = "sign=" + sign(gameId, time) + "&time=" + time + "&do=real_auth&appid=" + gameId
                + "&uuid=" + deviceId + "&oaid=" + msaDeviceId + "&os=android";
        send(request, tag, callback);
    }

    // 剩余游戏时间
    public void getUserPlayTime(String account, String gameId, String deviceId, String msaDeviceId, String tag, String gameVersion, DywRequestCallback callback) throws Exception {
        long time = System.currentTimeMillis() / 1000;
        // Same signing as real_auth, plus the account and game version; do=play_time selects the
        // action.
        String request = "sign=" + sign(gameId, time) + "&time=" + time + "&do=play_time&appid=" + gameId + "&uname=" + account
                + "&uuid=" + deviceId + "&oaid=" + msaDeviceId + "&game_version=" + gameVersion + "&os=android";
        send(request, tag, callback);
    }

    // 实名状态
    public void getUserFcm(String account, String gameId, String deviceId, String msaDeviceId, String tag, String gameVersion, DywRequestCallback callback) throws Exception {
        long time = System.currentTimeMillis() / 1000;
        // The body matches play_time except that it uses do=fcm_state.
        String request = "sign=" + sign(gameId, time) + "&time=" + time + "&do=fcm_state&appid=" + gameId + "&uname=" + account
                + "&uuid=" + deviceId + "&oaid=" + msaDeviceId + "&game_version=" + gameVersion + "&os=android";
        send(request, tag, callback);
    }
}
