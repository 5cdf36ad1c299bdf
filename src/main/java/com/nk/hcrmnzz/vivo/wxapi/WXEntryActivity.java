/*
 * Receives WeChat Open SDK results for the game: each incoming intent goes to IWXAPI, which calls
 * onReq or onResp. A successful auth response carries a code, and bindWechat or loginWechat sends
 * it to SystemService on a pool thread; the choice depends on WechatPluginSDK.type and on whether
 * an account is stored locally. Cancellations and errors go straight to the bind listener or to
 * the game's login callback. SystemService replies through onDywRequestFinished with the path tag,
 * which parses the JSON, saves profile and account data and reports the outcome.
 */
package com.nk.hcrmnzz.vivo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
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
import com.welvotia.sdk.WechatPluginSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信回调页：收到授权结果后，用授权code完成微信登录(type 1)或绑定(type 0)，方式与QQ相同
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, DywRequestCallback {

    /**
     * Created in onCreate from the DYW_WX_APP_ID meta-data; onNewIntent uses it without
     * re-creating it.
     */
    private IWXAPI api;

    /** 发起微信请求的游戏activity，请求结果在它上面继续 */
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken before the intent is handled, because onResp and the network callbacks read stored
        // account data through it rather than through this page.
        activity = DywConnectSDK.getInstance().getActivity();
        // The false argument is WXAPIFactory's checkSignature flag.
        api = WXAPIFactory.createWXAPI(this, Util.getStringFromMetaData(this, "DYW_WX_APP_ID"), false);
        // handleIntent calls onReq or onResp and returns false when the intent is not a WeChat
        // message, and in that case nothing else would close this page.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the latest delivery; otherwise a reused instance would
        // still return its first intent.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests started from WeChat are not handled here; the page just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("valnenex", "wx resp type : " + resp.getType() + " errCode : " + resp.errCode);
        // Only auth responses are acted on; any other response type goes straight to finish().
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // 0 is WeChat's success code, and only then does the response carry an auth code for
            // the server.
            if (resp.errCode == 0) {
                String code = ((SendAuth.Resp) resp).code;
                String localAccount = CommonFunctionUtils.getAccount(activity);
                Log.i("valnenex", "wx type : " + WechatPluginSDK.type);
                // 本地没有账号时直接登录
                if (StringHelper.isBlank(localAccount)) {
                    loginWechat(null, null, code);
                } else {
                    // Only the part before the first hyphen is sent; for example, a stored "abc-2"
                    // becomes "abc".
                    localAccount = localAccount.split("-")[0];
                    String localUid = CommonFunctionUtils.getAccountID(activity);
                    // Type 0 means the request was a bind. Any other value logs in and passes the
                    // current account and uid along.
                    if (WechatPluginSDK.type == 0) {
                        bindWechat(localAccount, localUid, code);
                    } else {
                        loginWechat(localAccount, localUid, code);
                    }
                }
            } else if (resp.errCode == -2) {
                // 用户取消
                Log.i("valnenex", "wx login cancel");
                // A cancel reports 10045 to a bind listener but calls onLoginCancel for a login,
                // so only the login path can tell a cancel from a failure.
                if (WechatPluginSDK.type == 0)
                    WechatPluginSDK.listener.onBandingResult(10045, null, null);
                else
                    DywConnectSDK.getInstance().getCallBackListener().onLoginCancel();
            } else {
                Log.i("valnenex", "wx login error : " + resp.errCode);
                // Other error codes also report 10045 for a bind; the login path passes WeChat's
                // errStr as the message, together with 10045.
                if (WechatPluginSDK.type == 0)
                    WechatPluginSDK.listener.onBandingResult(10045, null, null);
                else
                    DywConnectSDK.getInstance().getCallBackListener().onLoginResult(new
                            DywToken(resp.errStr, 10045));
            }
        }
        // Finishes for every response, including non-auth ones; results reach the game only
        // through the listeners.
        finish();
    }

    /**
     * Runs the request on the SDK thread pool. When called from the no-account branch, account and
     * uid are null and are sent as the text "null" because of the + "" concatenation.
     */
    private void bindWechat(final String account, final String uid, final String js_code) {
        DywThreadManager.THREAD_POOL_EXECUTOR
                .execute(new Runnable() {

                    @Override
                    public void run() {
                        // The game id is read as an int from the DYW_GAME_ID meta-data and sent as
                        // text. The DYW_BIND_WECHAT tag routes the reply to the bind branch of
                        // onDywRequestFinished.
                        SystemService.getInstance().bindWechat(activity, Util.getIntFromMetaData(activity, "DYW_GAME_ID") + "",
                                account + "", uid + "", js_code, "DYW_BIND_WECHAT", WXEntryActivity.this);
                    }
                });
    }

    private void loginWechat(final String account, final String uid, final String js_code) {
        DywThreadManager.THREAD_POOL_EXECUTOR
                .execute(new Runnable() {

                    @Override
                    public void run() {
                        // Same request shape as bindWechat; the DYW_LOGIN_WECHAT tag routes the
                        // reply to the login branch.
                        SystemService.getInstance().loginWechat(activity, Util.getIntFromMetaData(activity, "DYW_GAME_ID") + "",
                                account + "", uid + "", js_code, "DYW_LOGIN_WECHAT", WXEntryActivity.this);
                    }
                });
    }

    @Override
    public void onDywRequestFinished(String path, Object result) {
        // The path is the tag given in bindWechat or loginWechat; a reply with any other path is
        // ignored.
        if (path.equals("DYW_BIND_WECHAT")) {
            try {
                // A missing code, msg or data field throws JSONException, and the catch below
                // reports it as -10000.
                JSONObject json = new JSONObject((String) result);
                int code = json.getInt("code");
                json.getString("msg");
                // 10000 is the server's success code. On success the nickname and avatar are saved
                // before the listener hears of them; any other code is passed on with null profile
                // fields.
                if (code == 10000) {
                    JSONObject data = json.getJSONObject("data");
                    String nickName = data.getString("nickName");
                    String headUrl = data.getString("headUrl");
                    DywConnectSDK.getInstance().setNickName(activity, nickName);
                    DywConnectSDK.getInstance().setHeadUrl(activity, headUrl);
                    WechatPluginSDK.listener.onBandingResult(code, nickName, headUrl);
                } else {
                    WechatPluginSDK.listener.onBandingResult(code, null, null);
                }
            } catch (JSONException e) {
                WechatPluginSDK.listener.onBandingResult(-10000, null, null);
                e.printStackTrace();
            }
        } else if (path.equals("DYW_LOGIN_WECHAT")) {
            try {
                JSONObject json = new JSONObject((String) result);
                int code = json.getInt("code");
                String message = json.getString("msg");
                if (code == 10000) {
                    JSONObject data = json.getJSONObject("data");
                    String nickName = data.getString("nickName");
                    String headUrl = data.getString("headUrl");
                    // uid arrives as a JSON number and is stored as text.
                    String uid = data.getInt("uid") + "";
                    String uname = data.getString("uname");
                    String passwd = data.getString("passwd");
                    int isReg = data.getInt("isReg");
                    DywConnectSDK.getInstance().setNickName(activity, nickName);
                    DywConnectSDK.getInstance().setHeadUrl(activity, headUrl);
                    // The returned account replaces the stored one, so later getAccount calls
                    // return the WeChat-linked account.
                    CommonFunctionUtils.setAccountID(activity, uid);
                    CommonFunctionUtils.setAccount(activity, uname, passwd);
                    Log.e("valnenex", "isReg : " + isReg);
                    // 新注册的账号通知注册监听
                    if (isReg == 1) {
                        RegInfo info = new RegInfo();
                        info.setU(uname);
                        info.setP(passwd);
                        for (DywCallBackListener.OnCallbackListener l : DywCallBackListener.registerListeners) {
                            l.callback(0, info);
                        }
                    }
                    // On success this method does not call onLoginResult itself; it hands the
                    // returned credentials to autoLogin instead.
                    DywControlCenter.getInstance().autoLogin(activity, uname, passwd, true);
                    Log.i("valnenex", "wx login switch account successed");
                } else {
                    // Server failures pass the server's own message and code to the game's login
                    // callback.
                    DywConnectSDK.getInstance().getCallBackListener().onLoginResult(new DywToken(message, code));
                }
            } catch (JSONException e) {
                // A reply that cannot be parsed is reported as -10000 with the message "json
                // error".
                DywConnectSDK.getInstance().getCallBackListener().onLoginResult(new DywToken("json error", -10000));
                e.printStackTrace();
            }
        }
    }
}
