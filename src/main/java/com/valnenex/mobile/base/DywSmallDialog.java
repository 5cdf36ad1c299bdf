/*
 * A subclass sizes the window from its own onStart and may then switch on outside-touch handling.
 * Sizing measures the decor view at the chosen width to learn the content height before capping
 * it. Outside touches are detected from ACTION_OUTSIDE or from coordinates beyond the decor view
 * plus the window touch slop, and once listening is on they are consumed either way.
 */
package com.valnenex.mobile.base;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

/**
 * 小窗口对话框基类：按屏幕比例设置窗口大小，并可把窗口外的点击交给 onTouchOutside()。
 * Subclasses keep DywDialog's bindLayout/initView/updata; onStart() and bindLayout() are not
 * redeclared here, so subclasses may keep them protected (DywPayDialog) or make them public.
 */
public abstract class DywSmallDialog extends DywDialog {
    private boolean isOutSideListen = false;

    public DywSmallDialog(Activity context) {
        super(context);
    }

    public DywSmallDialog(Activity context, int theme) {
        super(context, theme);
    }

    /**
     * 按屏幕比例设置窗口：宽度为屏幕短边乘 widthPercent，高度随内容，但不超过屏幕高度乘 heightPercent。
     * 在子类的 onStart() 中调用，返回对话框本身以便链式调用 setOnOutSideListener()。
     */
    public DywSmallDialog onStart(double widthPercent, double heightPercent) {
        super.onStart();
        Window window = getWindow();
        if (window == null) {
            return this;
        }
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 1080x2340 portrait screen with widthPercent 0.8 gives width 864 from the
        // short side, and heightPercent 0.6 gives maxHeight 1404 from the full height.
        int shorterSide = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
        int width = (int) (shorterSide * widthPercent);
        int maxHeight = (int) (dm.heightPixels * heightPercent);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        View decorView = window.getDecorView();
        // Measuring with an unspecified height gives the content's natural height at the final
        // width, so the cap below applies only when the content would be taller.
        decorView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // A heightPercent of 0 or less makes maxHeight 0 or negative and leaves the window at
        // WRAP_CONTENT.
        if (maxHeight > 0 && decorView.getMeasuredHeight() > maxHeight) {
            lp.height = maxHeight;
        }
        window.setAttributes(lp);
        return this;
    }

    /** 开启窗口外点击监听：点击窗口外时调用 onTouchOutside() */
    public void setOnOutSideListener() {
        isOutSideListen = true;
    }

    /** 点击窗口外时调用，子类按需覆盖 */
    public void onTouchOutside() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every outside event is consumed while listening, but onTouchOutside runs only for DOWN
        // or OUTSIDE, so one tap does not fire it again on UP.
        if (isOutSideListen && isOutOfBounds(event)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN
                    || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                onTouchOutside();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOutOfBounds(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            return true;
        }
        Window window = getWindow();
        if (window == null) {
            return false;
        }
        View decorView = window.getDecorView();
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(getContext()).getScaledWindowTouchSlop();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }
}
