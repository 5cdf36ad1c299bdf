/*
 * Runs the account operations of a game SDK against remote login and system services: manual and
 * automatic login, logout, password change and recovery, phone binding, cash requests,
 * registration, random accounts and device info upload. Most service calls are preceded by init,
 * which fetches a private key and device UDID once, and then a service call whose result is
 * reported. Manual login, logout and the threaded password change post integer codes to a handler
 * or to static listeners in DywCallBackListener. The request-style methods pass the raw result to
 * DywRequestSend.doDywRequestFinished together with the main-looper handler. State is shared
 * through statics, chiefly DywBaseInfo.gSessionObj, which login and password recovery write and
 * the binding, cash, password and logout calls read, so one of those must run first.
 */
package com.valnenex.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.Message;

import com.valnenex.game.sdk.utils.DywMetaDataUtils;
import com.valnenex.mobile.base.CommonFunctionUtils;
import com.valnenex.mobile.base.PhoneBaseInfoHelper;
import com.valnenex.mobile.base.WeakHandler;
import com.valnenex.mobile.dialog.DywLoginDialog;
import com.valnenex.mobile.floatView.DywFloatView;
import com.valnenex.mobile.log.Log;
import com.valnenex.mobile.status.DywBaseInfo;
import com.valnenex.mobile.utils.DywThreadManager;
import com.valnenex.mobile.utils.ImageUtils;
import com.valnenex.sdk.net.DywRequestCallback;
import com.valnenex.sdk.net.context.ApplicationContext;
import com.valnenex.sdk.net.model.CommenHttpResult;
import com.valnenex.sdk.net.model.EncryptType;
import com.valnenex.sdk.net.model.FastRegResult;
import com.valnenex.sdk.net.model.LoginInfo;
import com.valnenex.sdk.net.model.LoginReturn;
import com.valnenex.sdk.net.model.PhoneModel;
import com.valnenex.sdk.net.model.RegisterModel;
import com.valnenex.sdk.net.service.LoginService;
import com.valnenex.sdk.net.service.SystemService;
import com.valnenex.sdk.net.utilss.DywRequestSend;
import com.valnenex.sdk.net.utilss.MD5;
import com.valnenex.statistics.util.NetUtils;
import com.valnenex.statistics.util.ScreenUtils;
import com.valnenex.statistics.util.Util;

import java.util.HashMap;
import java.util.List;

/**
 * @Describe 登录控制接口类
 */
public class DywLoginControl {

    private static final String TAG = "DywLoginControl";

    /**
     * Handler set through setHandler that receives manual-login results; when it is null those
     * results go to DywCallBackListener.mOnLoginProcessListener instead.
     */
    private static WeakHandler mHandler;
    /**
     * Handler on the main looper, passed to doDywRequestFinished by every request-style method
     * here.
     */
    private static WeakHandler mMainLoopHandler;
    private static LoginService mLoginService;
    private static SystemService mSystemService;
    private static DywLoginControl mLoginControl;
    /**
     * Notified after each successful manual or automatic login, on whatever thread ran that login.
     */
    private static DywListeners.OnLoginSendListener mOnLoginSendListener;

    public static void setOnLoginSendListener(DywListeners.OnLoginSendListener listener) {
        mOnLoginSendListener = listener;
    }

    /**
     * Builds the singleton and the main-looper handler the first time it finds the instance null;
     * later calls return the stored instance.
     */
    public static DywLoginControl getInstance() {
        if (mLoginControl == null) {
            synchronized (DywLoginControl.class) {
                mLoginControl = new DywLoginControl();
                mMainLoopHandler = new WeakHandler(Looper.getMainLooper());
            }
        }
        return mLoginControl;
    }

    /**
     * Caches the service singletons in static fields, so every method here uses the same two
     * service objects once any instance exists.
     */
    private DywLoginControl() {
        mSystemService = SystemService.getInstance();
        mLoginService = LoginService.getInstance();
    }

    public static WeakHandler getHandler() {
        return mHandler;
    }

