/*
 * Shows anti-addiction tips and dialogs, linking DywAddictionCheckTask callbacks to the UI. start
 * records the activity and registers this object with the task as its AddictionListener. The task
 * then drives addiction, ageWarnTipsShow, ageWarnTipsDismiss and addictionShow. tipHandler is
 * registered with DywAPI and passed to each DywAddictionDialog, and its messages set the
 * dialog-shown flag and restart the task. The activity field is shared by all handlers and is null
 * until start or ageWarnTipsShow sets it.
 */
package com.welvotia.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.valnenex.game.sdk.DywAddictionCheck;
import com.valnenex.game.sdk.DywSDK;
import com.valnenex.mobile.DywAPI;
import com.valnenex.mobile.DywCallBackListener;
import com.valnenex.mobile.base.WeakHandler;
import com.valnenex.mobile.dialog.common.DywTipsContentDialog;
import com.valnenex.mobile.utils.ImageUtils;
import com.valnenex.sdk.net.model.RegInfo;
import com.valnenex.statistics.util.DywRUtil;
import com.welvotia.sdk.addictioncheck.DywAddictionCheckTask;
import com.welvotia.sdk.addictioncheck.dialog.DywAddictionDialog;
import com.welvotia.sdk.addictioncheck.popupwindow.DywAgeWarnView;

public class AddictionCheckPluginSDK implements DywAddictionCheck, DywAddictionCheckTask.AddictionListener{
	
	private Activity activity;
    /**
     * True from the moment a 100201 message shows a dialog until a 100202 message arrives;
     * dialog() checks it, so a type 4 tip does not open a second dialog over that one.
     */
    private boolean isFcmShow = false;
    /**
     * Set by the register callback only when code is 0; start compares it with the current account
     * and then clears it.
     */
    private String account = null;
    private WeakHandler tipHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 100201:
                    DywAddictionDialog.getInstance(activity, 1, tipHandler).show();
                    isFcmShow = true;
                    DywAPI.getInstance().dywUploadSDKBehavior(activity, 13);
                    break;
                case 100202:
                    isFcmShow = false;
                    // An arg1 of 2 restarts the check through start(); any other value calls
                    // startFcm with 180L.
                    if (msg.arg1 == 2) {
                        DywAddictionCheckTask.getInstance().start();
                    } else {
                        DywAddictionCheckTask.getInstance().startFcm(180L);
                    }
                    break;
            }
            return false;
        }
    });
    /**
     * Bound to the main looper, so age-warning view calls run on the UI thread whichever thread
     * posts; what 0 shows the view, and 1 dismisses it if it is showing.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    DywAgeWarnView.getInstance().startAgeWarnView(activity);
                    break;
                case 1:
                    if (DywAgeWarnView.getInstance().isShowing()) {
                        DywAgeWarnView.getInstance().dismiss();
                    }
                    break;
            }
        }
    };

    public AddictionCheckPluginSDK(Activity activity) {
        DywAPI.getInstance().dywSetFcmHandler(tipHandler);
        DywAPI.getInstance().dywSetRegisterListener(new DywCallBackListener.OnCallbackListener() {
            @Override
            public void callback(int code, RegInfo data) {
                if (code == 0) {
                    account = data.getU();
                }
            }
        });
    }


	@Override
	public boolean start(Activity activity, int realname) {
		this.activity = activity;
        // The local variable shadows the field, which holds the last registered account; on a
        // match the type 1 dialog is shown and the field cleared, so a later start for the same
        // account skips it.
        String account = DywAPI.getInstance().dywGetAccount(activity);
        if (this.account != null && this.account.equals(account)) {
            DywAddictionDialog.getInstance(activity, 1, tipHandler).show();
            this.account = null;
        }
        DywAddictionCheckTask.getInstance().start(activity, this, realname);
        return true;
	}
	
	
	@Override
    public void pause() {
        DywAddictionCheckTask.getInstance().pauseBuzzerTimer();
    }


	@Override
	public void addiction(int type) {
		Log.d("valnenex", "addiction : "+type);
		// Clears the "valnenex_login" flag before any tip is shown.
		ImageUtils.setSharePreferences(activity, "valnenex_login", false);
        // Types 1 to 3 open a DywTipsContentDialog, with 2 and 3 filling the hours-limit string's
        // placeholder with "3" and "1.5"; type 4 goes through dialog(), and any other type shows
        // nothing.
        if (type == 1) {
            tipContentDialog(activity, activity.getString(DywRUtil.getString(activity, "dyw_fcm_tips_0_17_years_limt")), 0);
        } else if (type == 2) {
            String tips = String.format(activity.getString(DywRUtil.getString(activity, "dyw_fcm_tips_hours_limt")), "3");
            tipContentDialog(activity, tips, 0);
        } else if (type == 3) {
            String tips = String.format(activity.getString(DywRUtil.getString(activity, "dyw_fcm_tips_hours_limt")), "1.5");
            tipContentDialog(activity, tips, 0);
        } else if (type == 4) {
            dialog(activity, activity.getString(DywRUtil.getString(activity, "dyw_fcm_tips")), 1);
        }
	}
	
	
	/**
	 * Posts to the main thread and reads isFcmShow there, when the dialog would show, not when the
	 * tip was raised.
	 */
	private void dialog(final Activity act, final String tips, final int type) {
        DywSDK.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                if (!isFcmShow) {
                    DywAddictionDialog.getInstance(act, type, tipHandler).show();
                }
            }
        });
    }

    private void tipContentDialog(final Activity act, final String tips, final int type) {
        DywSDK.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                new DywTipsContentDialog(act, tips, type).show();
            }
        });
    }


	@Override
	public void ageWarnTipsDismiss(Activity activity) {
		Log.i("valnenex", "ageWarnTipsDismiss");
		Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);		
	}


	@Override
	public void ageWarnTipsShow(Activity activity) {
		Log.i("valnenex", "ageWarnTipsShow");
		// Stored before posting because the main-thread handler reads the field when it runs.
		this.activity = activity;
        Message msg = new Message();
        msg.what = 0;
        handler.sendMessage(msg);
	}


	@Override
	public void addictionShow(Activity activity, int time) {
		DywAddictionDialog.getInstance(activity, time, tipHandler).show();	
	}


	@Override
	public boolean isSupportMethod(String methodName) {
		return true;
	}

}
