/*
 * Runs the SDK's account flow. It copies app settings into the shared DywBaseInfo statics. It then
 * takes one of two paths: a local-account path (auto login with a saved account, or fetching a
 * random account when none is saved) or a history-account path that shows a login dialog. Network
 * work runs on the DywThreadManager pool, and each result comes back through onDywRequestFinished,
 * picked out by the flag string its request passed along. The starting calls and that callback
 * share mContext, dialog and the retry counters, so login, loginAfter or loginFront must run
 * before any callback reads mContext.
 */
package com.valnenex.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.valnenex.game.sdk.DywSDK;
import com.valnenex.mobile.base.CommonFunctionUtils;
import com.valnenex.mobile.base.DywAppInfo;
import com.valnenex.mobile.base.DywR;
import com.valnenex.mobile.base.WeakHandler;
import com.valnenex.mobile.custom.CustomProgressDialog;
import com.valnenex.mobile.log.Log;
import com.valnenex.mobile.status.DywBaseInfo;
import com.valnenex.mobile.utils.Constants;
import com.valnenex.mobile.utils.DywThreadManager;
import com.valnenex.mobile.utils.ImageUtils;
import com.valnenex.mobile.utils.StringHelper;
import com.valnenex.sdk.net.DywRequestCallback;
import com.valnenex.sdk.net.context.ApplicationContext;
import com.valnenex.sdk.net.model.CoinInfo;
import com.valnenex.sdk.net.model.FastRegResult;
import com.valnenex.sdk.net.model.HistoryLoginResult;
import com.valnenex.sdk.net.model.LoginInfo;
import com.valnenex.sdk.net.model.RegInfo;
import com.valnenex.sdk.net.service.LoginService;
import com.valnenex.sdk.net.service.SystemService;
import com.valnenex.sdk.net.utilss.DywRequestSend;
import com.valnenex.sdk.net.utilss.MD5;
import com.valnenex.statistics.util.NetUtils;
import com.valnenex.statistics.util.Util;

import java.util.HashMap;
import java.util.List;

public class DywControlCenter implements DywRequestCallback {
	private static DywControlCenter instance = null;
	private static final String TAG = "DywControlCenter";
	/**
	 * Set by loginAfter and loginFront; the request callback casts it to Activity when it retries
	 * or shows dialogs, and getCoinRate saves preferences through it.
	 */
	private Context mContext = null;
	/**
	 * Progress dialog for the running request; setDialog cancels the old one before replacing it,
	 * and the login and autoLogin results cancel it.
	 */
	private Dialog dialog;
	/**
	 * Failed random-account requests; a retry is made only while this is 2 or less, so with a
	 * reset in loginAfter there are at most three attempts, e.g. counts 1 and 2 retry, 3 stops.
	 */
	private int mRegisterCount =0;
	/**
	 * Makes the flag-based random-account request ignore new calls while one is in flight; cleared
	 * when its result arrives.
	 */
	private boolean isRegistering = false;
	/**
	 * Counts -100 results on the "int" flag; login is called again only while it is 2 or less.
	 */
	private int mLoginCount = 0;

	/**
	 * Listener given to the public getRandomAccount; read when the DYW_REGISTER_LISTENER result
	 * arrives.
	 */
	private RandomAccountListener lisenter;

	/**
	 * Receives the name, password and uid of a random account created through
	 * getRandomAccount(Activity, RandomAccountListener).
	 */
	public interface RandomAccountListener {
		void result(String uname, String pwd, String uid);
	}

	private DywControlCenter() {
	}

	/**
	 * Cancels the current dialog before storing the new one, so only the latest dialog is tracked.
	 */
	public void setDialog(Dialog dialog) {
		CommonFunctionUtils.cancelDialog(this.dialog);
		this.dialog = dialog;
	}

	public void cancelDialog() {
		CommonFunctionUtils.cancelDialog(dialog);
	}

	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static DywControlCenter getInstance() {

		if (instance == null) {
			instance = new DywControlCenter();
		}

		return instance;
	}

	public void setRestartSwitchAccount(boolean b) {
		DywBaseInfo.gIsRestartWhenSwitchAccount = b;
	}
	
	/**
	 * Logged in means DywSDK holds a token whose user id is nonzero; the context argument is not
	 * read.
	 */
	public boolean isLogin(Context context) {
		if(DywSDK.getInstance().getUToken()!=null&&DywSDK.getInstance().getUToken().getUserID()!=0){
			return true;
		}
		return false;
	}