    /**
     * Creates the main-looper handler on demand, so request methods still get a handler even if
     * getInstance has not set one.
     */
    public static WeakHandler getMainLoopHandler() {
        if (mMainLoopHandler == null) {
            mMainLoopHandler = new WeakHandler(Looper.getMainLooper());
        }
        return mMainLoopHandler;
    }

    /**
     * Stored statically, so the handler applies to every later LoginThread run, not just one;
     * returns the singleton for chaining.
     */
    public DywLoginControl setHandler(WeakHandler handler) {
        mHandler = handler;
        return getInstance();
    }

    /**
     * 手动登录
     *
     * @Describe 开启登录
     */
    public void startLoginThread(Context ctx, String account, String pass, boolean isInput, String battery) {
        // Records the network name in PhoneModel.network, which the logout request later sends;
        // the login itself runs on a new thread, so this method returns at once.
        PhoneModel.network = NetUtils.getNetworkStateName(ctx);
        LoginThread loginThread = new LoginThread(ctx, account, pass, isInput, battery);
        loginThread.start();
    }

    /**
     * Last dialog built by createLoginDialog; clearAllDialog dismisses it and drops the reference.
     */
    private static DywLoginDialog loginDialog;

    /**
     * Treats the first list entry as the last login; for a null or empty list it returns a newly
     * constructed LoginInfo instead.
     */
    public static LoginInfo getLastLoginInfo(Context activity, List<LoginInfo> loginList) {
        LoginInfo info = new LoginInfo();
        if (loginList != null && loginList.size() > 0) {
            info = loginList.get(0);
            Log.d("DywLoginControl", "u:" + info.getU() + ", ");
        }
        return info;
    }

    /**
     * Fills the shared dialog with the first saved account and password and hands it the full
     * list, so the dialog offers every saved login while showing the latest.
     */
    public static DywLoginDialog createLoginDialog(Activity ctx, List<LoginInfo> loginBeans, boolean isInput) {
        loginDialog = DywLoginDialog.getInstance(ctx);
        LoginInfo lastLoginInfo = getLastLoginInfo(ctx, loginBeans);
        loginDialog.setAccountText(lastLoginInfo.getU());
        loginDialog.setPasswordText(lastLoginInfo.getP());
        loginDialog.setIsInput(isInput);
        DywLoginDialog.setList(loginBeans);
        return loginDialog;
    }

    /**
     * One-shot worker for a manual login; it is an inner class so it reads the static services and
     * listeners of the enclosing control.
     */
    public class LoginThread extends Thread {
        private String mAccount;
        private String mPassword;
        private boolean isInput;
        private String mBattery;
        private Context mContext;

        public LoginThread(Context context, String account, String pass, boolean isInput, String battery) {
            this.mAccount = account;
            this.mPassword = pass;
            this.isInput = isInput;
            this.mContext = context;
            this.mBattery = battery;
        }

