/*
 * Sends game events to one of three imported attribution libraries, chosen by an integer type: 1
 * for AppLog/GameReportHelper, 2 for GDTAction/ActionUtils, 3 for TurboAgent. init starts the
 * chosen library, and for types 2 and 3 then runs sdkActive. sdkActive uses a first-launch time
 * kept in the "deyiwansdk.xml" preferences to choose between an activation event and next-day or
 * seven-day retention events. register, the two pay overloads, onResume and onPause each forward
 * one event. Their switches ignore types outside 1 to 3. They report through the library that init
 * has started.
 */
package com.welvotia.sdk.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.valnenex.game.sdk.DywSDK;
import com.valnenex.mobile.DywAPI;
import com.valnenex.mobile.base.CommonFunctionUtils;
import com.valnenex.mobile.utils.ImageUtils;
import com.welvotia.sdk.Constant;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKControl {
    private static SDKControl mInstance;

    public static SDKControl getInstance() {

        if (mInstance == null) {
            mInstance = new SDKControl();
        }
        return mInstance;
    }

    // type: 1 Toutiao, 2 GDT, 3 Kuaishou
    public void init(int type) {
        switch (type) {
            case 1:
                initTouTiao();
                break;
            case 2:
                initGdt();
                break;
            case 3:
                initKs();
                break;
            default:
                break;
        }
    }


    /**
     * Always uploads behavior code 217 through DywAPI first, whatever the type. The switch then
     * sends the registration event. Types 1 and 2 tag it with the account behind a fixed prefix;
     * type 3 sends no account.
     */
    public void register(String account,int type) {

        DywAPI.getInstance().dywUploadSDKBehavior(DywSDK.getInstance().getContext(), 217);
        switch (type) {
            case 1:
                Log.i("valnenex", "tt register on");
                GameReportHelper.onEventRegister("\u5f97\u610f\u73a9\u6e38\u620f-" + account,true);
                break;
            case 2:
                Log.i("valnenex", "gdt register on");
                ActionUtils.onRegister("Dyw-" + account, true);
                break;
            case 3:
                Log.i("valnenex", "ks register on");
                TurboAgent.onRegister();
                break;
            default:
                break;
        }
    }

    /**
     * Fixed-amount purchase report, called from ValneNexSDK.login. It returns at once unless the
     * SDK param DYW_PAY_SDK_STATE is true. Otherwise it reports an amount of 1 in each library's
     * own unit: 1 to GameReportHelper, 100 in CNY to ActionUtils, and 1.0 to TurboAgent.
     */
    public void pay(int type) {
        Log.i("valnenex", "pay on : " + type);
        if (!DywSDK.getInstance().getSDKParams().getBoolean("DYW_PAY_SDK_STATE")) {
            return;
        }
        switch (type) {
            case 1:
                Log.i("valnenex", "tt pay on");
                GameReportHelper.onEventPurchase(null, null, null, 1, null, null, true, 1);
                Log.i("valnenex", "uploadPay-onEventPurchase");
                break;
            case 2:
                Log.i("valnenex", "gdt pay on");
                ActionUtils.onPurchase(null, null, null, 1, "Dyw", "CNY", 100, true);
                Log.i("valnenex", "uploadPay-onEventPurchase");
                break;
            case 3:
                Log.i("valnenex", "ks pay on");
                TurboAgent.onPay(1.0);
                break;
            default:
                break;
        }
    }

    /**
     * Unlike pay(int), there is no DYW_PAY_SDK_STATE check. money is in whole units and only
     * ActionUtils gets it scaled: money 6 becomes 600 there, while GameReportHelper and TurboAgent
     * receive 6.
     */
    public void pay(int type,int money) {
        Log.i("valnenex", "pay on price: " + money);
        switch (type) {
            case 1:
                Log.i("valnenex", "tt pay on");
                GameReportHelper.onEventPurchase(null, null, null, 1, null, null, true, money);
                Log.i("valnenex", "uploadPay-onEventPurchase");
                break;
            case 2:
                Log.i("valnenex", "gdt pay on");
                ActionUtils.onPurchase(null, null, null, 1, "Dyw", "CNY", money*100, true);
                Log.i("valnenex", "uploadPay-onEventPurchase");
                break;
            case 3:
                Log.i("valnenex", "ks pay on");
                TurboAgent.onPay(money);
                break;
            default:
                break;
        }
    }

    public void onResume(int type) {
        switch (type) {
            case 1:
                Log.i("valnenex", "tt onResume on");
                AppLog.onResume(DywSDK.getInstance().getContext());
                break;
            // Type 2 only logs, since no GDTAction lifecycle call is made here; the same holds in
            // onPause.
            case 2:
                Log.i("valnenex", "gdt onResume on");
                break;
            case 3:
                Log.i("valnenex", "ks onResume on");
                TurboAgent.onPageResume(DywSDK.getInstance().getContext());
                break;
            default:
                break;
        }
    }

    /**
     * Chooses which install and retention events to send from the first-launch time. If no time is
     * stored, it sends activation and stores now. Otherwise it counts calendar days since that
     * time: exactly 1 day sends the next-day event once, and more than 6 days sends the seven-day
     * event once. Each case has a preference flag. Every call then ends with a START_APP or
     * onAppActive report. Example: first launch on day D, next launch on D+1 gives 1 and sends
     * next-day; a launch on D+8 gives 8, which is more than 6, and sends seven-day.
     */
    private void sdkActive(int type) {
        //激活次日
        boolean nextDateKey = ImageUtils.getStringKeyForBoolValue(DywSDK.getInstance().getApplication(), Constant.DYW_STAY_OUT);

        //激活七日
        boolean weekDateKey = ImageUtils.getStringKeyForBoolValue(DywSDK.getInstance().getApplication(), Constant.DYW_STAY_OUT_WEEK);

        // getLongKeyForValue returns 0 for a missing key, so 0 here means this is the first
        // launch.
        long lastTime = getLongKeyForValue(DywSDK.getInstance().getApplication(), Constant.DYW_LAST_TIME);
        long nowTime = System.currentTimeMillis();
        if (lastTime != 0) {
            boolean NextDateRest = false;
            // Both bounds together mean exactly one calendar day has passed; 0 or 2 and more do
            // not qualify.
            if (daysBetween(lastTime, nowTime) > 0 && daysBetween(lastTime, nowTime) < 2) {
                NextDateRest = true;
            }
            boolean WeekDateRest = false;
            if (daysBetween(lastTime, nowTime) > 6) {
                WeekDateRest = true;
            }
            // The stored flag keeps each retention event to at most once per preferences file,
            // even across many launches on qualifying days.
            if (NextDateRest && !nextDateKey) {
//                激活次日
                if(type == 2){
                    JSONObject jalData = new JSONObject();
                    try {
                        jalData.put("length_of_stay",1);
                        jalData.put("claim_type",4);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    GDTAction.logAction("START_APP",jalData);
                    Log.e("valnenex","gdt -- onNextDayStay");
                }else if(type == 3) {
                    TurboAgent.onNextDayStay();
                    Log.e("valnenex","ks -- onNextDayStay");
                }

                ImageUtils.setSharePreferences(DywSDK.getInstance().getApplication(), Constant.DYW_STAY_OUT, true);
            }

            if (WeekDateRest && !weekDateKey) {
//              激活七日
                if(type == 3) {
                    TurboAgent.onWeekStay();
                    Log.e("valnenex","ks -- onWeekStay");
                }
                // The flag is set for type 2 as well, although only type 3 sends a seven-day
                // event.
                ImageUtils.setSharePreferences(DywSDK.getInstance().getApplication(), Constant.DYW_STAY_OUT_WEEK, true);
            }
        } else {
            //首次登录上传新增
            if(type == 2){
                GDTAction.logAction("ACTIVATE_APP");
                Log.e("valnenex","gdt -- onAppActive");
            }else if(type == 3){
                TurboAgent.onAppActive();
                Log.e("valnenex","ks -- onAppActive");
            }

            // DYW_LAST_TIME is written only in this branch, so later launches keep measuring from
            // the first launch.
            setSharePreferences(DywSDK.getInstance().getApplication(), Constant.DYW_LAST_TIME, nowTime);
        }

        // Runs on every call, including the first launch, after the activation or retention branch
        // above.
        if(type == 2){
            GDTAction.logAction("START_APP");
        }else if(type == 3){
            TurboAgent.onAppActive();
        }

    }

    /**
     * Reads from the app-private "deyiwansdk.xml" preferences; defaults to 0 when the key is
     * absent.
     */
    public static long getLongKeyForValue(Context context, String key) {
        SharedPreferences perf = context.getSharedPreferences("deyiwansdk.xml", Context.MODE_PRIVATE);
        return perf.getLong(key, 0);
    }

    public static void setSharePreferences(Context context, String key, long value) {
        SharedPreferences perf = context.getSharedPreferences("deyiwansdk.xml", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = perf.edit();
        editor.putLong(key, value);
        // apply() makes the value readable in memory at once and writes it to disk in the
        // background.
        editor.apply();
    }

    /**
     * Cuts both timestamps to local midnight by formatting and re-parsing "yyyy-MM-dd". The result
     * therefore counts date changes, not 24-hour spans. For example, 23:50 one day and 00:10 the
     * next give 1, while 00:10 to 23:50 on the same day gives 0. The division truncates toward
     * zero.
     */
    public static int daysBetween(long long1, long long2) {
        long long1Day = dateToStamp(stampToDate(long1));
        long long2Day = dateToStamp(stampToDate(long2));
        long times = long2Day - long1Day;
        int count = (int) (times / (1000 * 60 * 60 * 24));
        Log.i("valnenex", "equation count " + count);
        return count;
    }

    /**
     * Returns local midnight of the given "yyyy-MM-dd" date in milliseconds, or -1 when parsing
     * fails.
     */
    public static long dateToStamp(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = simpleDateFormat.parse(s);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String stampToDate(long s) {
        // A new formatter is built on each call, so no SimpleDateFormat, which is not thread-safe,
        // is shared between threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(s);
        return simpleDateFormat.format(date);
    }

    public void onPause(int type) {
        switch (type) {
            case 1:
                Log.i("valnenex", "tt onPause on");
                AppLog.onPause(DywSDK.getInstance().getContext());
                break;
            case 2:
                Log.i("valnenex", "gdt onPause on");
                break;
            case 3:
                Log.i("valnenex", "ks onPause on");
                TurboAgent.onPagePause(DywSDK.getInstance().getContext());
                break;
            default:
                break;
        }
    }

    private void initTouTiao() {
        Log.i("valnenex", "tt init on");
        // The TOUTIAO_AID param is read as an int and turned into the string InitConfig takes. The
        // second argument is the fixed string "valnenex".
        final InitConfig config = new InitConfig(DywSDK.getInstance().getSDKParams().getInt("TOUTIAO_AID") + "", "valnenex");
        config.setUriConfig(0);
        config.setEnablePlay(true);

        config.setAutoStart(true);

        AppLog.init(DywSDK.getInstance().getApplication(), config);
        // The observer only logs the OAID once AppLog has loaded it.
        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(Oaid oaid) {
                Log.i("valnenex", "s init oaid : " + oaid.id);
            }
        });
    }

    private void initGdt() {
        Log.i("valnenex", "gdt init on");
        // The action set id is read as an int and passed as a string, together with the secret key
        // from the SDK params.
        GDTAction.init(DywSDK.getInstance().getApplication(), DywSDK.getInstance().getSDKParams().getInt(Constant.GDT_USER_ACTION_SET_ID) + "", DywSDK.getInstance().getSDKParams().getString(Constant.GDT_APP_SECRET_KEY));
        // Runs only after GDTAction.init, so the activation and retention events go through a
        // started library; initKs does the same for TurboAgent.
        sdkActive(2);
    }

    private void initKs() {
        Log.i("valnenex", "ks init on");
        // The channel is the agent id from CommonFunctionUtils, and debug output is turned off.
        TurboConfig.TurboConfigBuilder builder = TurboConfig.TurboConfigBuilder.create(DywSDK.getInstance().getApplication())
                .setAppId(DywSDK.getInstance().getSDKParams().getInt("KUAISHOU_APPID") + "")
                .setAppName(DywSDK.getInstance().getSDKParams().getString("KUAISHOU_APPNAME"))
                .setAppChannel(CommonFunctionUtils.getAgentId(DywSDK.getInstance().getApplication()))
                .setEnableDebug(false);

        TurboAgent.init(builder.build());
        sdkActive(3);
    }
}
