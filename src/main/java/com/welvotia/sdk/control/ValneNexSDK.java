/*
 * Connects the DywSDK game lifecycle to SDKControl's attribution reporting. getParams reads the
 * screen orientation and two report thresholds. init reads the attribution type, starts SDKControl
 * right away only for type 3, forwards activity resume and pause, and installs a listener that can
 * report registrations. login shows a notice dialog, and its callback either builds the login JSON
 * or reports a cancel. cash checks a server switch before opening payment. reportRegister and
 * reportPay let the game trigger registration and purchase reports at configured counts, and
 * reportPay keeps a per-day counter in preferences.
 */
package com.welvotia.sdk.control;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.valnenex.game.sdk.DywActivityCallbackAdapter;
import com.valnenex.game.sdk.DywCashParams;
import com.valnenex.game.sdk.DywSDK;
import com.valnenex.game.sdk.DywSDKParams;
import com.valnenex.game.sdk.DywUserExtraData;
import com.valnenex.game.sdk.connect.DywConnectSDK;
import com.valnenex.mobile.DywAPI;
import com.valnenex.mobile.DywCallBackListener;
import com.valnenex.mobile.base.CommonFunctionUtils;
import com.valnenex.mobile.gamenotice.DywShowGameNotice;
import com.valnenex.mobile.status.DywBaseInfo;
import com.valnenex.mobile.utils.ImageUtils;
import com.valnenex.sdk.net.model.RegInfo;
import com.valnenex.sdk.net.utilss.DateTool;
import com.valnenex.statistics.util.Util;
import com.welvotia.sdk.BaseSDK;
import com.welvotia.sdk.Constant;

import org.json.JSONObject;

public class ValneNexSDK extends BaseSDK {
    /**
     * Created lazily without locking in getInstance; the private constructor leaves that method as
     * the only way in.
     */
    private static ValneNexSDK mInstance;

    /**
     * 0 means the register listener reports each successful registration right away. Any other
     * value waits until reportRegister is called with that same count.
     */
    private int adReportCount = 0;
    /**
     * Replaced by DYW_PAY_ADCOUNT in getParams. 0 turns reportPay off; otherwise every
     * adPayCount-th call on a given day reports a purchase.
     */
    private int adPayCount = 1;

    /**
     * Set from the last successful registration callback; reportRegister sends this value.
     */
    private String account;
    /**
     * The DYW_INIT_SDK_TYPE value, set in init and passed to every SDKControl call in this class.
     * It stays 0, which selects no library, until init runs.
     */
    private int type;

    //系统配置参数
    private int mScreen_orientation;
    private String mAgentId;
    private String mSiteId;
    private String mDeviceId;


    private ValneNexSDK() {
    }

    public static ValneNexSDK getInstance() {
        if (mInstance == null) {
            mInstance = new ValneNexSDK();
        }
        return mInstance;
    }

    @Override
    protected void getParams(DywSDKParams params) {
        Log.i("valnenex", "s get params");

        this.mScreen_orientation = params.getInt("SCREEN_ORIENTATION");
        this.adReportCount = params.getInt("DYW_REPORT_ADCOUNT");
        this.adPayCount = params.getInt("DYW_PAY_ADCOUNT");

        Log.i("valnenex", "mScreen_orientation : " + mScreen_orientation + "；adReportCount : " + adReportCount + "；adPayCount : " + adPayCount);
    }

