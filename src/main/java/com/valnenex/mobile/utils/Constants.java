package com.valnenex.mobile.utils;

import android.Manifest;

public class Constants {
	// meta-data 键：0 为先玩后登录（随机帐号自动登录），其他为先登录
	public static String DYW_LOGIN_TYPE = "DYW_LOGIN_TYPE";

	// SDK 需要的权限（API 29 以下），DywAPI.addPermissions 可追加
	public static String[] DYW_PERMISSIONS = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};

	// SDK 需要的权限（API 29 及以上）
	public static String[] DYW_PERMISSIONS_P = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
}
