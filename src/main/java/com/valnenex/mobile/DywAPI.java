/*
 * Singleton entry point the game calls for SDK setup, login, payment, cash-out, account binding,
 * ads and lifecycle events; most methods just forward to the DywConnectSDK, DywControlCenter or
 * DywSDK singletons. Initialization is gated by a permission check: if any permission from
 * getDywPermissions is lacking, the permission activity is started with request code 10027.
 * dywOnActivityResult then reports back through the stored listener and, if dywInitSDK set isInit,
 * finishes initSDK. The bind, bind-check and cash methods first require dywIsLogined, and
 * otherwise only show a toast. Some state lives outside the object: the pay-in-progress flag in a
 * static field, and the support contact info and platform type in shared preferences.
 */
package com.valnenex.mobile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.valnenex.game.sdk.DywBindListener;
import com.valnenex.game.sdk.DywCashParams;
import com.valnenex.game.sdk.DywPayParams;
import com.valnenex.game.sdk.DywSDK;
import com.valnenex.game.sdk.DywSDKCallBack;
import com.valnenex.game.sdk.DywUserExtraData;
import com.valnenex.game.sdk.connect.DywConnectSDK;
import com.valnenex.game.sdk.imp.DywBindPhoneListener;
import com.valnenex.game.sdk.plugin.ValneNexQQ;
import com.valnenex.game.sdk.plugin.ValneNexWechat;
import com.valnenex.game.sdk.plugin.ValneNexWithDraw;
import com.valnenex.game.sdk.utils.DywMetaDataUtils;
import com.valnenex.mobile.activity.DywCheckPermissionsActivity;
import com.valnenex.mobile.base.CommonFunctionUtils;
import com.valnenex.mobile.base.DywR;
import com.valnenex.mobile.base.WeakHandler;
import com.valnenex.mobile.utils.Constants;
import com.valnenex.mobile.utils.DywThreadManager;
import com.valnenex.mobile.utils.ImageUtils;
import com.valnenex.mobile.utils.permissions.PermissionsChecker;
import com.valnenex.mobile.widget.view.DywBindingPhoneDialog;
import com.valnenex.sdk.net.model.DywADSlot;
import com.valnenex.sdk.net.model.KfAddress;
import com.valnenex.sdk.net.model.RegInfo;
import com.valnenex.sdk.net.service.SystemService;
import com.valnenex.statistics.util.DywRUtil;
import com.valnenex.statistics.util.ToastUtils;
import com.valnenex.statistics.util.Util;

import java.util.Arrays;

/**
 *
 * 公共API接口提供类
 *
 */
public class DywAPI {

    /**
     * Values for dywSetScreenOrientation; this class passes the int on without checking it against
     * these constants.
     */
    public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
    public static final int SCREEN_ORIENTATION_AUTO = 2;

    // 订单支付状态
    public static final int GETORDER_BEGIN = 3;
    public static final int GETORDER_END = 4;
    /**
     * Order state shared by every dywPay call. It starts at 0, which is neither constant, so the
     * first payment is allowed through.
     */
    public static int GETORDER_STATU;

    /**
     * Returned by getVersion and logged by dywPrintVersion.
     */
    private final String mVersion ="1.8.6.1";

    /**
     * Created on the first getInstance call; every later call returns the same object.
     */
    private static DywAPI commplatform;

    /**
     * Rebuilt from the given activity on each dywInitSDK and dywCheckPermissions call.
     */
    private PermissionsChecker mPermissionsChecker;

    /**
     * Tells dywOnActivityResult whether to run initSDK once the permission screen returns.
     * dywInitSDK sets it to true and dywCheckPermissions sets it to false.
     */
    private boolean isInit = true;
    /**
     * Only stored and read back, through dywSetCheckVerified and getCheckVerified.
     */
    private boolean isCheckVerified = false;
    /**
     * The callback from the latest dywInitSDK or dywCheckPermissions call. dywOnActivityResult
     * sends permission results to it and skips that work while it is null.
     */
    private DywSDKCallBack listener;

