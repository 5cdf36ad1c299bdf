package com.valnenex.mobile.status;

import android.content.Context;

import com.valnenex.sdk.net.model.LoginReturn;

/**
 * Global state of the platform: the game's ids (set by DywControlCenter.inital) and the session of
 * the logged-in user (null until a login succeeds).
 */
public class DywBaseInfo {
	public static String gAppId;
	public static String gAppKey;
	public static String gChannelId;
	public static Context gContext;
	public static LoginReturn gSessionObj;
	public static boolean gIsRestartWhenSwitchAccount = false;
	public static int screenOrientation;
}