	public String getAccount(Context context){
		return ImageUtils.getStringKeyForValue(context, "valnenex_account");
	}
	
	public String getGameRoleName(Context context){
		return ImageUtils.getStringKeyForValue(context, "game_role");
	}

	/**
	 * A null listener leaves the stored static listener unchanged.
	 */
	public void setOnExitPlatform(DywCallBackListener.OnExitPlatformListener mExitPlatformListener){
		if(mExitPlatformListener != null){
				DywCallBackListener.mExitPlatformListener = mExitPlatformListener;
		}
	}
	/**
	 * Returns -5 without changing any state when the info, its context, app id or app key is null;
	 * otherwise stores them, clears the session and returns 0.
	 */
	public int inital(final DywAppInfo appInfo) {
		if (appInfo == null || appInfo.getCtx() == null
				|| appInfo.getAppId() == null || appInfo.getAppKey() == null) {
			return -5;
		}

		// 初始化基本数据
		DywBaseInfo.gAppId = appInfo.getAppId();
		DywBaseInfo.gAppKey = appInfo.getAppKey();
		DywBaseInfo.gContext = appInfo.getCtx();
		DywBaseInfo.gChannelId = appInfo.getChannelId();
		// With no session object, getSessionId and getFcm return null until a login stores a new
		// one.
		DywBaseInfo.gSessionObj = null;

		// 初始化资源管理类，将所有名字映射到id上
		
		Runnable runnable = new Runnable() {
            @Override
            public void run() {
            	DywPlatformApplication.getApp();
        		DywR.init(appInfo.getCtx());
            }
        };
        // DywR.init runs on the pool, so resource ids may not be mapped yet when inital returns.
        DywThreadManager.THREAD_POOL_EXECUTOR.execute(runnable);
        
        if (ImageUtils.getStringKeyForBoolValue(appInfo.getCtx(), "valnenex_is_upload")){
        	DywLoginControl.getInstance().uploadInfo(appInfo.getCtx());
        }

		return 0;
	}

	// 0 = portrait, 1 = landscape, anything else follows the sensor
	public void setScreenOrientation(int screenOrientation) {
		int screenOrientationFlag = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
		switch (screenOrientation) {
		case DywAPI.SCREEN_ORIENTATION_PORTRAIT:
			screenOrientationFlag = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			break;
		case DywAPI.SCREEN_ORIENTATION_LANDSCAPE:
			screenOrientationFlag = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			break;
		}

		DywBaseInfo.screenOrientation = screenOrientationFlag;
	}

	public void login(Activity context) {
		// The DYW_LOGIN_TYPE meta-data value picks the path: 0 uses the saved local account, any
		// other value asks the server for history accounts.
		if (Util.getIntFromMetaData(context, Constants.DYW_LOGIN_TYPE) == 0) {
			loginAfter(context);
		} else {
			loginFront(context);
		}
	}

	public void loginAfter(final Activity context) {
		this.mContext = context;
		// Resetting both counters here gives each local login its own retry budget.
		mRegisterCount = 0;
		mLoginCount = 0;

		String accountFromLocal = CommonFunctionUtils
				.getAccount(context);

		
		
		if (StringHelper.isBlank(accountFromLocal)) {
			Log.i("list is 0");
			getRandomAccount(context);
		} else {
			// The saved value is split on '-', with the first piece as account and the second as
			// password, e.g. "abc-123" gives abc and 123; the login is then forced.
			String[] split = accountFromLocal.split("-");

			autoLogin(context, split[0], split[1], true);
		}
		
	}

