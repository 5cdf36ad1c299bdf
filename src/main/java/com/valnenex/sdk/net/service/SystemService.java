/*
 * Sends the SDK's backend HTTP requests and turns the responses into model beans through
 * JsonUtility and ReflectionUtils, or passes them on as raw strings. Callers get results in one of
 * three ways. Some calls return or throw on the caller's own thread. Some post a Message with
 * caller-chosen ok and error codes from a worker thread to the caller's Handler. Others go through
 * DywRequestSend.doDywRequestFinished with a request tag and the shared main-looper handler.
 * Several uploads just drop the response. Many calls sign with MD5 over KEY_FORMAT, filled with
 * the app id, plus a timestamp.
 */
package com.valnenex.sdk.net.service;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valnenex.game.sdk.DywSDK;
import com.valnenex.game.sdk.DywUserExtraData;
import com.valnenex.game.sdk.plugin.ValneNexUser;
import com.valnenex.mobile.base.CommonFunctionUtils;
import com.valnenex.mobile.base.WeakHandler;
import com.valnenex.mobile.status.DywBaseInfo;
import com.valnenex.mobile.utils.DywThreadManager;
import com.valnenex.mobile.utils.ImageUtils;
import com.valnenex.sdk.net.DywRequestCallback;
import com.valnenex.sdk.net.HttpCallResult;
import com.valnenex.sdk.net.HttpUtility;
import com.valnenex.sdk.net.model.AlreadyReadJBean;
import com.valnenex.sdk.net.model.CoinInfo;
import com.valnenex.sdk.net.model.DownLoadFragmentJBean;
import com.valnenex.sdk.net.model.DywADSlot;
import com.valnenex.sdk.net.model.DywNewAppVersionInfo;
import com.valnenex.sdk.net.model.DywSDKBehavior;
import com.valnenex.sdk.net.model.FastRegResult;
import com.valnenex.sdk.net.model.GiftCodeJBean;
import com.valnenex.sdk.net.model.GiftFragmentJBean;
import com.valnenex.sdk.net.model.KfAddress;
import com.valnenex.sdk.net.model.MsgFragmentJBean;
import com.valnenex.sdk.net.model.PhoneModel;
import com.valnenex.sdk.net.model.PrivateKeyResult;
import com.valnenex.sdk.net.model.ShowPopImgData;
import com.valnenex.sdk.net.utilss.DateTool;
import com.valnenex.sdk.net.utilss.DywRequestSend;
import com.valnenex.sdk.net.utilss.MD5;
import com.valnenex.sdk.net.utilss.json.JsonUtility;
import com.valnenex.sdk.net.utilss.reflection.ReflectionUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Used as a lazily created singleton. The URL constants, callHttpRequestAndResponse,
 * transformsException and encryptUDID that it calls are not declared here, so they come from the
 * BaseService hierarchy.
 */
public class SystemService extends BaseService {

    /**
     * Appended after the IMEI to form uploadBaseInfo's sign. No timestamp goes into that hash, so
     * a given IMEI always produces the same sign.
     */
    private static final String UPLOAD_KEY = "YOUR_UPLOAD_KEY";
    // Sign salt template; %s is replaced by the app id before hashing.
    private static final String KEY_FORMAT = "YOUR_SIGN_PREFIX#%s#YOUR_SIGN_SUFFIX";
    /**
     * The one shared instance handed out by getInstance. It is created on the first request and
     * never reset here.
     */
    private static SystemService mInstance;
    /**
     * Built on the main Looper and passed to every doDywRequestFinished call in this class, so
     * those deliveries are tied to the main thread's Looper rather than the network thread.
     */
    private static WeakHandler mMainLoopHandler;

    /**
     * The first call creates the instance and the main-looper handler together. Later calls return
     * the same object without touching the handler.
     */
    public static SystemService getInstance() {
        if (mInstance == null) {
            mInstance = new SystemService();
            mMainLoopHandler = new WeakHandler(Looper.getMainLooper());
        }
        return mInstance;
    }

    /**
     * Static and lazily initialised on its own, so a handler exists even if it is asked for before
     * getInstance has run. Later calls return the same handler.
     */
    public static WeakHandler getMainLoopHandler() {
        if (mMainLoopHandler == null) {
            mMainLoopHandler = new WeakHandler(Looper.getMainLooper());
        }

        return mMainLoopHandler;
    }