    @Override
    protected void init() {
        Log.i("valnenex", "s init sdk");
        // Read before the activity callback is installed, because onResume and onPause forward
        // this value.
        type = DywSDK.getInstance().getSDKParams().getInt("DYW_INIT_SDK_TYPE");
        // 3: Kuaishou
        if(type == 3){
            SDKControl.getInstance().init(type);
        }
        // Only onResume and onPause do anything; the other lifecycle callbacks are empty.
        DywSDK.getInstance().setActivityCallback(new DywActivityCallbackAdapter() {
                                                     @Override
                                                     public void onCreate(Bundle savedInstanceState) {
                                                     }

                                                     @Override
                                                     public void onStart() {
                                                     }

                                                     @Override
                                                     public void onResume() {
                                                         SDKControl.getInstance().onResume(type);
                                                     }

                                                     @Override
                                                     public void onStop() {
                                                     }

                                                     @Override
                                                     public void onPause() {
                                                         SDKControl.getInstance().onPause(type);
                                                     }

                                                     @Override
                                                     public void onDestroy() {
                                                     }


                                                     @Override
                                                     public void onNewIntent(Intent intent) {
                                                     }

                                                     @Override
                                                     public void onActivityResult(int requestCode, int resultCode,
                                                                                  Intent data) {
                                                     }

                                                     @Override
                                                     public void onConfigurationChanged(
                                                             Configuration newConfig) {
                                                     }

                                                     @Override
                                                     public void onBackPressed() {
                                                     }

                                                     @Override
                                                     public void onRestart() {
                                                     }

                                                     @Override
                                                     public void onSaveInstanceState(Bundle outState) {
                                                     }
                                                 }
        );

        state = SDKState.StateInited;
        DywAPI.getInstance().dywSetRegisterListener(new DywCallBackListener.OnCallbackListener(){
            @Override
            public void callback(int i, RegInfo regInfo) {
                Log.i("valnenex","third -- grSetRegisterListener callback code : " + i);
                // Only code 0 (success) records the account; -260 and any other code do nothing.
                switch (i){
                    case 0:
                        account = regInfo.getU();
                        // With adReportCount 0 the report goes out here; otherwise it is left to
                        // reportRegister.
                        if(adReportCount == 0){
                            SDKControl.getInstance().register(account, type);
                        }
                        break;
                    case -260:
                        break;
                }
            }
        });

        // Code 1 tells the game that init has finished.
        DywSDK.getInstance().onResult(
                1,
                "init success");
    }

    @Override
    protected void getTokenSuccess() {
        hideProgressDialog(DywSDK.getInstance().getContext());
    }

