/*
 * Connects a game to its account, payment, ad and reporting back end through one lazily created
 * instance. initSDK stores the activity and game callback, loads manifest metadata into
 * DywControlCenter and asks the server which login platform to use. Server replies come back
 * through onDywRequestFinished, keyed by a request-type string, where they update shared fields
 * and are passed to the game's DywSDKCallBack or to the listener stored by the matching check
 * call. Login, logout, exit and extra-data submission branch on mLoginPlatformFlag: "0" goes to
 * ValneNexUser, otherwise to DywShowGameNotice or DywAPI. Payment takes two server round trips, an
 * order-id request and then a charge-platform request, before DywPayDialog or ValneNexPay is
 * shown.
 */
package com.valnenex.game.sdk.connect;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.valnenex.game.sdk.DywInitResult;
import com.valnenex.game.sdk.DywPayParams;
import com.valnenex.game.sdk.DywPayResult;
import com.valnenex.game.sdk.DywSDK;
import com.valnenex.game.sdk.DywSDKCallBack;
import com.valnenex.game.sdk.DywSDKListener;
import com.valnenex.game.sdk.DywUserExtraData;
import com.valnenex.game.sdk.plugin.ValneNexAddictionCheck;
import com.valnenex.game.sdk.plugin.ValneNexCrash;
import com.valnenex.game.sdk.plugin.ValneNexPay;
import com.valnenex.game.sdk.plugin.ValneNexQQ;
import com.valnenex.game.sdk.plugin.ValneNexUser;
import com.valnenex.game.sdk.plugin.ValneNexWechat;
import com.valnenex.game.sdk.utils.DywMetaDataUtils;
import com.valnenex.game.sdk.verify.DywToken;
import com.valnenex.mobile.DywAPI;
import com.valnenex.mobile.DywCallBackListener;
import com.valnenex.mobile.DywControlCenter;
import com.valnenex.mobile.DywLoginControl;
import com.valnenex.mobile.base.CommonFunctionUtils;
import com.valnenex.mobile.base.DywAppInfo;
import com.valnenex.mobile.base.PhoneBaseInfoHelper;
import com.valnenex.mobile.custom.DywProgressDialog;
import com.valnenex.mobile.dialog.DywPayDialog;
import com.valnenex.mobile.gamenotice.DywShowGameNotice;
import com.valnenex.mobile.log.Log;
import com.valnenex.mobile.status.DywBaseInfo;
import com.valnenex.mobile.utils.DywThreadManager;
import com.valnenex.mobile.utils.ImageUtils;
import com.valnenex.sdk.net.DywRequestCallback;
import com.valnenex.sdk.net.model.DywADSlot;
import com.valnenex.sdk.net.model.DywSDKBehavior;
import com.valnenex.sdk.net.model.KfAddress;
import com.valnenex.sdk.net.model.PhoneModel;
import com.valnenex.sdk.net.model.RegInfo;
import com.valnenex.sdk.net.service.DywBatteryReceiver;
import com.valnenex.sdk.net.service.PayService;
import com.valnenex.sdk.net.service.SystemService;
import com.valnenex.statistics.DywManage;
import com.valnenex.statistics.util.DywRUtil;
import com.valnenex.statistics.util.NetUtils;
import com.valnenex.statistics.util.ScreenUtils;
import com.valnenex.statistics.util.ToastUtils;
import com.valnenex.statistics.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DywRequestCallback so that every PayService, SystemService and DywLoginControl
 * request given DywConnectSDK.this reports back into onDywRequestFinished, with the request-type
 * string it was sent with.
 */
public class DywConnectSDK implements DywRequestCallback {

    /**
     * Channel agent id, filled by setGameInfo. It is read by the background login-type request and
     * put into the login JSON of every login flow.
     */
    private String mAgentId;
    /**
     * Channel site id, filled by setGameInfo and used the same way as mAgentId.
     */
    private String mSiteId;
    /**
     * Device id from Util.getDeviceParams. It is sent as "uuid" in the login JSON.
     */
    private String mDeviceId;
    /**
     * Payment in progress. sdkPay sets it. The DYW_PAY_ORDER reply writes the order id, extension,
     * discount and paid amount into it, and the DYW_PAY_DO reply writes the hide flags. A second
     * sdkPay before the first finishes replaces it.
     */
    private DywPayParams params;
    private Activity mActivity;
    /**
     * Game callback stored by initSDK. The DywSDK listener and the login and pay handlers call it
     * without checking, so initSDK must run before any result arrives.
     */
    private static DywSDKCallBack mSDKCallBack;
    /**
     * Each of these listener fields holds only the listener from the latest matching check call. A
     * reply is delivered to whichever listener is stored when the reply arrives.
     */
    private CheckDywADStateListener mCheckDywADStateListener;
    private CheckDywBindPhoneListener mCheckDywBindPhoneListener;
    private CheckDywListener mCheckDywListener;
    private CheckDywCashListener mCheckDywCashListener;
    private CheckDywBindListener mCheckDywBindListener;
    /**
     * Last data passed to submitExtendData. It supplies role fields for the order request and is
     * handed to DywPayDialog. It stays null until the first submit.
     */
    private DywUserExtraData extraData;

    private static DywConnectSDK mInstance = null;
    /**
     * Values the "login" request can return: "-1" means the lookup failed, "0" means third-party
     * login and "1" means the SDK's own platform.
     */
    private final String FAILPLATFORM = "-1";
    private final String THIRDPLATFORM = "0";
    private final String DYWPLATFORM = "1";
    /**
     * Starts as third-party, so logout, exit and submitExtendData follow the third-party path
     * until the login-type reply says "1".
     */
    private String mLoginPlatformFlag = THIRDPLATFORM;
    /**
     * Set to true only by a login-type reply other than "-1". sdkLogin refuses to open a login UI
     * while it is false.
     */
    private boolean isGetLoginType = false;
    /**
     * Set when sdkLogin is called before the login type is known. The reply handler then calls
     * sdkLogin again and clears this flag.
     */
    private boolean isLoginAfter = false;
    /**
     * Non-null while a progress dialog is on screen. showProgressDialog and hideProgressDialog use
     * it so that at most one dialog is shown.
     */
    private DywProgressDialog progressDialog = null;

    /**
     * Creates the instance on first use and returns the same object after that, so all callers
     * share its fields.
     */
    public static DywConnectSDK getInstance() {
        if (mInstance == null) {
            mInstance = new DywConnectSDK();
        }
        return mInstance;
    }

    public Activity getActivity() {
        return mActivity;
    }

