/*
 * Drives QQ sign-in for two flows on one shared instance: binding QQ to the stored account, and
 * logging in with QQ. register must run first to create the Tencent client. bind or login records
 * the flow in type and starts the QQ login with this object as the listener, and the host activity
 * must forward results through onActivityResult. onComplete takes the openid and access token and
 * posts a bind or login request on the thread pool. onDywRequestFinished parses the server's JSON
 * reply and reports through the bind listener or the global login callbacks.
 */
package com.welvotia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.valnenex.game.sdk.DywBindListener;
import com.valnenex.game.sdk.DywQQ;
import com.valnenex.game.sdk.connect.DywConnectSDK;
import com.valnenex.game.sdk.verify.DywToken;
import com.valnenex.mobile.DywCallBackListener;
import com.valnenex.mobile.DywControlCenter;
import com.valnenex.mobile.base.CommonFunctionUtils;
import com.valnenex.mobile.utils.DywThreadManager;
import com.valnenex.mobile.utils.StringHelper;
import com.valnenex.sdk.net.DywRequestCallback;
import com.valnenex.sdk.net.model.RegInfo;
import com.valnenex.sdk.net.service.SystemService;
import com.valnenex.statistics.util.Util;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QQPluginSDK implements DywQQ, IUiListener, DywRequestCallback {

    //QQ登录
    private Tencent mTencent;

    /**
     * Activity of the latest bind or login call; it is reused for the logout, the server request
     * and for storing nick name and avatar.
     */
    private Activity activity;

    private static QQPluginSDK instance;

    /**
     * Set only by bind and called only on the bind path (type 0), with no null check.
     */
    private DywBindListener listener;

    /**
     * Shared by every callback, so a second bind or login before the first one answers changes how
     * the earlier result is routed.
     */
    private int type = 0;// 0 is bindQQ; 1 is loginQQ

    public static QQPluginSDK getInstance() {
        if (instance == null) {
            instance = new QQPluginSDK();
        }
        return instance;
    }

    @Override
    public boolean register(Activity ac) {
        // The file-provider authority is built from the package name, e.g. "com.example.game"
        // gives "com.example.game.fileprovider".
        String path = ac.getPackageName() + ".fileprovider";
        // The QQ app id is read as integer metadata and turned into a string. register returns
        // true whatever createInstance gives back.
        mTencent = Tencent.createInstance(Util.getIntFromMetaData(ac, "DYW_QQ_APP_ID") + "", ac, path);
        Log.i("valnenex", "qq register mTencent : " + mTencent);
        return true;
    }

    @Override
    public void bind(Activity context, DywBindListener listener) {
        type = 0;
        this.listener = listener;
        activity = context;
        // Without a successful register the call only logs and returns, so no listener hears
        // anything.
        if (mTencent == null) {
            Log.i("valnenex", "qq login error : register not success");
            return;
        }
        // A still valid QQ session is ended first, so this call's login always fires a callback.
        if (mTencent.isSessionValid()) {
            mTencent.logout(activity);
        }
        mTencent.login(activity, "all", this);
    }

    @Override
    public void login(Activity context, DywCallBackListener.OnLoginProcessListener loginListener) {
        type = 1;
        activity = context;
        // A null listener keeps whichever login listener was stored before.
        if (loginListener != null) {
            DywCallBackListener.mOnLoginProcessListener = loginListener;
        }
        if (mTencent == null) {
            Log.i("valnenex", "qq login error : register not success");
            return;
        }
        if (mTencent.isSessionValid()) {
            mTencent.logout(activity);
        }
        mTencent.login(activity, "all", this);
    }

    @Override
    public void onCancel() {
        Log.i("valnenex", "qq login cancel");
        // Cancel on the bind path is reported with 10045, the same code used for errors and for a
        // missing local account.
        if (type == 0)
            listener.onBandingResult(10045, null, null);
        else
            DywConnectSDK.getInstance().getCallBackListener().onLoginCancel();
    }

    /**
     * Runs after the QQ login succeeds. It picks the server request from type and from whether an
     * account is stored locally.
     */
    @Override
    public void onComplete(Object object) {
        Log.i("valnenex", "qq login : object == ");
        // A null response returns without calling either flow's listener.
        if (null == object) {
            Log.i("valnenex", "qq login error : null == object");
            return;
        }
        try {
            // The cast assumes a JSONObject. A missing openid or access_token throws
            // JSONException, which the catch below reports as a failure.
            final JSONObject o = (JSONObject) object;
            String openId = o.getString("openid");
            String acToken = o.getString("access_token");
            Log.i("valnenex", "qq login success openid : ");
            Log.i("valnenex", "qq login success : ");
            String localAccount = CommonFunctionUtils.getAccount();
            Log.i("valnenex", "type : " + type);
            Log.i("valnenex", "qq login local : ");
            // With no stored account a login passes null account and uid; a bind has no account to
            // bind to and reports 10045.
            if (StringHelper.isBlank(localAccount)) {
                if (type == 0)
                    listener.onBandingResult(10045, null, null);
                else
                    loginQQ(activity, null, null, acToken, openId);
            } else {
                Log.i("valnenex", "qq login isBlank local : ");
                // Only the text before the first hyphen is kept, e.g. "player-7" becomes "player".
                localAccount = localAccount.split("-")[0];
                String locaUid = CommonFunctionUtils.getAccountID();
                if (type == 0) {
                    bindQQ(activity, localAccount, locaUid, acToken, openId);
                    Log.i("valnenex", "qq login loginQQ not isBlank");
                } else {
                    loginQQ(activity, localAccount, locaUid, acToken, openId);
                    Log.i("valnenex", "qq login loginQQ not isBlank");
                }
            }
        } catch (JSONException e1) {
            // JSON errors use code 10045 on the bind path but -10000 with "json error" on the
            // login path.
            if (type == 0) {
                listener.onBandingResult(10045, null, null);
            } else {
                DywConnectSDK.getInstance().getCallBackListener().onLoginResult(new
                        DywToken("json error", -10000));
            }
            e1.printStackTrace();
        }
    }

    @Override
    public void onError(UiError uiError) {
        Log.i("valnenex", "qq login error : " + uiError.errorMessage);
        if (type == 0)
            listener.onBandingResult(10045, null, null);
        else
            DywConnectSDK.getInstance().getCallBackListener().onLoginResult(new
                    DywToken(uiError.errorMessage, 10045));
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }

    /**
     * Sends the bind request off the calling thread. The reply comes back to onDywRequestFinished
     * tagged "DYW_BIND_QQ". The game id is read as integer metadata.
     */
    private void bindQQ(final Activity context, final String account, final String uid, final String access_token,
                        final String openid) {
        DywThreadManager.THREAD_POOL_EXECUTOR
                .execute(new Runnable() {

                    @Override
                    public void run() {
                        SystemService.getInstance().bindQQ(context, Util.getIntFromMetaData(context, "DYW_GAME_ID") + "",
                                account + "", uid + "", access_token, openid
                                , "DYW_BIND_QQ", QQPluginSDK.this);
                    }
                });
    }

    /**
     * Same as bindQQ but tagged "DYW_LOGIN_QQ". With no stored account, account and uid arrive as
     * null, and the + "" below sends the text "null" for each.
     */
    private void loginQQ(final Activity context, final String account, final String uid, final String access_token,
                         final String openid) {
        DywThreadManager.THREAD_POOL_EXECUTOR
                .execute(new Runnable() {

                    @Override
                    public void run() {
                        SystemService.getInstance().loginQQ(context, Util.getIntFromMetaData(context, "DYW_GAME_ID") + "",
                                account + "", uid + "", access_token, openid
                                , "DYW_LOGIN_QQ", QQPluginSDK.this);
                    }
                });
    }

    //登录:调用SDK接口后回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 11101 go to Tencent, which calls back into this object's
        // onComplete, onCancel or onError.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
    }

    /**
     * Routes server replies by their path tag; any other tag is ignored. The result is cast to
     * String before parsing.
     */
    @Override
    public void onDywRequestFinished(String path, Object result) {
        if (path.equals("DYW_BIND_QQ")) {
            String response = (String) result;
            try {
                JSONObject json = new JSONObject(response);
                int code = json.getInt("code");
                // The value is discarded, but getString still throws if "msg" is missing, so such
                // a reply is handled as a JSON error.
                json.getString("msg");
                // Code 10000 means success. Any other code goes to the bind listener as it is,
                // with null nick name and avatar.
                if (code == 10000) {
                    JSONObject data = json.getJSONObject("data");
                    // Likewise, a data object without "enum" fails the whole reply as a JSON
                    // error.
                    data.getString("enum");
                    String nickName = data.getString("nickName");
                    String headUrl = data.getString("headUrl");
                    DywConnectSDK.getInstance().setNickName(activity, nickName);
                    DywConnectSDK.getInstance().setHeadUrl(activity, headUrl);
                    listener.onBandingResult(code, nickName, headUrl);
                } else {
                    listener.onBandingResult(code, null, null);
                }
            } catch (JSONException e) {
                listener.onBandingResult(-10000, null, null);
                e.printStackTrace();
            }
        } else if (path.equals("DYW_LOGIN_QQ")) {
            String response = (String) result;
            try {
                JSONObject json = new JSONObject(response);
                int code = json.getInt("code");
                String message = json.getString("msg");
                if (code == 10000) {
                    JSONObject data = json.getJSONObject("data");
                    data.getString("enum");
                    String nickName = data.getString("nickName");
                    String headUrl = data.getString("headUrl");
                    // uid is read as an integer and stored as text.
                    String uid = data.getInt("uid") + "";
                    String uname = data.getString("uname");
                    String passwd = data.getString("passwd");
                    int isReg = data.getInt("isReg");
                    DywConnectSDK.getInstance().setNickName(activity, nickName);
                    DywConnectSDK.getInstance().setHeadUrl(activity, headUrl);
                    // The returned uid and credentials replace the stored account before autoLogin
                    // uses them.
                    CommonFunctionUtils.setAccountID(uid);
                    CommonFunctionUtils.setAccount(uname, passwd);
                    Log.e("valnenex", "isReg : " + isReg);
                    // isReg 1 reports a new account. Every register listener gets its username
                    // and password.
                    if (isReg == 1) {
                        RegInfo info = new RegInfo();
                        info.setU(uname);
                        info.setP(passwd);
                        for (DywCallBackListener.OnCallbackListener registerListener : DywCallBackListener.registerListeners)
                            registerListener.callback(0, info);
                        Log.e("valnenex", "register callback : ");
                    }
                    // Success is not reported through onLoginResult here; the flow goes on with
                    // autoLogin using the returned username and password.
                    DywControlCenter.getInstance().autoLogin(activity, uname, passwd, true);
                    Log.i("valnenex", "qq login switch account successed");
                } else {
                    // A server failure passes its own message and code to the login callback.
                    DywConnectSDK.getInstance().getCallBackListener().onLoginResult(new DywToken(message, code));
                }
            } catch (JSONException e) {
                DywConnectSDK.getInstance().getCallBackListener().onLoginResult(new DywToken("json error", -10000));
                e.printStackTrace();
            }
        }
    }
}
