/*
 * Shows a two-step confirmation dialog. The code button asks the server to send a verification
 * code and starts a 60-second countdown. The confirm button then sends the typed code with the
 * session_id returned by the first step, plus money, ext and device params. Both requests run on
 * the shared thread pool with this dialog passed as the callback, and onDywRequestFinished parses
 * the reply, keeps the session id, resets the countdown on failure or reports the code to the
 * listener. The isChanging flag lets only one request be in flight at a time.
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

import com.valnenex.game.sdk.connect.DywConnectSDK;
import com.valnenex.mobile.DywLoginControl;
import com.valnenex.mobile.base.CommonFunctionUtils;
import com.valnenex.mobile.base.DywR;
import com.valnenex.mobile.base.DywSmallDialog;
import com.valnenex.mobile.custom.CustomProgressDialog;
import com.valnenex.mobile.log.Log;
import com.valnenex.mobile.utils.DywThreadManager;
import com.valnenex.statistics.util.ToastUtils;
import com.valnenex.statistics.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class DywCashDialog extends DywSmallDialog {


    private String phoneNum;
    private String money;
    private String ext;
    private DywConnectSDK.CheckDywCashListener listener;
    private ImageView mBackBtn, mLogo, mCloseBtn;
    private EditText mCodeEdit;
    private Button mCodeBtn, mComfirnBtn;
    /**
     * Filled only by a successful code request (type "1"). The confirm request sends whatever is
     * here, so it stays null until a code has been sent.
     */
    private String session_id;
    /**
     * Set when a request starts and cleared in onDywRequestFinished. While it is set, further
     * calls to toGetBinding return without sending anything.
     */
    private boolean isChanging = false;
    private Dialog mProgressdialog = null;

    public DywCashDialog(Activity activity, String phoneNum, String money, String ext, DywConnectSDK.CheckDywCashListener listener) {
        super(activity);
        this.phoneNum = phoneNum;
        this.money = money;
        this.ext = ext;
        this.listener = listener;
    }

    /**
     * Each call creates the dialog for the given activity, phone, money, ext and listener.
     */
    public static DywCashDialog getInstance(Activity activity, String phoneNum, String money, String ext, DywConnectSDK.CheckDywCashListener listener) {
        return new DywCashDialog(activity, phoneNum, money, ext, listener);
    }

    @Override
    public void onStart() {
        // Passes 0.9, 0.9 to the base onStart and then turns on the base outside-touch listener;
        // onTouchOutside below is the override that reacts to it.
        super.onStart(0.9, 0.9).setOnOutSideListener();
    }

    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(DywR.layout.dyw_cash, null);
    }

    @Override
    protected void initView(View inflate) {
        mBackBtn = (ImageView) inflate.findViewById(DywR.id.dyw_dialog_title_bar_button_left);
        mLogo = (ImageView) inflate.findViewById(DywR.id.dyw_dialog_title_bar_button);
        mCloseBtn = (ImageView) inflate.findViewById(DywR.id.dyw_dialog_title_bar_button_right);
        mCodeEdit = (EditText) inflate.findViewById(DywR.id.dyw_cash_code_edit);
        mCodeBtn = (Button) inflate.findViewById(DywR.id.dyw_cash_code_btn);
        mComfirnBtn = (Button) inflate.findViewById(DywR.id.dyw_comfirn_cash_code_btn);
        mCodeBtn.setOnClickListener(this);
        mComfirnBtn.setOnClickListener(this);
        // Only the left title button is usable here. It closes the dialog through dismiss, which
        // also clears the code field.
        mCloseBtn.setVisibility(View.GONE);
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(this);
    }

    @Override
    protected void updata(View inflate) {
        // The logo image is swapped only when the int read for the key DYW_LOGO_SHOW equals 1; any
        // other value keeps the layout's default image.
        if (Util.getIntFromMetaData(getActivity(), "DYW_LOGO_SHOW") == 1)
            mLogo.setImageResource(DywR.drawable.dyw_login_logo_tab);
    }

    @Override
    public void onClick(View v) {
        if (v == mBackBtn) {
            dismiss();
        } else if (v == mCodeBtn) {
            // The countdown and the disabled state start before the request is sent, so the button
            // stays locked for up to 60 seconds. A failed reply for this step cancels the timer
            // and re-enables the button early.
            timer.start();
            mCodeBtn.setEnabled(false);
            toGetBinding(getActivity(), "", 1);
        } else if (v == mComfirnBtn) {
            String code = mCodeEdit.getText().toString().trim();
            // An empty or whitespace-only code is rejected locally with a toast and never reaches
            // the server.
            if (TextUtils.isEmpty(code)) {
                ToastUtils.toastShow(getActivity(), "请输入验证码");
            } else {
                toGetBinding(getActivity(), code, 2);
            }
        }
    }

    /**
     * Ticks once per second for 60 seconds, and each tick shows the whole seconds left; for
     * example, 45,300 ms remaining displays 45. onFinish restores the button text and enables the
     * button again.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mCodeBtn.setText(millisUntilFinished / 1000 + "秒后重试");
        }

        @Override
        public void onFinish() {
            mCodeBtn.setEnabled(true);
            mCodeBtn.setText("获取验证码");
        }
    };

    /**
     * type 1 requests a code, and any other value confirms with the typed code. The type is sent
     * as the string "1" or "2", which onDywRequestFinished compares against "1" to tell the steps
     * apart. The progress dialog shown here is closed in onDywRequestFinished.
     */
    private void toGetBinding(final Context context, final String code, final int type) {
        if (isChanging) return;
        isChanging = true;
        mProgressdialog = new CustomProgressDialog(getActivity(),DywR.style.dyw_LoginDialog, getActivity().getString(DywR.string.dyw_progress_wait));
        mProgressdialog.show();
        DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (type == 1)
                    DywLoginControl.getInstance().startGetBindingCashCode(context, type + "", DywCashDialog.this);
                else
                    DywLoginControl.getInstance().startGetCash(context, code, session_id, money, ext, Util.getDeviceParams(context), type + "", DywCashDialog.this);
            }
        });

    }

    @Override
    public void dismiss() {
        // Clears the typed code before the dialog closes.
        mCodeEdit.setText("");
        super.dismiss();
    }

    @Override
    public void onDywRequestFinished(String type, Object object) {
        // The progress dialog and the busy flag are reset before parsing, so even a malformed
        // reply frees the buttons for another try.
        CommonFunctionUtils.cancelDialog(mProgressdialog);
        isChanging = false;
        String jsonobject = (String) object;
        if (jsonobject == null) {
            // 无网络连接
            ToastUtils.toastShow(getActivity(), DywR.string.dyw_network_error);
        } else {
            try {
                JSONObject js = new JSONObject(jsonobject);
                int code = js.getInt("code");
                // 10000 is the only success code. For step 1 the data.session_id is kept for the
                // confirm request; for step 2 the listener gets the code and the dialog closes.
                if (code == 10000) {
                    if (type.equals("1")) {
                        ToastUtils.toastShow(getActivity(), "验证码已发送");
                        session_id = js.getJSONObject("data").getString("session_id");
                    } else {
                        listener.result(code);
                        dismiss();
                    }
                } else {
                    // getString throws when msg is absent, which jumps to the catch and skips the
                    // rest. On failure, step 1 stops the countdown so the user can ask again at
                    // once. Step 2 reports the failing code to the listener but leaves the dialog
                    // open for another attempt.
                    String msg = js.getString("msg");
                    if (type.equals("1")) {
                        timer.cancel();
                        mCodeBtn.setEnabled(true);
                        mCodeBtn.setText("获取验证码");
                    } else {
                        listener.result(code);
                    }
                    if (msg != null)
                        ToastUtils.toastShow(getActivity(), msg);
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }
    }


    @Override
    public void show() {
        super.show();

    }

    @Override
    public void onTouchOutside() {
        // Touching outside hides the soft keyboard only when it is showing for the code field; it
        // never closes the dialog.
        boolean isOpen = Util.checkInputMethodVisible(getActivity(), mCodeEdit);
        Log.i("isOpen : " + isOpen);
        if (isOpen) {
            Util.hideSoftInputForDialogFragment(mCodeEdit, getActivity());
        }
    }

}
