/*
 * Shows one shared popup, inflated from the "dyw_age_warnwindow" layout, at the top-left of an
 * activity's content view. getInstance creates that single instance lazily with double-checked
 * locking. Each startAgeWarnView call inflates a fresh layout into it, but shows it only when it
 * is not already showing.
 */
package com.welvotia.sdk.addictioncheck.popupwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.valnenex.mobile.widget.DywFixedPopupWindow;
import com.valnenex.statistics.util.DywRUtil;

public class DywAgeWarnView extends DywFixedPopupWindow {
	/**
	 * Volatile so that the double-checked lock in getInstance hands other threads a fully built
	 * instance.
	 */
	private static volatile DywAgeWarnView instance;
	private View floatLayout;

	public static DywAgeWarnView getInstance() {
		if (instance == null) {
			synchronized (DywAgeWarnView.class) {
				if (instance == null) {
					instance = new DywAgeWarnView();
				}
			}
		}
		return instance;
	}

	public void startAgeWarnView(Activity ct) {
		initView(ct);
	}

	private void initView(Activity ct) {
		try {
			if (!ct.isFinishing()) {
				floatLayout = LayoutInflater.from(ct).inflate(
						DywRUtil.getLayout(ct, "dyw_age_warnwindow"), null,
						false);

				View parent = ((ViewGroup) ct.getWindow().getDecorView())
						.getChildAt(0);
				setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
				setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

				setContentView(floatLayout);
				if (!isShowing())
					showAtLocation(parent, Gravity.TOP | Gravity.LEFT, 0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
