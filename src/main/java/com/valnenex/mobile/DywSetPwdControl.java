/*
 * Caches one shared set-password dialog in a static field, built on first request and dismissed
 * and dropped by clearAllDialog.
 */
package com.valnenex.mobile;

import android.app.Activity;

import com.valnenex.mobile.dialog.DywSetPwdDialog;

public class DywSetPwdControl {
	private static final String TAG = "GrForgetPwdControl";
	private static DywSetPwdControl forgetPwdControl;

	private static DywSetPwdDialog setPwdDialog;

	public static DywSetPwdDialog getsetPwdDialog(Activity context,
			DywListeners.OnChangePwdUsePhoneListener listener, String username) {
		// An existing dialog is returned as is, even for another activity, listener or username;
		// clearAllDialog must run first to get a new one.
		if (null == setPwdDialog) {
			createSetPwdDialog(context, listener, username);
		}
		return setPwdDialog;
	}

	public static DywSetPwdControl getInstance() {
		if (forgetPwdControl == null) {
			forgetPwdControl = new DywSetPwdControl();
		}
		return forgetPwdControl;
	}

	public static DywSetPwdDialog createSetPwdDialog(Activity context,
			final DywListeners.OnChangePwdUsePhoneListener listener, final String username) {
		// Overwrites the cached reference; a dialog already stored is not dismissed.
		setPwdDialog = new DywSetPwdDialog(context, listener, username);
		return setPwdDialog;
	}

	public static void clearAllDialog() {
		if (null != setPwdDialog) {
			setPwdDialog.dismiss();
			setPwdDialog = null;
		}
	}
}
