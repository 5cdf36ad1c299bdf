/*
 * Password reset dialog for a given account: the user enters a new password twice, and the confirm
 * button checks both entries before a pooled thread asks DywLoginControl to set it. The result
 * returns to onDywRequestFinished. When ret == 1, it stores the MD5 of the new password in shared
 * preferences, notifies the listener given to the constructor and closes the dialog through the
 * back button. isChanging stops a second request while one runs, and progressDialog is created in
 * toFindPwd and dismissed in the result handler.
 */
package com.valnenex.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.valnenex.mobile.DywListeners;
import com.valnenex.mobile.DywLoginControl;
import com.valnenex.mobile.base.CommonFunctionUtils;
import com.valnenex.mobile.base.DywR;
import com.valnenex.mobile.base.DywSmallDialog;
import com.valnenex.mobile.custom.CustomProgressDialog;
import com.valnenex.mobile.log.Log;
import com.valnenex.mobile.utils.DywThreadManager;
import com.valnenex.mobile.utils.ImageUtils;
import com.valnenex.sdk.net.model.CommenHttpResult;
import com.valnenex.sdk.net.utilss.MD5;
import com.valnenex.statistics.util.DywRUtil;
import com.valnenex.statistics.util.ToastUtils;
import com.valnenex.statistics.util.Util;

public class DywSetPwdDialog extends DywSmallDialog {
    private final static String TAG = "DywSetPwdDialog";
    private ImageView logo;
    private EditText pwdEdit, confermEdit;
    private Button confirmBtn;
    private ImageView deletePwd, deleteConferm, backBtn;
    /**
     * True between sending a request and receiving its result; blocks duplicate submissions from
     * repeated confirm taps.
     */
    private boolean isChanging = false;
    private Dialog progressDialog = null;
    /**
     * Account whose password is reset; set at construction and passed unchanged to the request.
     */
    private String account = null;
    // 接口回调==用于回调修改密码
    private DywListeners.OnChangePwdUsePhoneListener onChangePwdUsePhoneListener;

    public DywSetPwdDialog(Activity act, DywListeners.OnChangePwdUsePhoneListener listener, String accountTemp) {
        super(act);
        onChangePwdUsePhoneListener = listener;
        account = accountTemp;
    }

