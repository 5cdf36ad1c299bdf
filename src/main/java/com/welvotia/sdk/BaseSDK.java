/*
 * Base for an SDK adapter whose public xxxSDK methods log and then delegate to abstract hooks that
 * subclasses implement, while a shared SDKState tracks progress. initSDK runs getParams before
 * init, then replays any login that was deferred while state was below StateInited. Nothing here
 * sets StateInited or StateLogined, so subclasses must move state there through the protected
 * field for loginSDK to proceed and for isLogined to return true.
 */
package com.welvotia.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import com.valnenex.game.sdk.DywTokenCallBack;
import com.valnenex.game.sdk.DywCashParams;
import com.valnenex.game.sdk.DywSDK;
import com.valnenex.game.sdk.DywSDKParams;
import com.valnenex.game.sdk.DywSDKTools;
import com.valnenex.game.sdk.DywUserExtraData;
import com.valnenex.game.sdk.connect.DywConnectSDK;
import com.valnenex.mobile.custom.DywProgressDialog;

public abstract class BaseSDK {
	
	public BaseSDK() {
		
	}
	/**
	 * Order matters: isInited and isLogined compare ordinals, so the constants must stay in this
	 * progression.
	 */
	public enum SDKState
	{
		StateDefault,
		StateIniting,
		StateInited,
		StateLogin,
		StateLogined,
	}
	protected SDKState state = SDKState.StateDefault;
	private boolean loginAfterInit;
	
	private void parseSDKParams(DywSDKParams params){
		Log.i("valnenex", "f get params");
		this.getParams(params);
	}
	
	public void initSDK(DywSDKParams params){
		this.parseSDKParams(params);
		Log.i("valnenex", "f init sdk");
		init();
		if(loginAfterInit){
			loginAfterInit = false;
			this.loginSDK();
		}
	}
	
	public void loginSDK(){
		Log.i("valnenex", "f login sdk");
		// Registered first, so the token callback is in place even when the login below is
		// deferred or skipped.
		DywSDK.getInstance().setTokenCallBack(new DywTokenCallBack.GetTokenData() {
		
			@Override
			public void onGetTokenData() {
				Log.i("valnenex", "f gettoken success");
				getTokenSuccess();
			}
		});
		// Not inited yet: remember the request; initSDK() reads this flag and replays it once.
		if(!this.isInited()){
			loginAfterInit = true;
			return ;
		}
		// With no network the method returns without changing state or setting loginAfterInit, so
		// the request is dropped.
		if(!DywSDKTools.isNetworkAvailable(DywSDK.getInstance().getContext())){
			return;
		}
		state = SDKState.StateLogin;
		login();
	}
	
	public void logoutSDK(){
		Log.i("valnenex", "f logout sdk");
		logout();
	}
	
	public void exitSDK(){
		Log.i("valnenex", "f exit sdk");
		exit();
	}
	
	public void submitExtraDataSDK(DywUserExtraData data){
		Log.i("valnenex", "f submitExtraData sdk");
		submitExtraData(data);
	}
	
	/**
	 * 支付
	 */
	protected void cashSDK(DywCashParams p, DywConnectSDK.CheckDywCashListener c){
		Log.i("valnenex", "f cash sdk");
		cash(p, c);
	}
	
	private boolean isInited(){
		return state.ordinal() >= SDKState.StateInited.ordinal();
	}
	
	protected abstract void submitExtraData(DywUserExtraData data);
	protected abstract void init();
	protected abstract void login();
	protected abstract void logout();
	protected abstract void cash(DywCashParams p, DywConnectSDK.CheckDywCashListener c);
	protected abstract void exit();
	protected abstract void getParams(DywSDKParams params);
	protected abstract void getTokenSuccess();
	
	private DywProgressDialog loadingActivity = null;
	/**
	 * Only one dialog exists at a time: a call while one is showing is ignored, and its tips are
	 * not applied. Back and outside touch cannot cancel it; only hideProgressDialog closes it and
	 * clears the field for the next show.
	 */
	protected void showProgressDialog(Activity activity, String tips) {
		if(loadingActivity != null) {
			return;
		}
		loadingActivity = new DywProgressDialog(activity, android.R.style.Theme_Dialog, tips);
		loadingActivity.setCancelable(false);
		loadingActivity.setCanceledOnTouchOutside(false);
		loadingActivity.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		loadingActivity.show();
	}
	protected void hideProgressDialog(Activity activity) {
		if (loadingActivity == null) {
			return;
		}
		loadingActivity.dismiss();
		loadingActivity = null;
	}
	
	public boolean isLogined() {
		return state.ordinal() >= SDKState.StateLogined.ordinal();
	}
}
