/*
 * Defines the callback types for pay, login/logout, general results and platform exit, plus public
 * static slots where listeners can be stored and shared. The abstract listeners extend
 * DywCallBackBaseListener and turn Message.what into a result code; OnCallbackListener also casts
 * Message.obj to RegInfo.
 */
package com.valnenex.mobile;

import android.os.Handler;
import android.os.Message;

import com.valnenex.sdk.net.model.RegInfo;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 公共回调提供类
 *
 */
public class DywCallBackListener {

	public static Handler mHandler = null;
	public static OnPayProcessListener mOnPayProcessListener = null;
	public static OnCallbackListener mLogoutListener = null;
	/**
	 * The only slot here that holds several listeners instead of one.
	 */
	public static List<OnCallbackListener> registerListeners = new ArrayList<>();
	public static OnCallbackListener mChangePasswordListener = null;
	public static OnLoginProcessListener mOnLoginProcessListener = null;
	public static OnExitPlatformListener mExitPlatformListener = null;

	/**
	 * 支付回调，实现此方法用接收支付结果
	 *
	 */
	public static abstract class OnPayProcessListener extends
			DywCallBackBaseListener {
		public OnPayProcessListener() {
			super();
		}

		public abstract void finishPayProcess(int aCode);

		@Override
		public void handleMessage(Message aMsg) {
			finishPayProcess(aMsg.what);
		}
	}

	/**
	 * 登录回调，实现此方法用接收登入结果
	 *
	 */
	public static abstract class OnLoginProcessListener extends
			DywCallBackBaseListener {
		public OnLoginProcessListener() {
			super();
		}

		public abstract void finishLoginProcess(int aCode);
		public abstract void finishLogoutProcess(int aCode);

		@Override
		public void handleMessage(Message aMsg) {
			// Codes -82 and -81 go to finishLogoutProcess; any other code, for example 0, goes to
			// finishLoginProcess.
			if (aMsg.what == -82 || aMsg.what == -81) {
				finishLogoutProcess(aMsg.what);
			} else {
				finishLoginProcess(aMsg.what);
			}
		}
	}

	/**
	 * 通用回调，返回结果码和用户信息
	 *
	 */
	public static abstract class OnCallbackListener extends DywCallBackBaseListener {

		public abstract void callback(int aCode, RegInfo aResult);

		@Override
		public void handleMessage(Message aMsg) {
			// obj must be a RegInfo or null, or the cast throws ClassCastException.
			callback(aMsg.what, (RegInfo) aMsg.obj);
		}

	}

	/**
	 * 退出平台回调
	 *
	 */
	public interface OnExitPlatformListener {

		public void onExitPlatform();

	}
}