    /** 防沉迷handler */
    private WeakHandler fcmHandler = null;

    /**
     * Private, so instances come only from getInstance.
     */
    private DywAPI() {
    }

    public static DywAPI getInstance() {
        if (commplatform == null) {
            commplatform = new DywAPI();
        }
        return commplatform;
    }
    /**
     * 初始化SDK
     */
    public void dywInitSDK(final Activity activity, DywSDKCallBack listener)  {
        // The checker is built from the current activity on each call.
        mPermissionsChecker = new PermissionsChecker(activity);
        // Marks the init path, so the permission result in dywOnActivityResult goes on to call
        // initSDK.
        isInit = true;
        this.listener = listener;
        // A non-null result from lacksPermissions takes the permission-activity path. In that case
        // initSDK does not run here; it runs later from dywOnActivityResult.
        if (mPermissionsChecker.lacksPermissions(getDywPermissions()) != null) {
            Log.i("valnenex","enter permissions activity");
            startPermissionsActivity(activity);
        } else {
            Log.i("valnenex","enter sdk init");
            // 权限已全部授予
            listener.onPermissionsResult(-280);
            // When nothing is lacking, the listener is told -280 before initSDK starts, and both
            // happen in this same call.
            DywConnectSDK.getInstance().initSDK(activity, this.listener);
        }
    }

    /**
     * 动态权限申请
     * @param activity
     */
    public void dywCheckPermissions(Activity activity, final DywSDKCallBack listener) {
        // Same check as dywInitSDK, but with isInit false, so coming back from the permission
        // screen reports the result without starting initSDK.
        mPermissionsChecker = new PermissionsChecker(activity);
        this.listener = listener;
        isInit = false;
        if (mPermissionsChecker.lacksPermissions(getDywPermissions()) != null) {
            com.valnenex.mobile.log.Log.i("enter permissions activity");
            startPermissionsActivity(activity);
        } else {
            // 权限已全部授予
            listener.onPermissionsResult(-280);
        }
    }

    /**
     * 获取权限
     * @return
     */
    public String[] getDywPermissions() {
        com.valnenex.mobile.log.Log.e("sdk int " + Build.VERSION.SDK_INT);
        // Android 10 (API 29) and newer use DYW_PERMISSIONS_P. For example, a device with SDK_INT
        // 28 gets DYW_PERMISSIONS.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? Constants.DYW_PERMISSIONS_P : Constants.DYW_PERMISSIONS;
    }

