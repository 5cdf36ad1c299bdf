/*
 * Builds signed form requests for account operations and sends each one through the inherited
 * callHttpRequestAndResponse. The operations are login, registration, history-account lookup,
 * email and phone binding, cash requests, password recovery and change, and logout. Most methods
 * hash a formatted sign key plus the current millisecond time with MD5, send that hash and time as
 * "sign" and "time", pass the call result to transformsException, and map the JSON body onto a
 * model class through ReflectionUtils and JsonUtility. The phone-binding calls instead send a
 * second-based "t" with a matching "token". One shared instance and one main-looper WeakHandler
 * live in static fields, and getHistoryAccount hands its result to a callback through that handler
 * instead of returning it.
 */
package com.valnenex.sdk.net.service;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.valnenex.mobile.base.WeakHandler;
import com.valnenex.mobile.log.Log;
import com.valnenex.sdk.net.DywRequestCallback;
import com.valnenex.sdk.net.HttpCallResult;
import com.valnenex.sdk.net.HttpUtility;
import com.valnenex.sdk.net.context.ApplicationContext;
import com.valnenex.sdk.net.model.CommenHttpResult;
import com.valnenex.sdk.net.model.EncryptType;
import com.valnenex.sdk.net.model.HistoryLoginResult;
import com.valnenex.sdk.net.model.LoginReturn;
import com.valnenex.sdk.net.model.PhoneModel;
import com.valnenex.sdk.net.model.RegisterModel;
import com.valnenex.sdk.net.utilss.DywRequestSend;
import com.valnenex.sdk.net.utilss.MD5;
import com.valnenex.sdk.net.utilss.StringHelper;
import com.valnenex.sdk.net.utilss.json.JsonUtility;
import com.valnenex.sdk.net.utilss.reflection.ReflectionUtils;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * BASE_URL, DATAS_URL, GET_VERIFY_CODE, BIND_PHONE_URL, GET_CASH_URL, encryptUDID,
 * callHttpRequestAndResponse and transformsException are used unqualified here and come from
 * BaseService or its supertypes.
 */
