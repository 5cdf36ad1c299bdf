/*
 * Mutable holder of the host activity plus the app id, app key and channel id, with no checks; the
 * activity reference stays alive as long as the holder does.
 */
package com.valnenex.mobile.base;

import android.app.Activity;

/**
 * The game's ids as read from the manifest, handed to DywControlCenter.inital.
 */
public class DywAppInfo {
	private Activity ctx;
	private String appId;
	private String appKey;
	private String channelId;

	public Activity getCtx() {
		return ctx;
	}

	public void setCtx(Activity ctx) {
		this.ctx = ctx;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
}
