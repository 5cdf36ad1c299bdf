/*
 * Modal progress dialog that shows one line of caller-supplied text. The text is kept from
 * construction and written into the tip view when the dialog is first created, and touches outside
 * the window do not close it.
 */
package com.valnenex.mobile.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.valnenex.statistics.util.DywRUtil;

/**
 * 加载进度框：转圈加一行提示文字（布局 dyw_progressdialog，提示 id dyw_progress_tip）。
 */
public class CustomProgressDialog extends Dialog {
    private String mMessage;

    public CustomProgressDialog(Context context, int theme, String msg) {
        super(context, theme);
        this.mMessage = msg;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(DywRUtil.getLayout(getContext(), "dyw_progressdialog"));
        TextView tip = (TextView) findViewById(DywRUtil.getId(getContext(), "dyw_progress_tip"));
        // The layout may have no tip view; the dialog then shows without text instead of failing.
        if (tip != null) {
            tip.setText(mMessage);
        }
    }
}