    @Override
    protected void login() {
        Log.i("valnenex", "s login sdk");
        // Cached in fields so that the finishLoginProcess callback can add them to the login
        // parameters.
        mAgentId = CommonFunctionUtils.getAgentId(DywSDK.getInstance().getContext());
        mSiteId = CommonFunctionUtils.getSiteId(DywSDK.getInstance().getContext());
        mDeviceId = Util.getDeviceParams(DywSDK.getInstance().getContext());
        // The notice dialog is shown on the UI thread, and its listener receives the login and
        // logout outcomes.
        DywSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DywShowGameNotice.getInstance().show(DywSDK.getInstance().getContext(), new DywCallBackListener.OnLoginProcessListener() {
                    @Override
                    public void finishLoginProcess(int code) {
                        switch (code) {
                            case 0:
                                // On success, the session user name and id from
                                // DywBaseInfo.gSessionObj, the cached ids and platflag "1" go into
                                // the JSON handed to onLoginResult.
                                String params = getGaoreLoginParam(DywBaseInfo.gSessionObj.getUname(),DywBaseInfo.gSessionObj.getSessionid(),mDeviceId, mAgentId, mSiteId, "1");
                                DywSDK.getInstance().onLoginResult(params, DywSDK.getInstance().getContext());
                                break;
                            case -1:
                                // -1 becomes result code 7 (login cancel); any other code is
                                // ignored.
                                DywSDK.getInstance().onResult(7, "login cancel");
                                break;
                        }
                    }

                    @Override
                    public void finishLogoutProcess(int code) {
                        // Every field of the user token is cleared before onLogout, so the game
                        // does not see the old user after logout.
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

        DywAPI.getInstance().dywLogin(DywSDK.getInstance().getContext());
        // Sends the fixed purchase event on each login; SDKControl.pay(int) sends it only when
        // DYW_PAY_SDK_STATE is true.
        SDKControl.getInstance().pay(type);
    }

    /**
     * The parameters shadow the cached fields of the same names. If a put throws, the keys already
     * added are kept and the partial object is still returned.
     */
    private String getGaoreLoginParam(String userName, String sessionID,
                                      String mDeviceId, String mAgentId, String mSiteId, String mPlatFlag) {
        JSONObject params = new JSONObject();
        try {
            params.put("openid", userName);
            params.put("sessionid", sessionID);

            // 1: Toutiao
            if (type == 1) {
                params.put("toutiao_device_id", AppLog.getDid());
            }
            params.put("uuid", mDeviceId);
            params.put("agent_id", mAgentId);
            params.put("site_id", mSiteId);
            params.put("platflag", mPlatFlag);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    @Override
    protected void logout() {
        Log.i("valnenex", "s logout sdk");
        DywSDK.getInstance().onLogout();

    }

    @Override
    protected void cash(final DywCashParams params, final DywConnectSDK.CheckDywCashListener listener) {
        Log.i("valnenex", "s cash");
        DywConnectSDK.getInstance().checkDywCash(DywSDK.getInstance().getContext(), new DywConnectSDK.CheckDywListener() {
            @Override
            public void state(final int code, String message, final boolean open) {
                DywSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 10000 with the switch open goes on to getCash. 10000 with the switch
                        // closed returns 10032. Any other code is passed to the listener
                        // unchanged. The listener always runs on the UI thread.
                        if (code == 10000) {
                            if (open) {
                                getCash(DywSDK.getInstance().getContext(), params.getMoney(), params.getExt(), listener);
                            } else {
                                listener.result(10032);
                            }
                        } else {
                            listener.result(code);
                        }
                    }
                });
            }
        });
    }

    private void getCash(Activity context, String Money, String Ext, DywConnectSDK.CheckDywCashListener listener) {
        DywConnectSDK.getInstance().getCash(context, Money, Ext, listener);
    }

    @Override
    protected void exit() {
        // Finishes the activity and then ends the whole process with System.exit(0).
        DywSDK.getInstance().getContext().finish();
        System.exit(0);
    }

    /**
     * Reports only when reportCount equals adReportCount. For example, with adReportCount 3 only
     * reportRegister(3) reports, and it sends the account from the last registration callback.
     */
    public void reportRegister(int reportCount) {
        if(adReportCount == reportCount){
            Log.i("valnenex","s reportRegister："+reportCount);
            SDKControl.getInstance().register(account,type);
        }
    }

    public void reportPay() {
        // Also needed to avoid a modulo by zero in the check below, which would throw
        // ArithmeticException.
        if(adPayCount == 0) return;
        Log.i("valnenex","s reportPay："+ "");
        // If date formatting fails, the key stays "-1", so all such calls share one counter.
        String nowTime = "-1";
        try {
            nowTime = DateTool.getNowDate(DateTool.yyyy_MM_dd);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The counter key is today's date string, so each new day gets a new counter.
        int times = ImageUtils.getIntKeyForValue(DywSDK.getInstance().getContext(),nowTime);
        times++;
        // Worked example with adPayCount 2: calls 2, 4, 6 and 8 match and give table indexes 0, 1,
        // 2 and 3. Indexes are capped at 4, so call 10 and every later match use
        // DYW_MONEY_REPORT[4].
        if(times % adPayCount == 0){
            int money = (times/adPayCount) - 1;
            if(money > 4){
                money = 4;
            }
            SDKControl.getInstance().pay(type,Constant.DYW_MONEY_REPORT[money]);
        }
        // The counter is saved on every call, matching or not, so the next call goes on from this
        // value.
        ImageUtils.setSharePreferences(DywSDK.getInstance().getContext(),nowTime,times);
    }

    @Override
    protected void submitExtraData(DywUserExtraData extraData) {

    }
}
