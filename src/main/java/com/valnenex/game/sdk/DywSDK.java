/*
 * Central singleton that ties the SDK to the host's Application and Activity lifecycles.
 * onAppAttachBaseContext loads the plugin configuration into developInfo, domainInfo and metaData
 * and builds proxy application listeners by reflection. onAppCreate then initialises the social
 * and checking plugins and calls those proxies, and init(Activity) initialises the user, pay and
 * other activity-level plugins. Plugin results come back through the on...Result methods and go to
 * every registered DywSDKListener. A login result also starts token verification on a worker
 * thread, and the token that arrives through onDywRequestFinished sets the user IDs and token that
 * the getters return.
 */
package com.valnenex.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.valnenex.game.sdk.plugin.ValneNexAddictionCheck;
import com.valnenex.game.sdk.plugin.ValneNexAnalytics;
import com.valnenex.game.sdk.plugin.ValneNexDownload;
import com.valnenex.game.sdk.plugin.ValneNexHume;
import com.valnenex.game.sdk.plugin.ValneNexPay;
import com.valnenex.game.sdk.plugin.ValneNexPush;
import com.valnenex.game.sdk.plugin.ValneNexQQ;
import com.valnenex.game.sdk.plugin.ValneNexShare;
import com.valnenex.game.sdk.plugin.ValneNexUser;
import com.valnenex.game.sdk.plugin.ValneNexWechat;
import com.valnenex.game.sdk.plugin.ValneNexWithDraw;
import com.valnenex.game.sdk.verify.DywToken;
import com.valnenex.game.sdk.verify.DywVerify;
import com.valnenex.mobile.base.CommonFunctionUtils;
import com.valnenex.mobile.log.Log;
import com.valnenex.mobile.utils.DywThreadManager;
import com.valnenex.sdk.net.DywRequestCallback;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DywSDK implements DywRequestCallback {
    /**
     * Prefix added to proxy class names that start with a dot; see newApplicationInstance.
     */
    private static final String DEFAULT_PKG_NAME = "com.welvotia.sdk";
    /**
     * Key in developInfo holding a comma-separated list of proxy listener class names.
     */
    private static final String APP_PROXY_NAME = "DYW_APPLICATION_PROXY_NAME";
    /**
     * Meta-data key naming one more proxy listener class, added after those from APP_PROXY_NAME.
     */
    private static final String APP_GAME_NAME = "TGRGame_Application";

    /**
     * 逻辑渠道号默认前缀
     */
    private static final String LOGIC_CHANNEL_PREFIX = "dywchannel_";
    public Application application;
    private static DywSDK instance;
    public DywSDKParams developInfo;
    public DywSDKDomain domainInfo;
    private Bundle metaData;
    /**
     * Cached logic channel; 0 means not yet found, so getLogicChannel looks it up again.
     */
    private int channel;
    private Activity context;
    /**
     * Notified only after a successful verification, never on failure.
     */
    private DywTokenCallBack.GetTokenData mCallBack;
    /**
     * Set from a successful verified token; while it is 0, getUserID falls back to the stored
     * account ID.
     */
    private int userID = 0; /* 初始默认为0 */
    private String sdkUserID = null;
    private DywToken tokenData = null;//认证之后返回的
    int cnt;
    public String WX_APP_ID = "";


    /**
     * Reads the logic channel through DywSDKTools with the "dywchannel_" prefix and caches only a
     * positive result; an empty value or 0 is not kept, so the next call repeats the lookup.
     * Integer.valueOf needs a plain decimal string, e.g. "12" gives 12.
     */
    public int getLogicChannel() {
        if (channel > 0) {
            return channel;
        }
        String logicChannel = DywSDKTools.getLogicChannel(application, LOGIC_CHANNEL_PREFIX);
        if (!TextUtils.isEmpty(logicChannel)) {
            channel = Integer.valueOf(logicChannel);
        } else {
            channel = 0;
        }
        return channel;
    }

    /**
     * Returns 0 before onAppAttachBaseContext has loaded developInfo or when the key is absent; a
     * present key must hold an integer, because getInt parses it.
     */
    public int getCurrChannel() {
        if (developInfo != null && developInfo.contains("DYW_Channel")) {
            return developInfo.getInt("DYW_Channel");
        }

        return 0;
    }

    public int getAppID() {
        if (developInfo != null && developInfo.contains("DYW_APPID")) {
            return developInfo.getInt("DYW_APPID");
        }

        return 0;
    }

    /**
     * Returns an empty string, not null, when developInfo is unloaded or lacks the key.
     */
    public String getAppKey() {
        if (developInfo != null && developInfo.contains("DYW_APPKEY")) {
            return developInfo.getString("DYW_APPKEY");
        }

        return "";
    }

    /*get domain information*/
    public String getDomain() {
        // Each domain getter reads one key from domainInfo and returns "" when domainInfo is
        // unloaded or the key is absent; only the key differs between them.
        if (domainInfo != null && domainInfo.contains("DOMAIN")) {
            return domainInfo.getString("DOMAIN");
        }
        return "";
    }

    public String getDomainH5() {
        if (domainInfo != null && domainInfo.contains("DOMAIN_H5")) {
            return domainInfo.getString("DOMAIN_H5");
        }

        return "";
    }

    public String getDomainH5s() {
        if (domainInfo != null && domainInfo.contains("DOMAIN_H5S")) {
            return domainInfo.getString("DOMAIN_H5S");
        }

        return "";
    }

    public String getDomains() {
        if (domainInfo != null && domainInfo.contains("DOMAINS")) {
            return domainInfo.getString("DOMAINS");
        }

        return "";
    }

    public String getDomainMsdk() {
        if (domainInfo != null && domainInfo.contains("DOMAIN_MSDK")) {
            return domainInfo.getString("DOMAIN_MSDK");
        }

        return "";
    }

    public String getDomainXXXXMsdk() {
        if (domainInfo != null && domainInfo.contains("DOMAIN_XXXX_MSDK")) {
            return domainInfo.getString("DOMAIN_XXXX_MSDK");
        }

        return "";
    }

    public String getDomainTj() {
        if (domainInfo != null && domainInfo.contains("DOMAIN_TJ")) {
            return domainInfo.getString("DOMAIN_TJ");
        }

        return "";
    }

    public String getDomain9o() {
        if (domainInfo != null && domainInfo.contains("DOMAIN_9o")) {
            return domainInfo.getString("DOMAIN_9o");
        }

        return "";
    }

    public String getDomainPay() {
        if (domainInfo != null && domainInfo.contains("DOMAIN_PAY")) {
            return domainInfo.getString("DOMAIN_PAY");
        }

        return "";
    }

    /**
     * Counts the login payload as authorised when its platflag field is the string "1". Otherwise,
     * or when the payload is not valid JSON, the answer depends only on whether DYW_AUTH_URL is
     * configured. Example: {"platflag":"0"} with no DYW_AUTH_URL gives false.
     */
    public boolean isAuth(String resultPayload) {
        try {
            JSONObject jsonObject = new JSONObject(resultPayload);
            // optString gives "" for a missing field, so the equals below never sees null.
            String platflag = jsonObject.optString("platflag");
            if (platflag.equals("1")) {
                Log.i("valnenex", "gettoken platflag : " + platflag);
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return getAuthURL() != null;
    }

    /**
     * Returns null, not "", when unset; isAuth relies on that null check.
     */
    public String getAuthURL() {
        if (developInfo != null && developInfo.contains("DYW_AUTH_URL")) {
            return developInfo.getString("DYW_AUTH_URL");
        }

        return null;
    }

    /**
     * 获取sdkVersionCode
     */
    public String getSDKVersionCode() {
        if (developInfo != null && developInfo.contains("DYW_SDK_VERSION_CODE")) {
            return developInfo.getString("DYW_SDK_VERSION_CODE");
        }
        return "";
    }

    /**
     * Bound to the main looper at construction, so posted work runs on the UI thread whichever
     * thread created the singleton.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Listeners are called in registration order; null and duplicates are rejected when added.
     */
    private List<DywSDKListener> listeners = new ArrayList<DywSDKListener>();
    private List<DywActivityCallback> activityCallbacks = new ArrayList<DywActivityCallback>(1);
    private List<DywApplicationListener> applicationListeners = new ArrayList<DywApplicationListener>(2);

    private DywSDK() {
    }

    /**
     * Creates the singleton on the first call, without locking.
     */
    public static DywSDK getInstance() {
        if (instance == null) {
            instance = new DywSDK();
        }

        return instance;
    }

    public DywSDKParams getSDKParams() {
        return developInfo;
    }

    public DywSDKDomain getSDKDomain() {
        return domainInfo;
    }

    public Bundle getMetaData() {
        return metaData;
    }


    public void setTokenCallBack(DywTokenCallBack.GetTokenData callBack) {
        mCallBack = callBack;
    }

    /****
     * set listener
     * @param listener
     */
    public void setSDKListener(DywSDKListener listener) {
        if (!listeners.contains(listener) && listener != null) {
            listeners.add(listener);
        }
    }

    public void setActivityCallback(DywActivityCallback callback) {
        if (!activityCallbacks.contains(callback) && callback != null) {
            activityCallbacks.add(callback);
        }
    }

    public Application getApplication() {
        return application;
    }

    /*获取渠道包的uid*/
    public String getSDKUserID()
    {
        return sdkUserID;
    }

    /**
     * Before a verification succeeds, falls back to the account ID stored by CommonFunctionUtils
     * and maps an empty one to "0"; application must already be set by onAppCreate. After success
     * the numeric userID is returned as text, e.g. 1024 gives "1024".
     */
    public String getUserID() {
        if (userID == 0) {
            String accountId = CommonFunctionUtils.getAccountID(application.getApplicationContext());
            return accountId.equals("") ? "0" : accountId;
        } else {
            return userID + "";
        }
    }

    /*获取认证后的token*/
    public DywToken getUToken() {
        return tokenData;
    }

    /**
     * Runs after onAppAttachBaseContext in the Application lifecycle, so applicationListeners is
     * already filled when onProxyCreate is called. Debug logging is switched off first, and the
     * four plugins are initialised before the proxies.
     */
    public void onAppCreate(Application application){
        android.util.Log.i("valnenex","onAppCreate : ");
        this.application = application;
        Log.isDebug(false);
        ValneNexWechat.getInstance().init();
        ValneNexQQ.getInstance().init();
        ValneNexHume.getInstance().init();
        ValneNexAddictionCheck.getInstance().init();

        for (DywApplicationListener listener : applicationListeners) {
            listener.onProxyCreate();
        }

        //Android 10以上多进程时为非主进程的webview设置单独的数据目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String processName = android.app.Application.getProcessName();
            if (!application.getPackageName().equals(processName)) {
                android.util.Log.i("valnenex","onAppCreate : setDataDirectorySuffix");
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    public void onAppAttachBaseContext(Application application, Context context){
        android.util.Log.i("valnenex","onAppAttachBaseContext : ");

        // Cleared first so that a repeated attach does not register the same proxies twice.
        applicationListeners.clear();
        // A missing plugin config file is only logged; the reads below still run against whatever
        // the factory holds.
        try {
            //解析SDK配置
            DywPluginFactory.getInstance().loadPluginInfo(context);
        } catch (FileNotFoundException e) {
            android.util.Log.i("valnenex", "fail to load dyw_plugin_config.xml");
        }

        developInfo = DywPluginFactory.getInstance().getSDKParams(context);
        domainInfo = DywPluginFactory.getInstance().getSDKDomain(context);
        metaData = DywPluginFactory.getInstance().getMetaData(context);


        // Without DYW_WX_APP_ID, WX_APP_ID stays empty and only a log line is written.
        if(metaData.containsKey("DYW_WX_APP_ID")) {
            WX_APP_ID = metaData.getString("DYW_WX_APP_ID");
        }
        else {
            android.util.Log.i("valnenex", "please configure wx app id");
        }


        //SDK参数中配置的代理类
        if (developInfo.getString(APP_PROXY_NAME) != null && !developInfo.getString(APP_PROXY_NAME).equals("")) {
            // Entries are split on commas and blank ones are skipped, e.g. "a.Foo,,.Bar" yields
            // a.Foo and com.welvotia.sdk.Bar. A class that fails to load is left out of the list.
            String proxyAppNames = developInfo.getString(APP_PROXY_NAME);
            android.util.Log.i("valnenex", "proxyAppNames : " + proxyAppNames);
            String proxyAppNamesArray[] = proxyAppNames.split(",");
            for (String proxyAppName : proxyAppNamesArray) {
                if (TextUtils.isEmpty(proxyAppName))
                    continue;
                DywApplicationListener applicationListener = newApplicationInstance(application, proxyAppName);
                if (applicationListener != null) {
                    applicationListeners.add(applicationListener);
                }
            }

        }

        //meta-data中配置的代理类
        if (metaData.containsKey(APP_GAME_NAME)) {
            // The meta-data proxy is appended after the configured ones, so it receives each
            // callback last.
            DywApplicationListener applicationListener = newApplicationInstance(application, metaData.getString(APP_GAME_NAME));
            if (applicationListener != null) {
                applicationListeners.add(applicationListener);
            }
        }

        // Proxies receive attach in list order: the configured ones first, then the meta-data one.
        for (DywApplicationListener listener : applicationListeners) {
            listener.onProxyAttachBaseContext(context);
        }
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig){
        Log.i("valnenex","onAppConfigurationChanged :");
        for (DywApplicationListener listener : applicationListeners) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    /**
     * A name starting with "." is relative to DEFAULT_PKG_NAME, so ".MyApp" becomes
     * "com.welvotia.sdk.MyApp". The class needs an accessible no-arg constructor. A missing class or a
     * failed instantiation gives null.
     */
    private DywApplicationListener newApplicationInstance(Application application, String applicationName) {
        if (applicationName == null
                || DywSDKTools.isNullOrEmpty(applicationName)) {
            return null;
        }
        if (applicationName.startsWith(".")) {
            applicationName = DEFAULT_PKG_NAME + applicationName;

        }
        try {
            // Class.forName uses this class's loader and runs the class's static initialisers.
            Class<?> delegateClass = Class.forName(applicationName);
            // A class that does not implement DywApplicationListener throws ClassCastException
            // here, which none of the catches below handles.
            return (DywApplicationListener) delegateClass.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keeps the activity as the main context and initialises the seven activity-level plugins in
     * order. If one throws, the plugins after it are not initialised, and the exception is only
     * printed.
     */
    public void init(Activity context) {
        this.context = context;
        //初始化各个插件：登录、支付、提现、推送、分享、统计、下载
        try {
            ValneNexUser.getInstance().init();
            ValneNexPay.getInstance().init();
            ValneNexWithDraw.getInstance().init();
            ValneNexPush.getInstance().init();
            ValneNexShare.getInstance().init();
            ValneNexAnalytics.getInstance().init();
            ValneNexDownload.getInstance().init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Always queues the runnable, so it runs later even when called on the main thread.
     */
    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (context != null) {
            context.runOnUiThread(runnable);
        }
    }

    public Activity getContext() {
        return context;
    }

    /**
     * use Activity as main context
     *
     * @param activity
     */
    public void setMainContext(Activity activity) {
        // Replaces the activity stored by init; getContext and the fallback in runOnMainThread
        // then use it.
        context = activity;
    }

    public void onResult(int code, String msg) {
        for (DywSDKListener listener : listeners) {
            listener.onResult(code, msg);
        }
        cnt = 0;
    }

    public void onInitResult(DywInitResult initResult) {
        for (DywSDKListener listener : listeners) {
            listener.onInitResult(initResult);
        }
    }

    /**
     * Listeners get the raw payload first, on the calling thread. Verification then runs on the
     * shared thread pool with this object as the callback, and its token arrives through
     * onDywRequestFinished.
     */
    public void onLoginResult(String resultPayload, Activity activity) {
        for (DywSDKListener listener : listeners) {
            listener.onLoginResult(resultPayload);
        }

        DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                DywVerify.getInstance().auth(activity,resultPayload,DywToken.class.getName(),DywSDK.this);
            }
        });
    }

    public void onLogout() {
        for (DywSDKListener listener : listeners) {
            listener.onLogout();
        }
    }

    /**
     * The tag is ignored. The result must be a DywToken, which matches the class name passed to
     * auth in onLoginResult.
     */
    @Override
    public void onDywRequestFinished(String tag, Object result) {
        DywToken token = (DywToken)result;
        onAuthResult(token);
    }

    /**
     * Only a successful token replaces sdkUserID, userID and tokenData and fires the token
     * callback; a failed one leaves the previous values. Every listener gets the token either way,
     * after the state update, so on success the getters already return the new IDs.
     */
    private void onAuthResult(DywToken token) {
        if(token.isSuc()){
            sdkUserID = token.getSdkUserID();
            userID = token.getUserID();
            tokenData = token;
            if(mCallBack != null){
                mCallBack.onGetTokenData();
            }
        }

        for (DywSDKListener listener : listeners) {
            listener.onAuthResult(token);
        }
    }

    public void onPayResult(DywPayResult payResult) {
        for (DywSDKListener listener : listeners) {
            listener.onPayResult(payResult);
        }
    }

    /**
     * This and each lifecycle method below only pass the call on to the activity callbacks in
     * registration order; the host activity must call them from its own matching methods.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallbacks != null) {
            for (DywActivityCallback callback : activityCallbacks) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onBackPressed() {
        if (activityCallbacks != null) {
            for (DywActivityCallback callback : activityCallbacks) {
                callback.onBackPressed();
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (activityCallbacks != null) {
            for (DywActivityCallback callback : activityCallbacks) {
                callback.onCreate(savedInstanceState);
            }
        }
    }

    public void onStart() {
        if (activityCallbacks != null) {
            for (DywActivityCallback callback : activityCallbacks) {
                callback.onStart();
            }
        }
    }

    public void onPause() {
        if (activityCallbacks != null) {
            for (DywActivityCallback callback : activityCallbacks) {
                callback.onPause();
            }
        }
    }

    public void onResume() {
        if (activityCallbacks != null) {
            for (DywActivityCallback callback : activityCallbacks) {
                callback.onResume();
            }
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallbacks != null) {
            for (DywActivityCallback callback : activityCallbacks) {
                callback.onNewIntent(intent);
            }
        }
    }

    public void onStop() {
        if (activityCallbacks != null) {
            for (DywActivityCallback callback : activityCallbacks) {
                callback.onStop();
            }
        }
    }

    public void onDestroy() {
        if (activityCallbacks != null) {
            for (DywActivityCallback callback : activityCallbacks) {
                callback.onDestroy();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallbacks != null) {
            for (DywActivityCallback callback : activityCallbacks) {
                callback.onConfigurationChanged(newConfig);
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (activityCallbacks != null) {
            for (DywActivityCallback callback : activityCallbacks) {
                callback.onSaveInstanceState(outState);
            }
        }
    }

    public void onRestart() {
        if (activityCallbacks != null) {
            for (DywActivityCallback callback : activityCallbacks) {
                callback.onRestart();
            }
        }
    }
}
