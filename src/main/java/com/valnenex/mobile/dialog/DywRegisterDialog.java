/*
 * Registration dialog: collects an account and password under character filters, requires the
 * agreement checkbox, and on submit checks lengths before handing the request to DywLoginControl
 * on a pooled thread. The result comes back in onDywRequestFinished. On success it logs the user
 * in through DywControlCenter and sends code 0 with a RegInfo holding the account and the MD5 of
 * the password to every register listener; on failure it sends code -260. isRegistering stops a
 * second request while one runs, and progressDialog is shared by toRegister, the back key handler
 * and the result handler.
 */
package com.valnenex.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnenex.mobile.DywAPI;
import com.valnenex.mobile.DywCallBackListener;
import com.valnenex.mobile.DywControlCenter;
import com.valnenex.mobile.DywLoginControl;
import com.valnenex.mobile.base.CommonFunctionUtils;
import com.valnenex.mobile.base.DywR;
import com.valnenex.mobile.base.DywSmallDialog;
import com.valnenex.mobile.custom.CustomProgressDialog;
import com.valnenex.mobile.log.Log;
import com.valnenex.mobile.utils.DywThreadManager;
import com.valnenex.mobile.utils.ImageUtils;
import com.valnenex.mobile.widget.view.DywRegisterAgreementDialog;
import com.valnenex.sdk.net.model.RegInfo;
import com.valnenex.sdk.net.model.RegisterModel;
import com.valnenex.sdk.net.utilss.MD5;
import com.valnenex.statistics.util.DywRUtil;
import com.valnenex.statistics.util.ToastUtils;
import com.valnenex.statistics.util.Util;

/**
 * 注册界面
 */
public class DywRegisterDialog extends DywSmallDialog implements DywRegisterAgreementDialog.AgreementCallback {
    private final static String TAG = "DywRegisterDialog";

    private ImageView logo;
    private TextView agreementBtn;
    private RelativeLayout agreementLayout;
    private CheckBox cbAgreement;
    private ImageView mDeleteAccount;
    private ImageView backBtn, deletePassword;
    private Button registerBtn;
    // EditText
    private EditText accountEdit;
    private EditText passwordEdit;
    /**
     * Set true when a request is sent and cleared when the result arrives or the back key is
     * released; while it is true, toRegister returns at once, so repeated taps send one request.
     */
    private boolean isRegistering = false;
    /**
     * Holds the current progress dialog: the registering one from toRegister, then the logging-in
     * one created on success, which is handed to DywControlCenter rather than shown here.
     */
    private Dialog progressDialog = null;
    /**
     * Mirrors the checkbox; it starts true, so registering is allowed unless the box is unchecked
     * or the stored protocol state switches it off.
     */
    private boolean isAgreement = true;
    /**
     * When true, toRegister opens the agreement dialog instead of sending; it is loaded from the
     * stored "REGISTER_PROTOCOL_STATE" flag and recomputed in callback.
     */
    private boolean isAgreeModel = false;

    public DywRegisterDialog(Activity act) {
        super(act);
    }