	/**
	 * On the pool, fetches a private key, sets it and the device id on ApplicationContext, then
	 * requests history accounts with flag "login". If any step throws, the same flag is delivered
	 * with a null result, so the callback still runs and shows the login dialog.
	 */
	public void loginFront(Activity context) {
		this.mContext = context;

		CommonFunctionUtils.cancelDialog(dialog);
		Runnable task = new Runnable() {

			@Override
			public void run() {
				try {
					String key = SystemService.getInstance().getPrivateKey(DywBaseInfo.gAppId,DywBaseInfo.gChannelId);
					ApplicationContext.shareContext().constructPrivateKey(key);
					ApplicationContext.shareContext().UDID = Util.getDeviceParams(mContext);

					HashMap<String, String> paraments = new HashMap<String, String>();
					paraments.put("server_id", "1");
					paraments.put("appid", DywBaseInfo.gAppId);
					paraments.put("agent_id", CommonFunctionUtils
							.getAgentId(mContext));
					paraments.put("placeid", CommonFunctionUtils
							.getSiteId(mContext));
					paraments.put("network",
							NetUtils.getNetworkStateName(mContext));

					int platformType = ImageUtils.getIntKeyForValue(mContext,
							"valnenex_login_platformType");
					LoginService.getInstance().getHistoryAccount(
							DywBaseInfo.gAppId, paraments, platformType + "",
							"login", DywControlCenter.this,
							DywBaseInfo.gChannelId);
				} catch (Exception e) {
					e.printStackTrace();
					DywRequestSend.doDywRequestFinished("login", null, DywControlCenter.this, LoginService.getMainLoopHandler());
				}
			}
		};
		DywThreadManager.THREAD_POOL_EXECUTOR.execute(task);
		// The dialog is built after the task is queued; the "login" result cancels it.
		dialog = new CustomProgressDialog(mContext,
				DywR.style.dyw_LoginDialog,
				"检测账号");
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		dialog.show();
		getCoinRate();
	}