    // 初始化游戏SDK
    public void initSDK(final Activity activity, DywSDKCallBack initCallBack) {
        // Steps must stay in this order. mActivity is stored first because later server replies
        // use it. mSDKCallBack is stored before getLoginType because that reply can emit
        // onResult(1), which calls onInitResult on the callback.
        this.mActivity = activity;
        // Resets the platform-login flag on each init. The flag becomes true after a successful
        // auth and false again on logout.
        ImageUtils.setSharePreferences(activity, "DYW_COM_PLATFORM_SUCCESS", false);
        activity.registerReceiver(new DywBatteryReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Missing application setup only logs and shows a toast. Initialisation carries on.
        if (DywSDK.getInstance().application == null) {
            Log.e("valnenex", "don't have onAppCreate");
            ToastUtils.toastShow(activity, "请在application类接入onAppCreate方法并在manifest.xml中注册application");
        }
        if (DywSDK.getInstance().developInfo == null || DywSDK.getInstance().domainInfo == null) {
            Log.e("valnenex", "don't have onAppAttachBaseContext");
            ToastUtils.toastShow(activity, "请在application类接入onAppAttachBaseContext方法并在manifest.xml中注册application");
        }
        Log.e("valnenex", "application is already");
        // Stores the content root's width for later use under "valnenex_main_width".
        saveRootViewWidth(activity);
        // 把用户所在平台保存
        DywAPI.getInstance().dywSavePlatformType(activity);
        // 打印版本信息
        DywAPI.getInstance().dywPrintVersion();
        mSDKCallBack = initCallBack;
        // 初始化sdk回调
        setCallBackListener(activity);
        // setGameInfo fills mAgentId and mSiteId. The login-type request started next reads them
        // on a pool thread, so this call must come first.
        setGameInfo(activity);
        getLoginType(activity);
    }

    // 保存根视图宽度
    private void saveRootViewWidth(final Activity activity) {
        // Takes the decor view's first child, the content root. post queues the width read on the
        // UI thread after the pending layout, because reading it during initSDK could return 0.
        final View view = ((ViewGroup) activity.getWindow().getDecorView()).getChildAt(0);
        view.post(new Runnable() {
            @Override
            public void run() {
                int measuredWidth = view.getMeasuredWidth();
                ImageUtils.setSharePreferences(activity, "valnenex_main_width", measuredWidth);
            }
        });
    }

    // 初始化游戏信息
    private void setGameInfo(final Activity activity) {
        // 设置游戏的id。游戏密匙等
        DywAppInfo appInfo = new DywAppInfo();
        appInfo.setCtx(activity);
        // The game id is read as an int from metadata and stored as a string, for example 1001
        // becomes "1001".
        appInfo.setAppId("" + DywMetaDataUtils.getIntFromMetaData(activity, "DYW_GAME_ID"));
        appInfo.setAppKey(DywMetaDataUtils.getStringFromMetaData(activity, "DYW_APP_KEY"));
        // 获取渠道id
        appInfo.setChannelId(DywMetaDataUtils.getIntFromMetaData(activity, "DYW_CHANNELID") == 0 ? (67 + "") : (DywMetaDataUtils.getIntFromMetaData(activity, "DYW_CHANNELID") + ""));

        // At this point the channel id has fallen back to "67" when DYW_CHANNELID reads 0, for
        // example when the key is absent; otherwise it is the metadata value as a string.
        DywControlCenter.getInstance().inital(appInfo);

        if (appInfo.getChannelId() != null) {
            // Fetches customer-service contact details on a pool thread, keeping the network call
            // off the UI thread.
            DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        KfAddress kfAddress = SystemService.getInstance().getKfAddress("" + DywMetaDataUtils.getIntFromMetaData(activity, "DYW_GAME_ID"), ImageUtils.getApplicationName(activity), "123456789", "", "", "");
                        // Only ret == 1 stores the phone, contact url, QQ url and state. Any other
                        // ret leaves the earlier stored values unchanged.
                        if (kfAddress.getRet() == 1) {
                            ImageUtils.setSharePreferences(activity, "valnenex_kfaddress_phonenum", kfAddress.getPhonenum());
                            ImageUtils.setSharePreferences(activity, "valnenex_kfaddress_url", kfAddress.getContact_url());
                            ImageUtils.setSharePreferences(activity, "valnenex_kfqqaddress_url", kfAddress.getQq_url());
                            ImageUtils.setSharePreferences(activity, "valnenex_kfaddress_state", kfAddress.getState());
                        }
                    } catch (Exception e) {
                        // On any failure the three contact values are cleared and the state is set
                        // to 1.
                        ImageUtils.setSharePreferences(activity, "valnenex_kfaddress_phonenum", "");
                        ImageUtils.setSharePreferences(activity, "valnenex_kfaddress_url", "");
                        ImageUtils.setSharePreferences(activity, "valnenex_kfqqaddress_url", "");
                        ImageUtils.setSharePreferences(activity, "valnenex_kfaddress_state", 1);
                    }
                }
            });
        }
        // 获取渠道agent_id
        mAgentId = CommonFunctionUtils.getAgentId(activity);
        // 获取渠道site_id
        mSiteId = CommonFunctionUtils.getSiteId(activity);
        // 获取deviceId
        mDeviceId = Util.getDeviceParams(activity);
    }

    // 判定登录的类型
    private void getLoginType(final Activity activity) {
        // Runs the login-platform lookup off the UI thread. The reply arrives in
        // onDywRequestFinished as request type "login". It is called from initSDK and again from
        // sdkLogin while the type is still unknown.
        DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // 获取游戏版本号
                String gameversion = CommonFunctionUtils.getDywGameVersion(activity);
                // The login platform type stored by DywAPI.dywSavePlatformType is sent as a
                // string, along with the channel ids, channel key and game version.
                PayService.getInstance().getLoginPlatformFlag("" + DywMetaDataUtils.getIntFromMetaData(activity, "DYW_GAME_ID"), (ImageUtils.getIntKeyForValue(activity, "valnenex_login_platformType") + ""), mAgentId, mSiteId, CommonFunctionUtils.getDywChannelKey(activity) + "", gameversion, "login", DywConnectSDK.this);
            }
        });
    }

    // 设置sdk初始化结果回调监听
    private void setCallBackListener(final Activity activity) {
        // Registers the single listener that turns DywSDK status codes into game callback calls.
        // Codes not listed are only logged.
        DywSDK.getInstance().setSDKListener(new DywSDKListener() {
            @Override
            public void onResult(int statusCode, String s) {
                switch (statusCode) {
                    // Status 1 reaches the game as onInitResult(0). It is sent after the
                    // login-type reply says "1".
                    case 1:
                        // 初始化成功
                        mSDKCallBack.onInitResult(0);
                        Log.i("valnenex", "onResult:init success");
                        break;

                    // Init failure and login failure are only logged. The game receives no
                    // callback for them.
                    case 2:
                        Log.i("valnenex", "onResult:init fail");
                        break;

                    case 5:
                        Log.i("valnenex", "onResult:login fail");
                        break;

                    case 7:
                        // 登录取消
                        android.util.Log.i("valnenex", "CODE_UNLOGIN");
                        mSDKCallBack.onLoginCancel();
                        break;

                    // -81 is passed through unchanged. sdkLogout's own-platform path emits it
                    // after clearing the token.
                    case -81:
                        // 登出成功
                        mSDKCallBack.onLogoutResult(statusCode);
                        break;

                    // Pay codes are mapped for the game: 10 becomes onPayResult(-62) and 11
                    // becomes onPayResult(-61).
                    case 10:
                        // 充值成功
                        mSDKCallBack.onPayResult(-62);
                        break;

                    case 11:
                        // 充值失败
                        mSDKCallBack.onPayResult(-61);
                        break;
                    // Both plugin codes are forwarded unchanged. Code 34 is emitted right after
                    // own-platform init.
                    case 33:
                    case 34:
                        mSDKCallBack.onInitUserPluginResult(statusCode);
                        break;
                    default:
                        Log.i("valnenex", "code :" + statusCode);
                        break;
                }
            }

            @Override
            public void onAuthResult(final DywToken authResult) {
                // On success the stored nickname and head url are attached to the token before the
                // game sees it. The crash plugin, the platform-login flag and the addiction check
                // are updated after that.
                if (authResult.isSuc()) {
                    try {
                        Log.i("valnenex", "get Token success !");
                        authResult.setNickName(getNickName(activity));
                        authResult.setHeadUrl(getHeadUrl(activity));
                        mSDKCallBack.onLoginResult(authResult);

                        // 异常捕获登录
                        ValneNexCrash.getInstance().login(authResult.getUsername());

                        ImageUtils.setSharePreferences(activity, "DYW_COM_PLATFORM_SUCCESS", true);

                        // The addiction check starts only when the session's check_verified is 1.
                        // The age warning tip is dismissed either way.
                        if (DywBaseInfo.gSessionObj.getCheck_verified() == 1) {
                            ValneNexAddictionCheck.getInstance().start(activity, 1);
                        }
                        ValneNexAddictionCheck.getInstance().ageWarnTipsDismiss(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The failure message is shown on the UI thread, because this callback can
                    // arrive on another thread. A null message shows no toast.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("valnenex", "get Token fail !");
                            if (authResult.getMsg() != null) {
                                ToastUtils.toastShow(activity, authResult.getMsg());
                            }
                        }
                    });
                }
            }

            @Override
            public void onLogout() {
                // Logout is handled on the UI thread. The game gets -81, the platform-login flag
                // is cleared and the crash plugin logs out.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        android.util.Log.i("valnenex", "logout sdk inner");
                        mSDKCallBack.onLogoutResult(-81);
                        //该处将平台是否登陆状态值修为false
                        ImageUtils.setSharePreferences(activity, "DYW_COM_PLATFORM_SUCCESS", false);
                        // 异常捕获登出
                        ValneNexCrash.getInstance().logout();
                    }
                });
            }

            @Override
            public void onLoginResult(String s) {

            }

            @Override
            public void onInitResult(DywInitResult dywInitResult) {

            }

            @Override
            public void onPayResult(DywPayResult dywPayResult) {
                // Posts an empty task. A successful pay in the dialog instead reaches the game
                // through mDywCallBackOnPayProcessListener and onResult(10).
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    // 获取昵称
    public String getNickName(Activity activity) {
        // Returns what setNickName last stored. onAuthResult copies it into the token.
        return (ImageUtils.getStringKeyForValue(activity, "DYW_SDK_NICK_NAME"));
    }

    // 获取头像路径
    public String getHeadUrl(Activity activity) {
        // Returns what setHeadUrl last stored. onAuthResult copies it into the token.
        return (ImageUtils.getStringKeyForValue(activity, "DYW_SDK_HEAD_URL"));
    }

    public void setNickName(Activity activity, String nickName) {
        ImageUtils.setSharePreferences(activity, "DYW_SDK_NICK_NAME", nickName);
    }

    public void setHeadUrl(Activity activity, String headUrl) {
        ImageUtils.setSharePreferences(activity, "DYW_SDK_HEAD_URL", headUrl);
    }

    // 微信登录拉起监听
    public void dywLoginWechat(final Activity activity, final boolean retryLogin) {
        // Registers the plugin and then starts its login on the UI thread. retryLogin is passed
        // straight to the plugin.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ValneNexWechat.getInstance().register(activity);
                // 处理监听回调结果并反馈给游戏cp
                ValneNexWechat.getInstance().login(activity, new DywCallBackListener.OnLoginProcessListener() {

                    @Override
                    public void finishLoginProcess(int code) {
                        // -1 is a cancel and 0 is a success. Any other code is ignored.
                        switch (code) {
                            case -1:
                                mSDKCallBack.onLoginCancel();
                                break;
                            case 0:
                                String openId = DywBaseInfo.gSessionObj.getUname();
                                String sessionid = DywBaseInfo.gSessionObj.getSessionid();

                                // On success the session's user name and session id are packed
                                // with the stored channel and device ids under platflag "1". The
                                // JSON is then handed to DywSDK.onLoginResult.
                                String content = getDywLoginParam(openId, sessionid, mDeviceId, mAgentId, mSiteId, "1");

                                DywSDK.getInstance().onLoginResult(content, activity);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void finishLogoutProcess(int code) {
                        // Resets the shared token's fields in place: user id 0, suc false, and the
                        // strings null. DywSDK.onLogout is called whether or not a token existed.
                        if (DywSDK.getInstance().getUToken() != null) {
                            DywSDK.getInstance().getUToken().setExtension(null);
                            DywSDK.getInstance().getUToken().setSdkUserID(null);
                            DywSDK.getInstance().getUToken().setSdkUsername(null);
                            DywSDK.getInstance().getUToken().setSuc(false);
                            DywSDK.getInstance().getUToken().setToken(null);
                            DywSDK.getInstance().getUToken().setUserID(0);
                            DywSDK.getInstance().getUToken().setUsername(null);
                        }
                        DywSDK.getInstance().onLogout();
                    }
                }, retryLogin);
            }
        });
    }

    // QQ登录拉起监听
    public void dywLoginQQ(final Activity activity) {
        // Same flow as dywLoginWechat, but without a retry flag.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ValneNexQQ.getInstance().register(activity);
                // 用来监听是否登录成功
                ValneNexQQ.getInstance().login(activity, new DywCallBackListener.OnLoginProcessListener() {
                    @Override
                    public void finishLoginProcess(int code) {
                        switch (code) {
                            case -1:
                                mSDKCallBack.onLoginCancel();
                                break;
                            case 0:
                                String openId = DywBaseInfo.gSessionObj.getUname();
                                String sessionid = DywBaseInfo.gSessionObj.getSessionid();

                                String content = getDywLoginParam(openId, sessionid, mDeviceId, mAgentId, mSiteId, "1");

                                DywSDK.getInstance().onLoginResult(content, activity);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void finishLogoutProcess(int code) {
                        if (DywSDK.getInstance().getUToken() != null) {
                            DywSDK.getInstance().getUToken().setExtension(null);
                            DywSDK.getInstance().getUToken().setSdkUserID(null);
                            DywSDK.getInstance().getUToken().setSdkUsername(null);
                            DywSDK.getInstance().getUToken().setSuc(false);
                            DywSDK.getInstance().getUToken().setToken(null);
                            DywSDK.getInstance().getUToken().setUserID(0);
                            DywSDK.getInstance().getUToken().setUsername(null);
                        }
                        DywSDK.getInstance().onLogout();
                    }
                });
            }
        });
    }

    // 拉起登录窗口
    public void sdkLogin(final Activity activity) {

        // The age warning is shown first, even when the login itself is deferred below.
        ValneNexAddictionCheck.getInstance().ageWarnTipsShow(activity);

        // Without a known login type the call is remembered and the type is fetched again. If that
        // reply is "-1", isLoginAfter stays set and the login waits for a later successful lookup.
        if (!this.isGetLoginType) {
            Log.i("valnenex", "getlogin type fail");
            this.isLoginAfter = true;
            this.getLoginType(activity);
            return;
        }

        // Third-party login is started on the UI thread. Every other flag value opens the notice
        // and login UI below.
        if (this.mLoginPlatformFlag == THIRDPLATFORM) {
            // 拉起第三方登录平台
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ValneNexUser.getInstance().login();
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The notice and login UI uses the same success, cancel and logout handling as
                    // the other login flows.
                    DywShowGameNotice.getInstance().show(activity, new DywCallBackListener.OnLoginProcessListener() {
                        @Override
                        public void finishLoginProcess(int code) {
                            switch (code) {
                                case -1:
                                    mSDKCallBack.onLoginCancel();
                                    break;
                                case 0:
                                    String openId = DywBaseInfo.gSessionObj.getUname();
                                    String sessionid = DywBaseInfo.gSessionObj.getSessionid();

                                    String content = getDywLoginParam(openId, sessionid, mDeviceId, mAgentId, mSiteId, "1");

                                    DywSDK.getInstance().onLoginResult(content, activity);
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void finishLogoutProcess(int code) {
                            if (DywSDK.getInstance().getUToken() != null) {
                                DywSDK.getInstance().getUToken().setExtension(null);
                                DywSDK.getInstance().getUToken().setSdkUserID(null);
                                DywSDK.getInstance().getUToken().setSdkUsername(null);
                                DywSDK.getInstance().getUToken().setSuc(false);
                                DywSDK.getInstance().getUToken().setToken(null);
                                DywSDK.getInstance().getUToken().setUserID(0);
                                DywSDK.getInstance().getUToken().setUsername(null);
                            }
                            DywSDK.getInstance().onLogout();
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds the login JSON, for example
     * {"openid":"u1","sessionid":"s1","uuid":"d1","agent_id":"a1","site_id":"s1","platflag":"1"}.
     * With org.json, putting a null value removes the key, so null arguments are left out.
     */
    private String getDywLoginParam(String openId, String sessionId, String deviceId, String agentId, String siteId, String platflag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("openid", openId);
            jsonObject.put("sessionid", sessionId);
            jsonObject.put("uuid", deviceId);
            jsonObject.put("agent_id", agentId);
            jsonObject.put("site_id", siteId);
            jsonObject.put("platflag", platflag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    // 发起支付
    public void sdkPay(final DywPayParams params) {
        // Payment starts here. The parameters are kept for the two reply steps, and then the order
        // id is requested.
        this.params = params;
        // 获取易玩存储的OrderId唯一表识
        getOrderId();
    }

    // 请求获取OrderId
    private void getOrderId() {
        // 加载进度条显示
        showProgressDialog(mActivity, "正在获取订单号，请稍后...");
        // The order request runs on a pool thread using mActivity, so initSDK must have run. Its
        // reply comes back as "DYW_PAY_ORDER", which hides the progress dialog.
        DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                PayService.getInstance().getThirdOrderId(DywBaseInfo.gAppId, DywBaseInfo.gAppKey, DywBaseInfo.gChannelId, getThirdPayParam(mActivity), CommonFunctionUtils.getDywGameVersion(mActivity), CommonFunctionUtils.getAgentId(mActivity), CommonFunctionUtils.getSiteId(mActivity), "DYW_PAY_ORDER", DywConnectSDK.this);
            }
        });
    }

    // 分装易玩获取OrderId所需参数
    private String getThirdPayParam(Activity activity) {

        // Builds the order JSON. Role fields are included only after submitExtendData; the
        // account, role, server and product fields come from the token and params.
        JSONObject jsonObject = new JSONObject();
        try {
            if (extraData != null) {
                // 角色创建时间
                jsonObject.put("role_create_time", "" + extraData.getRoleCreateTime())
                        // 角色战力
                        .put("fight", "" + extraData.getPower())
                        // 角色职业
                        .put("role_career", "" + extraData.getProfession());

                // Gender mapping: "男" gives 1, "女" gives 2, and null or any other value gives 0.
                int gender = 0;
                if (extraData.getGender() != null) {
                    if (extraData.getGender().equals("男")) {
                        gender = 1;
                    } else if (extraData.getGender().equals("女")) {
                        gender = 2;
                    }
                }
                // The VIP level comes from params, while the remaining role fields come from
                // extraData.
                jsonObject
                        // 角色性别
                        .put("role_sex", "" + gender)
                        // 角色VIP等级
                        .put("vip_level", "" + params.getVip())
                        // 角色剩余货币
                        .put("remain_currency", "" + extraData.getMoneyNum());
            }
            // These values need a login token. With no token, the NullPointerException is caught
            // below and the JSON holds only the fields put so far.
            jsonObject
                    // 用户id
                    .put("openid", DywSDK.getInstance().getUToken().getSdkUserID())
                    // 用户设备id
                    .put("uuid", Util.getDeviceParams(activity))
                    // 登录用户id
                    .put("userID", DywSDK.getInstance().getUToken().getUserID())
                    // 角色名名
                    .put("roleName", params.getRoleName())
                    // 角色id
                    .put("role_id", params.getRoleId())
                    // 角色等级
                    .put("roleLevel", "" + params.getRoleLevel())
                    // 区服id
                    .put("serverID", params.getServerId())
                    // 区服名称
                    .put("server_name", params.getServerName())
                    // 金额
                    .put("money", "" + params.getPrice())
                    // 商品id
                    .put("product_id", params.getProductId())
                    // 商品名称
                    .put("product_name", params.getProductName())
                    // 商品描述
                    .put("product_desc", params.getProductDesc())
                    // CP自定义扩展
                    .put("ext", "" + params.getExtension())
                    // 渠道支付参数
                    .put("openkey", "" + ImageUtils.getStringKeyForValue(activity, "YSDK_OPENKEY"));
        } catch (Exception e) {
            // Any failure returns the partial JSON rather than stopping the request.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    // 加载进度条
    private void showProgressDialog(Activity activity, String message) {
        // A second call while a dialog is showing does nothing, so the first message stays on
        // screen.
        if (progressDialog != null) {
            return;
        }
        progressDialog = new DywProgressDialog(activity, android.R.style.Theme_Dialog, message);
        // The user cannot dismiss the dialog, and its cancel listener does nothing. Only
        // hideProgressDialog removes it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        progressDialog.show();
    }

    // 释放进度条
    private void hideProgressDialog(Activity activity) {
        // Does nothing when no dialog is showing. Clearing the field lets the next
        // showProgressDialog create a new one.
        if (progressDialog == null) {
            return;
        }
        progressDialog.dismiss();
        progressDialog = null;
    }

    // 查询平台是否进行充值
    private void doPay() {
        // Second pay step, reached only after the order reply has ret "1". Its reply comes back as
        // "DYW_PAY_DO".
        DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // 获取游戏版本号
                String gameversion = CommonFunctionUtils.getDywGameVersion(mActivity);
                // Sends the logged-in user name, the current login platform flag and two device
                // ids with the game, channel and version values.
                PayService.getInstance().getChargePlatformFlag("" + DywMetaDataUtils.getIntFromMetaData(mActivity, "DYW_GAME_ID"), ImageUtils.getIntKeyForValue(mActivity, "valnenex_login_platformType") + "", DywSDK.getInstance().getUToken().getUsername(), CommonFunctionUtils.getAgentId(mActivity), CommonFunctionUtils.getSiteId(mActivity), DywMetaDataUtils.getStringFromMetaData(mActivity, "DYW_CHANNEL_KEY") + "", gameversion, mLoginPlatformFlag, Util.getDeviceParams(mActivity), Util.getMSADeviceParams(mActivity), "DYW_PAY_DO", DywConnectSDK.this);
            }
        });
    }

    // 平台登出监听
    public void sdkLogout(final Activity activity) {
        // Third-party logins log out through the plugin directly. Other logins go through DywAPI.
        Log.i("valnenex", "logout");
        if (this.mLoginPlatformFlag.equals(THIRDPLATFORM)) {
            // 先直接调用第三方登出断开不用走易玩
            ValneNexUser.getInstance().logout();
        } else {
            DywAPI.getInstance().dywLogout(activity, new DywCallBackListener.OnCallbackListener() {
                @Override
                public void callback(int code, RegInfo info) {
                    // 切回主线程处理登出结果
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With no token, neither reset nor onResult(-81) happens, so the game
                            // gets no logout callback on this path.
                            if (DywSDK.getInstance().getUToken() != null) {
                                DywSDK.getInstance().getUToken().setExtension(null);
                                DywSDK.getInstance().getUToken().setSdkUserID(null);
                                DywSDK.getInstance().getUToken().setSdkUsername(null);
                                DywSDK.getInstance().getUToken().setSuc(false);
                                DywSDK.getInstance().getUToken().setToken(null);
                                DywSDK.getInstance().getUToken().setUserID(0);
                                DywSDK.getInstance().getUToken().setUsername(null);
                                Log.i("valnenex", "logout game inner");
                                // The DywSDK listener turns this into onLogoutResult(-81) for the
                                // game.
                                DywSDK.getInstance().onResult(-81, "logout success");
                            }
                        }
                    });
                }
            });
        }
    }

    // 易玩埋点上报
    public void submitExtendData(Activity activity, DywUserExtraData userExtraData) {
        // 保存该参数
        this.extraData = userExtraData;
        // For data type 3 the player info is registered with DywAPI first. A failure there is
        // printed, and the upload still goes ahead.
        if (userExtraData.getDataType() == 3) {
            try {
                DywAPI.getInstance().dywSetGamePlayerInfo(activity, userExtraData.getRoleID(), userExtraData.getRoleName(), userExtraData.getServerName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Third-party logins also forward the data to the plugin. The server upload below runs for
        // every platform.
        if (this.mLoginPlatformFlag.equals(THIRDPLATFORM)) {
            // 第三方登录情况直接原路返回给易玩接口
            ValneNexUser.getInstance().submitExtraData(userExtraData);
        }
        // 打点log
        switch (userExtraData.getDataType()) {
            // These cases only log the data type. Values outside 1 to 5 log nothing here.
            case 1:
                Log.i("valnenex", "proxy");
                break;
            case 2:
                Log.i("valnenex", "create role");
                break;
            case 3:
                Log.i("valnenex", "enter game");
                break;
            case 4:
                Log.i("valnenex", "leavel up");
                break;
            case 5:
                Log.i("valnenex", "exit");
                break;
        }
        Log.i("valnenex", "createroletime : " + userExtraData.getRoleCreateTime());

        // Collects device and network details for the report. The battery level is read from the
        // "valnenex_phone_battery" preference.
        String sid = CommonFunctionUtils.getSiteId(activity);
        String uid = CommonFunctionUtils.getAgentId(activity);
        String netWork = NetUtils.getNetworkStateName(activity);
        String resolution = ScreenUtils.getScreenResolution(activity);
        String system = Build.VERSION.RELEASE;
        String battery = ImageUtils.getIntKeyForValue(activity, "valnenex_phone_battery") + "";
        String cpuName = PhoneBaseInfoHelper.getCpuName(activity);
        String baseband = PhoneBaseInfoHelper.getBaseband_Ver();
        // A missing sid or uid (null, "0" or "") is only logged. The upload still runs with that
        // value.
        if (sid == null || "0".equals(sid) || "".equals(sid)) {
            Log.i("valnenex", "不存在sid");
        }
        if (uid == null || "0".equals(uid) || "".equals(uid)) {
            Log.i("valnenex", "不存在uid");
        }
        // With no token, the user id and user name are both sent as "nologin".
        SystemService.getInstance().upDataToServer(activity, userExtraData, "" + DywMetaDataUtils.getIntFromMetaData(activity, "DYW_GAME_ID"), ImageUtils.getIntKeyForValue(activity, "valnenex_login_platformType") + "", DywSDK.getInstance().getUToken() == null ? "nologin" : DywSDK.getInstance().getUserID(), DywSDK.getInstance().getUToken() == null ? "nologin" : DywSDK.getInstance().getUToken().getUsername(), uid, sid, netWork, resolution, system, battery, cpuName, baseband);
    }

    /**
     * Builds a behaviour record from the action id, login state, channel ids and the PhoneModel
     * device fields. It is uploaded on the caller's thread.
     */
    public void uploadSDKBehavior(Activity activity, int action_id) {
        DywSDKBehavior behavior = new DywSDKBehavior();
        behavior.setSdk_action_id(action_id);
        String sid = CommonFunctionUtils.getSiteId(activity);
        String uid = CommonFunctionUtils.getAgentId(activity);
        if (sid == null || "0".equals(sid) || "".equals(sid)) {
            Log.i("trace", "不存在sid");
        }
        if (uid == null || "0".equals(uid) || "".equals(uid)) {
            Log.i("trace", "不存在uid");
        }
        // When not logged in, uid "0" and user name "null" are sent. Logged in, the user name is
        // concatenated with "", so a null name is sent as "null".
        if (DywAPI.getInstance().dywIsLogined(activity)) {
            // 用户易玩id
            behavior.setUid(DywSDK.getInstance().getUserID());
            // 用户名
            behavior.setUser_name(DywSDK.getInstance().getUToken().getUsername() + "");
        } else {
            // 用户易玩id
            behavior.setUid("0");
            // 用户名
            behavior.setUser_name("null");
        }
        // 渠道值
        behavior.setAgent_id(uid);
        // 子渠道值
        behavior.setSite_id(sid);
        // 唯一设备id
        behavior.setDevice_id(PhoneModel.device_id);
        // 渠道id
        behavior.setChannel_id(DywMetaDataUtils.getIntFromMetaData(activity, "DYW_CHANNELID") + "");
        // 游戏id
        behavior.setGame_id(DywMetaDataUtils.getIntFromMetaData(activity, "DYW_GAME_ID") + "");
        // 设备品牌
        behavior.setDevice_brand(PhoneModel.device_brand);
        // 设备型号
        behavior.setDevice_model(PhoneModel.device_model);
        // 系统型号
        behavior.setSystem_version(PhoneModel.system);
        // 网络参数
        behavior.setNetwork(PhoneModel.network);
        // app版本参数
        behavior.setApp_version(PhoneModel.app_version);
        // 设备oaid
        behavior.setOaid(PhoneModel.oaid);
        // 设备内存
        behavior.setMemory(PhoneModel.memory);
        // 可用内存
        behavior.setRemain_memory(PhoneModel.remain_memory);
        // cpu 型号
        behavior.setCpu_name(PhoneModel.processor_model);
        // 核数
        behavior.setCpu_count(PhoneModel.cpu_count);
        // 主频
        behavior.setCpu_max_frequency(PhoneModel.cpu_max_frequency);
        // 硬盘大小
        behavior.setDisk_size(PhoneModel.disk_size);
        // 可用硬盘
        behavior.setRemain_disk_size(PhoneModel.remain_disk_size);
        // 屏幕分辨率
        behavior.setResolution(PhoneModel.screen_resolution);
        SystemService.getInstance().upDataSDKBehaviorToServer(behavior);
    }

    /**
     * Stores the listener and queries the slot state. The reply "DYW_CHECK_AD_STATE" goes to
     * mCheckDywADStateListener, which checkDywSplashADState also sets.
     */
    public void checkDywADState(final Activity activity, final String slot_id, CheckDywADStateListener checkDywADStateListener) {
        this.mCheckDywADStateListener = checkDywADStateListener;
        DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SystemService.getInstance().checkDywADState(activity, "" + Util.getIntFromMetaData(activity, "DYW_GAME_ID"), "" + Util.getIntFromMetaData(activity, "DYW_AD_APPID"), slot_id, DywSDK.getInstance().getUserID(), "DYW_CHECK_AD_STATE", DywConnectSDK.this);
            }
        });
    }

    /**
     * The try covers only submitting the task. An exception inside the upload itself happens on
     * the pool thread and is not caught here.
     */
    public void uploadADLog(final Context context, final DywADSlot adSlot) {
        try {
            DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    SystemService.getInstance().uploadADLog(context, "" + Util.getIntFromMetaData(context, "DYW_GAME_ID"), adSlot);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as uploadADLog, but sends the slot through the error-log upload.
     */
    public void uploadADErrorLog(final Context context, final DywADSlot adSlot) {
        try {
            DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    SystemService.getInstance().uploadADErrorLog(context, "" + Util.getIntFromMetaData(context, "DYW_GAME_ID"), adSlot);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same query as checkDywADState, but with an empty user id, so it can run before login.
     */
    public void checkDywSplashADState(final Activity activity, final String slot_id, CheckDywADStateListener checkDywADStateListener) {
        this.mCheckDywADStateListener = checkDywADStateListener;
        DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SystemService.getInstance().checkDywADState(activity, "" + Util.getIntFromMetaData(activity, "DYW_GAME_ID"), "" + Util.getIntFromMetaData(activity, "DYW_AD_APPID"), slot_id, "", "DYW_CHECK_AD_STATE", DywConnectSDK.this);
            }
        });
    }

    /**
     * Reads the token's user name on the pool thread, so a login token must exist. The reply comes
     * back as "DYW_CHECK_BIND_PHONE_STATE".
     */
    public void checkDywBindPhoneState(final Activity activity, CheckDywBindPhoneListener checkDywBindPhoneListener) {
        this.mCheckDywBindPhoneListener = checkDywBindPhoneListener;
        DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SystemService.getInstance().checkDywBindPhoneState(activity, "" + Util.getIntFromMetaData(activity, "DYW_GAME_ID"), "" + DywSDK.getInstance().getUToken().getUsername(), DywSDK.getInstance().getUserID(), "DYW_CHECK_BIND_PHONE_STATE", DywConnectSDK.this);
            }
        });
    }

    /**
     * The WeChat and QQ bind checks share mCheckDywBindListener. Overlapping calls deliver both
     * replies to the later listener.
     */
    public void checkDywWeChatBindState(final Activity activity, CheckDywBindListener checkDywBindListener) {
        this.mCheckDywBindListener = checkDywBindListener;
        DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SystemService.getInstance().checkDywWeChatBindState(activity, "" + Util.getIntFromMetaData(activity, "DYW_GAME_ID"), "" + DywSDK.getInstance().getUToken().getUsername(), DywSDK.getInstance().getUserID(), "DYW_CHECK_BIND_WECHAT_STATE", DywConnectSDK.this);
            }
        });
    }

    /**
     * Same as checkDywWeChatBindState, but the reply is routed as "DYW_CHECK_BIND_QQ_STATE".
     */
    public void checkDywQQBindState(final Activity activity, CheckDywBindListener checkDywBindListener) {
        this.mCheckDywBindListener = checkDywBindListener;
        DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SystemService.getInstance().checkDywQQBindState(activity, "" + Util.getIntFromMetaData(activity, "DYW_GAME_ID"), "" + DywSDK.getInstance().getUToken().getUsername(), DywSDK.getInstance().getUserID(), "DYW_CHECK_BIND_QQ_STATE", DywConnectSDK.this);
            }
        });
    }

    /**
     * Needs a login token for the user name. The reply comes back as "DYW_CHECK_CASH" and goes to
     * mCheckDywListener.
     */
    public void checkDywCash(final Activity activity, CheckDywListener checkDywListener) {
        this.mCheckDywListener = checkDywListener;
        DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SystemService.getInstance().checkDywCash(activity, "" + Util.getIntFromMetaData(activity, "DYW_GAME_ID"), "" + DywSDK.getInstance().getUToken().getUsername(), DywSDK.getInstance().getUserID(), "DYW_CHECK_CASH", DywConnectSDK.this);
            }
        });
    }

    /**
     * Sends the currency and params strings with two empty arguments and the device id. The reply
     * comes back as "DYW_GET_CASH".
     */
    public void getCash(final Activity activity, final String currency, final String params, CheckDywCashListener checkDywCashListener) {
        this.mCheckDywCashListener = checkDywCashListener;
        DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                DywLoginControl.getInstance().startGetCash(activity, "", "", currency, params, Util.getDeviceParams(activity), "DYW_GET_CASH", DywConnectSDK.this);
            }
        });
    }

    // 游戏退出
    public void sdkExit(final Activity activity) {
        // Records behaviour 44 before exiting, whichever path follows.
        DywAPI.getInstance().dywUploadSDKBehavior(activity, 44);
        Log.i("valnenex", "exit");
        // If the third-party plugin handles exit, it runs on the UI thread. Otherwise the activity
        // is simply finished.
        if (isSupportExit()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ValneNexUser.getInstance().exit();
                }
            });
        } else {
            activity.finish();
        }
    }

    // 判定是否需要自定义退出平台
    private boolean isSupportExit() {
        // Only third-party logins can have a custom exit. The plugin is asked whether it supports
        // "exit".
        if (this.mLoginPlatformFlag.equals(THIRDPLATFORM)) {
            return ValneNexUser.getInstance().isSupport("exit");
        } else {
            return false;
        }
    }

    /**
     * Returns the callback stored by initSDK, or null before initSDK.
     */
    public DywSDKCallBack getCallBackListener() {
        if (mSDKCallBack != null) {
            return mSDKCallBack;
        }
        return null;
    }

    /**
     * This method and the ones below pass the activity lifecycle event unchanged to
     * DywSDK.getInstance().
     */
    public void onCreate(Bundle savedInstanceState) {
        DywSDK.getInstance().onCreate(savedInstanceState);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DywSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onStart() {
        DywSDK.getInstance().onStart();
    }

    public void onPause() {
        DywSDK.getInstance().onPause();
    }

    public void onResume() {
        DywSDK.getInstance().onResume();
    }

    public void onNewIntent(Intent intent) {
        DywSDK.getInstance().onNewIntent(intent);
    }

    public void onStop() {
        DywSDK.getInstance().onStop();
    }

    public void onDestroy() {
        DywSDK.getInstance().onDestroy();
    }

    public void onRestart() {
        DywSDK.getInstance().onRestart();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        DywSDK.getInstance().onConfigurationChanged(newConfig);
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        DywSDK.getInstance().onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onDywRequestFinished(String requestType, Object result) {
        // Login-type reply. null shows a network-error toast. "-1" leaves isGetLoginType false so
        // sdkLogin fetches again. Any other value activates the game and initialises DywSDK.
        if (requestType.equals("login")) {
            final String content = (String) result;
            if (content != null) {
                if (!content.equals(FAILPLATFORM)) {
                    isGetLoginType = true;
                    Log.i("valnenex", "isGetLoginType : " + isGetLoginType);
                    DywManage.getInstance().activateGame(mActivity);
                    // "1" selects the own platform and emits onResult(1) and onResult(34), which
                    // reach the game as onInitResult(0) and onInitUserPluginResult(34). Any other
                    // value, such as "0", selects third-party and emits neither.
                    if (content.equals(DYWPLATFORM)) {
                        mLoginPlatformFlag = DYWPLATFORM;
                        // 易玩平台登录：初始化SDK并回调初始化成功
                        DywSDK.getInstance().init(mActivity);
                        DywSDK.getInstance().onResult(1, "init success");

                        // 通知未初始化用户插件
                        DywSDK.getInstance().onResult(34, "not init userPlugin");
                    } else {
                        mLoginPlatformFlag = THIRDPLATFORM;
                        DywSDK.getInstance().init(mActivity);
                    }
                    // Replays a login that was asked for before the type was known. The replayed
                    // sdkLogin sees isGetLoginType true, so it does not set isLoginAfter again.
                    if (isLoginAfter) {
                        sdkLogin(mActivity);
                        isLoginAfter = false;
                    }
                } else {
                    isGetLoginType = false;
                }
            } else {
                ToastUtils.toastShow(mActivity, DywRUtil.getString(mActivity, "dyw_network_error"));
            }

        } else if (requestType.equals("DYW_CHECK_AD_STATE")) {
            // Code 10000 passes data.enum to the listener. Any other code, malformed JSON, or a
            // missing code or msg gives "DYW_CHECK_AD_SLOT_ERROR".
            String content = (String) result;
            try {
                JSONObject response = new JSONObject(content);
                int code = response.getInt("code");
                String msg = response.getString("msg");
                if (code == 10000) {
                    JSONObject dataJson = response.getJSONObject("data");
                    String state = dataJson.getString("enum");
                    mCheckDywADStateListener.state(state);
                } else {
                    mCheckDywADStateListener.state("DYW_CHECK_AD_SLOT_ERROR");
                }
            } catch (JSONException e) {
                mCheckDywADStateListener.state("DYW_CHECK_AD_SLOT_ERROR");
                e.printStackTrace();
            }
        } else if (requestType.equals("DYW_CHECK_BIND_PHONE_STATE")) {
            // 10000 and 10022 are passed on as they are, and 10000 also needs a data object. Any
            // other code leaves the listener uncalled, and a parse failure gives -10000.
            String content = (String) result;
            try {
                JSONObject response = new JSONObject(content);
                int code = response.getInt("code");
                String msg = response.getString("msg");
                if (code == 10000) {
                    JSONObject dataJson = response.getJSONObject("data");
                    mCheckDywBindPhoneListener.result(code);
                } else if (code == 10022) {
                    mCheckDywBindPhoneListener.result(code);
                }
            } catch (JSONException e) {
                mCheckDywBindPhoneListener.result(-10000);
                e.printStackTrace();
            }
        } else if (requestType.equals("DYW_CHECK_BIND_WECHAT_STATE")) {
            // Code 10000 passes the nickname and head url from data. Other codes pass the code
            // with nulls, and a parse failure or missing field gives -10000.
            String content = (String) result;
            try {
                JSONObject response = new JSONObject(content);
                int code = response.getInt("code");
                String msg = response.getString("msg");
                if (code == 10000) {
                    JSONObject dataJson = response.getJSONObject("data");
                    String nickName = dataJson.getString("nickName");
                    String headUrl = dataJson.getString("headUrl");
                    mCheckDywBindListener.result(code, nickName, headUrl);
                } else {
                    mCheckDywBindListener.result(code, null, null);
                }
            } catch (JSONException e) {
                mCheckDywBindListener.result(-10000, null, null);
                e.printStackTrace();
            }
        } else if (requestType.equals("DYW_CHECK_BIND_QQ_STATE")) {
            // Same handling as the WeChat bind reply, delivered to the same shared listener.
            String content = (String) result;
            try {
                JSONObject response = new JSONObject(content);
                int code = response.getInt("code");
                String msg = response.getString("msg");
                if (code == 10000) {
                    JSONObject dataJson = response.getJSONObject("data");
                    String nickName = dataJson.getString("nickName");
                    String headUrl = dataJson.getString("headUrl");
                    mCheckDywBindListener.result(code, nickName, headUrl);
                } else {
                    mCheckDywBindListener.result(code, null, null);
                }
            } catch (JSONException e) {
                mCheckDywBindListener.result(-10000, null, null);
                e.printStackTrace();
            }
        } else if (requestType.equals("DYW_CHECK_CASH")) {
            // Code 10000 passes data.pay_check_phone_pass. Other codes pass false, and a parse
            // failure gives -10000 with "json error".
            String content = (String) result;
            try {
                JSONObject response = new JSONObject(content);
                int code = response.getInt("code");
                String msg = response.getString("msg");
                if (code == 10000) {
                    JSONObject dataJson = response.getJSONObject("data");
                    boolean pay_check_phone_pass = dataJson.getBoolean("pay_check_phone_pass");
                    mCheckDywListener.state(code, "", pay_check_phone_pass);
                } else {
                    mCheckDywListener.state(code, "", false);
                }
            } catch (JSONException e) {
                mCheckDywListener.state(-10000, "json error", false);
                e.printStackTrace();
            }
        } else if (requestType.equals("DYW_GET_CASH")) {
            // The listener gets the server code on both success and failure. Only a parse failure
            // gives -10000.
            String content = (String) result;
            try {
                JSONObject response = new JSONObject(content);
                int code = response.getInt("code");
                String msg = response.getString("msg");
                android.util.Log.e("valnenex", "code : " + code + ", msg : " + msg);
                if (code == 10000) {
                    mCheckDywCashListener.result(code);
                    android.util.Log.e("valnenex", "ok cash return code : " + code);
                } else {
                    mCheckDywCashListener.result(code);
                    android.util.Log.e("valnenex", "cash return code : " + code);
                }
            } catch (JSONException e) {
                mCheckDywCashListener.result(-10000);
                e.printStackTrace();
            }
        } else if (requestType.equals("DYW_PAY_ORDER")) {
            String content = (String) result;
            // The dialog is hidden and the order status set to ended before the content is
            // checked, so a failed reply still clears the dialog.
            hideProgressDialog(mActivity);
            DywAPI.GETORDER_STATU = DywAPI.GETORDER_END;

            // A null or non-JSON reply returns here without telling the game.
            if (content == null || !content.startsWith("{"))
                return;

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(content);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // ret "1" continues the payment. ret "0" may show msg. Any other ret does nothing
            // more.
            String ret = jsonObject.optString("ret");
            try {
                if (ret.equals("1")) {
                    String data = jsonObject.optString("data");
                    // data arrives as a JSON string, so it is parsed again before the order fields
                    // are copied into params.
                    jsonObject = new JSONObject(data);
                    // 设置OrderId
                    params.setOrderID(jsonObject.optString("orderID"));
                    // 设置ext
                    params.setExtension(jsonObject.optString("ext"));
                    // 设置OrderDiscount
                    params.setDiscount(jsonObject.optString("discount"));
                    //设置OrderPaid_amount
                    params.setPaid_amount(jsonObject.optString("paid_amount"));
                    // Calls doPay from the UI thread. doPay then moves the request to a pool
                    // thread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //调用易玩接口
                            doPay();
                        }
                    });
                } else if (ret.equals("0")) {
                    // popup 1 suppresses the toast. If popup is missing, getInt throws, the catch
                    // below swallows it, and no toast is shown.
                    if (jsonObject.getInt("popup") == 1) {
                        return;
                    }
                    ToastUtils.toastShow(mActivity, jsonObject.getString("msg"));
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestType.equals("DYW_PAY_DO")) {
            String content = (String) result;
            // "-1" shows a network-error toast. Otherwise prices above 20000 are refused before
            // the reply is parsed, so 20000 goes through and 20001 is refused.
            if (!"-1".equals(content)) {
                if (params.getPrice() > 20000) {
                    ToastUtils.toastShow(mActivity, "充值金额过大，请重新选择");
                    return;
                }
                if (content == null || !content.startsWith("{"))
                    return;

                JSONObject response = null;
                try {
                    response = new JSONObject(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The three hide flags go into params first. result "1" then opens the pay dialog
                // and stores the price; any other value stores the alipay way and hide flags and
                // hands params to ValneNexPay.
                String statu = response.optString("result");
                JSONObject jsonObject = response.optJSONObject("payinfo");
                params.setHideAlipay(jsonObject.optInt("hide_alipay"));
                params.setHideWx(jsonObject.optInt("hide_wx"));
                params.setHideUpmp(jsonObject.optInt("hide_union_pay"));
                if (statu.equals("1")) {
                    // The dialog gets params, extraData and mDywCallBackOnPayProcessListener, so a
                    // successful pay there ends in onResult(10).
                    DywPayDialog mPaydialog = new DywPayDialog(mActivity, params, extraData, mDywCallBackOnPayProcessListener);
                    mPaydialog.show();
                    ImageUtils.setSharePreferences(mActivity, "valnenex_pay_price", params.getPrice());
                } else {
                    ImageUtils.setSharePreferences(mActivity, "valnenex_alipay_way", response.optInt("alipay_way"));
                    ImageUtils.setSharePreferences(mActivity, "valnenex_hide_alipay", jsonObject.optInt("hide_alipay"));
                    ImageUtils.setSharePreferences(mActivity, "valnenex_hide_wx", jsonObject.optInt("hide_wx"));
                    ImageUtils.setSharePreferences(mActivity, "valnenex_hide_upmp", jsonObject.optInt("hide_union_pay"));
                    // 进入第三方充值页面
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("valnenex", "t pay : ");
                            ValneNexPay.getInstance().pay(params);
                        }
                    });
                }
            } else {
                ToastUtils.toastShow(mActivity, DywRUtil.getString(mActivity, "dyw_network_error"));
            }
        }
    }

    /**
     * Receives the cash check: code 10000 on success or -10000 on a parse failure.
     * pay_check_phone_pass is false unless the code is 10000.
     */
    public interface CheckDywListener {
        void state(int code, String msg, boolean pay_check_phone_pass);
    }

    /**
     * Receives the slot state string from data.enum, or "DYW_CHECK_AD_SLOT_ERROR".
     */
    public interface CheckDywADStateListener {
        void state(String state);
    }

    /**
     * Receives the bind code, with a nickname and head url only when the code is 10000.
     */
    public interface CheckDywBindListener {
        void result(int code, String nickName, String headUrl);
    }

    /**
     * Receives 10000, 10022 or -10000 from the bind-phone check.
     */
    public interface CheckDywBindPhoneListener {
        void result(int code);
    }

    /**
     * Receives the server code from the get-cash request, or -10000 on a parse failure.
     */
    public interface CheckDywCashListener {
        void result(int code);
    }

    /**
     * Only code 0 counts as success. It becomes onResult(10), which the DywSDK listener passes to
     * the game as onPayResult(-62); every other code is ignored here.
     */
    private DywCallBackListener.OnPayProcessListener mDywCallBackOnPayProcessListener = new DywCallBackListener.OnPayProcessListener() {

        @Override
        public void finishPayProcess(int code) {
            if (code != 0) {
                return;
            }
            DywSDK.getInstance().onResult(10, "pay success");
        }
    };
}
