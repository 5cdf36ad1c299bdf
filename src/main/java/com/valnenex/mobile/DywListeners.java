package com.valnenex.mobile;

/**
 * Holder of the small callback interfaces the login, password and pay screens take.
 */
public class DywListeners {

	// 登录成功后回调
	public interface OnLoginSendListener {
		void onLoginSendListenr();
	}

	// 使用手机号修改密码
	public interface OnChangePwdUsePhoneListener {
		void onChangePwdUsePhoneListener();
	}

	// 支付完成
	public interface OnPayFinishListener {
	}
}
