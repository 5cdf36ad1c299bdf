/*
 * A PopupWindow with only the no-argument constructor, serving as a common base.
 */
package com.valnenex.mobile.widget;

import android.widget.PopupWindow;

/**
 * 悬浮提示用的 PopupWindow 基类（DywAgeWarnView 继承它）。
 */
public class DywFixedPopupWindow extends PopupWindow {

    public DywFixedPopupWindow() {
        super();
    }
}
