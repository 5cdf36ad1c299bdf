/*
 * Process-wide singleton that shows one PopupWindow icon on the left edge of an Activity's window,
 * centred vertically. Each startFloatView call closes a popup that is still showing and builds a
 * new one for the given Activity, so only the latest call's icon remains.
 */
package com.valnenex.mobile.floatView;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.valnenex.mobile.base.DywR;
import com.valnenex.mobile.log.Log;

/**
 * 悬浮球：在游戏界面左侧居中显示一个小图标（布局 dyw_service_floatwindow，图标 id img_floatwindows）。
 */
public class DywFloatView {
    private static DywFloatView instance;
    private PopupWindow mPopupWindow;

    /**
     * Created on first use under the class lock.
     */
    public static DywFloatView getInstance() {
        if (instance == null) {
            synchronized (DywFloatView.class) {
                if (instance == null) {
                    instance = new DywFloatView();
                }
            }
        }
        return instance;
    }

    private DywFloatView() {
    }

    public void startFloatView(Activity activity) {
        // A finishing Activity is skipped, and any popup already showing is left as it is.
        if (activity.isFinishing()) {
            return;
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        View floatLayout = LayoutInflater.from(activity).inflate(DywR.layout.dyw_service_floatwindow, null, false);
        mPopupWindow = new PopupWindow(floatLayout, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // The first child of the decor view serves as the anchor, which supplies the window. The
        // position comes from the gravity with zero offsets.
        View parent = ((ViewGroup) activity.getWindow().getDecorView()).getChildAt(0);
        mPopupWindow.showAtLocation(parent, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0);
        Log.i("valnenex", "startFloatView");
    }
}
