/*
 * Login screen built on the DywSmallDialog hooks: onStart sizes the window, bindLayout inflates
 * it, initView binds the widgets and updata fills the fields and the history dropdown. Picking a
 * history entry fills both fields and marks the password as not typed. toLogin then compares the
 * final field text with the stored values to decide whether the password was typed before passing
 * it to DywLoginControl. One static instance per Activity and a static history list are shared by
 * all callers. isLogining blocks a second request until onLoginResult clears it.
 */
package com.valnenex.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnenex.mobile.DywCallBackListener;
import com.valnenex.mobile.DywLoginControl;
import com.valnenex.mobile.base.CommonFunctionUtils;
import com.valnenex.mobile.base.DywR;
import com.valnenex.mobile.base.DywSmallDialog;
import com.valnenex.mobile.base.WeakHandler;
import com.valnenex.mobile.custom.CustomProgressDialog;
import com.valnenex.mobile.log.Log;
import com.valnenex.mobile.utils.ImageUtils;
import com.valnenex.mobile.widget.view.DywRegisterAgreementDialog;
import com.valnenex.sdk.net.model.LoginInfo;
import com.valnenex.sdk.net.model.LoginReturn;
import com.valnenex.statistics.util.DywRUtil;
import com.valnenex.statistics.util.ToastUtils;
import com.valnenex.statistics.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号登录界面（布局 dyw_login）：账号、密码、历史账号列表、登录、注册、忘记密码、用户协议。
 * 登录走 DywLoginControl.startLoginThread，结果经本对话框的 handler 回来：
 * 成功则关闭对话框并以 0 通知 DywCallBackListener.mOnLoginProcessListener；失败提示后留在本界面。
 * 返回键关闭对话框并以 -1（取消）通知。
 */
public class DywLoginDialog extends DywSmallDialog implements DywRegisterAgreementDialog.AgreementCallback {
    private final static String TAG = "DywLoginDialog";
    /**
     * Reused while the same Activity asks; getInstance builds a new one when a different Activity
     * asks.
     */
    private static DywLoginDialog instance;
    /**
     * Static, so the list given to setList serves every instance. updata copies its account names
     * into the adapter, and the item click indexes the list by position, so the two line up only
     * while the list is unchanged after updata.
     */
    private static List<LoginInfo> mLoginList;

    private EditText accountEdit, passwordEdit;
    private ImageView moreBtn, deleteAccount, deletePassword;
    private ListView historyList;
    private Button loginBtn, registerBtn;
    private TextView forgetPasswordBtn, agreementBtn;
    /**
     * Created anew for each login request and closed in onLoginResult.
     */
    private Dialog progressDialog = null;

    /**
     * mAccount and mPassword hold the text the fields are filled with; toLogin compares the
     * trimmed field text against them.
     */
    private String mAccount = "";
    private String mPassword = "";
    // 预填的密码是否为明文（历史账号的密码为 md5）
    private boolean isInput = true;
    /**
     * True from the start of a request until its result arrives; toLogin returns at once while it
     * is set, so repeated taps send one request.
     */
    private boolean isLogining = false;

