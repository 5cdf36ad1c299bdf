package com.valnenex.mobile.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Used like android.os.Handler. The queued messages only reach an inner handler that holds the
 * callback weakly, so a pending message does not keep the owner (a dialog or its activity) alive.
 * The WeakHandler itself holds the callback strongly, so it lives as long as the WeakHandler does.
 */
public class WeakHandler {
	private final Handler.Callback mCallback;
	private final ExecHandler mExec;

	public WeakHandler(Handler.Callback callback) {
		mCallback = callback;
		mExec = new ExecHandler(Looper.getMainLooper(), new WeakReference<Handler.Callback>(callback));
	}

	public WeakHandler(Looper looper) {
		mCallback = null;
		mExec = new ExecHandler(looper, new WeakReference<Handler.Callback>(null));
	}

	public boolean post(Runnable r) {
		return mExec.post(r);
	}

	public boolean sendMessage(Message msg) {
		return mExec.sendMessage(msg);
	}

	private static class ExecHandler extends Handler {
		private final WeakReference<Handler.Callback> mCallback;

		ExecHandler(Looper looper, WeakReference<Handler.Callback> callback) {
			super(looper);
			mCallback = callback;
		}

		@Override
		public void handleMessage(Message msg) {
			Handler.Callback callback = mCallback.get();
			if (callback != null) {
				callback.handleMessage(msg);
			}
		}
	}
}
