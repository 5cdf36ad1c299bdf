/*
 * Subclass that adds nothing, so it looks and behaves exactly like CustomProgressDialog.
 */
package com.valnenex.mobile.custom;

import android.content.Context;

/**
 * SDK 下单等待框，与 CustomProgressDialog 同一个样子。
 */
public class DywProgressDialog extends CustomProgressDialog {

    public DywProgressDialog(Context context, int theme, String msg) {
        super(context, theme, msg);
    }
}
