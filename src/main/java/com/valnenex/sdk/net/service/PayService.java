/*
 * Builds form-style request bodies for order, payment and platform-flag calls, signs each with an
 * MD5 digest over a key or request fields plus a timestamp, and posts them through
 * callHttpRequestAndResponse from BaseService. getOrderId, getPayResult and the two upload methods
 * check the reply with transformsException before returning the raw body, an int, or a
 * RechargeWebJavaBean parsed from JSON. The callback-style methods pass the raw body and a caller
 * tag to DywRequestSend.doDywRequestFinished along with a handler on the main looper. A lazily
 * created instance and that shared handler are the only static state.
 */
package com.valnenex.sdk.net.service;

import android.os.Looper;

import com.valnenex.game.sdk.DywPayParams;
import com.valnenex.game.sdk.DywSDK;
import com.valnenex.game.sdk.DywUserExtraData;
import com.valnenex.mobile.base.WeakHandler;
import com.valnenex.mobile.log.Log;
import com.valnenex.sdk.net.DywRequestCallback;
import com.valnenex.sdk.net.HttpCallResult;
import com.valnenex.sdk.net.HttpUtility;
import com.valnenex.sdk.net.model.PhoneModel;
import com.valnenex.sdk.net.model.RechargeWebJavaBean;
import com.valnenex.sdk.net.utilss.DywRequestSend;
import com.valnenex.sdk.net.utilss.MD5;
import com.valnenex.sdk.net.utilss.json.JsonUtility;
import com.valnenex.sdk.net.utilss.reflection.ReflectionUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PayService extends BaseService
{

	private static PayService mInstance;
	/**
	 * Handler on the main looper that DywRequestSend receives for callback delivery; it is created
	 * by whichever of getInstance or getMainLoopHandler runs first.
	 */
	private static WeakHandler mMainLoopHandler;

	/**
	 * The handler is created alongside the instance, so the first getInstance call replaces any
	 * handler that getMainLoopHandler built earlier.
	 */
	public static PayService getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new PayService();
			mMainLoopHandler = new WeakHandler(Looper.getMainLooper());
		}
		return mInstance;
	}

	/**
	 * Lets the callback methods get a main-looper handler even if getInstance has not run yet.
	 */
	public static WeakHandler getMainLoopHandler()
	{
		if (mMainLoopHandler == null)
		{
			mMainLoopHandler = new WeakHandler(Looper.getMainLooper());
		}
		return mMainLoopHandler;
	}

	/**
	 * orderdetail is appended as-is, so it must already be key=value pairs joined by &. The same
	 * millisecond time goes into both the hash and the time field, which lets the server recompute
	 * the digest.
	 */
	public String getOrderId(String orderdetail, String channelID) throws Exception
	{
		long time = System.currentTimeMillis();
		// the key template is hashed as-is here, without formatting in an app id
		String sign = "sign=" + MD5.getMD5String("SIGN_KEY_PREFIX" + "#%s#" + "SIGN_KEY_SUFFIX" + time) + "&time=" + time + "&do=getorderid&" + orderdetail + "&channelID=" + channelID;
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", sign, HttpUtility.HttpMethod.POST);
		// The reply passes through transformsException, which may throw, before its body is
		// returned as the order id.
		transformsException(result);
		return result.result;
	}

	public RechargeWebJavaBean alipayUpload(String appid, String reserved, String serverId, String payMoney, String uid, String username, String agentid, String placeid, String orderId, DywUserExtraData dywUserExtraData, DywPayParams dywPayParams, String channel_id) throws Exception
	{
		long time = System.currentTimeMillis();
		// The app id fills the %s placeholder, and the millisecond time is appended before
		// hashing. For example, appid 1001 yields the template with #1001# in the middle, followed
		// by the time digits.
		String sign = "SIGN_KEY_PREFIX" + "#%s#" + "SIGN_KEY_SUFFIX";
		sign = String.format(sign, appid);
		String md5sign = MD5.getMD5String(sign + time);
		int sex = 1;
		// Gender mapping: "男" gives 1 and "女" gives 2. Any other value, a null gender or a null
		// extra-data object gives 0, so the initial 1 is always overwritten.
		if (dywUserExtraData != null && dywUserExtraData.getGender() != null)
		{
			if (dywUserExtraData.getGender().equals("男"))
			{
				sex = 1;
			} else if (dywUserExtraData.getGender().equals("女"))
			{
				sex = 2;
			} else
			{
				sex = 0;
			}
		} else
		{
			sex = 0;
		}
		StringBuilder stringBuilder = new StringBuilder();
		// Values are appended without URL encoding. dywPayParams and dywUserExtraData are
		// dereferenced directly here, so both must be non-null even though the gender check allows
		// a null extra-data object. PhoneModel.getBase() supplies the trailing fields.
		stringBuilder.append("sign=").append(md5sign).append("&do=sdk_heepay_alipay").append("&appid=").append(appid).append("&serverid=").append(serverId).append("&os=android").append("&paymoney=").append(payMoney).append("&channelid=").append(channel_id).append("&username=").append(username).append("&agentid=").append(agentid).append("&placeid=").append(placeid).append("&time=").append(time).append("&orderid=").append(orderId).append("&login_flag=").append(1).append("&remark_id=").append(0).append("&server_name=").append(dywPayParams.getServerName()).append("&uid=").append(uid).append("&role_name=").append(dywPayParams.getRoleName()).append("&role_id=").append(dywPayParams.getRoleId()).append("&role_level=").append(dywPayParams.getRoleLevel()).append("&role_create_time=").append(dywUserExtraData.getRoleCreateTime()).append("&fight=").append(dywUserExtraData.getPower()).append("&role_career=").append(dywUserExtraData.getProfession()).append("&role_sex=").append(sex).append("&vip_level=").append(dywPayParams.getVip()).append("&remain_currency=").append(dywUserExtraData.getMoneyNum()).append("&product_id=").append(dywPayParams.getProductId()).append("&product_name=").append(dywPayParams.getProductName()).append("&product_desc=").append(dywPayParams.getProductDesc()).append("&cp_order_id=").append(dywPayParams.getExtension()).append(PhoneModel.getBase());
		HttpCallResult rs = callHttpRequestAndResponse(BASE_PAY_URL, "utf8", stringBuilder.toString(), HttpUtility.HttpMethod.POST);
		transformsException(rs);
		// discoverType supplies the type that JsonUtility fills from the JSON reply, and the
		// result is cast back to RechargeWebJavaBean.
		return (RechargeWebJavaBean) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(RechargeWebJavaBean.class), rs.result);
	}

	/**
	 * 支付结果查询接口
	 */
	public int getPayResult(String orderid, String channelID) throws Exception
	{
		long time = System.currentTimeMillis();
		// Uses the same unformatted key template as getOrderId, followed by the millisecond time.
		String sign = "sign=" + MD5.getMD5String("SIGN_KEY_PREFIX" + "#%s#" + "SIGN_KEY_SUFFIX" + time) + "&time=" + time + "&do=getorderresult" + "&orderid=" + orderid + "&channelID=" + channelID;
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", sign, HttpUtility.HttpMethod.POST);
		transformsException(result);
		// Integer.parseInt throws NumberFormatException unless the body is exactly a decimal
		// integer.
		return Integer.parseInt(result.result);
	}

	/**
	 * This method mirrors alipayUpload but uses do=wap_xw and sends no remark_id. orderId comes
	 * before placeid in this signature, the reverse of alipayUpload, so callers must follow each
	 * method's own order.
	 */
	public RechargeWebJavaBean wechatUpload(String appid, String reserved, String serverId, String payMoney, String uid, String username, String agentid, String orderId, String placeid, DywUserExtraData dywUserExtraData, DywPayParams dywPayParams, String channel_id) throws Exception
	{
		long time = System.currentTimeMillis();
		String sign = "SIGN_KEY_PREFIX" + "#%s#" + "SIGN_KEY_SUFFIX";
		sign = String.format(sign, appid);
		String md5sign = MD5.getMD5String(sign + time);
		int sex = 1;
		// Same gender mapping as alipayUpload: 1, 2, or 0 for anything else or missing.
		if (dywUserExtraData != null && dywUserExtraData.getGender() != null)
		{
			if (dywUserExtraData.getGender().equals("男"))
			{
				sex = 1;
			} else if (dywUserExtraData.getGender().equals("女"))
			{
				sex = 2;
			} else
			{
				sex = 0;
			}
		} else
		{
			sex = 0;
		}
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("sign=").append(md5sign).append("&do=wap_xw").append("&appid=").append(appid).append("&serverid=").append(serverId).append("&os=android").append("&paymoney=").append(payMoney).append("&channelid=").append(channel_id).append("&username=").append(username).append("&agentid=").append(agentid).append("&orderid=").append(orderId).append("&placeid=").append(placeid).append("&time=").append(time).append("&login_flag=").append(1).append("&server_name=").append(dywPayParams.getServerName()).append("&uid=").append(uid).append("&role_name=").append(dywPayParams.getRoleName()).append("&role_id=").append(dywPayParams.getRoleId()).append("&role_level=").append(dywPayParams.getRoleLevel()).append("&role_create_time=").append(dywUserExtraData.getRoleCreateTime()).append("&fight=").append(dywUserExtraData.getPower()).append("&role_career=").append(dywUserExtraData.getProfession()).append("&role_sex=").append(sex).append("&vip_level=").append(dywPayParams.getVip()).append("&remain_currency=").append(dywUserExtraData.getMoneyNum()).append("&product_id=").append(dywPayParams.getProductId()).append("&product_name=").append(dywPayParams.getProductName()).append("&product_desc=").append(dywPayParams.getProductDesc()).append("&cp_order_id=").append(dywPayParams.getExtension()).append(PhoneModel.getBase());
		HttpCallResult rs = callHttpRequestAndResponse(BASE_PAY_URL, "utf8", stringBuilder.toString(), HttpUtility.HttpMethod.POST);
		transformsException(rs);
		return (RechargeWebJavaBean) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(RechargeWebJavaBean.class), rs.result);
	}

	public void getLoginPlatformFlag(String appid, String platform, String agentId, String site_id, String channelkey, String gameVersion, String tag, final DywRequestCallback callback)
	{
		// Time is in seconds here, unlike the millisecond time used by the payment methods, and
		// the digest covers only appid, time and platform.
		long time = System.currentTimeMillis() / 1000;
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("sign=").append(MD5.getMD5String(appid + time + platform)).append("&do=").append("login").append("&appid=").append(appid).append("&platform=").append(platform).append("&time=").append(time).append("&agent_id=").append(agentId).append("&site_id=").append(site_id).append("&channelkey=").append(channelkey).append("&gameVersion=").append(gameVersion);
		// Logs the full body, including the sign, under the paysdk tag.
		Log.i("paysdk","parameter : " + stringBuilder.toString());
		// The reply is not passed through transformsException, so whatever body comes back goes
		// straight to the callback with the tag.
		String result = callHttpRequestAndResponse(BASE_PLATFORMSTATE, "utf8", stringBuilder.toString(), HttpUtility.HttpMethod.POST).result;
		DywRequestSend.doDywRequestFinished(tag, result, callback,getMainLoopHandler());

	}

	public void getChargePlatformFlag(String appid, String platform, String uname, String agentId, String site_id, String channelkey, String gameVersion, String login_flag, String uuid, String oaid, String tag, final DywRequestCallback callback)
	{
		long time = System.currentTimeMillis() / 1000;
		StringBuilder stringBuilder = new StringBuilder();
		// The signing scheme matches getLoginPlatformFlag, with do=pay and the extra fields uname,
		// login_flag, uuid and oaid.
		stringBuilder.append("sign=").append(MD5.getMD5String(appid + time + platform)).append("&do=").append("pay").append("&appid=").append(appid).append("&platform=").append(platform).append("&time=").append(time).append("&uname=").append(uname).append("&agent_id=").append(agentId).append("&site_id=").append(site_id).append("&channelkey=").append(channelkey).append("&gameVersion=").append(gameVersion).append("&login_flag=").append(login_flag).append("&uuid=").append(uuid).append("&oaid=").append(oaid);
		String result = callHttpRequestAndResponse(BASE_PLATFORMSTATE, "utf8", stringBuilder.toString(), HttpUtility.HttpMethod.POST).result;
		DywRequestSend.doDywRequestFinished(tag, result, callback,getMainLoopHandler());
	}

	public String getWftPayWay(String appId)
	{
		// Millisecond time, hashed together with the formatted key template exactly as in the
		// upload methods.
		long time = System.currentTimeMillis();
		StringBuilder stringBuilder = new StringBuilder();
		String signa = "SIGN_KEY_PREFIX" + "#%s#" + "SIGN_KEY_SUFFIX";
		signa = String.format(signa, appId);
		String md5sign = MD5.getMD5String(signa + time);
		// The body carries only the sign and the action. appId and time appear only inside the
		// hash, not as separate fields.
		stringBuilder.append("sign=").append(md5sign).append("&do=").append("wft_wx");
		// Returns the raw body without a transformsException check.
		return callHttpRequestAndResponse(PAY_WFT_WAY, "utf8", stringBuilder.toString(), HttpUtility.HttpMethod.POST).result;
	}

	/**
	 * 二次请求商品订单号
	 */
	public void getThirdOrderId(String appId, String appKey, String channelID, String extension, String version, String agentId, String site_id, String tag, final DywRequestCallback callback)
	{
		String result = null;
		Log.i("paysdk", "---getThirdOrderId--- : ");
		try
		{
			StringBuilder stringBuilder = new StringBuilder();
			// The digest is taken over the raw extension followed by appKey, while the body
			// carries the URL-encoded extension. appKey itself is never sent, and version is sent
			// twice, as version and as game_version. DywSDK's user token must be present, or
			// getUsername cannot be reached.
			stringBuilder.append("sign=").append(MD5.getMD5String("appID=" + appId + "channelID=" + channelID + "extension=" + extension + appKey)).append("&appID=").append(appId).append("&channelID=").append(channelID).append("&extension=").append(URLEncoder.encode(extension, "UTF-8")).append("&version=").append(version).append("&os=android&remark_id=0").append("&user_name=").append(DywSDK.getInstance().getUToken().getUsername()).append("&agent_id=").append(agentId).append("&site_id=").append(site_id).append("&uuid=").append(PhoneModel.device_id).append("&game_version=").append(version);
			stringBuilder.append(PhoneModel.getBase());
			result = callHttpRequestAndResponse(GETORDER_URL, "utf8", stringBuilder.toString(), HttpUtility.HttpMethod.POST).result;
			DywRequestSend.doDywRequestFinished(tag, result, callback, getMainLoopHandler());
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			DywRequestSend.doDywRequestFinished(tag, null, callback, getMainLoopHandler());
		}
	}

	/**
	 * 获取订单状态
	 * 
	 * sign=md5(订单号 + 时间 + 游戏ID + 盐值)
	 */
	public void getOrderPayState(String cp_order_id, String game_id, String tag, final DywRequestCallback callback)
	{
		String result = null;
		Log.i("paysdk", "---getOrderPayState--- : ");
		long time = System.currentTimeMillis();
		StringBuilder stringBuilder = new StringBuilder();
		// The hash is lowercased before sending. The concatenation order here must match the
		// server's formula.
		String sign = MD5.getMD5String(cp_order_id + time + game_id + "#ORDER_STATE_SALT#").toLowerCase();
		stringBuilder.append("sign=").append(sign).append("&orderid=").append(cp_order_id).append("&time=").append(time).append("&game_id=").append(game_id);
		result = callHttpRequestAndResponse(BASE_PAY_CALLBACK_URL, "utf8", stringBuilder.toString(), HttpUtility.HttpMethod.POST).result;
		DywRequestSend.doDywRequestFinished(tag, result, callback, getMainLoopHandler());
	}

}
