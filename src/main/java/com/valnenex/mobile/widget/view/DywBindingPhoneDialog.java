/*
 * Runs a phone-binding dialog in two steps: the user requests a verification code, then submits
 * that code to bind the phone. Both requests go through toGetBinding, which shows a progress
 * dialog and hands the network call to DywLoginControl on a thread pool, passing this dialog as
 * the callback. onDywRequestFinished clears the busy state, then reacts to the server reply. A
 * successful code request stores session_id, and the bind request needs it, so the code must be
 * requested first. The 60-second timer keeps the code button disabled between requests.
 */
package com.valnenex.mobile.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.valnenex.game.sdk.imp.DywBindPhoneListener;
import com.valnenex.mobile.DywAPI;
import com.valnenex.mobile.DywLoginControl;
import com.valnenex.mobile.base.CommonFunctionUtils;
import com.valnenex.mobile.base.DywR;
import com.valnenex.mobile.base.DywSmallDialog;
import com.valnenex.mobile.custom.CustomProgressDialog;
import com.valnenex.mobile.log.Log;
import com.valnenex.mobile.status.DywBaseInfo;
import com.valnenex.mobile.utils.DywThreadManager;
import com.valnenex.mobile.utils.PhoneFormatCheckUtils;
import com.valnenex.statistics.util.ToastUtils;
import com.valnenex.statistics.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class DywBindingPhoneDialog extends DywSmallDialog {
	private ImageView mBackBtn;
	private ImageView mCloseBtn;
	private ImageView mLogo;
	private EditText mPhoneEdit, mCodeEdit;
	private Button mPhoneBtn, mCodeBtn;
	/**
	 * Set just before a request is sent and cleared when its result arrives, so taps made while a
	 * request is pending return without sending another.
	 */
	private boolean isChanging = false;
	private DywBindPhoneListener listener;
	/**
	 * Stays null until a successful code reply supplies data.session_id. A bind request is refused
	 * while it is null and sends it along with the code once it is set.
	 */
	private String session_id;
	private Dialog mProgressdialog = null;

	public DywBindingPhoneDialog(Activity context, DywBindPhoneListener listener) {
		super(context);
		this.listener = listener;
	}

	/**
	 * Each call builds the dialog for the given context and listener.
	 */
	public static DywBindingPhoneDialog getInstance(Activity context, DywBindPhoneListener listener) {
		return new DywBindingPhoneDialog(context, listener);
	}

	@Override
	public void onStart() {
		super.onStart(0.9, 0.9).setOnOutSideListener();
	}

	@Override
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		return inflater.inflate(DywR.layout.dyw_bindingphone, null);

	}

	@Override
	protected void initView(View view) {
		mBackBtn = (ImageView) view.findViewById(DywR.id.dyw_dialog_title_bar_button_left);
		mLogo = (ImageView) view.findViewById(DywR.id.dyw_dialog_title_bar_button);
		mCloseBtn = (ImageView) view.findViewById(DywR.id.dyw_dialog_title_bar_button_right);
		mPhoneEdit = (EditText) view.findViewById(DywR.id.dyw_bindingphone_phone_edit);
		mCodeEdit = (EditText) view.findViewById(DywR.id.dyw_bindingphone_code_edit);
		mPhoneBtn = (Button) view.findViewById(DywR.id.dyw_bindingphone_phone_Btn);
		mCodeBtn = (Button) view.findViewById(DywR.id.dyw_bindingphone_code_btn);
		mPhoneBtn.setOnClickListener(this);
		mCodeBtn.setOnClickListener(this);
		mCloseBtn.setVisibility(View.GONE);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setOnClickListener(this);

	}

	@Override
	protected void updata(View view) {
		// Only the value 1 swaps in the alternate logo; any other value keeps the layout's default
		// image.
		int showLogo = Util.getIntFromMetaData(getActivity(), "DYW_LOGO_SHOW");
		if (showLogo == 1) {
			mLogo.setImageResource(DywR.drawable.dyw_login_logo_tab);
		}

	}

	@Override
	public void onClick(View v) {
		if (v == mBackBtn) {
			dismiss();
		} else if (v == mPhoneBtn) {
			DywAPI.getInstance().dywUploadSDKBehavior(getActivity(), 25);
			String phoneNumber = mPhoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNumber)) {
				ToastUtils.toastShow(getActivity(), "请输入手机号码");
			} else {
				if (!PhoneFormatCheckUtils.isPhoneLegal(phoneNumber)) {
					ToastUtils.toastShow(getActivity(), "手机号码格式错误");
				} else {
					// The countdown starts and the button is disabled before the reply arrives. If
					// the server rejects the request, onDywRequestFinished cancels the timer and
					// re-enables the button.
					timer.start();
					mPhoneBtn.setEnabled(false);
					toGetBinding(getActivity(), "", phoneNumber, 1);
				}
			}
		} else if (v == mCodeBtn) {
			DywAPI.getInstance().dywUploadSDKBehavior(getActivity(), 26);
			String codeNumber = mCodeEdit.getText().toString().trim();
			String phoneNumber = mPhoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNumber)) {
				ToastUtils.toastShow(getActivity(), "请输入手机号码");
			} else {
				if (!PhoneFormatCheckUtils.isPhoneLegal(phoneNumber)) {
					ToastUtils.toastShow(getActivity(), "手机号码格式错误");
				} else {
					if (TextUtils.isEmpty(codeNumber)) {
						ToastUtils.toastShow(getActivity(), "请输入验证码");
					} else {
						// This branch validates in the same order as the code request. The check
						// that a code was requested first happens inside toGetBinding.
						toGetBinding(getActivity(), codeNumber, phoneNumber, 2);
					}

				}
			}

		}

	}

	// type 1 requests a verification code, type 2 submits the binding
	private void toGetBinding(final Context context, final String codeNumber, final String phoneNumber,
			final int type) {
		if (isChanging) {
			return;
		}
		// Example: tapping submit before any code request leaves session_id null, so a toast is
		// shown and the method returns before isChanging is set or the progress dialog opens.
		if (session_id == null && type == 2) {
			ToastUtils.toastShow(context, "请先获取验证码");
			return;
		}
		isChanging = true;
		mProgressdialog = new CustomProgressDialog(getActivity(), DywR.style.dyw_LoginDialog,
				getActivity().getString(DywR.string.dyw_progress_wait));
		mProgressdialog.show();
		// The call runs off the UI thread, and the type is sent as the string "1" or "2".
		DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				if (type == 1) {
					DywLoginControl.getInstance().startGetBindingCode(context, phoneNumber, type + "",
							DywBindingPhoneDialog.this);
				} else {
					DywLoginControl.getInstance().startGetBinding(context, codeNumber, phoneNumber, session_id,
							type + "", DywBindingPhoneDialog.this);
				}
			}
		});

	}

	@Override
	public void dismiss() {
		// Clears both fields before the dialog closes.
		mPhoneEdit.setText("");
		mCodeEdit.setText("");
		super.dismiss();
	}

	/**
	 * The timer runs 60000 ms with 1000 ms ticks. onTick shows whole seconds left, so 59500 ms
	 * shows 59.
	 */
	CountDownTimer timer = new CountDownTimer(60000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			mPhoneBtn.setText(millisUntilFinished / 1000 + "秒后重试");

		}

		@Override
		public void onFinish() {
			mPhoneBtn.setEnabled(true);
			mPhoneBtn.setText("获取验证码");
		}
	};

	@Override
	public void onDywRequestFinished(String requestType, Object result) {
		// The progress dialog and the guard are cleared before parsing, so a null or malformed
		// reply still allows a new request.
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		isChanging = false;
		String res = (String) result;
		JSONObject jObj;
		if (res == null) {
			ToastUtils.toastShow(getActivity(), DywR.string.dyw_network_error);
			return;
		}
		// getInt overwrites this default. If "code" or "msg" is missing, the JSONException is only
		// printed, with no toast and no listener call.
		int code = 10000;
		try {
			jObj = new JSONObject(res);
			code = jObj.getInt("code");
			if (code == 10000) {
				if (requestType.equals("1")) {
					ToastUtils.toastShow(getActivity(), "验证码已发送");
					session_id = jObj.getJSONObject("data").getString("session_id");

				} else {
					ToastUtils.toastShow(getActivity(), "绑定成功");
					// On a successful bind, the session is marked as bound and the dialog is
					// dismissed, which also clears both fields. The listener then receives code
					// 10000.
					DywBaseInfo.gSessionObj.setBindPhone("1");
					dismiss();
					listener.result(code);
				}
			} else {
				String detail = jObj.getString("msg");
				if (requestType.equals("1")) {
					// A failed code request stops the countdown and restores the button at once so
					// the user can retry. For both request types, the listener receives the
					// failure code.
					timer.cancel();
					mPhoneBtn.setEnabled(true);
					mPhoneBtn.setText("获取验证码");
				}
				if (detail != null) {
					ToastUtils.toastShow(getActivity(), detail);
				}
				listener.result(code);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void show() {
		super.show();
		DywAPI.getInstance().dywUploadSDKBehavior(getActivity(), 24);
	}

	@Override
	public void onTouchOutside() {
		// A touch outside the dialog only hides the soft keyboard when it is showing; the dialog
		// stays open.
		boolean inputOpen = Util.checkInputMethodVisible(getActivity(), mPhoneEdit);
		Log.i("isOpen : " + inputOpen);
		if (inputOpen) {
			Util.hideSoftInputForDialogFragment(mPhoneEdit, getActivity());
		}
	}
}
