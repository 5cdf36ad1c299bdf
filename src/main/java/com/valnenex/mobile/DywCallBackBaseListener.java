/*
 * Base for callbacks that get their result as a Message passed to handleMessage. If built on a
 * thread that has a Looper, messages go through a Handler on that thread; otherwise handleMessage
 * runs at once on the sender's thread.
 */
package com.valnenex.mobile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valnenex.mobile.log.Log;

/**
 *
 * 回调基类
 *
 */
public abstract class DywCallBackBaseListener {

	private static final String TAG = "DywCallBackBaseListener";
	private Handler mHandler;

	public DywCallBackBaseListener() {
		// The Handler is made only when the building thread has a Looper, and the no-argument
		// Handler binds to that Looper.
		if (Looper.myLooper() != null) {
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					DywCallBackBaseListener.this.handleMessage(msg);
				}
			};
		}
	}

	public void sendMessage(Message aMsg) {
		if (null != mHandler) {
			mHandler.sendMessage(aMsg);
		} else {
			handleMessage(aMsg);
		}
	}

	public abstract void handleMessage(Message aMsg);

	public void sendEmptyMessage(int what) {
		// The obtained Message is used only on the path without a Handler; the Handler path sends
		// just the what code.
		Message aMsg = Message.obtain();
		aMsg.what = what;
		Log.i(TAG, "sendEmptyMessage");
		if (null != mHandler) {
			mHandler.sendEmptyMessage(what);
		} else {
			handleMessage(aMsg);
		}
	}
}