public class LoginService
  extends BaseService
{
  /**
   * Created on the first getInstance call and reused by every later call.
   */
  private static LoginService instance;
  /**
   * Bound to the main looper so getHistoryAccount can deliver callbacks on the UI thread. It is
   * set either by getInstance or lazily by getMainLoopHandler, so the handler exists even if
   * getInstance never ran.
   */
  private static WeakHandler mMainLoopHandler;
  
  /**
   * The instance and the handler are created together in one branch, so once this has returned,
   * getMainLoopHandler finds the handler already set.
   */
  public static LoginService getInstance()
  {
    if (instance == null)
    {
      instance = new LoginService();
      mMainLoopHandler = new WeakHandler(Looper.getMainLooper());
    }
    return instance;
  }
  
  /**
   * This lazy check is needed because getHistoryAccount can run on an instance that was reached
   * without getInstance having created the handler.
   */
  public static WeakHandler getMainLoopHandler()
  {
    if (mMainLoopHandler == null) {
      mMainLoopHandler = new WeakHandler(Looper.getMainLooper());
    }
    return mMainLoopHandler;
  }
  
  /**
   * The username and password are URL-encoded, while every other argument and every PhoneModel
   * field is appended as given. The version argument is sent twice, as "version" and as
   * "game_version".
   */
  public LoginReturn login(String userName, String password, EncryptType encryptType, String appId, String agentId, String siteId, String version, String channelID, String electric, String network)
    throws Exception
  {
    long currentTime = System.currentTimeMillis();
    // The sign changes with every call because the millisecond time is appended after the
    // formatted key, and the same currentTime is sent as "time" so the server can recompute the
    // hash.
    String sign = MD5.getMD5String(String.format("YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX", appId) + currentTime);
    // type 2 for a 32-character password, 1 otherwise
    int passwordType = password.length() == 32 ? 2 : 1;
    // The value of PhoneModel.getBase() is concatenated directly after the processor_model value,
    // and no separator is inserted before it here.
    HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", "sign=" + sign + "&time=" + currentTime + "&do=login&uname=" + URLEncoder.encode(userName, "UTF-8") + "&pwd=" + URLEncoder.encode(password, "UTF-8") + "&uuid=" + encryptUDID() + "&type=" + passwordType + "&appid=" + appId + "&agentid=" + agentId + "&siteid=" + siteId + "&version=" + version + "&channelID=" + channelID + "&electric=" + electric + "&game_version=" + version + "&model=" + PhoneModel.device_model + "&network=" + network + "&screen_resolution=" + PhoneModel.screen_resolution + "&system=" + PhoneModel.system + "&processor_model=" + PhoneModel.processor_model + PhoneModel.getBase(), HttpUtility.HttpMethod.POST);
    // The result goes through transformsException before its body is read, so anything that method
    // throws ends the login before parsing.
    transformsException(result);
    // The response body is mapped onto LoginReturn, and ReflectionUtils supplies the type that
    // JsonUtility fills.
    return (LoginReturn)JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(LoginReturn.class), result.result);
  }
  
  /**
   * Most fields come from deviceInfo by key. A missing key gives null from HashMap.get, which
   * string concatenation sends as the text "null". The sign key uses the "appid" entry, "electric"
   * is filled from the "battery" key, and "model" comes from Build.MODEL instead of PhoneModel.
   */
  public RegisterModel register(Context context, String userName, String password, HashMap<String, String> deviceInfo, String gameVersion, String agentId, String siteId, String channelID)
    throws Exception
  {
    long currentTime = System.currentTimeMillis();
    // Only the username and password are URL-encoded. The request is sent as do=reg with a fixed
    // reg_type=1 and os=android, and ends with PhoneModel.getBase().
    HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", "sign=" + MD5.getMD5String(String.format("YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX", deviceInfo.get("appid")) + currentTime) + "&time=" + currentTime + "&do=reg&uname=" + URLEncoder.encode(userName, "UTF-8") + "&pwd=" + URLEncoder.encode(password, "UTF-8") + "&agent_id=" + deviceInfo.get("agent_id") + "&uuid=" + encryptUDID() + "&placeid=" + deviceInfo.get("placeid") + "&reg_type=1&agentid=" + agentId + "&cplaceid=" + deviceInfo.get("cplaceid") + "&siteid=" + siteId + "&adid=" + deviceInfo.get("adid") + "&appid=" + deviceInfo.get("appid") + "&server_id=" + deviceInfo.get("server_id") + "&game_version=" + gameVersion + "&channelID=" + channelID + "&model=" + Build.MODEL + "&network=" + deviceInfo.get("network") + "&screen_resolution=" + deviceInfo.get("screen_resolution") + "&system=" + deviceInfo.get("system") + "&electric=" + deviceInfo.get("battery") + "&processor_model=" + deviceInfo.get("processor_model") + "&baseband=" + deviceInfo.get("baseband") + "&os=android" + PhoneModel.getBase(), HttpUtility.HttpMethod.POST);
    transformsException(result);
    return (RegisterModel)JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(RegisterModel.class), result.result);
  }
  
  /**
   * Registers with a phone verification code against DATAS_URL, using the phpSessionId that ties
   * the request to the earlier code request. Only the password is URL-encoded.
   */
  public RegisterModel registerByPhone(String appId, String phpSessionId, String password, String code, String channelID)
    throws Exception
  {
    long currentTime = System.currentTimeMillis();
    String signKey = String.format("YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX", appId);
    String sign = MD5.getMD5String(signKey + currentTime);
    String parameters = "sign=" + sign + "&time=" + currentTime + "&do=reg_phone&os=android&uuid=" + encryptUDID() + "&pwd=" + URLEncoder.encode(password, "UTF-8") + "&code=" + code + "&phpsessid=" + phpSessionId + "&appid=" + appId + "&channelID=" + channelID;
    // The log line lists only the action, os, appid and channelID, not the sign, password, code or
    // session id.
    Log.i("deyiwanregister", "parameter = do=reg_phone&os=android&appid=" + appId + "&channelID=" + channelID);
    HttpCallResult result = callHttpRequestAndResponse(DATAS_URL, "utf8", parameters, HttpUtility.HttpMethod.POST);
    transformsException(result);
    return (RegisterModel)JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(RegisterModel.class), result.result);
  }
  
  /**
   * Asks DATAS_URL to send a registration code to the given phone, which is appended without URL
   * encoding. The body is parsed straight into CommenHttpResult, and its message is logged before
   * the result is returned.
   */
  public CommenHttpResult getRegisterVerificationCode(String appId, String phone, String channelID)
    throws Exception
  {
    long currentTime = System.currentTimeMillis();
    String signKey = String.format("YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX", appId);
    String sign = MD5.getMD5String(signKey + currentTime);
    HttpCallResult result = callHttpRequestAndResponse(DATAS_URL, "utf8", "sign=" + sign + "&time=" + currentTime + "&do=get_reg_phone_code&os=android&phone=" + phone + "&appid=" + appId + "&uuid=" + encryptUDID() + "&channelID=" + channelID, HttpUtility.HttpMethod.POST);
    CommenHttpResult httpResult = (CommenHttpResult)JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);
    Log.i("deyiwanregister", httpResult.getMsg());
    return httpResult;
  }
  
  /**
   * Looks up the account history tied to this device and reports it through the callback on the
   * main-looper handler. It throws IllegalArgumentException before any request if the shared
   * context's UDID is blank.
   */
  public void getHistoryAccount(String appId, HashMap<String, String> deviceInfo, String mtype, String requestName, DywRequestCallback callback, String channelID)
    throws Exception
  {
    if (StringHelper.isBlank(ApplicationContext.shareContext().UDID)) {
      throw new IllegalArgumentException("设备id不能为空");
    }
    long currentTime = System.currentTimeMillis();
    String sign = MD5.getMD5String(String.format("YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX", appId) + currentTime);
    String parameters;
    // An appId of exactly "17" selects the "autogetuuid" action, which also sends the attribution
    // fields from deviceInfo and reg_type=1. Every other appId sends the shorter "getuuid"
    // request.
    if (appId.equals("17")) {
      parameters = "sign=" + sign + "&time=" + currentTime + "&do=autogetuuid&os=android&agent_id=" + deviceInfo.get("agent_id") + "&placeid=" + deviceInfo.get("placeid") + "&cplaceid=" + deviceInfo.get("cplaceid") + "&adid=" + deviceInfo.get("adid") + "&server_id=" + deviceInfo.get("server_id") + "&reg_type=1&uuid=" + encryptUDID() + "&appid=" + appId + "&mtype=" + mtype + "&channelID=" + channelID;
    } else {
      parameters = "sign=" + sign + "&time=" + currentTime + "&do=getuuid&os=android&uuid=" + encryptUDID() + "&appid=" + appId + "&mtype=" + mtype + "&channelID=" + channelID;
    }
    HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameters, HttpUtility.HttpMethod.POST);
    transformsException(result);
    // A null body, or one shorter than 10 characters, is treated as no history, and the callback
    // receives null. For example, a body of "{}" has length 2 and is not parsed.
    if ((result.result == null) || (result.result.length() < 10)) {
      DywRequestSend.doDywRequestFinished(requestName, null, callback, getMainLoopHandler());
      return;
    }
    // Otherwise the body is parsed into HistoryLoginResult and passed to the callback with the
    // same requestName.
    DywRequestSend.doDywRequestFinished(requestName, JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(HistoryLoginResult.class), result.result), callback, getMainLoopHandler());
  }
  
  /**
   * Binds an email address to the account. Integer.parseInt throws NumberFormatException unless
   * the response body is a plain integer.
   */
  public int bindMail(String userName, String password, String email, String channelID)
    throws Exception
  {
    String signKey = "YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX";
    long currentTime = System.currentTimeMillis();
    // The sign here is computed from the signKey literal as written, with no String.format call.
    String sign = MD5.getMD5String(signKey + currentTime);
    HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", "sign=" + sign + "&time=" + currentTime + "&do=bindemail&uname=" + URLEncoder.encode(userName, "UTF-8") + "&pwd=" + URLEncoder.encode(password, "UTF-8") + "&email=" + email + "&channelID=" + channelID, HttpUtility.HttpMethod.POST);
    transformsException(result);
    return Integer.parseInt(result.result);
  }
  
  /**
   * The timestamp is in seconds, zero-padded to 10 digits. For example, 5000 ms becomes
   * "0000000005" and 1234567890123 ms becomes "1234567890". The token is the MD5 of the formatted
   * key followed by that string.
   */
  public String bindPhoneCode(String appId, String phone)
    throws Exception
  {
    String timestamp = String.format("%010d", System.currentTimeMillis() / 1000L);
    String signKey = String.format("YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX", appId);
    String token = MD5.getMD5String(signKey + timestamp);
    HashMap<String, String> parameters = new HashMap<String, String>();
    parameters.put("token", token);
    parameters.put("t", timestamp);
    parameters.put("os", "android");
    parameters.put("phone", phone);
    parameters.put("appid", appId);
    // The parameters go to GET_VERIFY_CODE as a map, and the raw body is returned without
    // transformsException or JSON parsing, so the caller must interpret it.
    return callHttpRequestAndResponse(GET_VERIFY_CODE, "utf8", parameters, HttpUtility.HttpMethod.POST).result;
  }
  
  /**
   * Uses the same endpoint and the same second-based token as bindPhoneCode, but identifies the
   * account by uid and username instead of a phone number. The raw body is returned.
   */
  public String bindPhoneCashCode(String appId, String uid, String userName)
    throws Exception
  {
    String timestamp = String.format("%010d", System.currentTimeMillis() / 1000L);
    String token = String.format("YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX", appId);
    token = MD5.getMD5String(token + timestamp);
    return callHttpRequestAndResponse(GET_VERIFY_CODE, "utf8", "token=" + token + "&t=" + timestamp + "&os=android&appid=" + appId + "&uid=" + uid + "&username=" + userName, HttpUtility.HttpMethod.POST).result;
  }
  
  /**
   * Completes phone binding at BIND_PHONE_URL with the received code and the sessionId from the
   * code request. The token uses the same 10-digit second timestamp, and the raw body is returned.
   */
  public String bindPhone(String appId, String uid, String userName, String code, String sessionId, String phone)
    throws Exception
  {
    String timestamp = String.format("%010d", System.currentTimeMillis() / 1000L);
    String token = String.format("YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX", appId);
    token = MD5.getMD5String(token + timestamp);
    return callHttpRequestAndResponse(BIND_PHONE_URL, "utf8", "token=" + token + "&t=" + timestamp + "&os=android&code=" + code + "&appid=" + appId + "&uid=" + uid + "&username=" + userName + "&session_id=" + sessionId + "&phone=" + phone, HttpUtility.HttpMethod.POST).result;
  }
  
  /**
   * Collects the cash request fields in a map and sends them as a GET to GET_CASH_URL, returning
   * the raw body. Any null argument is put into the map as null.
   */
  public String cash(String appId, String uid, String code, String sessionId, String money, String ext, String uuid)
    throws Exception
  {
    HashMap<String, String> parameters = new HashMap<String, String>();
    parameters.put("os", "android");
    parameters.put("code", code);
    parameters.put("appid", appId);
    parameters.put("uid", uid);
    parameters.put("session_id", sessionId);
    parameters.put("money", money);
    parameters.put("ext", ext);
    parameters.put("uuid", uuid);
    return callHttpRequestAndResponse(GET_CASH_URL, "utf8", parameters, HttpUtility.HttpMethod.GET).result;
  }
  
  /**
   * Sets a new password during recovery. The phpSessionId links this reset to the earlier code
   * check, and the new password is URL-encoded.
   */
  public CommenHttpResult findPassword(String userName, String newPassword, String appId, String phpSessionId, String channelID)
    throws Exception
  {
    String signKey = "YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX";
    long currentTime = System.currentTimeMillis();
    // In this method and the recovery, logout and change-password methods below, the key is
    // formatted with appId before the millisecond time is appended.
    String sign = MD5.getMD5String(String.format(signKey, appId) + currentTime);
    HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", "sign=" + sign + "&time=" + currentTime + "&do=getpwd_mobile_reset&uname=" + URLEncoder.encode(userName, "UTF-8") + "&newpwd=" + URLEncoder.encode(newPassword, "UTF-8") + "&appid=" + appId + "&os=android&phpsessid=" + phpSessionId + "&channelID=" + channelID, HttpUtility.HttpMethod.POST);
    transformsException(result);
    return (CommenHttpResult)JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);
  }
  
  /**
   * Requests a recovery code for the account's phone through do=getpwd_mobile_code. The phone
   * number is appended without URL encoding.
   */
  public CommenHttpResult findPasswordCode(String userName, String phone, String appId, String channelID)
    throws Exception
  {
    String signKey = "YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX";
    long currentTime = System.currentTimeMillis();
    HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", "sign=" + MD5.getMD5String(String.format(signKey, appId) + currentTime) + "&time=" + currentTime + "&do=getpwd_mobile_code&uname=" + URLEncoder.encode(userName, "UTF-8") + "&phone=" + phone + "&appid=" + appId + "&os=android&channelID=" + channelID, HttpUtility.HttpMethod.POST);
    transformsException(result);
    return (CommenHttpResult)JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);
  }
  
  /**
   * Checks a recovery code and reduces the parsed result to one int. It returns 1 when ret is 1
   * and returns the error field otherwise, so ret 0 with error 5 gives 5.
   */
  public int findPasswordCodeCheck(String userName, String code, String appId, String phpSessionId, String channelID)
    throws Exception
  {
    String signKey = "YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX";
    long currentTime = System.currentTimeMillis();
    HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", "sign=" + MD5.getMD5String(String.format(signKey, appId) + currentTime) + "&time=" + currentTime + "&do=getpwd_mobile_check&uname=" + URLEncoder.encode(userName, "UTF-8") + "&code=" + code + "&appid=" + appId + "&os=android&phpsessid=" + phpSessionId + "&channelID=" + channelID, HttpUtility.HttpMethod.POST);
    transformsException(result);
    CommenHttpResult httpResult = (CommenHttpResult)JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);
    if (httpResult.getRet() == 1) {
      return httpResult.getRet();
    }
    return httpResult.getError();
  }
  
  /**
   * This overload also sends the phone number and uses the "getpwd_mobile_check_back" action, and
   * it returns the whole parsed CommenHttpResult rather than a single code.
   */
  public CommenHttpResult findPasswordCodeCheck(String userName, String phone, String code, String appId, String phpSessionId, String channelID)
    throws Exception
  {
    String signKey = "YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX";
    long currentTime = System.currentTimeMillis();
    HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", "sign=" + MD5.getMD5String(String.format(signKey, appId) + currentTime) + "&time=" + currentTime + "&do=getpwd_mobile_check_back&uname=" + URLEncoder.encode(userName, "UTF-8") + "&code=" + code + "&appid=" + appId + "&os=android&phpsessid=" + phpSessionId + "&phone=" + phone + "&channelID=" + channelID, HttpUtility.HttpMethod.POST);
    transformsException(result);
    return (CommenHttpResult)JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);
  }
  
  /**
   * Reports a logout together with a device snapshot. The platform is fixed to "DYW", and every
   * argument is appended as given without URL encoding. Only the parsed ret field is returned to
   * the caller.
   */
  public int logout(String appId, String channelID, String uid, String userName, String agentId, String siteId, String deviceId, String oaid, String deviceModel, String deviceBrand, String systemVersion, String memory, String remainMemory, String cpuName, String cpuCount, String cpuMaxFrequency, String diskSize, String remainDiskSize, String resolution, String network, String appVersion)
      throws Exception
  {
    String signKey = "YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX";
    long currentTime = System.currentTimeMillis();
    String sign = MD5.getMD5String(String.format(signKey, appId) + currentTime);
    HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", "sign=" + sign + "&time=" + currentTime + "&do=unlogin&appid=" + appId + "&os=android&channelID=" + channelID + "&platform=DYW&uid=" + uid + "&user_name=" + userName + "&agent_id=" + agentId + "&site_id=" + siteId + "&device_id=" + deviceId + "&oaid=" + oaid + "&device_model=" + deviceModel + "&device_brand=" + deviceBrand + "&system_version=" + systemVersion + "&memory=" + memory + "&remain_memory=" + remainMemory + "&cpu_name=" + cpuName + "&cpu_count=" + cpuCount + "&cpu_max_frequency=" + cpuMaxFrequency + "&disk_size=" + diskSize + "&remain_disk_size=" + remainDiskSize + "&resolution=" + resolution + "&network=" + network + "&app_version=" + appVersion, HttpUtility.HttpMethod.POST);
    transformsException(result);
    return ((CommenHttpResult)JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result)).getRet();
  }
  
  /**
   * Changes the password of a signed-in session. The username, the old password and the new
   * password are each URL-encoded, and the parsed CommenHttpResult is returned for the caller to
   * check.
   */
  public CommenHttpResult changePassword(String userName, String password, String newPassword, String appId, String phpSessionId, String channelID)
    throws Exception
  {
    String signKey = "YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX";
    long currentTime = System.currentTimeMillis();
    String sign = MD5.getMD5String(String.format(signKey, appId) + currentTime);
    HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", "sign=" + sign + "&time=" + currentTime + "&do=password&os=android&uname=" + URLEncoder.encode(userName, "UTF-8") + "&pwd=" + URLEncoder.encode(password, "UTF-8") + "&newpwd=" + URLEncoder.encode(newPassword, "UTF-8") + "&appid=" + appId + "&phpsessid=" + phpSessionId + "&channelID=" + channelID, HttpUtility.HttpMethod.POST);
    transformsException(result);
    return (CommenHttpResult)JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);
  }
}
