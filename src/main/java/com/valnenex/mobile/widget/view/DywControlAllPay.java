/*
 * Requests payment URLs from the server through PayService. Each result, or null if the call
 * threw, goes to DywRequestSend.doDywRequestFinished together with a handler bound to the main
 * looper. Both request methods send the app id and key from DywBaseInfo, plus the platform type
 * read from stored int values and turned into a string. They differ in the service call and in
 * where the agent id comes from.
 */
package com.valnenex.mobile.widget.view;

import android.content.Context;
import android.os.Looper;

import com.valnenex.game.sdk.DywPayParams;
import com.valnenex.game.sdk.DywUserExtraData;
import com.valnenex.mobile.DywListeners;
import com.valnenex.mobile.base.CommonFunctionUtils;
import com.valnenex.mobile.base.WeakHandler;
import com.valnenex.mobile.status.DywBaseInfo;
import com.valnenex.mobile.utils.ImageUtils;
import com.valnenex.sdk.net.DywRequestCallback;
import com.valnenex.sdk.net.model.RechargeWebJavaBean;
import com.valnenex.sdk.net.service.PayService;
import com.valnenex.sdk.net.utilss.DywRequestSend;

public class DywControlAllPay {
    private static final String TAG = "GrControlAllPay";
    private Context mContext;
    private String alipayId = null;
    private static DywListeners.OnPayFinishListener mOnPayFinishListener;
    private final static Object object = new Object();

    /**
     * Static, so all instances share it. Each constructor call replaces it, and getMainLoopHandler
     * creates one lazily if no instance has been built yet.
     */
    private static WeakHandler mMainLoopHandler;

    public DywControlAllPay(Context context) {
        this.mContext = context;
        mMainLoopHandler = new WeakHandler(Looper.getMainLooper());
    }

    public static void setOnPayFinishListener(DywListeners.OnPayFinishListener onPayFinishListener) {
        mOnPayFinishListener = onPayFinishListener;
    }


    public static WeakHandler getMainLoopHandler() {
        if (mMainLoopHandler == null) {
            mMainLoopHandler = new WeakHandler(Looper.getMainLooper());
        }

        return mMainLoopHandler;
    }


    public String getAlipayId() {
        return alipayId;
    }

    public void setAlipayId(String alipayId) {
        this.alipayId = alipayId;
    }

    public void requestAlipayUrl(String serverId, String payMoney, String uid, String username, String orderId, DywUserExtraData mRoleInfo, DywPayParams mPayParams, String type, DywRequestCallback mCallback) {

        String appid = DywBaseInfo.gAppId;
        String appkey = DywBaseInfo.gAppKey;

        RechargeWebJavaBean response = null;

        PayService service = new PayService();

        // Any exception from the upload is printed and swallowed, leaving response null. That null
        // is still handed to the finish call below together with the callback.
        try {
            // Agent id and site id are both read from the context here, unlike
            // requestWechatPayUrl, which takes agentId from its caller.
            response = service.alipayUpload(appid, appkey, serverId, payMoney, uid, username, CommonFunctionUtils.getAgentId(mContext), CommonFunctionUtils.getSiteId(mContext), orderId, mRoleInfo, mPayParams, ImageUtils.getIntKeyForValue(mContext, "valnenex_login_platformType") + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        DywRequestSend.doDywRequestFinished(type, response, mCallback, getMainLoopHandler());

    }

    public void requestWechatPayUrl(String serverId, String payMoney, String uid, String username, String agentId, String orderId, DywUserExtraData mRoleInfo, DywPayParams mPayParams, String type, DywRequestCallback mCallback) {

        String appid = DywBaseInfo.gAppId;
        String appkey = DywBaseInfo.gAppKey;

        RechargeWebJavaBean response = null;

        PayService service = new PayService();

        try {
            // The argument order differs from alipayUpload: agentId comes from the parameter, and
            // siteId is passed after orderId.
            response = service.wechatUpload(appid, appkey, serverId, payMoney, uid, username, agentId, orderId, CommonFunctionUtils.getSiteId(mContext), mRoleInfo, mPayParams, ImageUtils.getIntKeyForValue(mContext, "valnenex_login_platformType") + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same hand-off as requestAlipayUrl, so callers of either method receive results through
        // the same callback path and main-looper handler.
        DywRequestSend.doDywRequestFinished(type, response, mCallback, getMainLoopHandler());
    }

}