    @Override
    public void onStart() {
        // Passes 0.9 and 0.9 to the base class onStart, then enables its outside-touch listener.
        onStart(0.9, 0.9).setOnOutSideListener();
    }

    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        getWindow().setWindowAnimations(DywR.style.dyw_dialogWindowAnim);
        View rootView = inflater.inflate(DywR.layout.dyw_register, null);
        Log.i(TAG, "onCreate");
        return rootView;
    }

    @Override
    protected void initView(View v) {
        agreementLayout = (RelativeLayout) v.findViewById(DywR.id.dyw_forget_password_layout);
        logo = (ImageView) v.findViewById(DywR.id.dyw_dialog_title_bar_button);

        accountEdit = (EditText) v.findViewById(DywR.id.dyw_account_register_account_dialog);
        passwordEdit = (EditText) v.findViewById(DywR.id.dyw_account_register_password_dialog);

        // 创建一个长度为18的输入过滤器
        InputFilter accountFilterArray[] = new InputFilter[2];
        // The account keeps at most 18 characters, drawn from digits, ASCII letters and
        // underscore; the filter drops any other character, whether typed or pasted.
        accountFilterArray[0] = new InputFilter.LengthFilter(18);
        accountFilterArray[1] = new LoginFilter.UsernameFilterGeneric() {
            @Override
            public boolean isAllowed(char c) {
                String allowedChars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_";
                if (allowedChars.indexOf(c) != -1) {
                    return true;
                }
                return false;
            }
        };
        accountEdit.setFilters(accountFilterArray);

        // 创建一个长度为18的输入过滤器
        InputFilter passwordFilterArray[] = new InputFilter[2];
        // The password has the same 18-character cap but no underscore, so only digits and ASCII
        // letters pass.
        passwordFilterArray[0] = new InputFilter.LengthFilter(18);
        passwordFilterArray[1] = new LoginFilter.UsernameFilterGeneric() {
            @Override
            public boolean isAllowed(char c) {
                String allowedChars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
                if (allowedChars.indexOf(c) != -1) {
                    return true;
                }
                return false;
            }
        };
        passwordEdit.setFilters(passwordFilterArray);
        cbAgreement = (CheckBox) v.findViewById(DywR.id.dyw_cbox_register_agreement);
        agreementBtn = (TextView) v.findViewById(DywR.id.dyw_tv_register_agreement);
        agreementBtn.setOnClickListener(this);

        mDeleteAccount = (ImageView) v.findViewById(DywR.id.dyw_register_del_account_dialog);
        mDeleteAccount.setOnClickListener(this);

        deletePassword = (ImageView) v.findViewById(DywR.id.dyw_register_del_password_dialog);
        deletePassword.setOnClickListener(this);

        backBtn = (ImageView) v.findViewById(DywR.id.dyw_dialog_title_bar_button_left);
        backBtn.setOnClickListener(this);

        registerBtn = (Button) v.findViewById(DywR.id.dyw_account_register_log_dialog);
        registerBtn.setOnClickListener(this);
        // 强制不相应外部点击事件
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void updata(View v) {
        // A clear button shows only when its field gains focus while holding text, and hides when
        // focus leaves; typing into an empty focused field does not bring it up.
        accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String tempAccount = accountEdit.getText().toString();
                if (hasFocus) {
                    if (tempAccount != null && !tempAccount.equals("")) {
                        mDeleteAccount.setVisibility(View.VISIBLE);
                    }
                } else {
                    mDeleteAccount.setVisibility(View.GONE);
                }
            }
        });
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String pass = passwordEdit.getText().toString();
                if (hasFocus) {
                    if (pass != null && !pass.equals("")) {
                        deletePassword.setVisibility(View.VISIBLE);
                    }
                } else {
                    deletePassword.setVisibility(View.GONE);
                }
            }
        });
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAgreement = isChecked;
            }
        });
        // A stored true value turns on the agreement model and forces isAgreement false with the
        // box unchecked, so the user must confirm in the agreement dialog before registering.
        isAgreeModel = ImageUtils.getStringKeyForBoolValue(getActivity(), "REGISTER_PROTOCOL_STATE");
        if (isAgreeModel) {
            isAgreement = isAgreeModel ? false : true;
            cbAgreement.setChecked(isAgreement);
        }
        setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acts only on the release of back: closes any progress dialog, clears the
                // in-flight flag and sends code -1 to the register listeners; returning false
                // leaves the key to the dialog's default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    CommonFunctionUtils.cancelDialog(progressDialog);
                    isRegistering = false;
                    exitRegister();
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clearing the account also clears the password, since a password makes no sense without
        // its account.
        if (v == mDeleteAccount) {
            accountEdit.setText("");
            passwordEdit.setText("");
            mDeleteAccount.setVisibility(View.GONE);

        }
        if (v == deletePassword) {
            passwordEdit.setText("");
            deletePassword.setVisibility(View.GONE);

        }
        if (v == backBtn) {
            dismiss();
        }
        if (v == agreementBtn) {
            new DywRegisterAgreementDialog(getActivity(), this).show();
        }
        if (v == registerBtn) {
            // Checks run in order: agreement first, then that both fields are non-empty after
            // trimming; lengths and the agreement model are checked later in toRegister.
            if (!isAgreement) {
                ToastUtils.toastShow(getActivity(), DywRUtil.getString(getActivity(), "dyw_user_agreement_right"));
                return;
            }
            if (checkInput(accountEdit.getText().toString().trim(), passwordEdit.getText().toString().trim())) {
                toRegister(getActivity(), accountEdit.getText().toString().trim(), passwordEdit.getText().toString().trim());
            } else
                ToastUtils.toastShow(getActivity(), DywR.string.dyw_error_input);
        }
    }

    @Override
    public void show() {
        super.show();
        // 每次弹出框，激活发送一次。
        DywAPI.getInstance().dywUploadSDKBehavior(getActivity(), 2);
    }

    /** 验证输入 */
    public boolean checkInput(String user, String password) {
        // True only when both strings are non-empty; length rules are applied in toRegister.
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password))
            return false;
        else
            return true;
    }

    /** 发送注册请求 */
    private void toRegister(final Context context, final String user, final String pwd) {
        // 多次去点直接退出
        if (isRegistering)
            return;
        // The minimum is 6 characters after trimming, so with the 18-character filter an accepted
        // account has 6 to 18 characters; for example "abc12" (5) is rejected with a toast.
        if (user.length() < 6) {
            ToastUtils.toastShow(getActivity(), "账号不能小于6个字符");
            return;
        }
        if (pwd.length() < 6) {
            ToastUtils.toastShow(getActivity(), "密码不能小于6个字符");
            return;
        }
        // Even with the box checked, an active agreement model stops here and opens the agreement
        // dialog; its callback decides whether the next tap goes through.
        if (isAgreeModel) {
            new DywRegisterAgreementDialog(getActivity(), this).show();
            return;
        }
        isRegistering = true;
        progressDialog = new CustomProgressDialog(getActivity(), DywR.style.dyw_LoginDialog,
                getActivity().getString(DywR.string.dyw_is_registering));
        progressDialog.show();
        DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Runs the network call off the UI thread; DywLoginControl reports back by calling
                // onDywRequestFinished on this dialog.
                DywLoginControl.getInstance().startRegister(context, user, pwd, RegisterModel.class.getName(), DywRegisterDialog.this);
            }
        });
    }

    @Override
    public void dismiss() {
        // Clears both fields on every close, including after a successful registration, so a
        // reopened dialog starts empty.
        accountEdit.setText("");
        passwordEdit.setText("");
        super.dismiss();
    }

    /** 退出注册界面 */
    private void exitRegister() {
        callRegisterListener(-1, null);
    }

    /** 注册调起于回调起结果监听接口 */
    private void callRegisterListener(int code, RegInfo regInfo) {
        // Each listener receives its own new Message, with what holding the code and obj holding
        // the RegInfo or null.
        if (null != DywCallBackListener.registerListeners) {
            for (DywCallBackListener.OnCallbackListener l : DywCallBackListener.registerListeners) {
                Message msg = new Message();
                msg.obj = regInfo;
                msg.what = code;
                l.sendMessage(msg);
            }
        }
    }

    @Override
    public void onDywRequestFinished(String tag, Object obj) {
        // The progress dialog and in-flight flag are reset before any branch, so the user can
        // retry after a network error (null model) as well as after a failure.
        RegisterModel registerModel = (RegisterModel) obj;
        CommonFunctionUtils.cancelDialog(progressDialog);
        isRegistering = false;
        if (null == registerModel) {
            ToastUtils.toastShow(getContext(), DywR.string.dyw_network_error);
            return;
        }
        // Success means ret == 1, or otherwise error == 1; for example, ret 0 with error 1 still
        // counts as success.
        boolean isTrue = registerModel.getRet() == 1 ? true : registerModel.getError() == 1;
        if (isTrue) {
            ToastUtils.toastShow(getActivity(), DywR.string.dyw_register_success);
            // 注册成功登陆
            progressDialog = new CustomProgressDialog(getActivity(), DywR.style.dyw_LoginDialog, getActivity().getString(DywR.string.dyw_is_logining));
            DywControlCenter.getInstance().setDialog(progressDialog);
            // Reads the credentials from the fields as they stand when the result arrives; dismiss
            // clears them only at the end of this branch.
            String userName = accountEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString().trim();
            DywControlCenter.getInstance().registerSuccess(getActivity(), userName, password, true);
            ImageUtils.setSharePreferences(getActivity(), "DYW_COM_PLATFORM_SUCCESS", true);
            RegInfo tempInfo = new RegInfo();
            tempInfo.setU(userName);
            // Listeners get the plain account but only the MD5 hash of the password.
            tempInfo.setP(MD5.getMD5String(password));
            callRegisterListener(0, tempInfo);
            // Closes the login dialog as well as this one once the new account is logged in.
            DywLoginDialog.getInstance(getActivity()).dismiss();
            dismiss();
        } else {
            if (registerModel.getMsg() != null) {
                ToastUtils.toastShow(getActivity(), registerModel.getMsg());
            }
            // On failure the server message, if any, is shown, listeners receive -260 with no
            // RegInfo, and the dialog stays open.
            callRegisterListener(-260, null);
        }
    }

    @Override
    public void onTouchOutside() {
        // An outside touch while the keyboard is up only hides the keyboard; the next outside
        // touch closes the dialog.
        boolean isOpen = Util.checkInputMethodVisible(getActivity(), accountEdit) || Util.checkInputMethodVisible(getActivity(), passwordEdit);
        if (isOpen)
            Util.hideSoftInputForDialogFragment(accountEdit, getActivity());
        else
            dismiss();
    }

    @Override
    public void callback(boolean isAgree) {
        // Agreeing clears the agreement model and checks the box, which sets isAgreement through
        // the checkbox listener, so the next register tap passes both checks; declining turns the
        // model back on and unchecks the box.
        isAgreeModel = isAgree ? false : true;
        cbAgreement.setChecked(isAgree);
    }
}