    /**
     * Blocking request for newer-build information. The response is parsed straight into
     * DywNewAppVersionInfo without transformsException, so whatever body the server returns
     * reaches the JSON parser.
     */
    public DywNewAppVersionInfo checkAppUpdate(String appId, String versionName, String imei) throws Exception {

        long time = System.currentTimeMillis();
        // The hash input order is versionName, then the millisecond time, then appId. For version
        // "1.0" and app "12" the hashed text is "1.0" followed by the time digits and then "12".
        // Reordering the parts changes the hash.
        String sign = MD5.getMD5String(versionName + time + appId);
        String request = "sign=" + sign + "&time=" + time + "&game_id=" + appId + "&version=" + versionName + "&imei=" + imei;
        HttpCallResult result = this.callHttpRequestAndResponse(UPDATE_URL, "utf8", request, HttpUtility.HttpMethod.POST);
        return (DywNewAppVersionInfo) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(DywNewAppVersionInfo.class), result.result);
    }

    /**
     * Blocking, unsigned request that returns a KfAddress built from the response body.
     */
    public KfAddress getKfAddress(String gameId, String gameName, String userName, String roleId, String roleName, String serverName) throws Exception {
        // The game name goes out behind a fixed literal prefix. String concatenation turns any
        // null argument into the text "null".
        String request = "gameid=" + gameId + "&gameName=安卓-" + gameName + "&userName=" + userName + "&roleId=" + roleId + "&roleName=" + roleName + "&serverName=" + serverName;
        HttpCallResult result = this.callHttpRequestAndResponse(KF_ADDRESS_URL, "utf8", request, HttpUtility.HttpMethod.POST);
        // Runs before parsing, so any exception it raises reaches the caller and no KfAddress is
        // built.
        transformsException(result);
        return (KfAddress) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(KfAddress.class), result.result);
    }

    /**
     * Runs the request on the calling thread while holding this instance's lock. That lock is
     * shared with getGameCoinInfo and getGiftCodeData. A failure in transformsException or in
     * parsing is thrown to the caller, and the callback is then never reached.
     */
    public synchronized void getShowPopImgData(String appId, String deviceId, String requestTag, String channelId, DywRequestCallback callback) throws Exception {
        long time = System.currentTimeMillis();
        // With appId "12" the salt has "12" in its %s slot, and the current millisecond time is
        // appended as digits before hashing. The same time value goes out in the time field, so
        // the sign and the field must come from this single reading of the clock.
        String sign = MD5.getMD5String(String.format(KEY_FORMAT, appId) + time);

        // do=news selects the operation on DATAS_URL. The read-receipt, message, download and gift
        // methods reuse that URL with other do values.
        String request = "sign=" + sign + "&time=" + time + "&do=news&os=android" + "&appid=" + appId + "&device_id=" + deviceId + "&channelID=" + channelId;
        HttpCallResult result = this.callHttpRequestAndResponse(DATAS_URL, "utf8", request, HttpUtility.HttpMethod.GET);
        transformsException(result);
        // The parsed bean is delivered together with requestTag, which lets the receiver match the
        // result to its request.
        DywRequestSend.doDywRequestFinished(requestTag, JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(ShowPopImgData.class), result.result), callback, getMainLoopHandler());
    }

    /**
     * Fire-and-forget on a new thread. On success msgReadHandler gets a Message whose what is ok
     * and whose obj is the AlreadyReadJBean. On failure it gets what set to error and obj left
     * unset. Because the caller picks ok and error, one Handler can tell several request kinds
     * apart.
     */
    public void getMsgIsAlreadyRead(final String game_id, final String device_id, final Handler msgReadHandler, final int ok, final int error, final String phpsessid, final String notice_id, final String username, final String userid, final String channelID) {
        new Thread(new Runnable() {
            public void run() {
                long time = System.currentTimeMillis();
                // The sign covers only the salt and the time. The device, notice and session
                // fields travel alongside it but are not hashed.
                String sign = MD5.getMD5String(String.format(KEY_FORMAT, game_id) + time);

                String request = "sign=" + sign + "&time=" + time + "&do=notice_read&os=android&from=u8" + "&appid=" + game_id + "&device_id=" + device_id + "&notice_id=" + notice_id + "&phpsessid=" + phpsessid + "&username=" + username + "&userid=" + userid + "&channelID=" + channelID;
                HttpCallResult result = SystemService.this.callHttpRequestAndResponse(DATAS_URL, "utf8", request, HttpUtility.HttpMethod.GET);

                // Obtained once, before the try, so both outcomes send the same Message object,
                // whose target is msgReadHandler.
                Message msg = msgReadHandler.obtainMessage();
                try {
                    transformsException(result);
                    AlreadyReadJBean alreadyReadJBean = (AlreadyReadJBean) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(AlreadyReadJBean.class), result.result);
                    msg.what = ok;
                    msg.obj = alreadyReadJBean;

                } catch (Exception e) {
                    msg.what = error;
                    msgReadHandler.sendMessage(msg);
                    e.printStackTrace();
                    return;
                }
                msgReadHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Same thread-and-Message flow as getMsgIsAlreadyRead, but with do=notice and no notice_id. It
     * yields a MsgFragmentJBean, and failures are not printed.
     */
    public void getMsgData(final String game_id, final String device_id, final Handler msgHandler, final int ok, final int error, final String phpsessid, final String username, final String userid, final String channelID) {
        new Thread(new Runnable() {
            public void run() {
                long time = System.currentTimeMillis();
                String sign = MD5.getMD5String(String.format(KEY_FORMAT, game_id) + time);
                String request = "sign=" + sign + "&time=" + time + "&do=notice&os=android&from=u8" + "&appid=" + game_id + "&device_id=" + device_id + "&phpsessid=" + phpsessid + "&username=" + username + "&userid=" + userid + "&channelID=" + channelID;

                HttpCallResult result = SystemService.this.callHttpRequestAndResponse(DATAS_URL, "utf8", request, HttpUtility.HttpMethod.GET);
                Message msg = msgHandler.obtainMessage();
                try {
                    transformsException(result);
                    MsgFragmentJBean msgFragmentJBean = (MsgFragmentJBean) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(MsgFragmentJBean.class), result.result);
                    msg.what = ok;
                    msg.obj = msgFragmentJBean;
                } catch (Exception e) {
                    // obj stays unset here, so a handler has to check what before casting obj.
                    msg.what = error;
                    msgHandler.sendMessage(msg);
                    return;
                }
                msgHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Same pattern with do=gamelist. It needs only the app, device and channel fields, with no
     * session or user values.
     */
    public void getDownLoadData(final String game_id, final String device_id, final Handler downLoadHandler, final int ok, final int error, final String channelID) {
        new Thread(new Runnable() {
            public void run() {
                long time = System.currentTimeMillis();
                String sign = MD5.getMD5String(String.format(KEY_FORMAT, game_id) + time);
                String request = "sign=" + sign + "&time=" + time + "&do=gamelist&os=android&from=u8" + "&appid=" + game_id + "&device_id=" + device_id + "&channelID=" + channelID;

                HttpCallResult result = SystemService.this.callHttpRequestAndResponse(DATAS_URL, "utf8", request, HttpUtility.HttpMethod.GET);
                Message msg = downLoadHandler.obtainMessage();
                try {
                    transformsException(result);
                    // Parsing failures land in the catch below, just like errors raised by
                    // transformsException.
                    DownLoadFragmentJBean downLoadFragmentJBean = (DownLoadFragmentJBean) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(DownLoadFragmentJBean.class), result.result);
                    msg.what = ok;
                    msg.obj = downLoadFragmentJBean;
                } catch (Exception e) {
                    msg.what = error;
                    downLoadHandler.sendMessage(msg);
                    return;
                }
                downLoadHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Same ok/error Message contract with do=gamecode, yielding a GiftFragmentJBean.
     */
    public void getGiftData(final String game_id, final String device_id, final Handler giftHandler, final int ok, final int error, final String phpsessid, final String username, final String userid, final String channelID) {
        new Thread(new Runnable() {
            public void run() {
                long time = System.currentTimeMillis();
                String sign = MD5.getMD5String(String.format(KEY_FORMAT, game_id) + time);
                String request = "sign=" + sign + "&time=" + time + "&do=gamecode&os=android&from=u8" + "&appid=" + game_id + "&device_id=" + device_id + "&phpsessid=" + phpsessid + "&username=" + username + "&userid=" + userid + "&channelID=" + channelID;

                HttpCallResult result = SystemService.this.callHttpRequestAndResponse(DATAS_URL, "utf8", request, HttpUtility.HttpMethod.GET);
                Message msg = giftHandler.obtainMessage();
                try {
                    transformsException(result);
                    GiftFragmentJBean giftFragmentJBean = (GiftFragmentJBean) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(GiftFragmentJBean.class), result.result);
                    msg.what = ok;
                    msg.obj = giftFragmentJBean;
                } catch (Exception e) {
                    msg.what = error;
                    giftHandler.sendMessage(msg);
                    return;
                }
                giftHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * The synchronized modifier covers only creating and starting the worker thread. The request
     * itself runs on that thread outside the lock, so overlapping calls can still run at the same
     * time. hd is forwarded unchanged, and the parsed GiftCodeJBean goes to popHandler.
     */
    public synchronized void getGiftCodeData(final String game_id, final String device_id, final String hd, final String phpsessid, final Handler popHandler, final int ok, final int error, final String username, final String userid, final String channelID) {
        new Thread(new Runnable() {
            public void run() {
                long time = System.currentTimeMillis();
                String sign = MD5.getMD5String(String.format(KEY_FORMAT, game_id) + time);
                String request = "sign=" + sign + "&time=" + time + "&do=get_gamecode&os=android&from=u8" + "&appid=" + game_id + "&device_id=" + device_id + "&hd=" + hd + "&phpsessid=" + phpsessid + "&username=" + username + "&userid=" + userid + "&channelID=" + channelID;

                HttpCallResult result = SystemService.this.callHttpRequestAndResponse(DATAS_URL, "utf8", request, HttpUtility.HttpMethod.GET);
                Message msg = popHandler.obtainMessage();
                try {
                    transformsException(result);
                    GiftCodeJBean giftCodeJBean = (GiftCodeJBean) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(GiftCodeJBean.class), result.result);
                    msg.what = ok;
                    msg.obj = giftCodeJBean;
                } catch (Exception e) {
                    msg.what = error;
                    popHandler.sendMessage(msg);
                    e.printStackTrace();
                    return;
                }
                popHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Blocking POST to BASE_URL with do=getprivkey. The whole body is parsed into
     * PrivateKeyResult, but only getPri_k2() is returned. Failures are thrown.
     */
    public String getPrivateKey(String game_id, String channelID) throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY_FORMAT, game_id) + time);

        String request = "sign=" + sign + "&time=" + time + "&do=getprivkey&os=android&appid=" + game_id + "&channelID=" + channelID;
        HttpCallResult result = this.callHttpRequestAndResponse(BASE_URL, "utf8", request, HttpUtility.HttpMethod.POST);
        transformsException(result);
        PrivateKeyResult privateKeyResult = (PrivateKeyResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(PrivateKeyResult.class), result.result);
        return privateKeyResult.getPri_k2();
    }

    /**
     * Blocking GET to BASE_PAY_URL. Unlike the other calls, the sign and time fields come last in
     * the request string.
     */
    public synchronized CoinInfo getGameCoinInfo(String request_game_id) throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY_FORMAT, request_game_id) + time);

        String request = "do=gameInfo&os=android&appid=" + request_game_id + "&time=" + time + "&sign=" + sign;
        HttpCallResult result = this.callHttpRequestAndResponse(BASE_PAY_URL, "utf8", request, HttpUtility.HttpMethod.GET);
        // A null or empty body returns null before transformsException and parsing run. The null
        // test comes first so equals is never called on null. Callers must therefore handle a null
        // CoinInfo.
        if (result.result == null || result.result.equals("")) {
            return null;
        }
        transformsException(result);
        return (CoinInfo) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CoinInfo.class), result.result);
    }

    /**
     * Blocking registration request with do=fastreg. Most values are read from hashMap by key. A
     * missing key becomes the text "null", and a missing "appid" puts that text into both the sign
     * salt and the appid field.
     */
    public FastRegResult getRandomAccount(Context context, HashMap<String, String> hashMap, String channelID) throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY_FORMAT, hashMap.get("appid")) + time);

        // Some fields do not mirror the map. The "battery" entry is sent as electric, model comes
        // from Build.MODEL, and reg_type is fixed at 2. PhoneModel.getBase() is appended with no
        // separator added here.
        String info = "sign=" + sign + "&time=" + time + "&do=fastreg&os=android" + "&agent_id=" + hashMap.get("agent_id") + "&placeid=" + hashMap.get("placeid") + "&cplaceid=" + hashMap.get("cplaceid") + "&adid=" + hashMap.get("adid") + "&appid=" + hashMap.get("appid") + "&server_id=" + hashMap.get("server_id") + "&reg_type=2" + "&uuid=" + encryptUDID() + "&channelID=" + channelID + "&model=" + Build.MODEL + "&network=" + hashMap.get("network") + "&screen_resolution=" + hashMap.get("screen_resolution") + "&system=" + hashMap.get("system") + "&electric=" + hashMap.get("battery") + "&processor_model=" + hashMap.get("processor_model") + "&baseband=" + hashMap.get("baseband") + PhoneModel.getBase();
        HttpCallResult result = this.callHttpRequestAndResponse(BASE_URL, "utf8", info, HttpUtility.HttpMethod.POST);
        transformsException(result);
        return (FastRegResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(FastRegResult.class), result.result);
    }

    /**
     * Blocking device report that returns the server's reply as an int. The sign is MD5 of the
     * "imei" entry followed by UPLOAD_KEY. With no such entry, the hashed text starts with "null".
     */
    public int uploadBaseInfo(HashMap<String, String> hashMap, String PHPSESSID, String channelID) throws Exception {
        String imei = hashMap.get("imei");
        String sign = MD5.getMD5String(imei + UPLOAD_KEY);

        String info = "do=device&sign=" + sign + "&IMEI=" + imei
                + "&agent_id=" + hashMap.get("agent_id") + "&networkType=" + hashMap.get("networkType") + "&cpuHz=" + hashMap.get("cpuHz") + "&cpuCores=" + hashMap.get("cpuCores") + "&totalMemory=" + hashMap.get("totalMemory") + "&ipAdress=" + hashMap.get("ipAdress") + "&androidVersion=" + hashMap.get("androidVersion")
                + "&placeid=" + hashMap.get("placeid") + "&cplaceid=" + hashMap.get("cplaceid") + "&adid=" + hashMap.get("adid") + "&uuid=" + encryptUDID() + "&phpsessid=" + PHPSESSID + "&channelID=" + channelID;
        HttpCallResult result = this.callHttpRequestAndResponse(BASE_URL, "utf8", info, HttpUtility.HttpMethod.POST);
        transformsException(result);
        // parseInt throws NumberFormatException on an empty or non-numeric body. That exception
        // reaches the caller the same way transformsException failures do.
        return Integer.parseInt(result.result);
    }

    /**
     * Fire-and-forget role data upload on a new thread. The response is ignored, so the caller
     * never learns whether the upload succeeded.
     */
    public void upDataToServer(Activity act, final DywUserExtraData extraData, final String gameid, final String channelID, final String userid, final String username, final String GChannelID,
                               final String PHPSESSID, final String network, final String screen_resolution, final String system, final String battery, final String processor_model,
                               final String baseband) {
        Runnable runnable = new Runnable() {
            // Taken in seconds when the Runnable is built on the calling thread, so the reported
            // time is the call time even if the thread starts later.
            private long time = System.currentTimeMillis() / 1000;

            @Override
            public void run() {
                // Maps the gender text to a code: one literal gives "1", the other gives "2", and
                // any other value gives "0".
                String sex;
                if (extraData.getGender().equals("男")) {
                    sex = "1";
                } else if (extraData.getGender().equals("女")) {
                    sex = "2";
                } else {
                    sex = "0";
                }
                // The sign is MD5 of gameid, the seconds value, then channelID. For gameid "7" and
                // channelID "3" it hashes "7", the time digits, then "3". The same time value is
                // sent in the time field.
                String sign = MD5.getMD5String(gameid + time + channelID);
                // Several keys differ from their sources. channelID goes out as mtype, GChannelID
                // as uid, PHPSESSID as sid, battery as electric and getPower() as fight.
                String request = "sign=" + sign + "&time=" + time
                        + "&dataType=" + extraData.getDataType()
                        + "&appid=" + gameid
                        + "&mtype=" + channelID
                        + "&serverID=" + extraData.getServerID()
                        + "&serverName=" + extraData.getServerName()
                        + "&userid=" + userid
                        + "&roleID=" + extraData.getRoleID()
                        + "&roleName=" + extraData.getRoleName()
                        + "&roleLevel=" + extraData.getRoleLevel()
                        + "&moneyNum=" + extraData.getMoneyNum()
                        + "&uid=" + GChannelID
                        + "&sid=" + PHPSESSID
                        + "&model=" + Build.MODEL
                        + "&network=" + network
                        + "&screen_resolution=" + screen_resolution
                        + "&system=" + system
                        + "&electric=" + battery
                        + "&processor_model=" + processor_model
                        + "&baseband=" + baseband
                        + "&user_name=" + username
                        + "&role_career=" + extraData.getProfession()
                        + "&role_create_time=" + extraData.getRoleCreateTime()
                        + "&fight=" + extraData.getPower()
                        + "&role_sex=" + sex
                        + "&vip_level=" + extraData.getVip() + "&os=android" + PhoneModel.getBase();
                // The return value is dropped. Nothing is retried or reported back.
                SystemService.this.callHttpRequestAndResponse(BASE_DATAUP_URL, "utf8", request, HttpUtility.HttpMethod.POST);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Queues an unsigned behavior event on the shared DywThreadManager pool instead of starting a
     * new thread. The response is ignored.
     */
    public void upDataSDKBehaviorToServer(final DywSDKBehavior behavior) {
        DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            // Captured in seconds when the Runnable is created on the caller's thread.
            // sdk_action_time therefore reflects when the event was submitted, not when the pool
            // ran it.
            private long time = System.currentTimeMillis() / 1000;

            @Override
            public void run() {
                // platform and os are fixed literals. Every other field comes from the behavior
                // object, and a null getter value is sent as the text "null".
                String request = "uid=" + behavior.getUid() +
                        "&user_name=" + behavior.getUser_name() +
                        "&platform=DYW" +
                        "&device_id=" + behavior.getDevice_id() +
                        "&channel_id=" + behavior.getChannel_id() +
                        "&game_id=" + behavior.getGame_id() +
                        "&agent_id=" + behavior.getAgent_id() +
                        "&site_id=" + behavior.getSite_id() +
                        "&device_brand=" + behavior.getDevice_brand() +
                        "&device_model=" + behavior.getDevice_model() +
                        "&os=android" +
                        "&system_version=" + behavior.getSystem_version() +
                        "&network=" + behavior.getNetwork() +
                        "&app_version=" + behavior.getApp_version() +
                        "&oaid=" + behavior.getOaid() +
                        "&memory=" + behavior.getMemory() +
                        "&remain_memory=" + behavior.getRemain_memory() +
                        "&cpu_name=" + behavior.getCpu_name() +
                        "&cpu_count=" + behavior.getCpu_count() +
                        "&cpu_max_frequency=" + behavior.getCpu_max_frequency() +
                        "&disk_size=" + behavior.getDisk_size() +
                        "&remain_disk_size=" + behavior.getRemain_disk_size() +
                        "&resolution=" + behavior.getResolution() +
                        "&sdk_action_id=" + behavior.getSdk_action_id() +
                        "&sdk_action_time=" + time;
                SystemService.this.callHttpRequestAndResponse(BASE_SDK_BEHAVIOR_UP_URL, "utf8", request, HttpUtility.HttpMethod.POST);
            }
        });
    }

    /**
     * Blocking POST of the name and ID card values with do=setFcm. DywBaseInfo.gSessionObj must
     * already be set, since its session id is read while building the body.
     */
    public void fcm(final String appid, final String name, String id_card, String mUniqueTag, DywRequestCallback callback, String channelID, String versionName) {
        long time = System.currentTimeMillis() / 1000;
        // The time here is in seconds, unlike the millisecond values of the DATAS_URL calls. One
        // value feeds both the sign and the time field.
        String sign = MD5.getMD5String(String.format(KEY_FORMAT, appid) + time);

        String info = "sign=" + sign + "&time=" + time + "&idcard=" + id_card + "&truename=" + name + "&do=setFcm&appid=" + appid +
                "&phpsessid=" + DywBaseInfo.gSessionObj.getSessionid() +
                "&channelID=" + channelID +
                "&uuid=" + PhoneModel.device_id +
                "&oaid=" + PhoneModel.oaid +
                "&game_version=" + versionName;
        HttpCallResult result = this.callHttpRequestAndResponse(BASE_URL, "utf8", info, HttpUtility.HttpMethod.POST);
        try {
            // Failures from transformsException are only printed. The raw body still goes to the
            // callback below, so the caller must inspect that body to tell success from failure.
            transformsException(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached whether or not transformsException failed, so the callback may receive an error
        // body.
        DywRequestSend.doDywRequestFinished(mUniqueTag, result.result, callback, getMainLoopHandler());
    }

    /**
     * Blocking ad state check that sends a token field instead of a sign field. Its result goes to
     * the callback as a raw string.
     */
    public void checkDywADState(Activity context, String appid, String ad_appid, String slot_id, String uid, String mUniqueTag, DywRequestCallback callback) {
        long time = System.currentTimeMillis() / 1000;
        // Zero-pads the seconds to ten digits before hashing, so a value of 12345 would hash as
        // "0000012345". Current epoch seconds already have ten digits, so the hashed text matches
        // the unpadded t field sent below.
        String t = String.format("%010d", time);
        String token = MD5.getMD5String(String.format(KEY_FORMAT, appid) + t);

        // t carries the unpadded seconds while the token used the padded form. The two are the
        // same text only for ten-digit values.
        String info = "token=" + token +
                "&t=" + time +
                "&appid=" + appid +
                "&ad_appid=" + ad_appid +
                "&slot_id=" + slot_id +
                "&uid=" + uid +
                "&uuid=" + PhoneModel.device_id +
                "&oaid=" + PhoneModel.oaid +
                "&os=android" +
                "&uios=" + PhoneModel.system +
                "&model=" + PhoneModel.device_model +
                "&game_version=" + PhoneModel.app_version;
        HttpCallResult result = this.callHttpRequestAndResponse(CHECK_AD_STATE_URL, "utf8", info, HttpUtility.HttpMethod.POST);
        try {
            transformsException(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As in fcm, failures from transformsException are printed and the raw body is still
        // delivered.
        DywRequestSend.doDywRequestFinished(mUniqueTag, result.result, callback, getMainLoopHandler());
    }

    /**
     * Puts the fields into a HashMap and sends it through the map overload of
     * callHttpRequestAndResponse. Any exception inside the try, including one from
     * transformsException, reaches the catch, which hands null to the callback. Callers can treat
     * null as failure.
     */
    public void checkDywBindPhoneState(Activity context, String appid, String username, String uid, String mUniqueTag, DywRequestCallback callback) {
        try {
            long time = System.currentTimeMillis() / 1000;
            String t = String.format("%010d", time);
            String token = MD5.getMD5String(String.format(KEY_FORMAT, appid) + t);

            Map<String, String> postDatas = new HashMap<>();
            postDatas.put("token", token);
            // Unpadded seconds, the same value the padded token input was built from.
            postDatas.put("t", time + "");
            postDatas.put("appid", appid);
            postDatas.put("username", username);
            postDatas.put("uid", uid);
            postDatas.put("uuid", PhoneModel.device_id);
            postDatas.put("oaid", PhoneModel.oaid);
            postDatas.put("os", "android");
            postDatas.put("uios", PhoneModel.system);
            postDatas.put("model", PhoneModel.device_model);
            postDatas.put("game_version", PhoneModel.app_version);

            HttpCallResult result = this.callHttpRequestAndResponse(CHECK_BIND_PHONE_STATE_URL, "utf8", postDatas, HttpUtility.HttpMethod.POST);
            transformsException(result);
            DywRequestSend.doDywRequestFinished(mUniqueTag, result.result, callback, getMainLoopHandler());
        } catch (Exception e) {
            e.printStackTrace();
            DywRequestSend.doDywRequestFinished(mUniqueTag, null, callback, getMainLoopHandler());
        }
    }

    /**
     * Unsigned: no token or t field, only identifiers and the PhoneModel device fields. Failures
     * hand null to the callback, as in checkDywBindPhoneState.
     */
    public void checkDywWeChatBindState(Activity context, String appid, String username, String uid, String mUniqueTag, DywRequestCallback callback) {
        try {
            Map<String, String> postDatas = new HashMap<>();
            postDatas.put("appid", appid);
            postDatas.put("username", username);
            postDatas.put("uid", uid);
            postDatas.put("uuid", PhoneModel.device_id);
            postDatas.put("oaid", PhoneModel.oaid);
            postDatas.put("os", "android");
            postDatas.put("uios", PhoneModel.system);
            postDatas.put("model", PhoneModel.device_model);
            postDatas.put("game_version", PhoneModel.app_version);

            HttpCallResult result = this.callHttpRequestAndResponse(CHECK_WECHAT_STATE_URL, "utf8", postDatas, HttpUtility.HttpMethod.POST);
            transformsException(result);
            DywRequestSend.doDywRequestFinished(mUniqueTag, result.result, callback, getMainLoopHandler());
        } catch (Exception e) {
            DywRequestSend.doDywRequestFinished(mUniqueTag, null, callback, getMainLoopHandler());
            e.printStackTrace();
        }
    }

    /**
     * Same body and null-on-failure handling as checkDywWeChatBindState, sent to
     * CHECK_QQ_STATE_URL.
     */
    public void checkDywQQBindState(Activity context, String appid, String username, String uid, String mUniqueTag, DywRequestCallback callback) {
        try {
            Map<String, String> postDatas = new HashMap<>();
            postDatas.put("appid", appid);
            postDatas.put("username", username);
            postDatas.put("uid", uid);
            postDatas.put("uuid", PhoneModel.device_id);
            postDatas.put("oaid", PhoneModel.oaid);
            postDatas.put("os", "android");
            postDatas.put("uios", PhoneModel.system);
            postDatas.put("model", PhoneModel.device_model);
            postDatas.put("game_version", PhoneModel.app_version);

            HttpCallResult result = this.callHttpRequestAndResponse(CHECK_QQ_STATE_URL, "utf8", postDatas, HttpUtility.HttpMethod.POST);
            transformsException(result);
            DywRequestSend.doDywRequestFinished(mUniqueTag, result.result, callback, getMainLoopHandler());
        } catch (Exception e) {
            e.printStackTrace();
            DywRequestSend.doDywRequestFinished(mUniqueTag, null, callback, getMainLoopHandler());
        }
    }

    /**
     * Token-signed the same way as checkDywBindPhoneState, but sent with GET to
     * CHECK_PAY_CONFIG_URL.
     */
    public void checkDywCash(Activity context, String appid, String username, String uid, String mUniqueTag, DywRequestCallback callback) {
        try {
            long time = System.currentTimeMillis() / 1000;
            String t = String.format("%010d", time);
            String token = MD5.getMD5String(String.format(KEY_FORMAT, appid) + t);

            Map<String, String> postDatas = new HashMap<>();
            postDatas.put("token", token);
            postDatas.put("t", time + "");
            postDatas.put("appid", appid);
            postDatas.put("username", username);
            postDatas.put("uid", uid);
            postDatas.put("uuid", PhoneModel.device_id);
            postDatas.put("oaid", PhoneModel.oaid);
            postDatas.put("os", "android");
            postDatas.put("uios", PhoneModel.system);
            postDatas.put("model", PhoneModel.device_model);
            postDatas.put("game_version", PhoneModel.app_version);

            HttpCallResult result = this.callHttpRequestAndResponse(CHECK_PAY_CONFIG_URL, "utf8", postDatas, HttpUtility.HttpMethod.GET);
            transformsException(result);
            DywRequestSend.doDywRequestFinished(mUniqueTag, result.result, callback, getMainLoopHandler());
        } catch (Exception e) {
            e.printStackTrace();
            DywRequestSend.doDywRequestFinished(mUniqueTag, null, callback, getMainLoopHandler());
        }
    }

    /**
     * Unsigned request that forwards js_code along with the common device fields. Any exception
     * hands null to the callback.
     */
    public void bindWechat(Activity context, String appid, String username, String uid, String js_code, String mUniqueTag, DywRequestCallback callback) {
        try {
            Map<String, String> postDatas = new HashMap<>();
            postDatas.put("appid", appid);
            postDatas.put("username", username);
            postDatas.put("uid", uid);
            postDatas.put("js_code", js_code);
            postDatas.put("uuid", PhoneModel.device_id);
            postDatas.put("oaid", PhoneModel.oaid);
            postDatas.put("os", "android");
            postDatas.put("uios", PhoneModel.system);
            postDatas.put("model", PhoneModel.device_model);
            postDatas.put("game_version", PhoneModel.app_version);

            HttpCallResult result = this.callHttpRequestAndResponse(BIND_WECHAT_URL, "utf8", postDatas, HttpUtility.HttpMethod.POST);
            transformsException(result);
            DywRequestSend.doDywRequestFinished(mUniqueTag, result.result, callback, getMainLoopHandler());
        } catch (Exception e) {
            e.printStackTrace();
            DywRequestSend.doDywRequestFinished(mUniqueTag, null, callback, getMainLoopHandler());
        }
    }

    /**
     * Forwards access_token and openId, the latter under the lowercase key openid. Failure
     * handling matches bindWechat.
     */
    public void bindQQ(Activity context, String appid, String username, String uid, String access_token, String openId, String mUniqueTag, DywRequestCallback callback) {
        try {
            Map<String, String> postDatas = new HashMap<>();
            postDatas.put("appid", appid);
            postDatas.put("username", username);
            postDatas.put("uid", uid);
            postDatas.put("access_token", access_token);
            postDatas.put("openid", openId);
            postDatas.put("uuid", PhoneModel.device_id);
            postDatas.put("oaid", PhoneModel.oaid);
            postDatas.put("os", "android");
            postDatas.put("uios", PhoneModel.system);
            postDatas.put("model", PhoneModel.device_model);
            postDatas.put("game_version", PhoneModel.app_version);

            HttpCallResult result = this.callHttpRequestAndResponse(BIND_QQ_URL, "utf8", postDatas, HttpUtility.HttpMethod.POST);
            transformsException(result);
            DywRequestSend.doDywRequestFinished(mUniqueTag, result.result, callback, getMainLoopHandler());
        } catch (Exception e) {
            DywRequestSend.doDywRequestFinished(mUniqueTag, null, callback, getMainLoopHandler());
            e.printStackTrace();
        }
    }

    /**
     * Like bindQQ, but also sends agent_id and site_id read through CommonFunctionUtils from the
     * Activity, and posts to LOGIN_QQ_URL.
     */
    public void loginQQ(Activity context, String appid, String username, String uid, String access_token, String openId, String mUniqueTag, DywRequestCallback callback) {
        try {
            Map<String, String> postDatas = new HashMap<>();
            postDatas.put("agent_id", CommonFunctionUtils.getAgentId(context));
            postDatas.put("site_id", CommonFunctionUtils.getSiteId(context));
            postDatas.put("appid", appid);
            postDatas.put("username", username);
            postDatas.put("uid", uid);
            postDatas.put("access_token", access_token);
            postDatas.put("openid", openId);
            postDatas.put("uuid", PhoneModel.device_id);
            postDatas.put("oaid", PhoneModel.oaid);
            postDatas.put("os", "android");
            postDatas.put("uios", PhoneModel.system);
            postDatas.put("model", PhoneModel.device_model);
            postDatas.put("game_version", PhoneModel.app_version);

            HttpCallResult result = this.callHttpRequestAndResponse(LOGIN_QQ_URL, "utf8", postDatas, HttpUtility.HttpMethod.POST);
            transformsException(result);
            DywRequestSend.doDywRequestFinished(mUniqueTag, result.result, callback, getMainLoopHandler());
        } catch (Exception e) {
            DywRequestSend.doDywRequestFinished(mUniqueTag, null, callback, getMainLoopHandler());
            e.printStackTrace();
        }
    }

    /**
     * The js_code counterpart of loginQQ, with the same agent and site fields, posting to
     * LOGIN_WECHAT_URL.
     */
    public void loginWechat(Activity context, String appid, String username, String uid, String js_code, String mUniqueTag, DywRequestCallback callback) {
        try {
            Map<String, String> postDatas = new HashMap<>();
            postDatas.put("agent_id", CommonFunctionUtils.getAgentId(context));
            postDatas.put("site_id", CommonFunctionUtils.getSiteId(context));
            postDatas.put("appid", appid);
            postDatas.put("username", username);
            postDatas.put("uid", uid);
            postDatas.put("js_code", js_code);
            postDatas.put("uuid", PhoneModel.device_id);
            postDatas.put("oaid", PhoneModel.oaid);
            postDatas.put("os", "android");
            postDatas.put("uios", PhoneModel.system);
            postDatas.put("model", PhoneModel.device_model);
            postDatas.put("game_version", PhoneModel.app_version);

            HttpCallResult result = this.callHttpRequestAndResponse(LOGIN_WECHAT_URL, "utf8", postDatas, HttpUtility.HttpMethod.POST);
            transformsException(result);
            DywRequestSend.doDywRequestFinished(mUniqueTag, result.result, callback, getMainLoopHandler());
        } catch (Exception e) {
            DywRequestSend.doDywRequestFinished(mUniqueTag, null, callback, getMainLoopHandler());
            e.printStackTrace();
        }
    }

    /**
     * Blocking ad event report. For rewarded videos it also advances a view count kept in
     * preferences, and may add action_count and action_ecpm fields once their thresholds are met.
     * Every exception is printed and swallowed, so the caller gets no signal.
     */
    public void uploadADLog(Context context, String appid, DywADSlot adSlot) {
        try {
            Map<String, String> postDatas = new HashMap<>();
            postDatas.put("agent_id", CommonFunctionUtils.getAgentId(context));
            postDatas.put("site_id", CommonFunctionUtils.getSiteId(context));
            postDatas.put("appid", appid);
            postDatas.put("uid", DywSDK.getInstance().getUserID());
            postDatas.put("uuid", PhoneModel.device_id);
            // A null slot value is replaced with the text "null", so every key is always present
            // in the map.
            postDatas.put("placement_id", adSlot.getSlotID() == null ? "null" : adSlot.getSlotID());
            postDatas.put("ad_format", adSlot.getAdFormat() == null ? "null" : adSlot.getAdFormat());
            postDatas.put("show_id", adSlot.getShowID() == null ? "null" : adSlot.getShowID());
            // ecpm defaults to "0" rather than "null"; the parse further down uses its own null
            // check.
            postDatas.put("ecpm", adSlot.getEcpm() == null ? "0" : adSlot.getEcpm());
            postDatas.put("extension", adSlot.getExtension() == null ? "null" : adSlot.getExtension());
            postDatas.put("oaid", PhoneModel.oaid);

            // Testing against the literal means a null ad format simply fails the test. reportPay
            // runs for every rewarded video, before any threshold check.
            if ("RewardedVideo".equals(adSlot.getAdFormat())) {
                ValneNexUser.getInstance().reportPay();
                // Once this flag is true, a threshold has already been reported and the block
                // below is skipped for all later views.
                boolean isReported = ImageUtils.getStringKeyForBoolValue(context, "DYW_AD_ECPM");
                // Also requires a session and a true DateTool.isSameDay(context). Otherwise the
                // count and flag stay unchanged and reportRegister is not called.
                if (!isReported && DywBaseInfo.gSessionObj != null && DateTool.isSameDay(context)) {
                    int action_count = DywBaseInfo.gSessionObj.getAction_count();
                    int action_ecpm = DywBaseInfo.gSessionObj.getAction_ecpm();
                    // Reads the stored count and adds this view. The new value is written back
                    // only in some of the branches below.
                    int count = ImageUtils.getIntKeyForValue(context, "DYW_AD_COUNT");
                    count++;
                    // A non-numeric ecpm makes parseDouble throw, and the outer catch then drops
                    // the whole upload.
                    double ecpm = adSlot.getEcpm() == null ? 0 : Double.parseDouble(adSlot.getEcpm());
                    // Both thresholds set: only views whose ecpm is at least action_ecpm count.
                    // With action_count 3 and action_ecpm 50, views at ecpm 60 store 1 and then 2.
                    // The third reaches 3, sends both values and sets the flag. A view at ecpm 40
                    // stores nothing and does not advance the count.
                    if (action_count > 0 && action_ecpm > 0) {
                        if (ecpm >= action_ecpm) {
                            if (count == action_count) {
                                postDatas.put("action_count", action_count + "");
                                postDatas.put("action_ecpm", action_ecpm + "");
                                ImageUtils.setSharePreferences(context, "DYW_AD_ECPM", true);
                            } else {
                                ImageUtils.setSharePreferences(context, "DYW_AD_COUNT", count);
                            }
                        }
                    } else if (action_count > 0) {
                        if (count == action_count) {
                            postDatas.put("action_count", action_count + "");
                            ImageUtils.setSharePreferences(context, "DYW_AD_ECPM", true);
                        } else {
                            postDatas.put("action_count", "-1");
                            ImageUtils.setSharePreferences(context, "DYW_AD_COUNT", count);
                        }
                    } else if (action_ecpm > 0) {
                        if (ecpm >= action_ecpm) {
                            postDatas.put("action_ecpm", action_ecpm + "");
                            ImageUtils.setSharePreferences(context, "DYW_AD_ECPM", true);
                        } else {
                            postDatas.put("action_ecpm", "-1");
                        }
                    }
                    // Receives the incremented count even when it was not saved, for example after
                    // a low-ecpm view in the both-threshold branch.
                    ValneNexUser.getInstance().reportRegister(count);
                }
            }
            // The common device fields are added after the reward logic, so they are present in
            // every report.
            postDatas.put("os", "android");
            postDatas.put("uios", PhoneModel.system);
            postDatas.put("model", PhoneModel.device_model);
            postDatas.put("game_version", PhoneModel.app_version);

            HttpCallResult result = this.callHttpRequestAndResponse(AD_LOG_URL, "utf8", postDatas, HttpUtility.HttpMethod.POST);
            // The response is only checked for errors. Nothing is returned to the caller.
            transformsException(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same identifying fields as uploadADLog plus the slot's event and info, with null
     * values sent as "null". There is no reward logic, and all exceptions are printed and
     * swallowed.
     */
    public void uploadADErrorLog(Context context, String appid, DywADSlot adSlot) {
        try {
            Map<String, String> postDatas = new HashMap<>();
            postDatas.put("agent_id", CommonFunctionUtils.getAgentId(context));
            postDatas.put("site_id", CommonFunctionUtils.getSiteId(context));
            postDatas.put("appid", appid);
            postDatas.put("uid", DywSDK.getInstance().getUserID());
            postDatas.put("uuid", PhoneModel.device_id);
            postDatas.put("placement_id", adSlot.getSlotID() == null ? "null" : adSlot.getSlotID());
            postDatas.put("ad_format", adSlot.getAdFormat() == null ? "null" : adSlot.getAdFormat());
            postDatas.put("event", adSlot.getEvent() == null ? "null" : adSlot.getEvent());
            postDatas.put("info", adSlot.getInfo() == null ? "null" : adSlot.getInfo());
            postDatas.put("oaid", PhoneModel.oaid);
            postDatas.put("os", "android");
            postDatas.put("uios", PhoneModel.system);
            postDatas.put("model", PhoneModel.device_model);
            postDatas.put("game_version", PhoneModel.app_version);

            HttpCallResult result = this.callHttpRequestAndResponse(AD_ERROR_LOG_URL, "utf8", postDatas, HttpUtility.HttpMethod.POST);
            transformsException(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
