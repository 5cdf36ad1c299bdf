/*
 * Main game activity built on the Cocos2d-x activity. onCreate publishes itself, the content root
 * and a native-ad confirm as public statics and hands the saved state to DywAPI. It then starts
 * SDK init, logs in from the init callback, and starts the ad helpers and the privacy view. Every
 * other lifecycle callback is forwarded to the matching DywAPI method. The back key goes to
 * DywAPI's exit flow instead of finishing the activity here.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.valnenex.game.sdk.DywSDKCallBack;
import com.valnenex.game.sdk.verify.DywToken;
import com.valnenex.mobile.DywAPI;

import org.cocos2dx.lib.Cocos2dxActivity;

import sdk.maneger.AdsManager;
import sdk.maneger.NativeAdAlertConfirm;

/**
 * 游戏主activity：初始化SDK后登录，启动广告桥，并把生命周期转给DywAPI
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Set in each onCreate and never cleared in onDestroy, so after a recreation it points to the
     * newest activity.
     */
    public static AppActivity instance;

    /** 内容根布局，广告视图加在这里 */
    public static FrameLayout root;

    /**
     * Created anew with each activity in onCreate.
     */
    public static NativeAdAlertConfirm nativeAdAlertConfirm;

    /** AdHelper.init() 每个进程只能调用一次（定时任务不能重复schedule），activity重建时不再调用 */
    private static boolean adHelperInited;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The statics are set right after super.onCreate, before any SDK or ad call below runs.
        instance = this;
        // android.R.id.content is the frame that holds the layout Cocos2dxActivity set up in
        // super.onCreate.
        root = findViewById(android.R.id.content);
        nativeAdAlertConfirm = new NativeAdAlertConfirm(this);

        DywAPI.getInstance().dywOnCreate(savedInstanceState);
        // 初始化成功后登录
        DywAPI.getInstance().dywInitSDK(this, new DywSDKCallBack() {
            @Override
            public void onInitResult(int code) {
                Log.i("valnenex", "game init result : " + code);
                // Only code 0 counts as success; any other code is logged and no login is started.
                if (code == 0) {
                    DywAPI.getInstance().dywLogin(AppActivity.this);
                }
            }

            @Override
            public void onLoginResult(DywToken dywToken) {
                // The login result is only logged; the token is not kept here.
                Log.i("valnenex", "game login result : " + dywToken.isSuc());
            }

            @Override
            public void onLogoutResult(int code) {
                Log.i("valnenex", "game logout result : " + code);
            }

            @Override
            public void onPayResult(int code) {
                Log.i("valnenex", "game pay result : " + code);
            }
        });

        // The flag is set before init is called, so it stays true even if init throws.
        if (!adHelperInited) {
            adHelperInited = true;
            AdHelper.init();
        }
        // Unlike AdHelper.init, adsInit and initView run on every onCreate, recreations included.
        AdsManager.adsInit();
        SlShowYsxy.getInstance().initView(this);
    }

    /**
     * 游戏统计事件
     */
    public static void gameAnalyticsOnEvent(String event) {
        // Events are only logged; nothing is sent from this method.
        Log.i("valnenex", "gameAnalyticsOnEvent : " + event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        DywAPI.getInstance().dywOnStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DywAPI.getInstance().dywOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DywAPI.getInstance().dywOnPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DywAPI.getInstance().dywOnRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        DywAPI.getInstance().dywOnStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DywAPI.getInstance().dywOnNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DywAPI.getInstance().dywOnSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DywAPI.getInstance().dywOnDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // DywAPI sees the result before the superclass does, the reverse of the other callbacks,
        // which call super first.
        DywAPI.getInstance().dywOnActivityResult(requestCode, resultCode, data, this);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DywAPI.getInstance().dywOnConfigurationChanged(newConfig);
    }

    /**
     * super.onBackPressed is not called, so the activity stays open until DywAPI finishes it.
     */
    @Override
    public void onBackPressed() {
        // 退出由SDK处理（上报行为后结束activity）
        DywAPI.getInstance().dywExit(this);
    }
}