    @Override
    public void onStart() {
        // Passes 0.9 and 0.9 to the base class onStart, then enables its outside-touch listener.
        onStart(0.9, 0.9).setOnOutSideListener();
    }

    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        getWindow().setWindowAnimations(DywR.style.dyw_dialogWindowAnim);
        View rootView = inflater.inflate(DywR.layout.dyw_setpwd, null);
        Log.i(TAG, "onCreate");
        return rootView;
    }

    @Override
    protected void initView(View v) {
        pwdEdit = (EditText) v.findViewById(DywR.id.dyw_setpwd_account_dialog);
        confermEdit = (EditText) v.findViewById(DywR.id.dyw_setpwd_password_dialog);
        logo = (ImageView) v.findViewById(DywR.id.dyw_dialog_title_bar_button);
        // 创建一个长度为18的输入过滤器
        InputFilter[] filters = new InputFilter[2];
        // Both fields accept at most 18 characters, digits and ASCII letters only, so the two
        // entries follow the same rule and can be compared directly.
        filters[0] = new InputFilter.LengthFilter(18);
        filters[1] = new LoginFilter.UsernameFilterGeneric() {
            @Override
            public boolean isAllowed(char c) {
                String allowedChars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
                if (allowedChars.indexOf(c) != -1) {
                    return true;
                }
                return false;
            }
        };
        pwdEdit.setFilters(filters);

        // 创建一个长度为18的输入过滤器
        InputFilter[] conferms = new InputFilter[2];
        conferms[0] = new InputFilter.LengthFilter(18);
        conferms[1] = new LoginFilter.UsernameFilterGeneric() {
            @Override
            public boolean isAllowed(char c) {
                String allowedChars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
                if (allowedChars.indexOf(c) != -1) {
                    return true;
                }
                return false;
            }
        };
        confermEdit.setFilters(conferms);

        backBtn = (ImageView) v.findViewById(DywR.id.dyw_dialog_title_bar_button_left);
        backBtn.setOnClickListener(this);

        deletePwd = (ImageView) v.findViewById(DywR.id.dyw_setpwd_del_account_dialog);
        deletePwd.setOnClickListener(this);
        deleteConferm = (ImageView) v.findViewById(DywR.id.dyw_setpwd_del_password_dialog);
        deleteConferm.setOnClickListener(this);
        confirmBtn = (Button) v.findViewById(DywR.id.dyw_setpwd_log_dialog);
        confirmBtn.setOnClickListener(this);
        // 强制不相应外部点击事件
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void updata(View v) {
        // A clear button shows only when its field gains focus while holding text, and hides when
        // focus leaves.
        pwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String tempPwd = pwdEdit.getText().toString();
                if (hasFocus) {
                    if (tempPwd != null && !tempPwd.equals("")) {
                        deletePwd.setVisibility(View.VISIBLE);
                    }
                } else {
                    deletePwd.setVisibility(View.GONE);
                }
            }
        });
        confermEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String confirm = confermEdit.getText().toString();
                if (hasFocus) {
                    if (confirm != null && !confirm.equals("")) {
                        deleteConferm.setVisibility(View.VISIBLE);
                    }
                } else {
                    deleteConferm.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v == deletePwd) {
            pwdEdit.setText("");
            deletePwd.setVisibility(View.GONE);
        }
        if (v == deleteConferm) {
            confermEdit.setText("");
            deleteConferm.setVisibility(View.GONE);
        }
        if (v == backBtn) {
            dismiss();
        }
        if (v == confirmBtn) {
            String newPwd = pwdEdit.getText().toString().trim();
            String newConferm = confermEdit.getText().toString().trim();
            // Hiding the keyboard and clearing focus before checking also hides both clear buttons
            // through the focus listeners.
            Util.hideSoftInputForDialogFragment(pwdEdit, getActivity());
            pwdEdit.clearFocus();
            confermEdit.clearFocus();

            // Checks stop at the first failure, in this order: new password empty, new password
            // under 6, confirmation empty, confirmation under 6, mismatch; for example, "abc123"
            // and "abc124" pass the length checks but fail on mismatch.
            if (TextUtils.isEmpty(newPwd)) {
                ToastUtils.toastShow(getContext(), DywRUtil.getString(getActivity(), "dyw_setpwd_new_pwd_not_null"));
            } else if ((newPwd + "").length() < 6) {
                ToastUtils.toastShow(getContext(), DywRUtil.getString(getActivity(), "dyw_setpwd_new_pwd_lower_six"));
            } else if (TextUtils.isEmpty(newConferm)) {
                ToastUtils.toastShow(getContext(), DywRUtil.getString(getActivity(), "dyw_setpwd_comfirm_pwd_not_null"));
            } else if ((newConferm + "").length() < 6) {
                ToastUtils.toastShow(getContext(), DywRUtil.getString(getActivity(), "dyw_setpwd_comfirm_pwd_lower_six"));
            } else if (!newPwd.equals(newConferm)) {
                ToastUtils.toastShow(getContext(), DywRUtil.getString(getActivity(), "dyw_setpwd_pwd_not_same"));
            } else {
                toFindPwd(account, newPwd);
            }
        }
    }

    /** 发送重置密码请求 */
    private void toFindPwd(final String account, final String newPwd) {
        // Returns silently while a request is in flight; otherwise the flag is set and the
        // progress dialog shown on the UI thread before the work is queued.
        if (isChanging) {
            return;
        }
        isChanging = true;
        progressDialog = new CustomProgressDialog(getContext(), DywR.style.dyw_LoginDialog, getContext().getString(DywR.string.dyw_progress_wait));
        progressDialog.show();
        DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The network call runs on the shared pool; DywLoginControl then calls
                // onDywRequestFinished on this dialog with a CommenHttpResult or null.
                DywLoginControl.getInstance().startFindPassword(getContext(), account, newPwd, CommenHttpResult.class.getName(),
                        DywSetPwdDialog.this);
            }
        });
    }

    @Override
    public void dismiss() {
        // Clears both entries on every close so a reopened dialog starts empty.
        pwdEdit.setText("");
        confermEdit.setText("");
        super.dismiss();
    }

    /** 重置密码请求返回 */
    @Override
    public void onDywRequestFinished(String tag, Object object) {
        // The progress dialog and flag are reset first, so every outcome, including a null result,
        // allows a retry.
        CommonFunctionUtils.cancelDialog(progressDialog);
        isChanging = false;
        CommenHttpResult result = (CommenHttpResult) object;
        if (null == result) {
            ToastUtils.toastShow(getContext(), DywR.string.dyw_network_error);
            return;
        }
        // Only ret == 1 counts as success; otherwise the server message is shown and the dialog
        // stays open.
        if (result.getRet() == 1) {
            ToastUtils.toastShow(getContext(), "重置成功");
            // 把新密码存储到本地
            ImageUtils.setSharePreferences(getActivity(), "valnenex_password", MD5.getMD5String(pwdEdit.getText().toString().trim()));
            onChangePwdUsePhoneListener.onChangePwdUsePhoneListener();
            // Closes through the back button's click path, which calls dismiss.
            backBtn.performClick();
        } else {
            ToastUtils.toastShow(getContext(), result.getMsg());
        }
    }

    @Override
    public void onTouchOutside() {
        // An outside touch while the keyboard is up only hides the keyboard; the next outside
        // touch closes the dialog.
        boolean isOpen = Util.checkInputMethodVisible(getActivity(), pwdEdit) || Util.checkInputMethodVisible(getActivity(), confermEdit) ? true : false;
        Log.i("isOpen : " + isOpen);
        if (isOpen)
            Util.hideSoftInputForDialogFragment(pwdEdit, getActivity());
        else
            dismiss();
    }
}