	/**
	 * On a new thread, tries up to three times to fetch coin info. A result with ret 1 is saved to
	 * preferences and ends the loop, a null result returns at once, and an exception counts as a
	 * failed try.
	 */
	public void getCoinRate() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				synchronized (this) {

					int count = 0;
					boolean b = false;
					while (count < 3 && b == false) {
						++count;
						try {
							CoinInfo gameCoinInfo = SystemService.getInstance()
									.getGameCoinInfo(DywBaseInfo.gAppId);
							if(gameCoinInfo == null){
								return ;
							}
							if (gameCoinInfo.getRet() == 1) {
								Log.d(TAG, "CoinInfo:" + gameCoinInfo);
								ImageUtils.setCoinInfoToSharePreferences(
										mContext, gameCoinInfo);
								b = true;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}

			}
		}).start();
	}

	/**
	 * Flag-based path used by loginAfter and by retries. It reports behavior 5, then asks
	 * DywLoginControl on the pool for a random account with flag DYW_REGISTER_FLAG; a good result
	 * is saved and logged in.
	 */
	private void getRandomAccount(Activity context) {
		if(isRegistering){
			return;
		}
		isRegistering = true;
		DywAPI.getInstance().dywUploadSDKBehavior(context, 5);
		android.util.Log.i("valnenex", "execute random account");
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				DywLoginControl.getInstance().getRandomAccount(context,
						"DYW_REGISTER_FLAG", DywControlCenter.this);
			}
		};
		DywThreadManager.THREAD_POOL_EXECUTOR.execute(runnable);
	
	}

	/**
	 * Public variant: stores the listener and uses flag DYW_REGISTER_LISTENER, without the
	 * isRegistering guard; its result is saved and handed to the listener with no login.
	 */
	public void getRandomAccount(final Activity context,
			RandomAccountListener lisenter) {
		this.lisenter = lisenter;
		DywAPI.getInstance().dywUploadSDKBehavior(context, 5);
		android.util.Log.i("valnenex", "execute random account activity : "+context);
		
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				DywLoginControl.getInstance().getRandomAccount(context,
						"DYW_REGISTER_LISTENER", DywControlCenter.this);
			}
		};
		DywThreadManager.THREAD_POOL_EXECUTOR.execute(runnable);

	}

	/**
	 * Shows the tracked dialog if any, then runs the auto login on the pool with the stored
	 * battery value as a string. The result returns under flag autoLogin and goes to the login
	 * process listener.
	 */
	public void autoLogin(final Context context, final String account,
			final String password, final boolean isForceSubmit) {

		if (dialog != null) {
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface arg0) {
					Log.i(TAG, "autoLogin: autoLogin dialog onDismiss listener");
				}
			});
			dialog.show();
		}
		
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				DywLoginControl
						.getInstance()
						.startAutoLogin(
								context,
								account,
								password,
								isForceSubmit,
								ImageUtils.getIntKeyForValue(context,
										"valnenex_phone_battery") + "",
								"autoLogin", DywControlCenter.this);
			}
		};
		DywThreadManager.THREAD_POOL_EXECUTOR.execute(runnable);
	}
	
	/**
	 * A null listener keeps the one already stored before the logout thread starts.
	 */
	public void logout(Context context, DywCallBackListener.OnCallbackListener mLogoutListener){
		if(mLogoutListener != null){
			DywCallBackListener.mLogoutListener = mLogoutListener;
		}
		DywLoginControl.getInstance().startLogoutThread(context);
	}

	@Override
	public void onDywRequestFinished(String flagName, Object obj) {
		if (flagName.equals("DYW_REGISTER_FLAG")) {
			FastRegResult regResult = (FastRegResult) obj;
			if (regResult == null) {
				mRegisterCount++;
				// Cleared before the retry, because otherwise the isRegistering check in
				// getRandomAccount would drop it.
				isRegistering = false;
				if (mRegisterCount <= 2) {
					getRandomAccount((Activity) mContext);
				}
			}else {
				if (regResult.getRet() == 1) {
					if (!TextUtils.isEmpty(regResult.getUname())) {
						Log.i("uname = " + regResult.getUname());
						String uname = regResult.getUname();
						String password = regResult.getPwd();
						String uid = regResult.getUid();
						if (regResult.getUname() == null) {
							callRegisterListener(
									-260,
									null);
						} else {
							if (uname != null && password != null) {
								// 保存新账号后直接自动登录
								CommonFunctionUtils.setAccountID(
										mContext, uid);
								CommonFunctionUtils.setAccount(mContext,
										uname, password);
								// registerSuccess starts autoLogin, whose result arrives later
								// under flag autoLogin. Meanwhile the listeners hear code 0 with
								// the name and MD5 of the password.
								registerSuccess(mContext,
										uname, password, true);
								RegInfo info = new RegInfo();
								info.setU(uname);
								info.setP(MD5.getMD5String(password));
								callRegisterListener(0, info);
							}
						}
					}
				}else{
					callRegisterListener(
							-260,
							null);
				}
				// Cleared on every non-null result, whether it succeeded or not.
				isRegistering = false;
			}
		}else if (flagName.equals("DYW_REGISTER_LISTENER")) {
			FastRegResult regResult = (FastRegResult) obj;
			if (regResult == null) {
				// Retries reuse the stored listener and share mRegisterCount with the flag path.
				mRegisterCount++;
				if (mRegisterCount <= 2) {
					getRandomAccount((Activity) mContext, lisenter);
				}
			}
			else{
				if (regResult.getRet() == 1) {
					if (!TextUtils.isEmpty(regResult.getUname())) {
						Log.i("uname = " + regResult.getUname());
						String uname = regResult.getUname();
						String password = regResult.getPwd();
						String uid = regResult.getUid();
						if (regResult.getUname() == null) {
							callRegisterListener(
									-260,
									null);
						} else {
							if (uname != null && password != null) {
								CommonFunctionUtils.setAccount(mContext,
										uname, password);
								// The listener gets the plain password and uid; no auto login runs
								// on this path.
								lisenter.result(uname, password, uid);
							}
						}
					}
				}else{
					callRegisterListener(
							-260,
							null);
				}
			}
			
		} else if (flagName.equals("int")) {
			// A -100 result calls login again while mLoginCount is 2 or less and is still
			// forwarded. Any other value returns early without notifying when no session object is
			// stored.
			int ret = ((Integer) obj).intValue();
			if (ret == -100) {
				mLoginCount++;
				if (mLoginCount <= 2) {
					login((Activity) mContext);
				}
			} else {
				if (DywBaseInfo.gSessionObj == null) {
					return;
				}
				DywBaseInfo.gSessionObj.getRet();
			}
			if (DywCallBackListener.mOnLoginProcessListener != null) {
				DywCallBackListener.mOnLoginProcessListener.sendEmptyMessage(ret);
			} else {
				Log.d(TAG,
						"DywCallBackListener.mOnLoginProcessListener = null");
			}
			return;
		} else if (flagName.equals("login")) {
			// The dialog is cancelled first, whatever the result.
			CommonFunctionUtils.cancelDialog(dialog);
			final WeakHandler handler = new WeakHandler(
					Looper.getMainLooper());
			HistoryLoginResult result = (HistoryLoginResult) obj;
			// A null result, which is also sent when the request threw, shows the login dialog
			// with a null list.
			if (result == null) {
				DywLoginControl.createLoginDialog((Activity) mContext,
						null, true).show();
			} else {
				final List<LoginInfo> list = result.getData();
				LoginInfo lastLoginInfo = DywLoginControl
						.getLastLoginInfo(mContext, list);
				// When the stored flag valnenex_login is true, the saved account and password are
				// submitted directly and the outcome reaches weakHandler. Otherwise a dialog is
				// posted to the main thread: one without a list when no last account name exists,
				// and one with the history list when it does.
				if (ImageUtils.getStringKeyForBoolValue(mContext,
						"valnenex_login")) {
					DywLoginControl
							.getInstance()
							.setHandler(weakHandler)
							.startLoginThread(
									mContext,
									ImageUtils.getStringKeyForValue(mContext,
											"valnenex_account"),
									ImageUtils.getStringKeyForValue(mContext,
											"valnenex_password"),
									true,
									ImageUtils.getIntKeyForValue(mContext,
											"valnenex_phone_battery") + "");
				} else {
					if (lastLoginInfo == null
							|| StringHelper.isBlank(lastLoginInfo.getU())) {
						Log.i("list is 0");
						handler.post(new Runnable() {
							public void run() {
								DywLoginControl.createLoginDialog((Activity) mContext, null,true)
										.show();
							}
						});
					} else {
						handler.post(new Runnable() {
							public void run() {
								DywLoginControl.createLoginDialog((Activity) mContext, list,
										false).show();
							}
						});
					}
				}
			}
		} else if (flagName.equals("autoLogin")) {
			CommonFunctionUtils.cancelDialog(dialog);
			int ret = ((Integer) obj).intValue();
			if (DywCallBackListener.mOnLoginProcessListener != null) {
				DywCallBackListener.mOnLoginProcessListener.sendEmptyMessage(ret);
			} else {
				Log.d(TAG,
						"GaoReCallBackListener.mOnLoginProcessListener = null");
			}
		}
	}

	/**
	 * Gets the outcome of the direct login started in the "login" branch. It detaches itself from
	 * DywLoginControl, then forwards 0 when msg.what is -95 and 1 for any other value, e.g. what 5
	 * forwards 1.
	 */
	private WeakHandler weakHandler = new WeakHandler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			int t = msg.what != -95 ? 1 : 0;
			DywLoginControl.getInstance().setHandler(null);
			if (DywCallBackListener.mOnLoginProcessListener != null) {
				DywCallBackListener.mOnLoginProcessListener
						.sendEmptyMessage(t);
			}
			return false;
		}
	});

	/**
	 * Null when the token shows no login or when no session object was stored.
	 */
	public String getSessionId(Context context) {
		if (!isLogin(context)) {
			return null;
		} else {
			if(DywBaseInfo.gSessionObj != null){
				return DywBaseInfo.gSessionObj.getSessionid();
			}
			return null;
		}
	}
	
	public String getFcm(){
		if(DywBaseInfo.gSessionObj != null){
			return DywBaseInfo.gSessionObj.getFcm();
		}
		return null;
	}
	public void setFcm(String fcm){
		if(DywBaseInfo.gSessionObj != null){
			DywBaseInfo.gSessionObj.setFcm(fcm);
			return ;
		}
		
	}
	
	/**
	 * Null listeners and ones already in the list are ignored, so each listener is notified once
	 * per registration result.
	 */
	public void setRegisterListener(DywCallBackListener.OnCallbackListener mRegisterListener){
		if (!DywCallBackListener.registerListeners.contains(mRegisterListener) && mRegisterListener != null) {
			DywCallBackListener.registerListeners.add(mRegisterListener);
		}
	}

	/**
	 * The activity argument is not used; autoLogin runs with mContext.
	 */
	public void registerSuccess(Context activity, String account,
			String password, boolean isInput) {
		autoLogin(mContext, account, password, isInput);
	}
	
	/**
	 * Builds a new Message for each listener, with what set to the code and obj set to the
	 * RegInfo, which is null on failure.
	 */
	private void callRegisterListener(int code, RegInfo successinfo){
		if(DywCallBackListener.registerListeners != null){
			for(DywCallBackListener.OnCallbackListener callback : DywCallBackListener.registerListeners){
				Message msg = new Message();
				msg.obj = successinfo;
				msg.what = code;
				callback.sendMessage(msg);
			}
		}
		
	}
	
	
}
