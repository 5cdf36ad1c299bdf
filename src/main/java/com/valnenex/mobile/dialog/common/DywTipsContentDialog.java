/*
 * Blocking notice that shows text given at construction and closes only through its confirm
 * button, because initView turns off both back and outside-touch cancelling. The type value is
 * only written to the log.
 */
package com.valnenex.mobile.dialog.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valnenex.mobile.base.DywR;
import com.valnenex.mobile.base.DywSmallDialog;
import com.valnenex.mobile.log.Log;

/**
 * 防沉迷提示框（布局 dyw_fcm_limt_tips）：显示一段提示文字，点“我知道了”关闭。
 * 不能用返回键或点击窗口外关闭。
 */
public class DywTipsContentDialog extends DywSmallDialog {
    private final static String TAG = "DywTipsContentDialog";
    private String mTips;
    private int mType;
    private TextView contentText;
    private Button confirmBtn;

    public DywTipsContentDialog(Activity act, String tips, int type) {
        super(act);
        this.mTips = tips;
        this.mType = type;
    }

    @Override
    public void onStart() {
        // Same 0.9 by 0.9 sizing call and outside listener as the other small dialogs.
        onStart(0.9, 0.9).setOnOutSideListener();
    }

    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        View rootView = inflater.inflate(DywR.layout.dyw_fcm_limt_tips, null);
        Log.i(TAG, "onCreate type:" + mType);
        return rootView;
    }

    @Override
    protected void initView(View v) {
        contentText = (TextView) v.findViewById(DywR.id.dyw_fcm_limt_tips_content);
        confirmBtn = (Button) v.findViewById(DywR.id.dyw_fcm_limt_confirm_btn);
        confirmBtn.setOnClickListener(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void updata(View v) {
        // Relies on contentText having been bound in initView.
        contentText.setText(mTips);
    }

    @Override
    public void onClick(View v) {
        // The confirm button is the only way out, since cancelling is disabled.
        if (v == confirmBtn) {
            dismiss();
        }
    }
}
