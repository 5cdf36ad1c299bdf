/*
 * Builds the platform's request URLs from the four domains returned by the DywSDK instance, and
 * gives subclasses two helpers: one encrypts the device id and one turns a failed HttpCallResult
 * into an exception. The URLs are public static fields that every constructor call overwrites.
 * They stay null until the first service is created, and all services then share the most recent
 * set.
 */
package com.valnenex.sdk.net.service;

import android.util.Base64;

import com.valnenex.game.sdk.DywSDK;
import com.valnenex.sdk.net.HttpCallResult;
import com.valnenex.sdk.net.HttpUtility;
import com.valnenex.sdk.net.context.ApplicationContext;
import com.valnenex.sdk.net.exception.NetworkException;

import java.net.URLEncoder;

import javax.crypto.Cipher;

/**
 * Base of the platform services. The request URLs are built from the domains of the plugin config
 * (DywSDK domain getters) each time a service is created.
 */
public class BaseService extends HttpUtility
{
	// 用户、登录、注册
	public static String BASE_URL;
	// 手机注册、公告等数据
	public static String DATAS_URL;
	public static String UPDATE_URL;
	public static String KF_ADDRESS_URL;
	// 支付
	public static String BASE_PAY_URL;
	public static String BASE_PAY_CALLBACK_URL;
	public static String BASE_PLATFORMSTATE;
	public static String PAY_WFT_WAY;
	public static String GETORDER_URL;
	// 数据上报
	public static String BASE_DATAUP_URL;
	public static String BASE_SDK_BEHAVIOR_UP_URL;
	public static String AD_LOG_URL;
	public static String AD_ERROR_LOG_URL;
	public static String CHECK_AD_STATE_URL;
	// 手机绑定、提现
	public static String GET_VERIFY_CODE;
	public static String BIND_PHONE_URL;
	public static String CHECK_BIND_PHONE_STATE_URL;
	public static String GET_CASH_URL;
	public static String CHECK_PAY_CONFIG_URL;
	// 微信、QQ
	public static String CHECK_WECHAT_STATE_URL;
	public static String CHECK_QQ_STATE_URL;
	public static String BIND_WECHAT_URL;
	public static String BIND_QQ_URL;
	public static String LOGIN_WECHAT_URL;
	public static String LOGIN_QQ_URL;

	public BaseService()
	{
		// The domains are read again on every construction, so a changed domain takes effect with
		// the next service created. If a getter returns null, the concatenation yields text
		// starting with "null" rather than throwing.
		DywSDK sdk = DywSDK.getInstance();
		String domain = sdk.getDomain();
		String pay = sdk.getDomainPay();
		String tj = sdk.getDomainTj();
		String msdk = sdk.getDomainMsdk();

		// Each path starts with '/', so the domains are expected to have no trailing slash; a
		// domain ending in '/' would give ".../" + "/api/user.php" with a double slash.
		BASE_URL = domain + "/api/user.php";
		DATAS_URL = domain + "/api/datas.php";
		UPDATE_URL = domain + "/api/update.php";
		KF_ADDRESS_URL = domain + "/api/kf.php";

		BASE_PAY_URL = pay + "/pay/index.php";
		BASE_PAY_CALLBACK_URL = pay + "/pay/order_state.php";
		BASE_PLATFORMSTATE = pay + "/pay/platform.php";
		PAY_WFT_WAY = pay + "/pay/wft.php";
		GETORDER_URL = pay + "/pay/get_order.php";

		BASE_DATAUP_URL = tj + "/tj/role.php";
		BASE_SDK_BEHAVIOR_UP_URL = tj + "/tj/behavior.php";
		AD_LOG_URL = tj + "/tj/ad_log.php";
		AD_ERROR_LOG_URL = tj + "/tj/ad_error_log.php";
		CHECK_AD_STATE_URL = tj + "/tj/ad_state.php";

		GET_VERIFY_CODE = msdk + "/msdk/phone_code.php";
		BIND_PHONE_URL = msdk + "/msdk/bind_phone.php";
		CHECK_BIND_PHONE_STATE_URL = msdk + "/msdk/phone_state.php";
		GET_CASH_URL = msdk + "/msdk/cash.php";
		CHECK_PAY_CONFIG_URL = msdk + "/msdk/cash_config.php";

		CHECK_WECHAT_STATE_URL = msdk + "/msdk/wechat_state.php";
		CHECK_QQ_STATE_URL = msdk + "/msdk/qq_state.php";
		BIND_WECHAT_URL = msdk + "/msdk/bind_wechat.php";
		BIND_QQ_URL = msdk + "/msdk/bind_qq.php";
		LOGIN_WECHAT_URL = msdk + "/msdk/login_wechat.php";
		LOGIN_QQ_URL = msdk + "/msdk/login_qq.php";
	}

	/**
	 * The device id encrypted with the private key the server handed out (RSA, PKCS#1), as
	 * URL-encoded Base64 text ready to go into a form body.
	 */
	protected String encryptUDID() throws Exception
	{
		// The shared context must already hold privateKey (from constructPrivateKey) and UDID; if
		// either is null, init or getBytes throws and the exception passes to the caller.
		ApplicationContext context = ApplicationContext.shareContext();
		// With PKCS#1 padding the input may be at most the key size in bytes minus 11; for a
		// 1024-bit key that is 128 - 11 = 117 bytes of UTF-8 UDID.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, context.privateKey);
		byte[] encrypted = cipher.doFinal(context.UDID.getBytes("UTF-8"));
		// NO_WRAP keeps the Base64 on one line, and URL-encoding then turns '+', '/' and '=' into
		// %2B, %2F and %3D so they pass through a form body unchanged.
		return URLEncoder.encode(Base64.encodeToString(encrypted, Base64.NO_WRAP), "UTF-8");
	}

	/**
	 * Anything but a 200 answer becomes a NetworkException carrying the error text.
	 */
	protected void transformsException(HttpCallResult result) throws Exception
	{
		// CALLRESULT_OK and getErrMsg come from HttpUtility; any other state throws, such as the
		// 408, 444 and 555 codes HttpCallResult lists.
		if (result.state != CALLRESULT_OK)
		{
			throw new NetworkException(getErrMsg(result));
		}
	}
}
