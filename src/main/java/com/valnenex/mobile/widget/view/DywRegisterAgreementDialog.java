/*
 * Shows the register agreement layout as a dialog and reports the user's choice once through
 * AgreementCallback. bindLayout supplies the inflated view, and initView finds the two buttons and
 * routes their clicks to this dialog's onClick. onClick matches the clicked view against the
 * stored buttons, closes the dialog and then passes true or false to the callback.
 */
package com.valnenex.mobile.widget.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.valnenex.mobile.base.DywR;
import com.valnenex.mobile.base.DywSmallDialog;
import com.valnenex.mobile.log.Log;

/**
 * 用户协议界面（布局 dyw_register_agreement）：同意或不同意经 AgreementCallback.callback 告知调用方。
 */
public class DywRegisterAgreementDialog extends DywSmallDialog {
    private final static String TAG = "DywRegisterAgreementDialog";

    public interface AgreementCallback {
        void callback(boolean isAgree);
    }

    private AgreementCallback mCallback;
    private Button cancelBtn, confirmBtn;

    public DywRegisterAgreementDialog(Activity act, AgreementCallback callback) {
        super(act);
        this.mCallback = callback;
    }

    @Override
    public void onStart() {
        onStart(0.9, 0.9).setOnOutSideListener();
    }

    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        getWindow().setWindowAnimations(DywR.style.dyw_dialogWindowAnim);
        // Inflating with a null parent means the root view's layout params come from the layout
        // file alone, not from a container.
        View rootView = inflater.inflate(DywR.layout.dyw_register_agreement, null);
        Log.i(TAG, "onCreate");
        return rootView;
    }

    @Override
    protected void initView(View v) {
        cancelBtn = (Button) v.findViewById(DywR.id.dyw_agreement_register_cancel);
        // Both buttons share this dialog as their listener, and onClick tells them apart by object
        // identity.
        cancelBtn.setOnClickListener(this);
        confirmBtn = (Button) v.findViewById(DywR.id.dyw_agreement_register_confirm);
        confirmBtn.setOnClickListener(this);
        // 强制不相应外部点击事件
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void updata(View v) {
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view match neither branch, so the dialog stays open and the
        // callback is not called.
        if (v == confirmBtn) {
            // Dismisses before calling back, so anything the callback opens appears after this
            // dialog is gone; with a null callback the click only closes the dialog.
            dismiss();
            if (mCallback != null) {
                mCallback.callback(true);
            }
        } else if (v == cancelBtn) {
            dismiss();
            if (mCallback != null) {
                mCallback.callback(false);
            }
        }
    }
}