    /**
     * 追加额外权限
     * @param perssions
     */
    public static void addPermissions(String perssions) {
        // Appends to whichever list getDywPermissions picks on this device. Call it before
        // dywInitSDK or dywCheckPermissions if the extra permission should be checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Copies into an array one slot longer and puts the new entry last. For example, a
            // 3-item list becomes 4 items with the new permission at index 3. Adding the same
            // string twice stores it twice.
            String[] permissions = Arrays.copyOf(Constants.DYW_PERMISSIONS_P, Constants.DYW_PERMISSIONS_P.length + 1);
            permissions[Constants.DYW_PERMISSIONS_P.length] = perssions;
            Constants.DYW_PERMISSIONS_P = permissions;
        } else {
            String[] permissions = Arrays.copyOf(Constants.DYW_PERMISSIONS, Constants.DYW_PERMISSIONS.length + 1);
            permissions[Constants.DYW_PERMISSIONS.length] = perssions;
            Constants.DYW_PERMISSIONS = permissions;
        }
    }

    /**
     * 设置屏幕方向变量，DywAPI.SCREEN_ORIENTATION_PORTRAIT 设置竖屏模式，SCREEN_ORIENTATION_LANDSCAPE设置横屏模式 .
     *
     * @param orientation
     *            DywAPI.SCREEN_ORIENTATION_PORTRAIT 或者
     *            DywAPI.SCREEN_ORIENTATION_LANDSCAPE
     */
    public void dywSetScreenOrientation(int orientation) {
        DywControlCenter.getInstance().setScreenOrientation(orientation);
    }

    /**
     * 判断是否用户已经登录
     *
     * @return
     */
    public boolean dywIsLogined(Context context) {
        return DywControlCenter.getInstance().isLogin(context);
    }

    /**
     * 支付接口
     *
     * @param activity
     * @param params
     *   支付参数，注意参数类类型DywPayParams，切勿与支付接口类混淆
     */
    public void dywPay(Activity activity, DywPayParams params) {

        // While the flag equals GETORDER_BEGIN, a call only shows the do-not-repeat toast and
        // starts no payment.
        if (GETORDER_STATU==GETORDER_BEGIN){
            ToastUtils.toastShow(activity,DywRUtil.getString(activity,"dyw_ordering_please_do_not_repeat"));
        }else {
            // A caller who is not logged in gets a toast, and the order flag is left unchanged.
            if (!DywControlCenter.getInstance().isLogin(activity)){//登陆状态判断
                ToastUtils.toastShow(activity,DywRUtil.getString(activity, "dyw_no_login"));
                return;
            }
            // The flag is set before sdkPay, so a repeat call made during this payment is blocked
            // by the check above.
            GETORDER_STATU = GETORDER_BEGIN;
            // The role name from params is saved under game_role before the payment request.
            ImageUtils.setSharePreferences(activity, "game_role", params.getRoleName());
            DywConnectSDK.getInstance().sdkPay(params);
        }

    }

    /**
     * 退出平台接口
     *
     * @param listener
     */
    public void dywSetOnExitPlatform(DywCallBackListener.OnExitPlatformListener listener) {
        DywControlCenter.getInstance().setOnExitPlatform(listener);
    }

    /**
     * 登出帐号
     *
     * @param activity
     * @param listener
     */
    public void dywLogout(Context activity, DywCallBackListener.OnCallbackListener listener) {
        DywControlCenter.getInstance().logout(activity, listener);
    }

    /**
     * 登录接口
     *
     */
    public void dywLogin(final Activity activity) {
        // A rejected double tap returns without any callback or toast.
        if (Util.isFastDoubleClick(activity)) {
            Log.i("valnenex","login too fast double click");
            return;
        }
        // 网络监测
        if (!CommonFunctionUtils.isNetWorkAvailable(activity)) {
            // With no network, only a toast is shown and no update check runs.
            ToastUtils.toastShow(activity, activity.getString(DywR.string.dyw_network_error));
            return;
        }
        //更新
        DywVisionUpdate dywVisionUpdate = new DywVisionUpdate(activity, new DywCallBackListener.OnCallbackListener() {
            @Override
            public void callback(int code, RegInfo info) {
                //是否已有升级(返回使用重启应用的阻断)
                if (code != -204){
                    // Login starts only from this callback, and only when the update check reports
                    // a code other than -204.
                    com.valnenex.mobile.log.Log.i("sdkLogin");
                    DywConnectSDK.getInstance().sdkLogin(activity);
                }
            }
        });
        // Starts the update check; the actual login waits for the callback above.
        dywVisionUpdate.checkUpdte(activity);

    }

    /**
     * 登出帐号
     *
     * @param activity
     */
    public void dywLogout(Activity activity) {
        // This overload has no listener and goes to DywConnectSDK, while the Context overload
        // above goes through DywControlCenter with a callback.
        DywConnectSDK.getInstance().sdkLogout(activity);
    }

    /**
     * 退出接口
     */
    public void dywExit(Activity activity) {
        DywConnectSDK.getInstance().sdkExit(activity);

    }

    /**
     * 取渠道id
     */
    public String dywGetAgentId(Activity activity) {
        // getConfigIni is called twice, once for the log line and once for the return value.
        com.valnenex.mobile.log.Log.i("valnenex", "configid : " + CommonFunctionUtils.getConfigIni(activity));
        return CommonFunctionUtils.getConfigIni(activity);
    }

    /**
     * 取用户帐号
     */
    public String dywGetAccount(Context context) {
        return DywControlCenter.getInstance().getAccount(context);
    }

    /**
     * 设置切换帐号时是否重启
     *
     * @param restart
     */
    public void dywSetRestartWhenSwitchAccount(boolean restart) {
        DywControlCenter.getInstance().setRestartSwitchAccount(restart);
    }

    /**
     * 取session值
     */
    public String dywGetSessionId(Context context) {
        return DywControlCenter.getInstance().getSessionId(context);
    }

    /**
     * 取uid值
     */
    public String dywGetUid() {
        // Unlike the other account getters, this reads from DywSDK and needs no context.
        return DywSDK.getInstance().getUserID();
    }

    /**
     * 跳转绑定手机包
     * @param activity
     */
    public void dywBindPhone(Activity activity, DywBindPhoneListener listener) {
        // The same login gate is used by the bind, bind-check and cash methods: if not logged in,
        // a toast is shown and the listener is never called.
        if (!dywIsLogined(activity)) {
            ToastUtils.toastShow(activity, DywRUtil.getString(activity, "dyw_no_login"));
            return;
        }
        DywBindingPhoneDialog.getInstance(activity, listener).show();
    }

    /**
     * 检测绑定手机状态
     * @param activity
     */
    public void dywCheckBindPhone(Activity activity, DywConnectSDK.CheckDywBindPhoneListener listener) {
        if (!dywIsLogined(activity)) {
            ToastUtils.toastShow(activity, DywRUtil.getString(activity, "dyw_no_login"));
            return;
        }
        DywConnectSDK.getInstance().checkDywBindPhoneState(activity, listener);
    }

    /**
     * 检测微信绑定状态
     *
     * @param activity
     */
    public void dywCheckWechatBind(Activity activity, DywConnectSDK.CheckDywBindListener listener) {
        if (!dywIsLogined(activity)) {
            ToastUtils.toastShow(activity, DywRUtil.getString(activity, "dyw_no_login"));
            return;
        }
        DywConnectSDK.getInstance().checkDywWeChatBindState(activity, listener);
    }

    /**
     * 检测QQ绑定状态
     *
     * @param activity
     */
    public void dywCheckQQBind(Activity activity, DywConnectSDK.CheckDywBindListener listener) {
        if (!dywIsLogined(activity)) {
            ToastUtils.toastShow(activity, DywRUtil.getString(activity, "dyw_no_login"));
            return;
        }
        DywConnectSDK.getInstance().checkDywQQBindState(activity, listener);
    }

    /**
     * 提现
     *
     * @param activity
     * @param params
     */
    public void dywCash(Activity activity, DywCashParams params, DywConnectSDK.CheckDywCashListener listener) {
        if (!dywIsLogined(activity)) {
            ToastUtils.toastShow(activity, DywRUtil.getString(activity, "dyw_no_login"));
            return;
        }
        // The withdraw plugin is tried first. If cash returns true, the request ends here and the
        // server open check is skipped.
        boolean openCash = ValneNexWithDraw.getInstance().cash(params,listener);
        if (openCash) {
            return;
        }
        // Otherwise, money and ext go through getCashOpen, which asks the server before getCash
        // runs.
        getCashOpen(activity, params.getMoney(), params.getExt(), listener);
    }

    /**
     * 检测提现是否开放
     * @param activity
     * @param money
     * @param ext
     * @param listener
     */
    private void getCashOpen(final Activity activity, final String money, final String ext, final DywConnectSDK.CheckDywCashListener listener) {
        // checkDywCash answers through state(...), and the result is moved to the UI thread before
        // the listener sees it.
        DywConnectSDK.getInstance().checkDywCash(activity, new DywConnectSDK.CheckDywListener() {
            @Override
            public void state(int state, String msg, boolean open) {
                // The listener is called on the activity's UI thread, whatever thread state() ran
                // on.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // State 10000 with open true goes on to getCash, and 10000 with open false
                        // gives 10032. Any other state reaches the listener unchanged; for
                        // example, state 500 becomes result(500).
                        if (state == 10000) {
                            if (open) {
                                getCash(activity, money, ext, listener);
                            } else {
                                // 提现未开放
                                listener.result(10032);
                            }
                        } else {
                            listener.result(state);
                        }
                    }
                });
            }
        });
    }

    /**
     * 执行提现
     * @param activity
     * @param money
     * @param ext
     * @param listener
     */
    private void getCash(Activity activity, String money, String ext, DywConnectSDK.CheckDywCashListener listener) {
        // The last step of dywCash, reached only through getCashOpen once the server reports the
        // feature open.
        DywConnectSDK.getInstance().getCash(activity, money, ext, listener);
    }


    /**
     * 绑定微信号
     *
     * @param activity
     */
    @Deprecated
    public void dywBindWechat(final Activity activity, final DywBindListener listener) {
        if (!dywIsLogined(activity)) {
            ToastUtils.toastShow(activity, DywRUtil.getString(activity, "dyw_no_login"));
            return;
        }
        // Behaves the same as the three-argument overload called with isShow false.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // register is called before bind on each call, both on the UI thread.
                ValneNexWechat.getInstance().register(activity);
                ValneNexWechat.getInstance().bind(activity, listener, false);
            }
        });
    }

    /**
     * 绑定微信号
     *
     * @param activity
     */
    public void dywBindWechat(final Activity activity, final DywBindListener listener, final boolean isShow) {
        if (!dywIsLogined(activity)) {
            ToastUtils.toastShow(activity, DywRUtil.getString(activity, "dyw_no_login"));
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ValneNexWechat.getInstance().register(activity);
                // isShow is passed straight through to the Wechat plugin's bind.
                ValneNexWechat.getInstance().bind(activity, listener, isShow);
            }
        });
    }

    /**
     * 绑定QQ
     *
     * @param activity
     */
    public void dywBindQQ(final Activity activity, final DywBindListener listener) {
        if (!dywIsLogined(activity)) {
            ToastUtils.toastShow(activity, DywRUtil.getString(activity, "dyw_no_login"));
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ValneNexQQ.getInstance().register(activity);
                // Same order as the Wechat bind; the QQ plugin's bind takes no isShow flag.
                ValneNexQQ.getInstance().bind(activity, listener);
            }
        });
    }

    /**
     * 微信登录
     *
     * @param activity
     */
    @Deprecated
    public void dywLoginWechat(Activity activity) {
        // Deprecated overload; the same as passing isShow false.
        DywConnectSDK.getInstance().dywLoginWechat(activity, false);
    }

    /**
     * 微信登录
     *
     * @param activity
     */
    public void dywLoginWechat(Activity activity, boolean isShow) {
        DywConnectSDK.getInstance().dywLoginWechat(activity, isShow);
    }

    /**
     * QQ登录
     *
     * @param activity
     */
    public void dywLoginQQ(Activity activity) {
        DywConnectSDK.getInstance().dywLoginQQ(activity);
    }

    /**
     * 检测广告状态
     * @param activity
     * @param advertId
     */
    public void dywCheckADState(Activity activity, String advertId, DywConnectSDK.CheckDywADStateListener listener) {
        DywConnectSDK.getInstance().checkDywADState(activity, advertId, listener);
    }

    /**
     * 广告上报成功
     * @param context
     * @param args
     */
    public void dywUploadADLog(Context context, DywADSlot args) {
        DywConnectSDK.getInstance().uploadADLog(context, args);
    }

    /**
     * 广告上报失败
     * @param context
     * @param args
     */
    public void dywUploadADErrorLog(Context context, DywADSlot args) {
        DywConnectSDK.getInstance().uploadADErrorLog(context, args);
    }

    /**
     * 获取防沉迷值
     * @return 防沉迷值
     */
    public String dywGetFcm() {
        // Kept in DywControlCenter, unlike isCheckVerified and fcmHandler, which live in this
        // object.
        return DywControlCenter.getInstance().getFcm();
    }

    /**
     * 设置防沉迷值
     * @param fcm
     */
    public void dywSetFcm(String fcm) {
        DywControlCenter.getInstance().setFcm(fcm);
    }

    /**
     * 设置是否继续防沉迷事件
     * @param isCheckVerified
     */
    public void dywSetCheckVerified(boolean isCheckVerified){
        this.isCheckVerified = isCheckVerified;
    }

    public boolean getCheckVerified(){
        return isCheckVerified;
    }

    /**
     * 设置防沉迷handler
     * @param handler
     */
    public void dywSetFcmHandler(WeakHandler handler) {
        // Only held here for getFcmHandler; this class never posts to it.
        fcmHandler = handler;
    }
    public WeakHandler getFcmHandler(){
        return fcmHandler;
    }

    /**
     * 设置执行用户注册回调
     * @param listener
     */
    public void dywSetRegisterListener(DywCallBackListener.OnCallbackListener listener) {
        DywControlCenter.getInstance().setRegisterListener(listener);
    }

    /**
     * 调用super.onCreate()时调用
     * @param mApplication
     */
    public void dywOnAppCreate(Application mApplication) {
        DywSDK.getInstance().onAppCreate(mApplication);
    }

    /**
     * 在application中的attachBaseContext方法中调用改方法
     * <p>
     * </p>
     *
     * @param mApplication
     * @param base
     */
    public void dywOnAppAttachBaseContext(Application mApplication, Context base) {
        // These Application hooks go to DywSDK, while the Activity lifecycle methods below go to
        // DywConnectSDK.
        DywSDK.getInstance().onAppAttachBaseContext(mApplication, base);
    }

    /**
     * 在application中的onConfigurationChanged方法中调用该方法
     *
     * @param mApplication
     * @param newConfig
     */
    public void dywOnAppConfigurationChanged(Application mApplication, Configuration newConfig) {
        DywSDK.getInstance().onAppConfigurationChanged(mApplication, newConfig);
    }

    /**
     *
     * 程序创建调用
     * @param savedInstanceState 保存bundle
     */
    public void dywOnCreate(Bundle savedInstanceState) {
        // Each Activity lifecycle method forwards with no checks, so the host activity has to call
        // the matching one from its own callback.
        DywConnectSDK.getInstance().onCreate(savedInstanceState);
    }

    /**
     * 程序开启调用
     */
    public void dywOnStart() {
        DywConnectSDK.getInstance().onStart();
    }

    /**
     * 程序暂停调用
     */
    public void dywOnPause() {
        DywConnectSDK.getInstance().onPause();
    }

    /**
     * 程序恢复调用
     */
    public void dywOnResume() {
        DywConnectSDK.getInstance().onResume();
    }

    /**
     * 根据 {@link Activity#onNewIntent(Intent)} 中的参数传递
     *
     * @param intent
     */
    public void dywOnNewIntent(Intent intent) {
        DywConnectSDK.getInstance().onNewIntent(intent);
    }

    /**
     * 程序停止
     */
    public void dywOnStop() {
        DywConnectSDK.getInstance().onStop();
    }

    /**
     * 程序终止
     */
    public void dywOnDestroy() {
        DywConnectSDK.getInstance().onDestroy();
    }

    /**
     * 重新开启实例调用
     */
    public void dywOnRestart() {
        DywConnectSDK.getInstance().onRestart();
    }


    /**
     * 配置改变调用
     *
     * @param newConfig
     */
    public void dywOnConfigurationChanged(Configuration newConfig) {
        DywConnectSDK.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * 保存bundle
     *
     * @param outState
     */
    public void dywOnSaveInstanceState(Bundle outState) {
        DywConnectSDK.getInstance().onSaveInstanceState(outState);
    }

    /**
     * activity result 处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void dywOnActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        // The QQ plugin sees every activity result first, whatever the request code.
        ValneNexQQ.getInstance().onActivityResult(requestCode, resultCode, data);
        // 权限设置页返回
        if (requestCode == 10027 && listener != null) {
            // 10027 is the request code used by startPermissionsActivity. When it returns, the
            // listener gets -270 whatever resultCode is, and initSDK runs only if dywInitSDK
            // started the check.
            listener.onPermissionsResult(-270);
            if (isInit)
                DywConnectSDK.getInstance().initSDK(activity, listener);
        }
        // DywConnectSDK receives every result too, including the 10027 one.
        DywConnectSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 动态权限
     * @param activity
     */
    private void startPermissionsActivity(Activity activity) {
        // This request code must match the 10027 check in dywOnActivityResult.
        DywCheckPermissionsActivity.startActivityForResult(activity, 10027);
    }

    public void dywSubmitExtendData(Activity activity, DywUserExtraData userExtraData) {
        DywConnectSDK.getInstance().submitExtendData(activity, userExtraData);
    }

    public void dywUploadSDKBehavior(Activity activity, int status) {
        DywConnectSDK.getInstance().uploadSDKBehavior(activity, status);
    }

    /**
     * 角色信息上报
     *  @param roleId
     * @param roleName
     * @param serverName
     */
    public void dywSetGamePlayerInfo(final Context context, final String roleId, final String roleName, final String serverName) {

        // The lookup runs on DywThreadManager's pool, so this method returns before the contact
        // info is saved.
        DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SystemService systemService = SystemService.getInstance();
                    // Sends game ID, app name and account, read through this class and ImageUtils,
                    // together with the three role fields.
                    KfAddress kfAddress = systemService.getKfAddress(DywAPI.getInstance().dywGameID(context), ImageUtils.getApplicationName(context),
                            DywAPI.getInstance().dywGetAccount(context), roleId, roleName, serverName);
                    // Only ret 1 saves the phone number and contact URL; any other ret leaves the
                    // saved entries as they were.
                    if (kfAddress.getRet() == 1) {
                        ImageUtils.setSharePreferences(context, "valnenex_kfaddress_phonenum", kfAddress.getPhonenum());
                        ImageUtils.setSharePreferences(context, "valnenex_kfaddress_url", kfAddress.getContact_url());
                    }
                } catch (Exception e) {
                    // Any exception, including a null kfAddress, clears both saved entries to
                    // empty strings.
                    ImageUtils.setSharePreferences(context, "valnenex_kfaddress_phonenum", "");
                    ImageUtils.setSharePreferences(context, "valnenex_kfaddress_url", "");
                }
            }
        });

    }

    public void dywSavePlatformType(Activity activity) {
        // A DYW_CHANNELID of 0 is stored as 0x00043; any other value is stored as read, so 12
        // stays 12. For a non-zero value, the meta-data is read twice.
        ImageUtils.setSharePreferences(activity, "valnenex_login_platformType",
                DywMetaDataUtils.getIntFromMetaData(activity, "DYW_CHANNELID") == 0 ? 0x00043 :
                        DywMetaDataUtils.getIntFromMetaData(activity, "DYW_CHANNELID"));
    }


    public String dywGetPlatformType(Activity activity) {
        // Read back as an int and turned into a decimal string, so a stored 0x00043 comes back as
        // "67".
        return ImageUtils.getIntKeyForValue(activity, "valnenex_login_platformType") + "";
    }

    public void dywPrintVersion() {
        // Logs "v" followed by mVersion.
        com.valnenex.mobile.log.Log.i("version", "v" + mVersion);
    }


    public String dywGameID(Context context) {
        // The same value that dywSetGamePlayerInfo sends as the game ID.
        return Util.getIntFromMetaData(context, "DYW_GAME_ID") + "";
    }


    public String dywChannelID(Context context) {
        // Uses getAgentId, not the getConfigIni source that dywGetAgentId returns.
        return CommonFunctionUtils.getAgentId(context) + "";
    }


    public String dywSubChannelID(Context context) {
        // The int site id becomes a string through + "".
        return CommonFunctionUtils.getSiteId(context) + "";
    }


    public String getVersion() {
        return mVersion;
    }


}