    /**
     * Every message from the login thread goes to onLoginResult and is reported as handled.
     */
    private final Handler.Callback loginCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            onLoginResult(msg);
            return true;
        }
    };
    private final WeakHandler loginHandler = new WeakHandler(loginCallback);

    private DywLoginDialog(Activity act) {
        super(act);
    }

    /**
     * Activities are compared by identity; for the same Activity the earlier dialog is returned
     * with its field values and flags intact.
     */
    public static DywLoginDialog getInstance(Activity activity) {
        if (instance == null || instance.getActivity() != activity) {
            instance = new DywLoginDialog(activity);
        }
        return instance;
    }

    public static void setList(List<LoginInfo> list) {
        mLoginList = list;
    }

    /**
     * Null becomes an empty string, so the equals checks in toLogin never see null.
     */
    public void setAccountText(String account) {
        mAccount = account == null ? "" : account;
    }

    public void setPasswordText(String password) {
        mPassword = password == null ? "" : password;
    }

    public void setIsInput(boolean input) {
        isInput = input;
    }

    @Override
    public void onStart() {
        // Passes 0.9 and 0.9 to the DywSmallDialog onStart helper and turns on its outside
        // listener, as the other dialogs do.
        onStart(0.9, 0.9).setOnOutSideListener();
    }

    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        getWindow().setWindowAnimations(DywR.style.dyw_dialogWindowAnim);
        View rootView = inflater.inflate(DywR.layout.dyw_login, null);
        Log.i(TAG, "onCreate");
        return rootView;
    }

    @Override
    protected void initView(View v) {
        accountEdit = (EditText) v.findViewById(DywR.id.dyw_account_login_account);
        passwordEdit = (EditText) v.findViewById(DywR.id.dyw_account_login_password);
        moreBtn = (ImageView) v.findViewById(DywR.id.dyw_account_login_more);
        moreBtn.setOnClickListener(this);
        deleteAccount = (ImageView) v.findViewById(DywR.id.dyw_login_del_account);
        deleteAccount.setOnClickListener(this);
        deletePassword = (ImageView) v.findViewById(DywR.id.dyw_login_del_password);
        deletePassword.setOnClickListener(this);
        historyList = (ListView) v.findViewById(DywR.id.dyw_history_account);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mLoginList directly, which matches the adapter only because
                // updata built it from the same list in order.
                LoginInfo info = mLoginList.get(position);
                setAccountText(info.getU());
                setPasswordText(info.getP());
                // The stored password (getP) is not typed text, so isInput goes false; toLogin
                // sends it unchanged unless the user edits either field.
                setIsInput(false);
                accountEdit.setText(mAccount);
                passwordEdit.setText(mPassword);
                historyList.setVisibility(View.GONE);
            }
        });
        loginBtn = (Button) v.findViewById(DywR.id.dyw_account_login_log);
        loginBtn.setOnClickListener(this);
        registerBtn = (Button) v.findViewById(DywR.id.dyw_account_login_reg);
        registerBtn.setOnClickListener(this);
        forgetPasswordBtn = (TextView) v.findViewById(DywR.id.dyw_login_forget_password);
        forgetPasswordBtn.setOnClickListener(this);
        agreementBtn = (TextView) v.findViewById(DywR.id.dyw_tv_login_agreement);
        agreementBtn.setOnClickListener(this);
        // 强制不相应外部点击事件
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void updata(View v) {
        accountEdit.setText(mAccount);
        passwordEdit.setText(mPassword);
        // Each clear icon shows only while its field has focus and is non-empty; the check runs on
        // focus changes only, not on each keystroke.
        accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String tempAccount = accountEdit.getText().toString();
                deleteAccount.setVisibility(hasFocus && !TextUtils.isEmpty(tempAccount) ? View.VISIBLE : View.GONE);
            }
        });
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String pass = passwordEdit.getText().toString();
                deletePassword.setVisibility(hasFocus && !TextUtils.isEmpty(pass) ? View.VISIBLE : View.GONE);
            }
        });
        // The dropdown shows the getU values. A null or empty list leaves it empty and hides the
        // more icon, so the dropdown cannot be opened.
        List<String> accounts = new ArrayList<String>();
        if (mLoginList != null) {
            for (LoginInfo info : mLoginList) {
                accounts.add(info.getU());
            }
        }
        historyList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, accounts));
        // The dropdown starts closed on every updata, whatever state it was in before.
        historyList.setVisibility(View.GONE);
        moreBtn.setVisibility(accounts.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == moreBtn) {
            historyList.setVisibility(historyList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v == deleteAccount) {
            // Clearing the account clears the password too, so a stored password is never left
            // paired with a different account.
            accountEdit.setText("");
            passwordEdit.setText("");
            deleteAccount.setVisibility(View.GONE);
        } else if (v == deletePassword) {
            passwordEdit.setText("");
            deletePassword.setVisibility(View.GONE);
        } else if (v == loginBtn) {
            // Both fields are trimmed here, so trimmed text is what toLogin validates and compares
            // with mAccount and mPassword.
            toLogin(accountEdit.getText().toString().trim(), passwordEdit.getText().toString().trim());
        } else if (v == registerBtn) {
            // The register dialog opens on top; this dialog stays open underneath.
            new DywRegisterDialog(getActivity()).show();
        } else if (v == forgetPasswordBtn) {
            ToastUtils.toastShow(getActivity(), DywRUtil.getString(getActivity(), "dyw_login_forget_password_tips"));
        } else if (v == agreementBtn) {
            new DywRegisterAgreementDialog(getActivity(), this).show();
        }
    }

    /** 发送登录请求 */
    private void toLogin(String account, String password) {
        if (isLogining)
            return;
        if (TextUtils.isEmpty(account)) {
            ToastUtils.toastShow(getActivity(), DywRUtil.getString(getActivity(), "dyw_account_null"));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.toastShow(getActivity(), DywR.string.dyw_password_null);
            return;
        }
        // 改过的账号或密码是用户输入的明文
        boolean input = isInput || !account.equals(mAccount) || !password.equals(mPassword);
        isLogining = true;
        progressDialog = new CustomProgressDialog(getActivity(), DywR.style.dyw_LoginDialog,
                getActivity().getString(DywR.string.dyw_is_logining));
        progressDialog.show();
        // Registers loginHandler so the result comes back to this dialog. The last argument is the
        // stored int "valnenex_phone_battery" as text, "0" when it was never saved.
        DywLoginControl.getInstance().setHandler(loginHandler).startLoginThread(getActivity(), account, password, input,
                ImageUtils.getIntKeyForValue(getActivity(), "valnenex_phone_battery") + "");
    }

    /** 登录结果：-95 成功，-96 账号或密码错误，-97 验证失败，-98 其他错误，-99 无响应 */
    private void onLoginResult(Message msg) {
        Log.i(TAG, "login result:" + msg.what);
        // Clears the handler set in toLogin before anything else is done with the result.
        DywLoginControl.getInstance().setHandler(null);
        // The progress dialog is closed and isLogining reset on every outcome, so the user can
        // retry after a failure.
        CommonFunctionUtils.cancelDialog(progressDialog);
        isLogining = false;
        if (msg.what == -95) {
            dismiss();
            if (DywCallBackListener.mOnLoginProcessListener != null) {
                DywCallBackListener.mOnLoginProcessListener.sendEmptyMessage(0);
            }
        } else if (msg.obj instanceof LoginReturn && ((LoginReturn) msg.obj).getMsg() != null) {
            ToastUtils.toastShow(getActivity(), ((LoginReturn) msg.obj).getMsg());
        } else if (msg.what == -96) {
            ToastUtils.toastShow(getActivity(), DywRUtil.getString(getActivity(), "dyw_login_pwd_error"));
        } else if (msg.what == -97) {
            ToastUtils.toastShow(getActivity(), DywRUtil.getString(getActivity(), "dyw_login_code_invalid"));
        } else if (msg.what == -99) {
            ToastUtils.toastShow(getActivity(), DywR.string.dyw_network_error);
        } else {
            ToastUtils.toastShow(getActivity(), DywRUtil.getString(getActivity(), "dyw_loginfail"));
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the dialog and reports -1 whether or not a login is pending.
        dismiss();
        if (DywCallBackListener.mOnLoginProcessListener != null) {
            DywCallBackListener.mOnLoginProcessListener.sendEmptyMessage(-1);
        }
    }

    @Override
    public void onTouchOutside() {
        // The soft keyboard is hidden only when it is up for either field; the dialog itself stays
        // open.
        boolean isOpen = Util.checkInputMethodVisible(getActivity(), accountEdit) || Util.checkInputMethodVisible(getActivity(), passwordEdit);
        if (isOpen)
            Util.hideSoftInputForDialogFragment(accountEdit, getActivity());
    }

    @Override
    public void callback(boolean isAgree) {
        // The agreement choice is only logged and does not affect login.
        Log.i(TAG, "agreement:" + isAgree);
    }
}
