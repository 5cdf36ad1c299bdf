/*
 * Holds the string keys this SDK shares for SDK params and SharedPreferences entries, the
 * init-type codes, and resource names grouped into the id, layout and string classes.
 */
package com.welvotia.sdk;

public class Constant {

	public static final String DYW_PAY_SDK_STATE = "DYW_PAY_SDK_STATE";


	/**
	 * 头条广告appid
	 */
	public static final String TOUTIAO_AID = "TOUTIAO_AID";
	public static final String TOUTIAO_APPNAME = "TOUTIAO_APPNAME";
	
	/**
	 * 广点通广告secretkey
	 */
	public static String GDT_USER_ACTION_SET_ID = "GDT_USER_ACTION_SET_ID";
	public static String GDT_APP_SECRET_KEY = "GDT_APP_SECRET_KEY";
    
    
	public static int[] DYW_MONEY_REPORT = new int[]{6,30,128,328,648};
	
	/**
	 * 快手广告
	 */
	public static final String KUAISHOU_APPNAME = "KUAISHOU_APPNAME";
	public static final String KUAISHOU_APPID = "KUAISHOU_APPID";
	
	
	/**
	 * These codes are compared with the DYW_INIT_SDK_TYPE param; in these files only
	 * DYW_INIT_SDK_KS is checked, by DywApplication, which skips SDKControl init for it.
	 */
	public static final int DYW_INIT_SDK_TOUTIAO = 1;// 头条广告
    public static final int DYW_INIT_SDK_GDT = 2;// 广点通广告	
    public static final int DYW_INIT_SDK_KS = 3;// 快手广告
    /**
     * This key is read with getSDKParams().getInt in DywApplication.onProxyCreate to choose the
     * init type.
     */
    public static final String DYW_INIT_SDK_TYPE = "DYW_INIT_SDK_TYPE";
	public static String DYW_STAY_OUT = "DYW_STAY_OUT";
	public static String DYW_STAY_OUT_WEEK = "DYW_STAY_OUT_WEEK";
	public static String DYW_LAST_TIME = "DYW_LAST_TIME";
	public static String DYW_REPORT_ADCOUNT = "DYW_REPORT_ADCOUNT";
	//支付累计金额SharedPreferences keyValue
	public static final String DYW_AD_PAY_COUNT = "DYW_AD_PAY_COUNT";
	
	/**
	 * 实名认证接口中使用的资源id
	 * */
	public static final class id {
	    /**
	     * Each value equals its name: these are resource names, not generated R ids, like the
	     * names passed to DywRUtil.getString in AddictionCheckPluginSDK.
	     */
	    public static final String dyw_img_age_warnwindows = "dyw_img_age_warnwindows";
		public static final String dyw_addiction_check_id_card = "dyw_addiction_check_id_card";
		public static final String dyw_addiction_check_realname_edit = "dyw_addiction_check_realname_edit";
		public static final String dyw_addiction_check_confirm_btn = "dyw_addiction_check_confirm_btn";
		public static final String dyw_addiction_check_cancel_btn = "dyw_addiction_check_cancel_btn";
		public static final String dyw_addiction_check_tips = "dyw_addiction_check_tips";
	}
	/**
	 * The layout and string resource names follow the same convention as the id names above.
	 */
	public static final class layout {
	    public static final String dyw_age_warnwindow = "dyw_age_warnwindow";
		public static final String dyw_addiction_check = "dyw_addiction_check";
	}
	public static final class string {
		public static final String dyw_addiction_check_title = "dyw_addiction_check_title";
		public static final String dyw_addiction_check_tips_text = "dyw_addiction_check_tips_text";
	}
}