        @Override
        public void run() {
            // Created before the request so that obj is set only when the server actually
            // answered.
            Message msg = new Message();
            LoginReturn status = null;
            try {
                init(mContext);
                // isInput true sends the password with EncryptType.no, false with EncryptType.md5;
                // the password saved below on success is in MD5 form.
                status = mLoginService.login(mAccount, mPassword, isInput ? EncryptType.no : EncryptType.md5, DywBaseInfo.gAppId,
                        CommonFunctionUtils.getAgentId(mContext), CommonFunctionUtils.getSiteId(mContext),
                        CommonFunctionUtils.getDywGameVersion(mContext), DywBaseInfo.gChannelId, mBattery,
                        NetUtils.getNetworkStateName(mContext));
            } catch (Exception e) {
                // Any exception leaves status null, which is reported below as -99 (no response).
                Log.d(TAG, "LoginThread exception:" + e.toString());
                e.printStackTrace();
            }
            Log.i("valnenex", "status:" + status);
            // message code: -95 ok, -97 code invalid, -96 login failed, -98 other error, -99 no response
            int loginStatus;
            if (status != null) {
                msg.obj = status;
                // ret 1 is success: the response becomes the global session, and the account and
                // MD5 password are saved for later logins; every failure branch clears the
                // valnenex_login flag instead.
                if (status.getRet() == 1) {
                    loginStatus = -95;
                    DywBaseInfo.gSessionObj = status;
                    ImageUtils.setSharePreferences(mContext, "valnenex_account", mAccount);
                    ImageUtils.setSharePreferences(mContext, "valnenex_password", passwordToKeep(mPassword));
                    if (mOnLoginSendListener != null) {
                        mOnLoginSendListener.onLoginSendListenr();
                    }
                } else if (status.getError() == -5) {
                    loginStatus = -97;
                    ImageUtils.setSharePreferences(mContext, "valnenex_login", false);
                } else if (status.getError() == -2) {
                    loginStatus = -96;
                    ImageUtils.setSharePreferences(mContext, "valnenex_login", false);
                } else {
                    loginStatus = -98;
                    ImageUtils.setSharePreferences(mContext, "valnenex_login", false);
                }
            } else {
                loginStatus = -99;
            }
            // Converts the -9x code to the listener's type: -95 gives 0, -99 gives -3, -97 keeps
            // the initial -5, and -96 or -98 give -100; for example error -2 yields -96 and then
            // -100.
            int type = -5;
            if (loginStatus == -95) {
                type = 0;
            } else if (loginStatus == -99) {
                type = -3;
            } else if (loginStatus != -97) {
                type = -100;
            }
            // The handler gets the full -9x code with the LoginReturn in obj, while the listener
            // only gets the mapped type; the handler wins, so only one of them is notified.
            msg.what = loginStatus;
            if (mHandler != null) {
                mHandler.sendMessage(msg);
            } else if (DywCallBackListener.mOnLoginProcessListener != null) {
                DywCallBackListener.mOnLoginProcessListener.sendEmptyMessage(type);
            }
        }

    }

    /** The password kept for auto login: its MD5, or the value itself when it is already the 32-character hash. */
    private static String passwordToKeep(String pass) {
        // Only the length is checked, so any 32-character input is kept as is; a 3-character
        // password such as "abc" is hashed.
        return pass.length() == 32 ? pass : MD5.getMD5String(pass);
    }

    /**
     * 自动登录
     *
     * @Describe 开启登录
     */
    public void startAutoLogin(final Context ctx, String account, String pass, boolean isInput, String battery, String callbackAction, DywRequestCallback callback) {
        // Runs on the caller's thread; status starts at -99, so a response that is neither
        // success, error -5 nor ret -2 still ends up reported as -100.
        int status = -99;
        LoginReturn loginReturn = null;
        try {
            init(ctx);
            loginReturn = mLoginService.login(account, pass, isInput ? EncryptType.no : EncryptType.md5, DywBaseInfo.gAppId,
                    CommonFunctionUtils.getAgentId(ctx), CommonFunctionUtils.getSiteId(ctx),
                    CommonFunctionUtils.getDywGameVersion(ctx), DywBaseInfo.gChannelId, battery,
                    NetUtils.getNetworkStateName(ctx));
        } catch (Exception e) {
            Log.i("valnenex", "LoginThread exception:" + e.toString());
            e.printStackTrace();
        }
        Log.i("valnenex", "status:" + loginReturn);
        if (loginReturn != null) {
            // Unlike the manual path, any non-null response replaces the session, failed ones
            // included, and no valnenex_login flag is written.
            DywBaseInfo.gSessionObj = loginReturn;//更新会话ID
            android.util.Log.i("valnenex", "ret:" + loginReturn.getRet());
            // ret 1 gives -95 with account and MD5 password saved and the listener notified; error
            // -5 gives -97; ret -2 gives -96.
            if (loginReturn.getRet() == 1) {
                status = -95;
                ImageUtils.setSharePreferences(ctx, "valnenex_account", account);
                ImageUtils.setSharePreferences(ctx, "valnenex_password", passwordToKeep(pass));
                if (mOnLoginSendListener != null) {
                    mOnLoginSendListener.onLoginSendListenr();
                }
            } else if (loginReturn.getError() == -5) {
                status = -97;
            } else if (loginReturn.getRet() == -2) {
                status = -96;
            }
        } else {
            // A null response, from a failed call or an exception, is reported as -100 right away,
            // and the method stops there.
            DywRequestSend.doDywRequestFinished(callbackAction, -100, callback, getMainLoopHandler());
            return;
        }
        // Only -95 (reported as 0) and -97 (reported as -5) have their own codes; -96 and the
        // untouched -99 both report -100.
        int type = -100;
        if (status == -95) {
            type = 0;
        } else if (status == -97) {
            type = -5;
        }
        DywRequestSend.doDywRequestFinished(callbackAction, type, callback, getMainLoopHandler());
    }

