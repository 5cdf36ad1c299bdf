package com.valnenex.statistics;

import android.app.Activity;
import android.util.Log;

import com.valnenex.mobile.DywAPI;
import com.valnenex.mobile.utils.ImageUtils;

/**
 * Reports the game's activation: the first time the login type is known on this install, an SDK
 * behaviour with action id 1 (activation) is uploaded.
 */
public class DywManage {
	private static final int ACTION_ACTIVATE = 1;
	private static DywManage instance;

	public static DywManage getInstance() {
		if (instance == null) {
			instance = new DywManage();
		}
		return instance;
	}

	public void activateGame(Activity activity) {
		if (ImageUtils.getStringKeyForBoolValue(activity, "valnenex_game_activated")) {
			return;
		}
		Log.i("valnenex", "activate game");
		DywAPI.getInstance().dywUploadSDKBehavior(activity, ACTION_ACTIVATE);
		ImageUtils.setSharePreferences(activity, "valnenex_game_activated", true);
	}
}
