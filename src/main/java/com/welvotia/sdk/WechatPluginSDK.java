/*
 * Starts WeChat authorization for binding or login. register reads the WeChat app id from metadata
 * and creates and registers the IWXAPI. bind or login then checks that the WeChat client is
 * installed and sends a SendAuth request with scope snsapi_userinfo. Data for handling the reply
 * (listener, type and isShowWXDialog) is kept in public static fields rather than passed along
 * with the request.
 */
package com.welvotia.sdk;

import android.app.Activity;

import com.valnenex.game.sdk.DywBindListener;
import com.valnenex.game.sdk.DywWechat;
import com.valnenex.mobile.DywCallBackListener;
import com.valnenex.statistics.util.ToastUtils;
import com.valnenex.statistics.util.Util;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatPluginSDK implements DywWechat {

    private static WechatPluginSDK instance;

    /**
     * Set only by bind, and only once the install check has passed.
     */
    public static DywBindListener listener = null;

    /**
     * 0 for bind, 1 for login. It is set before the install check, so a call that stops at the
     * toast still changes it.
     */
    public static int type = 0;//0 1

    public static WechatPluginSDK getInstance() {
        if (instance == null) {
            instance = new WechatPluginSDK();
        }
        return instance;
    }

    /**
     * Holds the showDialog value of the latest bind or login that got past the install check.
     */
    public static boolean isShowWXDialog;

    //微信
    private String wxAppID;
    //微信api
    private IWXAPI api;

    @Override
    public boolean register(Activity activity) {
        wxAppID = Util.getStringFromMetaData(activity, "DYW_WX_APP_ID");
        // api stays null until register runs, so bind or login called before it fails on the
        // install check.
        api = WXAPIFactory.createWXAPI(activity, wxAppID, false);
        api.registerApp(wxAppID);
        return true;
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }

    @Override
    public void bind(Activity activity, DywBindListener dywBindListener, boolean showDialog) {
        type = 0;
        if (!api.isWXAppInstalled()) {
            ToastUtils.toastShow(activity, "您还未安装微信客户端");
            return;
        }
        // The listener is stored only after the install check, so a missing client leaves the
        // previous listener in place.
        listener = dywBindListener;
        isShowWXDialog = showDialog;

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "dyw_wx_login_to_binding";
        api.sendReq(req);
    }

    @Override
    public void login(Activity activity, DywCallBackListener.OnLoginProcessListener loginListener, boolean showDialog) {
        type = 1;
        // Unlike bind, the login listener is stored before the install check.
        if (loginListener != null) {
            DywCallBackListener.mOnLoginProcessListener = loginListener;
        }
        if (!api.isWXAppInstalled()) {
            ToastUtils.toastShow(activity, "您还未安装微信客户端");
            return;
        }
        isShowWXDialog = showDialog;

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Bind and login send the same state string, so only the static type field tells them
        // apart when the reply arrives.
        req.state = "dyw_wx_login_to_binding";
        api.sendReq(req);
    }
}