    /**
     * The game id comes from the DYW_GAME_ID manifest metadata; the raw string reply, or null
     * after an exception, goes to the callback.
     */
    public void startGetBindingCode(Context ctx, String phone, String callbackAction, DywRequestCallback callback) {
        String status = null;
        try {
            status = mLoginService.bindPhoneCode(DywMetaDataUtils.getIntFromMetaData(ctx, "DYW_GAME_ID") + "",
                    phone);
        } catch (Exception e) {
            Log.d(TAG, "bindPhoneCode exception:" + e.toString());
            e.printStackTrace();
        }
        DywRequestSend.doDywRequestFinished(callbackAction, status, callback, getMainLoopHandler());
    }

    /**
     * Needs a logged-in session for uid and uname; without one the exception is caught and the
     * callback receives null.
     */
    public void startGetBindingCashCode(Context ctx, String callbackAction, DywRequestCallback callback) {
        String status = null;
        try {
            status = mLoginService.bindPhoneCashCode(DywMetaDataUtils.getIntFromMetaData(ctx, "DYW_GAME_ID") + "",
                    DywBaseInfo.gSessionObj.getUid(), DywBaseInfo.gSessionObj.getUname());
        } catch (Exception e) {
            Log.d(TAG, "bindPhoneCode exception:" + e.toString());
            e.printStackTrace();
        }
        DywRequestSend.doDywRequestFinished(callbackAction, status, callback, getMainLoopHandler());
    }

