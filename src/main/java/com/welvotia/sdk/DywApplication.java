/*
 * Runs at application creation: it gives each process its own WebView data, then starts SDKControl
 * with the configured init type.
 */
package com.welvotia.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.valnenex.game.sdk.DywApplicationListener;
import com.valnenex.game.sdk.DywSDK;
import com.welvotia.sdk.control.SDKControl;

public class DywApplication implements DywApplicationListener {

	@Override
	public void onProxyAttachBaseContext(Context baseContext) {
		Log.i("valnenex", "Dyw--onProxyAttachBaseContext");
	}

	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {
		Log.i("valnenex", "Dyw--onProxyConfigurationChanged");
	}

	@Override
	public void onProxyCreate() {
		// From Android 9 (API 28), WebView will not share one data directory across processes, so
		// each non-main process gets a suffix taken from its own process name.
		if (Build.VERSION.SDK_INT>=28){
            String processName = Application.getProcessName();
            if (!DywSDK.getInstance().getApplication().getPackageName().equals(processName)){
                WebView.setDataDirectorySuffix(processName);
            }
        }
		int initType = DywSDK.getInstance().getSDKParams().getInt(Constant.DYW_INIT_SDK_TYPE);
		// DYW_INIT_SDK_KS (3) skips SDKControl init here; any other value, such as 1 or 2, is
		// passed on.
		if(initType != Constant.DYW_INIT_SDK_KS){
		    SDKControl.getInstance().init(initType);
		}
	}
	
}