    /**
     * First step of password recovery: on ret 1 the returned session id is stored in gSessionObj,
     * inside a new LoginReturn that holds only that id when nobody is logged in.
     */
    public void startFindPasswordCode(Context ctx, String account, String phone, String callbackAction, DywRequestCallback callback) {
        CommenHttpResult status = null;
        try {
            status = mLoginService.findPasswordCode(account, phone,
                    DywMetaDataUtils.getIntFromMetaData(ctx, "DYW_GAME_ID") + "", DywBaseInfo.gChannelId);
            // A null result from the service makes getRet throw; the exception is caught and null
            // is delivered.
            if (status.getRet() == 1) {
                if (DywBaseInfo.gSessionObj == null) {
                    LoginReturn sessionObj = new LoginReturn();
                    sessionObj.setSessionid(status.getSessionid());
                    DywBaseInfo.gSessionObj = sessionObj;
                } else {
                    DywBaseInfo.gSessionObj.setSessionid(status.getSessionid());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "bindPhoneCode exception:" + e.toString());
            e.printStackTrace();
        }
        DywRequestSend.doDywRequestFinished(callbackAction, status, callback, getMainLoopHandler());
    }

    /**
     * Second recovery step; it relies on the session id stored by startFindPasswordCode.
     */
    public void startPasswordCodeCheck(Context ctx, String account, String phone, String code, String callbackAction, DywRequestCallback callback) {
        CommenHttpResult status = null;
        try {
            if (DywBaseInfo.gSessionObj == null) {
                status = new CommenHttpResult();
                // Without any session a local result with ret -300 is delivered and the server is
                // not contacted.
                status.setRet(-300);//表示没有sessionid
            } else {
                // The channel id here comes from DYW_CHANNELID metadata, while startFindPassword
                // and startFindPasswordCode send DywBaseInfo.gChannelId.
                status = mLoginService.findPasswordCodeCheck(account, phone, code,
                        DywMetaDataUtils.getIntFromMetaData(ctx, "DYW_GAME_ID") + "",
                        DywBaseInfo.gSessionObj.getSessionid(),
                        DywMetaDataUtils.getIntFromMetaData(ctx, "DYW_CHANNELID") + "");
            }
        } catch (Exception e) {
            Log.i(TAG, "bindPhoneCode exception:" + e.toString());
            e.printStackTrace();
        }
        DywRequestSend.doDywRequestFinished(callbackAction, status, callback, getMainLoopHandler());
    }

    /**
     * Final recovery step, sending the new password with the stored session id; a null gSessionObj
     * throws inside the try, so the callback receives null.
     */
    public void startFindPassword(Context ctx, String account, String pass, String callbackAction, DywRequestCallback callback) {
        CommenHttpResult status = null;
        try {
            status = mLoginService.findPassword(account, pass,
                    DywMetaDataUtils.getIntFromMetaData(ctx, "DYW_GAME_ID") + "",
                    DywBaseInfo.gSessionObj.getSessionid(), DywBaseInfo.gChannelId);
        } catch (Exception e) {
            Log.i(TAG, "bindPhoneCode exception:" + e.toString());
            e.printStackTrace();
        }
        DywRequestSend.doDywRequestFinished(callbackAction, status, callback, getMainLoopHandler());
    }

    /**
     * The sessionId argument comes from the caller, while uid and uname come from the current
     * global session.
     */
    public void startGetBinding(Context ctx, String code, String phone, String sessionId, String callbackAction, DywRequestCallback callback) {
        String status = null;
        try {
            status = mLoginService.bindPhone(DywMetaDataUtils.getIntFromMetaData(ctx, "DYW_GAME_ID") + "",
                    DywBaseInfo.gSessionObj.getUid(), DywBaseInfo.gSessionObj.getUname(),
                    code, sessionId, phone);
        } catch (Exception e) {
            Log.d(TAG, "startGetBinding exception:" + e.toString());
            e.printStackTrace();
        }
        DywRequestSend.doDywRequestFinished(callbackAction, status, callback, getMainLoopHandler());
    }

    /**
     * Money, ext and uuid are forwarded unchanged; uid comes from the current session, so a login
     * must come first.
     */
    public void startGetCash(Context ctx, String code, String sessionId, String money, String ext,
                             String uuid, String callbackAction, DywRequestCallback callback) {
        String status = null;
        try {
            status = mLoginService.cash(DywMetaDataUtils.getIntFromMetaData(ctx, "DYW_GAME_ID") + "",
                    DywBaseInfo.gSessionObj.getUid(), code, sessionId, money, ext,
                    uuid);
        } catch (Exception e) {
            Log.d(TAG, "startGetCash exception:" + e.toString());
            e.printStackTrace();
        }
        DywRequestSend.doDywRequestFinished(callbackAction, status, callback, getMainLoopHandler());
    }

    /**
     * 注销
     *
     * @Describe 开启注销
     */
    public void startLogoutThread(final Context ctx) {

        // Logout runs on its own thread; status stays -2 unless the service returns a value, and
        // only 1 counts as success.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = -2;
                try {
                    // Sends the PhoneModel device fields, including the network name last recorded
                    // by startLoginThread, with uid and uname from the session.
                    init(ctx);
                    status = mLoginService.logout(DywMetaDataUtils.getIntFromMetaData(ctx, "DYW_GAME_ID") + "",
                            DywMetaDataUtils.getIntFromMetaData(ctx, "DYW_CHANNELID") + "",
                            DywBaseInfo.gSessionObj.getUid(), DywBaseInfo.gSessionObj.getUname(),
                            CommonFunctionUtils.getAgentId(ctx), CommonFunctionUtils.getSiteId(ctx),
                            Util.getDeviceParams(ctx), PhoneModel.oaid, PhoneModel.device_model, PhoneModel.device_brand,
                            PhoneModel.system, PhoneModel.memory, PhoneModel.remain_memory, PhoneModel.processor_model,
                            PhoneModel.cpu_count, PhoneModel.cpu_max_frequency, PhoneModel.disk_size,
                            PhoneModel.remain_disk_size, PhoneModel.screen_resolution, PhoneModel.network, PhoneModel.app_version);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "startLogoutThread exception:" + e.toString());
                    status = -2;
                }
                Log.d("valnenex", "logout status : " + status);
                // 1 is reported as -81; anything else, an exception included, as -82; the listener
                // is called on this background thread.
                int type = status == 1 ? -81 : -82;
                if (DywCallBackListener.mLogoutListener != null) {
                    DywCallBackListener.mLogoutListener.callback(type, null);
                }
            }
        }).start();
    }

    /**
     * 修改密码
     *
     * @Describe 开启修改密码
     */
    public void startChangePasswordThread(final Context ctx, final String account, final String oldPassword, final String newPassword) {

        // Runs on the shared pool; the account sent is read from the valnenex_account preference
        // written on successful login.
        DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int status;
                try {
                    init(ctx);
                    CommenHttpResult result = mLoginService.changePassword(ImageUtils.getStringKeyForValue(ctx,
                                    "valnenex_account"),
                            oldPassword,
                            newPassword,
                            DywMetaDataUtils.getIntFromMetaData(ctx, "DYW_GAME_ID") + "",
                            DywBaseInfo.gSessionObj.getSessionid(),
                            DywMetaDataUtils.getIntFromMetaData(ctx, "DYW_CHANNELID") + "");
                    // Success keeps ret 1; failure uses the server's error code, and an exception
                    // sets -99, so only status 1 reports -83 and everything else reports -84.
                    if (result.getRet() == 1) {
                        status = result.getRet();
                    } else {
                        status = result.getError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    status = -99;
                }

                int type = status == 1 ? -83 : -84;
                if (DywCallBackListener.mChangePasswordListener != null) {
                    DywCallBackListener.mChangePasswordListener.callback(type, null);
                }
            }
        });
    }

    /**
     * Synchronous form of the password change that hands the raw result, or null after an
     * exception, to the callback.
     */
    public void startChangePassword(Context ctx, String account, String oldPassword, String newPassword, String callbackAction, DywRequestCallback callback) {
        CommenHttpResult result = null;
        try {
            result = mLoginService.changePassword(ImageUtils.getStringKeyForValue(ctx,
                            "valnenex_account"),
                    oldPassword,
                    newPassword,
                    DywMetaDataUtils.getIntFromMetaData(ctx, "DYW_GAME_ID") + "",
                    DywBaseInfo.gSessionObj.getSessionid(),
                    DywMetaDataUtils.getIntFromMetaData(ctx, "DYW_CHANNELID") + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        DywRequestSend.doDywRequestFinished(callbackAction, result, callback, getMainLoopHandler());
    }

    /**
     * Builds the device parameter map sent with registration; battery is read as an int preference
     * and turned into a string.
     */
    public void startRegister(Context ctx, String account, String pass, String callbackAction, DywRequestCallback callback) {
        RegisterModel status = null;
        HashMap<String, String> params = new HashMap<String, String>();
        String battery = ImageUtils.getIntKeyForValue(ctx, "valnenex_phone_battery") + "";
        try {
            init(ctx);
            // server_id is always sent as "1"; screen resolution, processor model and baseband
            // come from the static PhoneModel fields.
            params.put("server_id", "1");
            params.put("appid", DywMetaDataUtils.getIntFromMetaData(ctx, "DYW_GAME_ID") + "");
            params.put("agent_id", CommonFunctionUtils.getAgentId(ctx));
            params.put("placeid", CommonFunctionUtils.getSiteId(ctx));
            params.put("corps_id", CommonFunctionUtils.getCorpsId(ctx));
            params.put("network", NetUtils.getNetworkStateName(ctx));
            params.put("screen_resolution", PhoneModel.screen_resolution);
            params.put("system", Build.VERSION.RELEASE);
            params.put("battery", battery);
            params.put("processor_model", PhoneModel.processor_model);
            params.put("baseband", PhoneModel.baseband);
            status = mLoginService.register(ctx, account, pass, params, PhoneModel.app_version,
                    CommonFunctionUtils.getAgentId(ctx), CommonFunctionUtils.getSiteId(ctx),
                    DywMetaDataUtils.getIntFromMetaData(ctx, "DYW_CHANNELID") + "");
        } catch (Exception e) {
            // Exceptions are only logged, and the callback then receives null.
            Log.i(TAG, "注册 exception:" + e.toString());
        }
        DywRequestSend.doDywRequestFinished(callbackAction, status, callback, getMainLoopHandler());
    }

    /**
     * Returns the service model directly; the account argument is not sent and is only saved to
     * preferences when ret is 1.
     */
    public RegisterModel startphoneregister(Context ctx, String account, String pass, String code, String sessionId,
                                            String channelId) {
        RegisterModel status = null;
        int isregister;
        try {
            status = mLoginService.registerByPhone(DywMetaDataUtils.getIntFromMetaData(ctx, "DYW_GAME_ID") + "",
                    sessionId, pass, code, channelId);
            // A null model throws here; the catch sets -99, no account is saved, and null is
            // returned.
            isregister = status.getRet() == 1 ? 1 : status.getError();
        } catch (Exception e) {
            e.printStackTrace();
            isregister = -99;
        }
        if (isregister == 1) {
            ImageUtils.setSharePreferences(ctx, "valnenex_account", account);
        }
        return status;
    }

    /**
     * Returns the service result, or null after an exception, for the caller to inspect.
     */
    public CommenHttpResult getregistervericationcode(Context ctx, String account) {
        CommenHttpResult status = null;
        try {
            status = mLoginService.getRegisterVerificationCode(DywMetaDataUtils.getIntFromMetaData(ctx, "DYW_GAME_ID") + "",
                    account, DywMetaDataUtils.getIntFromMetaData(ctx, "DYW_CHANNELID") + "");
        } catch (Exception e) {
            Log.d(TAG, "getregistervericationcode exception:" + e.toString());
            e.printStackTrace();
        }
        Log.d("deyiwanregister", "getregistervericationcode:" + status);
        return status;
    }

    /**
     * @Describe 使用临时帐号
     */

    public void getRandomAccount(Context ctx, String callback, DywRequestCallback requestCallback) {
        // Unlike startRegister, the device fields are measured now: the resolution from
        // ScreenUtils as width x height (for example 1080x2340), CPU name and baseband from
        // PhoneBaseInfoHelper.
        FastRegResult regResult = null;
        StringBuilder screen_resolution = new StringBuilder();
        screen_resolution.append(ScreenUtils.getScreenWidth(ctx)).append("x").append(ScreenUtils.getScreenHeight(ctx));
        String battery = ImageUtils.getIntKeyForValue(ctx, "valnenex_phone_battery") + "";
        try {
            init(ctx);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("server_id", "1");
            params.put("appid", DywMetaDataUtils.getIntFromMetaData(ctx, "DYW_GAME_ID") + "");
            params.put("agent_id", CommonFunctionUtils.getAgentId(ctx));
            params.put("placeid", CommonFunctionUtils.getSiteId(ctx));
            params.put("network", NetUtils.getNetworkStateName(ctx));
            params.put("screen_resolution", screen_resolution.toString());
            params.put("system", Build.VERSION.RELEASE);
            params.put("battery", battery);
            params.put("processor_model", PhoneBaseInfoHelper.getCpuName(ctx));
            params.put("baseband", PhoneBaseInfoHelper.getBaseband_Ver());
            // The channel id sent is DywBaseInfo.gChannelId; the result, or null after an
            // exception, goes to the callback.
            regResult = mSystemService.getRandomAccount(ctx, params, DywBaseInfo.gChannelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DywRequestSend.doDywRequestFinished(callback, regResult, requestCallback, getMainLoopHandler());
    }

    /**
     * 上传设备信息
     *
     * @Describe 开启上传设备信息
     */
    public void uploadInfo(final Context ctx) {
        // Gathers device details on the shared pool, so the caller is not blocked.
        DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String deviceId = Util.getDeviceParams(ctx);
                String networktype = PhoneBaseInfoHelper.getNetWorkType(ctx);
                String cpuHz = PhoneBaseInfoHelper.getMaxCpuFreq();
                String cpuCores = String.valueOf(PhoneBaseInfoHelper.getNumCores());
                String totalMemory = PhoneBaseInfoHelper.getTotalMemory(ctx);
                // The IP address is converted to an integer by ip2int and sent as its decimal
                // string.
                String ipAddress = String.valueOf(CommonFunctionUtils.ip2int(CommonFunctionUtils.getStringIPAdress(ctx)));
                String systemversion[] = PhoneBaseInfoHelper.getSysVersion(ctx);
                // Index 1 of the returned version array is what is sent as the Android version.
                String androidversion = systemversion[1];
                String agentId = CommonFunctionUtils.getAgentId(ctx);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("imei", deviceId);
                map.put("networkType", networktype);
                map.put("cpuHz", cpuHz);
                map.put("cpuCores", cpuCores);
                map.put("totalMemory", totalMemory);
                map.put("ipAdress", ipAddress);
                map.put("androidVersion", androidversion);
                map.put("agent_id", agentId);
                int uploadStatus = 0;
                try {
                    init(ctx);
                    // Needs a session id; without a session the exception is caught and
                    // uploadStatus stays 0.
                    uploadStatus = mSystemService.uploadBaseInfo(map, DywBaseInfo.gSessionObj.getSessionid(),
                            DywBaseInfo.gChannelId);
                } catch (Exception e) {
                    Log.d(TAG, "uploadInfo exception:" + e.toString());
                    uploadStatus = 0;
                }
                Log.d(TAG, "uploadStatus: " + uploadStatus);
                // The flag is cleared only when the server returns 1; any other result, failures
                // included, leaves valnenex_is_upload true.
                if (uploadStatus == 1) {
                    ImageUtils.setSharePreferences(ctx, "valnenex_is_upload", false);
                } else {
                    ImageUtils.setSharePreferences(ctx, "valnenex_is_upload", true);
                }
            }
        });
    }

    /**
     * @Describe 开启浮动窗口
     */
    private void startFloatViewService(final Activity context) {
        // The float view is started on the UI thread, as Android view work requires; exceptions
        // are printed and swallowed.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    DywFloatView.getInstance().startFloatView(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Fetches the private key only while UDID or key is missing; UDID is set after the key is
     * built, so if getPrivateKey throws, neither is set, the exception reaches the caller's try,
     * and the next call tries again.
     */
    private void init(Context ctx) throws Exception {
        if (null == ApplicationContext.shareContext().UDID || null == ApplicationContext.shareContext().privateKey) {
            String key = mSystemService.getPrivateKey(DywMetaDataUtils.getIntFromMetaData(ctx, "DYW_GAME_ID") + ""
                    , DywMetaDataUtils.getIntFromMetaData(ctx, "DYW_CHANNELID") + "");
            ApplicationContext.shareContext().constructPrivateKey(key);
            ApplicationContext.shareContext().UDID = Util.getDeviceParams(ctx);
        }
    }

    /**
     * Dismisses and forgets the current login dialog if there is one; it returns the singleton so
     * calls can be chained.
     */
    public static DywLoginControl clearAllDialog() {
        if (loginDialog != null) {
            loginDialog.dismiss();
            loginDialog = null;
        }
        return getInstance();
    }
}
