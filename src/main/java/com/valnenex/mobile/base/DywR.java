/*
 * Looks up, at run time, the integer ids of the layouts, view ids, drawables, strings, styles,
 * animation, colors, dimensions and attributes this SDK code uses, by name and type, in the
 * resources of the package the given Context belongs to. init fills the public static int fields
 * of the nested holder classes, which are laid out like a generated R class, so callers write
 * DywR.layout.dyw_login much as they would write R.layout.dyw_login. Every field holds 0 until
 * init runs, so init must be called with a valid Context before any other code reads these fields.
 * At its end init also copies the two resolved attribute ids into the styleable array, the one
 * place where it writes into an existing object instead of assigning a field.
 */
package com.valnenex.mobile.base;

import android.content.Context;
import android.content.res.Resources;

/**
 * DywR keeps no instance state; all of its data sits in static fields, so one set of resolved ids
 * is shared by the whole process. A later call to init overwrites every field with the results for
 * the new Context's package.
 */
public final class DywR {
	
	/**
	 * These are the resource type names passed as the defType argument of Resources.getIdentifier.
	 * They must match the type names Android uses exactly: "string" finds entries declared with a
	 * string element, and "layout" finds files under res/layout. A misspelled type makes every
	 * lookup that uses it return 0.
	 */
	private static String stringType = "string";
	private static String layoutType = "layout";
	private static String drawableType = "drawable";
	private static String idType = "id";
	private static String colorType = "color";
	private static String dimenType = "dimen";
	private static String styleType = "style";
	private static String animType = "anim";
	private static String stringArrayType = "array";
	
	
	//按名称在运行时查找宿主包中的资源ID
	public static void init (Context context) {
		// getIdentifier searches only the package named by its third argument. Passing the
		// context's own package name means each resource must be compiled into that app's resource
		// table, or its lookup yields 0. Fetching Resources once here means the same object serves
		// every lookup that follows.
		Resources resources = context.getResources();
		String packageName = context.getPackageName();
		
		// Resources.getIdentifier returns 0 instead of throwing when no resource of that name and
		// type exists. So a layout missing from the host leaves its field at 0 and init carries
		// on. The failure only shows later, when a caller tries to inflate or load id 0, which is
		// never a valid resource id.
		layout.dyw_network_error = resources.getIdentifier("dyw_network_error", layoutType, packageName);
		layout.dyw_pay_intercept = resources.getIdentifier("dyw_pay_intercept", layoutType, packageName);
		layout.dyw_pay_intercept_ysdk = resources.getIdentifier("dyw_pay_intercept_ysdk", layoutType, packageName);
		layout.dyw_progressdialog = resources.getIdentifier("dyw_progressdialog", layoutType, packageName);
		layout.dyw_title_bar = resources.getIdentifier("dyw_title_bar", layoutType, packageName);
		layout.dyw_version_update = resources.getIdentifier("dyw_version_update", layoutType, packageName);
		layout.dyw_online_service = resources.getIdentifier("dyw_online_service", layoutType, packageName);
		layout.dyw_service_floatwindow = resources.getIdentifier("dyw_service_floatwindow", layoutType, packageName);
		layout.dyw_gamenotice = resources.getIdentifier("dyw_gamenotice", layoutType, packageName);
		// dyw_web_recharge is looked up here as a layout and again further down as an id. Because
		// the type argument differs, the two lookups return two different integers, and using one
		// in place of the other would point at the wrong kind of resource.
		layout.dyw_web_recharge = resources.getIdentifier("dyw_web_recharge", layoutType, packageName);
		// The literal "layout" is the same value as layoutType, so these lookups behave the same
		// as the ones above.
		layout.dyw_exit_fragment = resources.getIdentifier("dyw_exit_fragment", "layout", packageName);
		layout.dyw_tip_dialogfragment = resources.getIdentifier("dyw_tip_dialogfragment", "layout", packageName);
		layout.dyw_bindingphone = resources.getIdentifier("dyw_bindingphone", "layout", packageName);
		layout.dyw_black = resources.getIdentifier("dyw_black", "layout", packageName);
		layout.dyw_pay_frame_valnenex = resources.getIdentifier("dyw_pay_frame_valnenex", "layout", packageName);
		layout.dyw_cash = resources.getIdentifier("dyw_cash", "layout", packageName);
		layout.dyw_register_agreement = resources.getIdentifier("dyw_register_agreement", "layout", packageName);
		
		//这里是ID
		id.dyw_cbox_showpwd = resources.getIdentifier("dyw_cbox_showpwd", idType, packageName);
		// dyw_online_service also names a layout resolved earlier. The name is the same but the
		// type differs, so layout.dyw_online_service and id.dyw_online_service hold separate
		// values.
		id.dyw_online_service = resources.getIdentifier("dyw_online_service", idType, packageName);
		id.dyw_dialog_title_bar_button_left = resources.getIdentifier("dyw_dialog_title_bar_button_left", idType, packageName);
		id.dyw_dialog_title_bar_button_right = resources.getIdentifier("dyw_dialog_title_bar_button_right", idType, packageName);
		id.dyw_dialog_title_bar_button = resources.getIdentifier("dyw_dialog_title_bar_button", idType, packageName);
		id.dyw_valnenex_dialog_title_bar_titletext = resources.getIdentifier("dyw_valnenex_dialog_title_bar_titletext", idType, packageName);
		id.dyw_valnenex_dialog_title_bar_button_close = resources.getIdentifier("dyw_valnenex_dialog_title_bar_button_close", idType, packageName);
		id.dyw_webview_online_service = resources.getIdentifier("dyw_webview_online_service", idType, packageName);
		id.dyw_online_close_btn = resources.getIdentifier("dyw_online_close_btn", idType, packageName);
		id.dyw_topbar = resources.getIdentifier("dyw_topbar", idType, packageName);
		id.dyw_titlepanel = resources.getIdentifier("dyw_titlepanel", idType, packageName);
		id.dyw_content = resources.getIdentifier("dyw_content", idType, packageName);
		id.dyw_webview_title_bar = resources.getIdentifier("dyw_webview_title_bar", idType, packageName);
		id.dyw_game_main = resources.getIdentifier("dyw_game_main", idType, packageName);
		id.dyw_web_load_progress = resources.getIdentifier("dyw_web_load_progress", idType, packageName);
		id.dyw_game_error_layout = resources.getIdentifier("dyw_game_error_layout", idType, packageName);
		id.dyw_error_image = resources.getIdentifier("dyw_error_image", idType, packageName);
		id.dyw_error_desc = resources.getIdentifier("dyw_error_desc", idType, packageName);
		// img_floatwindows lacks the dyw_ prefix that most names here share. It therefore resolves
		// against whatever id of exactly that name the host package declares, including one the
		// host uses for its own views.
		id.img_floatwindows = resources.getIdentifier("img_floatwindows", idType, packageName);
		id.dyw_web_recharge_layout = resources.getIdentifier("dyw_web_recharge_layout", idType, packageName);
		id.dyw_web_recharge_close = resources.getIdentifier("dyw_web_recharge_close", idType, packageName);
		//字段名与资源名不同：资源名为dyw_pay_intercept_ok
		id.dyw_pay_intercept_okButtom = resources.getIdentifier("dyw_pay_intercept_ok", idType, packageName);
		id.dyw_pay_intercept_msg = resources.getIdentifier("dyw_pay_intercept_msg", idType, packageName);
		
		id.dyw_title_bar_button_left = resources.getIdentifier("dyw_title_bar_button_left", idType, packageName);
		id.dyw_title_bar_title = resources.getIdentifier("dyw_title_bar_title", idType, packageName);
		id.dyw_title_bar_progressbar = resources.getIdentifier("dyw_title_bar_progressbar", idType, packageName);
		id.dyw_title_left_btn_id = resources.getIdentifier("dyw_title_left_btn_id", idType, packageName);
		id.dyw_title_progress_bar_id = resources.getIdentifier("dyw_title_progress_bar_id", idType, packageName);
		id.dyw_title_right_btn_id = resources.getIdentifier("dyw_title_right_btn_id", idType, packageName);
		id.dyw_title_txt_id = resources.getIdentifier("dyw_title_txt_id", idType, packageName);
		id.dyw_webview_goForward = resources.getIdentifier("dyw_webview_goForward", idType, packageName);
		id.dyw_webview_goBack = resources.getIdentifier("dyw_webview_goBack", idType, packageName);
		id.dyw_webview_control = resources.getIdentifier("dyw_webview_control", idType, packageName);
		id.dyw_frame_service_tel = resources.getIdentifier("dyw_frame_service_tel", idType, packageName);
		id.dyw_webview_layout = resources.getIdentifier("dyw_webview_layout", idType, packageName);
		id.dyw_title = resources.getIdentifier("dyw_title", idType, packageName);
		// dyw_version_update is also looked up as a layout; this id lookup is independent of it
		// and returns a different value.
		id.dyw_version_update = resources.getIdentifier("dyw_version_update", idType, packageName);
		id.dyw_progress_tip = resources.getIdentifier("dyw_progress_tip", idType, packageName);
		
		 // Each assignment in init is a lookup that depends on no earlier one, so these groups can
		 // be reordered freely. The one order that matters comes at the very end: the attr ids
		 // must be resolved before they are copied into the styleable array.
		 id.dyw_time= resources.getIdentifier("dyw_time", idType, packageName);
		 id.dyw_img_gamenotife= resources.getIdentifier("dyw_img_gamenotife", idType, packageName);
		 id.dyw_img_closegamenotice= resources.getIdentifier("dyw_img_closegamenotice", idType, packageName); //关闭通知
		 id.dyw_tv_notify_percentum= resources.getIdentifier("dyw_tv_notify_percentum", idType, packageName);
		 id.dyw_pb_notify= resources.getIdentifier("dyw_pb_notify", idType, packageName);
		 id.dyw_tv_notify_apkname= resources.getIdentifier("dyw_tv_notify_apkname", idType, packageName); //apk文件名
		 id.dyw_tv_notify_apklength= resources.getIdentifier("dyw_tv_notify_apklength", idType, packageName); //apk文件长度
		 id.dyw_tv_notify_speed= resources.getIdentifier("dyw_tv_notify_speed", idType, packageName);
		 id.dyw_img_notify_gameicon= resources.getIdentifier("dyw_img_notify_gameicon", idType, packageName);
		 // This is the id counterpart of the dyw_web_recharge layout resolved near the top of
		 // init; the two fields hold different numbers.
		 id.dyw_web_recharge = resources.getIdentifier("dyw_web_recharge", idType, packageName);
		 id.dyw_webview_alipay_hint= resources.getIdentifier("dyw_webview_alipay_hint", idType, packageName);
		 id.dyw_contorl_center_promtlayout = resources.getIdentifier("dyw_contorl_center_promtlayout", idType, packageName);
		 id.dyw_contorl_center_inputlayout = resources.getIdentifier("dyw_contorl_center_inputlayout", idType, packageName);
		 id.dyw_contorl_center_clauselayout = resources.getIdentifier("dyw_contorl_center_clauselayout", idType, packageName);
		 id.dyw_contorl_center_buttomlayout = resources.getIdentifier("dyw_contorl_center_buttomlayout", idType, packageName);
		 id.dyw_titlebar = resources.getIdentifier("dyw_titlebar", idType, packageName);
		 id.dyw_exit_sure = resources.getIdentifier("dyw_exit_sure", idType, packageName);
		 id.dyw_exit_cencal = resources.getIdentifier("dyw_exit_cencal", idType, packageName);
		 id.dyw_bindingphone_phone_edit = resources.getIdentifier("dyw_bindingphone_phone_edit", idType, packageName);
		 id.dyw_bindingphone_code_edit = resources.getIdentifier("dyw_bindingphone_code_edit", idType, packageName);
		 // Resource names are case-sensitive, so the capital B in dyw_bindingphone_phone_Btn must
		 // match the id declared in the layout character for character. A lookup of
		 // dyw_bindingphone_phone_btn would not find it and would return 0.
		 id.dyw_bindingphone_phone_Btn = resources.getIdentifier("dyw_bindingphone_phone_Btn", idType, packageName);
		 id.dyw_bindingphone_code_btn = resources.getIdentifier("dyw_bindingphone_code_btn", idType, packageName);
		 id.dyw_pay_valnenex_layout_wechat = resources.getIdentifier("dyw_pay_valnenex_layout_wechat", idType, packageName);
		 id.dyw_pay_valnenex_layout_alipay = resources.getIdentifier("dyw_pay_valnenex_layout_alipay", idType, packageName);
		 id.dyw_pay_paymoney_valnenex = resources.getIdentifier("dyw_pay_paymoney_valnenex", idType, packageName);
		 id.dyw_pay_gamename_valnenex = resources.getIdentifier("dyw_pay_gamename_valnenex", idType, packageName);
		 id.dyw_pay_rolename_valnenex = resources.getIdentifier("dyw_pay_rolename_valnenex", idType, packageName);
		 id.dyw_pay_valnenex_kf_phone = resources.getIdentifier("dyw_pay_valnenex_kf_phone", idType, packageName);
		 id.dyw_pay_sdkversion = resources.getIdentifier("dyw_pay_sdkversion", idType, packageName);
		 id.dyw_pay_valnenex_layout_wechat_discount = resources.getIdentifier("dyw_pay_valnenex_layout_wechat_discount", idType, packageName);
		 id.dyw_pay_valnenex_layout_alipay_discount = resources.getIdentifier("dyw_pay_valnenex_layout_alipay_discount", idType, packageName);
		 id.dyw_cash_bindingphone = resources.getIdentifier("dyw_cash_bindingphone", idType, packageName);
		 id.dyw_cash_code_edit = resources.getIdentifier("dyw_cash_code_edit", idType, packageName);
		 id.dyw_cash_code_btn = resources.getIdentifier("dyw_cash_code_btn", idType, packageName);
		 id.dyw_comfirn_cash_code_btn = resources.getIdentifier("dyw_comfirn_cash_code_btn", idType, packageName);
		 id.dyw_webview_register_agreement = resources.getIdentifier("dyw_webview_register_agreement", idType, packageName);
		 id.dyw_agreement_register_layout = resources.getIdentifier("dyw_agreement_register_layout", idType, packageName);
		 id.dyw_agreement_register_cancel = resources.getIdentifier("dyw_agreement_register_cancel", idType, packageName);
		 id.dyw_agreement_register_confirm = resources.getIdentifier("dyw_agreement_register_confirm", idType, packageName);
		 
		 
		 id.dyw_realname_repeat = resources.getIdentifier("dyw_realname_repeat", idType, packageName);
		 id.dyw_realname_edit = resources.getIdentifier("dyw_realname_edit", idType, packageName);
		 // dyw_idCard mixes case as well. If the XML id is renamed, this string has to change with
		 // it; renaming only the field keeps the lookup working, while renaming only the XML
		 // breaks it.
		 id.dyw_idCard = resources.getIdentifier("dyw_idCard", idType, packageName);
		 id.dyw_fcm_confirm_btn = resources.getIdentifier("dyw_fcm_confirm_btn", idType, packageName);
		 id.dyw_fcm_limt_tips_content = resources.getIdentifier("dyw_fcm_limt_tips_content", idType, packageName);
		 id.dyw_fcm_limt_confirm_btn = resources.getIdentifier("dyw_fcm_limt_confirm_btn", idType, packageName);
		 
		 id.dyw_account_layout = resources.getIdentifier("dyw_account_layout", idType, packageName);
		 id.dyw_account_login_account = resources.getIdentifier("dyw_account_login_account", idType, packageName);
		 id.dyw_account_login_password = resources.getIdentifier("dyw_account_login_password", idType, packageName);
		 id.dyw_account_login_more = resources.getIdentifier("dyw_account_login_more", idType, packageName);
		 id.dyw_forget_password_layout = resources.getIdentifier("dyw_forget_password_layout", idType, packageName);
		 id.dyw_login_forget_password = resources.getIdentifier("dyw_login_forget_password", idType, packageName);
		 id.dyw_account_login_reg = resources.getIdentifier("dyw_account_login_reg", idType, packageName);
		 id.dyw_account_login_log = resources.getIdentifier("dyw_account_login_log", idType, packageName);
		 id.dyw_login_progress = resources.getIdentifier("dyw_login_progress", idType, packageName);
		 id.dyw_login_remote = resources.getIdentifier("dyw_login_remote", idType, packageName);
		 id.dyw_login_del_account = resources.getIdentifier("dyw_login_del_account", idType, packageName);
		 id.dyw_login_del_password = resources.getIdentifier("dyw_login_del_password", idType, packageName);
		 id.dyw_tv_login_agreement = resources.getIdentifier("dyw_tv_login_agreement", idType, packageName);
		 id.dyw_history_account = resources.getIdentifier("dyw_history_account", idType, packageName);
		 id.dyw_account_is_select = resources.getIdentifier("dyw_account_is_select", idType, packageName);
		 
		 id.dyw_account_register_account_dialog = resources.getIdentifier("dyw_account_register_account_dialog", idType, packageName);
		 id.dyw_account_register_password_dialog = resources.getIdentifier("dyw_account_register_password_dialog", idType, packageName);
		 id.dyw_cbox_register_agreement = resources.getIdentifier("dyw_cbox_register_agreement", idType, packageName);
		 id.dyw_tv_register_agreement = resources.getIdentifier("dyw_tv_register_agreement", idType, packageName);
		 id.dyw_register_del_account_dialog = resources.getIdentifier("dyw_register_del_account_dialog", idType, packageName);
		 id.dyw_register_del_password_dialog = resources.getIdentifier("dyw_register_del_password_dialog", idType, packageName);
		 id.dyw_account_register_log_dialog = resources.getIdentifier("dyw_account_register_log_dialog", idType, packageName);
		 
		 id.dyw_online_service_forgetpwd = resources.getIdentifier("dyw_online_service_forgetpwd", idType, packageName);
		 id.dyw_forgetpwd_account_dialog = resources.getIdentifier("dyw_forgetpwd_account_dialog", idType, packageName);
		 id.dyw_forgetpwd_phone_dialog = resources.getIdentifier("dyw_forgetpwd_phone_dialog", idType, packageName);
		 id.dyw_code_forgetpwd_dialog = resources.getIdentifier("dyw_code_forgetpwd_dialog", idType, packageName);
		 id.dyw_getcode_forgetpwd_dialog = resources.getIdentifier("dyw_getcode_forgetpwd_dialog", idType, packageName);
		 id.dyw_account_forgetpwd_log_dialog = resources.getIdentifier("dyw_account_forgetpwd_log_dialog", idType, packageName);
		 
		 id.dyw_setpwd_account_dialog = resources.getIdentifier("dyw_setpwd_account_dialog", idType, packageName);
		 id.dyw_setpwd_password_dialog = resources.getIdentifier("dyw_setpwd_password_dialog", idType, packageName);
		 id.dyw_setpwd_del_account_dialog = resources.getIdentifier("dyw_setpwd_del_account_dialog", idType, packageName);
		 id.dyw_setpwd_del_password_dialog = resources.getIdentifier("dyw_setpwd_del_password_dialog", idType, packageName);
		 id.dyw_setpwd_log_dialog = resources.getIdentifier("dyw_setpwd_log_dialog", idType, packageName);
		
		 // These layouts come after the ids of views they may contain. getIdentifier reads the
		 // compiled resource table and never inflates anything, so that order has no effect on the
		 // values returned.
		 layout.dyw_forgetpwd = resources.getIdentifier("dyw_forgetpwd", layoutType, packageName);
		 layout.dyw_setpwd = resources.getIdentifier("dyw_setpwd", layoutType, packageName);
		 layout.dyw_login_history_popup = resources.getIdentifier("dyw_login_history_popup", layoutType, packageName);
		 layout.dyw_login = resources.getIdentifier("dyw_login", layoutType, packageName);
		 layout.dyw_register = resources.getIdentifier("dyw_register", layoutType, packageName);
		 layout.dyw_fcm = resources.getIdentifier("dyw_fcm", layoutType, packageName);
		 layout.dyw_fcm_limt_tips = resources.getIdentifier("dyw_fcm_limt_tips", layoutType, packageName);
		 
		//这里是drawable
		drawable.dyw_msg_notice= resources.getIdentifier("dyw_msg_notice", drawableType, packageName);
		drawable.dyw_msg_notice_already= resources.getIdentifier("dyw_msg_notice_already", drawableType, packageName);
		// floatview_msg, and homepage_check and msg_check after it, have no dyw_ prefix. They
		// resolve to any host drawable that happens to carry the same name.
		drawable.floatview_msg= resources.getIdentifier("floatview_msg", drawableType, packageName);
		drawable.dyw_floatview_msg_check= resources.getIdentifier("dyw_floatview_msg_check", drawableType, packageName);
		drawable.homepage_check= resources.getIdentifier("homepage_check", drawableType, packageName);
		drawable.msg_check= resources.getIdentifier("msg_check", drawableType, packageName);
		drawable.dyw_already_gotomsg= resources.getIdentifier("dyw_already_gotomsg", drawableType, packageName);
		drawable.dyw_gotomsg= resources.getIdentifier("dyw_gotomsg", drawableType, packageName);
		drawable.dyw_game_error_bg= resources.getIdentifier("dyw_game_error_bg", drawableType, packageName);
		drawable.dyw_game_face= resources.getIdentifier("dyw_game_face", drawableType, packageName);
		drawable.dyw_input_bg= resources.getIdentifier("dyw_input_bg", drawableType, packageName);
		drawable.dyw_login_dropdown_icon= resources.getIdentifier("dyw_login_dropdown_icon", drawableType, packageName);
		drawable.dyw_login_to_register_selector= resources.getIdentifier("dyw_login_to_register_selector", drawableType, packageName);
		drawable.dyw_progress_large= resources.getIdentifier("dyw_progress_large", drawableType, packageName);
		drawable.dyw_history_dropdown_select= resources.getIdentifier("dyw_history_dropdown_select", drawableType, packageName);
		drawable.dyw_history_dropdown_user= resources.getIdentifier("dyw_history_dropdown_user", drawableType, packageName);
		drawable.dyw_login_bg= resources.getIdentifier("dyw_login_bg", drawableType, packageName);
		drawable.dyw_login_logo= resources.getIdentifier("dyw_login_logo", drawableType, packageName);
		drawable.dyw_login_logo_tab= resources.getIdentifier("dyw_login_logo_tab", drawableType, packageName);
		drawable.dyw_login_remote= resources.getIdentifier("dyw_login_remote", drawableType, packageName);
		drawable.dyw_pay_content_bg= resources.getIdentifier("dyw_pay_content_bg", drawableType, packageName);
		drawable.dyw_login_default_del= resources.getIdentifier("dyw_login_default_del", drawableType, packageName);
		drawable.dyw_progressdialog_bg= resources.getIdentifier("dyw_progressdialog_bg", drawableType, packageName);
		drawable.dyw_progressdialog_icon= resources.getIdentifier("dyw_progressdialog_icon", drawableType, packageName);
		drawable.dyw_bbs_logo= resources.getIdentifier("dyw_bbs_logo", drawableType, packageName);
		drawable.dyw_password= resources.getIdentifier("dyw_password", drawableType, packageName);
		drawable.dyw_pop_back= resources.getIdentifier("dyw_pop_back", drawableType, packageName);
		
		drawable.dyw_alipay_land= resources.getIdentifier("dyw_alipay_land", drawableType, packageName);
		drawable.dyw_alipay_port= resources.getIdentifier("dyw_alipay_port", drawableType, packageName);
		drawable.dyw_demo_u16_original= resources.getIdentifier("dyw_demo_u16_original", drawableType, packageName);
		
		drawable.dyw_checkbox_true= resources.getIdentifier("dyw_checkbox_true", drawableType, packageName);
		drawable.dyw_checkbox_false= resources.getIdentifier("dyw_checkbox_false", drawableType, packageName);
		drawable.dyw_checkbox_autologin= resources.getIdentifier("dyw_checkbox_autologin", drawableType, packageName);
		//这里是string
		string.dyw_img_desc = resources.getIdentifier("dyw_img_desc", stringType, packageName);
		// dyw_network_error is also the name of a layout resolved earlier.
		// string.dyw_network_error and layout.dyw_network_error hold separate ids, because the
		// type argument keeps the two lookups apart.
		string.dyw_network_error = resources.getIdentifier("dyw_network_error", stringType, packageName);
		string.dyw_input_form_error = resources.getIdentifier("dyw_input_form_error", stringType, packageName);
		
		string.dyw_is_logining = resources.getIdentifier("dyw_is_logining", stringType, packageName);
		string.dyw_register_success = resources.getIdentifier("dyw_register_success", stringType, packageName);
		string.dyw_is_registering = resources.getIdentifier("dyw_is_registering", stringType, packageName);
		string.dyw_error_parameters = resources.getIdentifier("dyw_error_parameters", stringType, packageName);
		string.dyw_password_null = resources.getIdentifier("dyw_password_null", stringType, packageName);
		string.dyw_grAcount_check = resources.getIdentifier("dyw_grAcount_check", stringType, packageName);
		string.dyw_error_input = resources.getIdentifier("dyw_error_input", stringType, packageName);
		
		string.dyw_progress_wait = resources.getIdentifier("dyw_progress_wait", stringType, packageName);
		string.dyw_fcm_title = resources.getIdentifier("dyw_fcm_title", stringType, packageName);
		string.dyw_changepwd_title = resources.getIdentifier("dyw_changepwd_title", stringType, packageName);
		string.dyw_personal_center_bindphone = resources.getIdentifier("dyw_personal_center_bindphone", stringType, packageName);
		string.dyw_phoneandqq = resources.getIdentifier("dyw_phoneandqq", stringType, packageName);
		string.dyw_show_cancel = resources.getIdentifier("dyw_show_cancel", stringType, packageName);
		string.dyw_show_ensure = resources.getIdentifier("dyw_show_ensure", stringType, packageName);
		string.dyw_title_back = resources.getIdentifier("dyw_title_back", stringType, packageName);
		string.dyw_title_help = resources.getIdentifier("dyw_title_help", stringType, packageName);
		string.dyw_title_exit = resources.getIdentifier("dyw_title_exit", stringType, packageName);
		string.dyw_important_update = resources.getIdentifier("dyw_important_update", stringType, packageName);
		// The _2 names are separate string resources with their own ids. Each numbered or suffixed
		// string needs its own field and lookup; the numbered download progress strings further on
		// follow the same rule.
		string.dyw_version_force_normal_2 = resources.getIdentifier("dyw_version_force_normal_2", stringType, packageName);
		string.dyw_version_force_normal = resources.getIdentifier("dyw_version_force_normal", stringType, packageName);
		string.dyw_version_intro_normal_2 = resources.getIdentifier("dyw_version_intro_normal_2", stringType, packageName);
		string.dyw_version_intro_normal = resources.getIdentifier("dyw_version_intro_normal", stringType, packageName);
		string.dyw_update_tip = resources.getIdentifier("dyw_update_tip", stringType, packageName);
		string.dyw_update_now = resources.getIdentifier("dyw_update_now", stringType, packageName);
		string.dyw_cancel = resources.getIdentifier("dyw_cancel", stringType, packageName);
		string.dyw_app_download_progress_1 = resources.getIdentifier("dyw_app_download_progress_1", stringType, packageName);
		string.dyw_app_download_progress_2 = resources.getIdentifier("dyw_app_download_progress_2", stringType, packageName);
		string.dyw_app_download_progress_3 = resources.getIdentifier("dyw_app_download_progress_3", stringType, packageName);
		string.dyw_version_update_download_percent = resources.getIdentifier("dyw_version_update_download_percent", stringType, packageName);
		string.dyw_downapp_finish_instant = resources.getIdentifier("dyw_downapp_finish_instant", stringType, packageName);
		string.dyw_downapp_install_confirm_title = resources.getIdentifier("dyw_downapp_install_confirm_title", stringType, packageName);
		string.dyw_instant = resources.getIdentifier("dyw_instant", stringType, packageName);
		string.dyw_version_update_loaded = resources.getIdentifier("dyw_version_update_loaded", stringType, packageName);
		string.dyw_version_update_loading = resources.getIdentifier("dyw_version_update_loading", stringType, packageName);
		string.dyw_version_download_progress = resources.getIdentifier("dyw_version_download_progress", stringType, packageName);
		string.dyw_version_download_progress_2 = resources.getIdentifier("dyw_version_download_progress_2", stringType, packageName);
		string.dyw_operation_frequently = resources.getIdentifier("dyw_operation_frequently", stringType, packageName);
		string.dyw_personal_center_bindphone_no = resources.getIdentifier("dyw_personal_center_bindphone_no", stringType, packageName);
		// app_name has no dyw_ prefix, so this resolves to whatever string the host app declares
		// under that name, or to 0 if it declares none.
		string.app_name = resources.getIdentifier("app_name", stringType, packageName);
		
		string.dyw_network_none = resources.getIdentifier("dyw_network_none", stringType, packageName);
		string.dyw_network_wifi = resources.getIdentifier("dyw_network_wifi", stringType, packageName);
		string.dyw_network_2g = resources.getIdentifier("dyw_network_2g", stringType, packageName);
		string.dyw_network_3g = resources.getIdentifier("dyw_network_3g", stringType, packageName);
		string.dyw_network_4g = resources.getIdentifier("dyw_network_4g", stringType, packageName);
		string.dyw_network_mobile = resources.getIdentifier("dyw_network_mobile", stringType, packageName);
		
		//这里是style
		style.dyw_AppTheme = resources.getIdentifier("dyw_AppTheme", styleType, packageName);
		style.dyw_LoginDialog = resources.getIdentifier("dyw_LoginDialog", styleType, packageName);
		style.dyw_LoginDialog_red = resources.getIdentifier("dyw_LoginDialog_red", styleType, packageName);
		style.dyw_TipDialog = resources.getIdentifier("dyw_TipDialog", styleType, packageName);
		style.dyw_PayDialog_ysdk = resources.getIdentifier("dyw_PayDialog_ysdk", styleType, packageName);
		style.dyw_PayDialog_vivo = resources.getIdentifier("dyw_PayDialog_vivo", styleType, packageName);
		style.dyw_dialogWindowAnim = resources.getIdentifier("dyw_dialogWindowAnim", styleType, packageName);
		style.dyw_login_input_area = resources.getIdentifier("dyw_login_input_area", styleType, packageName);
		style.dyw_pay_outer_area = resources.getIdentifier("dyw_pay_outer_area", styleType, packageName);
		style.dyw_pay_inner_area = resources.getIdentifier("dyw_pay_inner_area", styleType, packageName);

		style.dyw_pay_choice_view_style = resources.getIdentifier("dyw_pay_choice_view_style", styleType, packageName);
		style.dyw_title_text_style = resources.getIdentifier("dyw_title_text_style", styleType, packageName);
		style.dyw_title_btn_text_style = resources.getIdentifier("dyw_title_btn_text_style", styleType, packageName);
		style.dyw_content_text_style = resources.getIdentifier("dyw_content_text_style", styleType, packageName);
		style.dyw_pay_text_clause = resources.getIdentifier("dyw_pay_text_clause", styleType, packageName);
		style.dyw_pay_text_yellow = resources.getIdentifier("dyw_pay_text_yellow", styleType, packageName);
		style.dyw_pay_text_yellow_more = resources.getIdentifier("dyw_pay_text_yellow_more", styleType, packageName);

		style.dyw_option_edittext_style = resources.getIdentifier("dyw_option_edittext_style", styleType, packageName);
		style.dyw_option_textview_style = resources.getIdentifier("dyw_option_textview_style", styleType, packageName);
		style.dyw_option_margin_style = resources.getIdentifier("dyw_option_margin_style", styleType, packageName);
		style.dyw_option_item_margin_style = resources.getIdentifier("dyw_option_item_margin_style", styleType, packageName);
		style.dyw_popwindow_anim_style = resources.getIdentifier("dyw_popwindow_anim_style", styleType, packageName);
	

		
		// This is the only animation resolved by init, so it is the only anim field that ever
		// holds a nonzero value.
		anim.dyw_login_anim = resources.getIdentifier("dyw_login_anim", animType, packageName);

		//这里是颜色
		color.dyw_white = resources.getIdentifier("dyw_white", colorType, packageName);
		color.dyw_black = resources.getIdentifier("dyw_black", colorType, packageName);
		color.dyw_progress_text = resources.getIdentifier("dyw_progress_text", colorType, packageName);
		
		//这里是dimens
		dimen.dyw_margin_size= resources.getIdentifier("dyw_margin_size", dimenType, packageName);
		dimen.dyw_option_item_marginLeft = resources.getIdentifier("dyw_option_item_marginLeft", dimenType, packageName);
		dimen.dyw_register_agreement_text_size = resources.getIdentifier("dyw_register_agreement_text_size", dimenType, packageName);

		dimen.dyw_portrait_add_text_size = resources.getIdentifier("dyw_portrait_add_text_size", dimenType, packageName);
		dimen.dyw_option_margin_top = resources.getIdentifier("dyw_option_margin_top", dimenType, packageName);
		dimen.dyw_pay_tip_text_size = resources.getIdentifier("dyw_pay_tip_text_size", dimenType, packageName);
		dimen.dyw_platform_image_size = resources.getIdentifier("dyw_platform_image_size", dimenType, packageName);
		
		dimen.dyw_20 = resources.getIdentifier("dyw_20", dimenType, packageName);

		// These lookups fill fields of the same drawable holder class as the earlier drawable
		// group. Splitting the drawables across two groups in init has no effect, because each
		// field is assigned exactly once.
		drawable.dyw_pay_select_true_vivo = resources.getIdentifier("dyw_pay_select_true_vivo", drawableType, packageName);
		drawable.dyw_pay_select_false_vivo = resources.getIdentifier("dyw_pay_select_false_vivo", drawableType, packageName);
		drawable.dyw_pay_select_true_oppo = resources.getIdentifier("dyw_pay_select_true_oppo", drawableType, packageName);
		drawable.dyw_pay_select_false_oppo = resources.getIdentifier("dyw_pay_select_false_oppo", drawableType, packageName);
		drawable.dyw_pay_select_true_huawei = resources.getIdentifier("dyw_pay_select_true_huawei", drawableType, packageName);
		drawable.dyw_pay_select_false_huawei = resources.getIdentifier("dyw_pay_select_false_huawei", drawableType, packageName);
		drawable.dyw_xiaomi_pay_select_background = resources.getIdentifier("dyw_xiaomi_pay_select_background", drawableType, packageName);
		drawable.dyw_xiaomi_pay_unselected_background = resources.getIdentifier("dyw_xiaomi_pay_unselected_background", drawableType, packageName);
		
		drawable.dyw_progress_black = resources.getIdentifier("dyw_progress_black", drawableType, packageName);
		drawable.dyw_progress_black_ring = resources.getIdentifier("dyw_progress_black_ring", drawableType, packageName);
		drawable.dyw_register_auto_selector = resources.getIdentifier("dyw_register_auto_selector", drawableType, packageName);
		
		drawable.dyw_toolbar_normalbtn_right = resources.getIdentifier("dyw_toolbar_normalbtn_right", drawableType, packageName);
		drawable.dyw_toolbar_normalbtn_left = resources.getIdentifier("dyw_toolbar_normalbtn_left", drawableType, packageName);
		drawable.dyw_toolbar_normalbtn = resources.getIdentifier("dyw_toolbar_normalbtn", drawableType, packageName);

		// The attr lookups pass the literal type "attr", since no type field exists for it. Each
		// returns the id of the custom attribute declared in the host's resources, or 0 if the
		// host declares none.
		attr.dyw_corner_radius = resources.getIdentifier("dyw_corner_radius", "attr", packageName);
		attr.dyw_custom_background = resources.getIdentifier("dyw_custom_background", "attr", packageName);
		// Writes the just-resolved ids into the array slots named by the index constants: slot 0
		// receives attr.dyw_corner_radius and slot 1 receives attr.dyw_custom_background. The
		// write is needed because the array initializer copies the attr values only once, when
		// styleable is first initialized; if that happened before init, both slots would still
		// hold 0. The index constants are compile-time constants and are inlined, but reading the
		// array field here triggers styleable's initialization if it has not happened yet. That
		// happens after the attr assignments just above, so in either order the array ends up
		// holding the resolved ids.
		styleable.DywRoundBGRelativeLayout[styleable.DywRoundBGRelativeLayout_dyw_corner_radius] = attr.dyw_corner_radius;
		styleable.DywRoundBGRelativeLayout[styleable.DywRoundBGRelativeLayout_dyw_custom_background] = attr.dyw_custom_background;
	}
	
	//这个是String
	public static final class string {
		/**
		 * Like every field in the holder classes, these are non-final statics that hold 0 until
		 * init assigns them. Because they are not compile-time constants, they cannot be used as
		 * case labels in a switch statement, and code that reads them in a static initializer
		 * running before init sees 0.
		 */
		public static int app_name;
		public static int dyw_app_download_progress_1;
		public static int dyw_app_download_progress_2;
		public static int dyw_app_download_progress_3;
		public static int dyw_cancel;
		public static int dyw_changepwd_title;
		public static int dyw_downapp_finish_instant;
		public static int dyw_downapp_install_confirm_title;
		public static int dyw_error_input;
		public static int dyw_error_parameters;
		public static int dyw_fcm_title;
		public static int dyw_grAcount_check;
		public static int dyw_img_desc;
		public static int dyw_important_update;
		public static int dyw_input_form_error;
		public static int dyw_instant;
		public static int dyw_is_logining;
		public static int dyw_is_registering;
		public static int dyw_network_2g;
		public static int dyw_network_3g;
		public static int dyw_network_4g;
		public static int dyw_network_error;
		public static int dyw_network_mobile;
		public static int dyw_network_none;
		public static int dyw_network_wifi;
		public static int dyw_operation_frequently;
		public static int dyw_password_null;
		public static int dyw_personal_center_bindphone;
		public static int dyw_personal_center_bindphone_no;
		public static int dyw_phoneandqq;
		public static int dyw_progress_wait;
		public static int dyw_register_success;
		public static int dyw_show_cancel;
		public static int dyw_show_ensure;
		public static int dyw_title_back;
		public static int dyw_title_exit;
		public static int dyw_title_help;
		public static int dyw_update_now;
		public static int dyw_update_tip;
		public static int dyw_version_download_progress;
		public static int dyw_version_download_progress_2;
		public static int dyw_version_force_normal;
		public static int dyw_version_force_normal_2;
		public static int dyw_version_intro_normal;
		public static int dyw_version_intro_normal_2;
		public static int dyw_version_update_download_percent;
		public static int dyw_version_update_loaded;
		public static int dyw_version_update_loading;
		
	}
	
	//这里是布局id号
	public static final class layout {
		/**
		 * Each layout field is filled by init from a lookup of the same name with type "layout".
		 * Adding a layout means adding both a field here and a matching getIdentifier line in
		 * init; a field without a lookup stays 0.
		 */
		public static int dyw_bindingphone;
		public static int dyw_black;
		public static int dyw_cash;
		public static int dyw_exit_fragment;
		public static int dyw_fcm;
		public static int dyw_fcm_limt_tips;
		public static int dyw_forgetpwd;
		public static int dyw_gamenotice;
		public static int dyw_login;
		public static int dyw_login_history_popup;
		public static int dyw_network_error;
		public static int dyw_online_service;
		public static int dyw_pay_frame_valnenex;
		public static int dyw_pay_intercept;
		public static int dyw_pay_intercept_ysdk;
		public static int dyw_progressdialog;
		public static int dyw_register;
		public static int dyw_register_agreement;
		public static int dyw_service_floatwindow;
		public static int dyw_setpwd;
		public static int dyw_tip_dialogfragment;
		public static int dyw_title_bar;
		public static int dyw_version_update;
		public static int dyw_web_recharge;
	}
	 //这里是drawable
	public static final class drawable {
		/**
		 * The drawable fields are filled from two separate groups in init, one before the strings
		 * and one after the dimens. A new drawable field needs its own lookup line in one of those
		 * groups.
		 */
		public static int dyw_alipay_land;
		public static int dyw_alipay_port;
		public static int dyw_already_gotomsg;
		public static int dyw_bbs_logo;
		public static int dyw_checkbox_autologin;
		public static int dyw_checkbox_false;
		public static int dyw_checkbox_true;
		public static int dyw_demo_u16_original;
		public static int dyw_floatview_msg_check;
		public static int dyw_game_error_bg;
		public static int dyw_game_face;
		public static int dyw_gotomsg;
		public static int dyw_history_dropdown_select;
		public static int dyw_history_dropdown_user;
		public static int dyw_input_bg;
		public static int dyw_login_bg;
		public static int dyw_login_default_del;
		public static int dyw_login_dropdown_icon;
		public static int dyw_login_logo;
		public static int dyw_login_logo_tab;
		public static int dyw_login_remote;
		public static int dyw_login_to_register_selector;
		public static int dyw_msg_notice;
		public static int dyw_msg_notice_already;
		public static int dyw_password;
		public static int dyw_pay_content_bg;
		public static int dyw_pay_select_false_huawei;
		public static int dyw_pay_select_false_oppo;
		public static int dyw_pay_select_false_vivo;
		public static int dyw_pay_select_true_huawei;
		public static int dyw_pay_select_true_oppo;
		public static int dyw_pay_select_true_vivo;
		public static int dyw_pop_back;
		public static int dyw_progress_black;
		public static int dyw_progress_black_ring;
		public static int dyw_progress_large;
		public static int dyw_progressdialog_bg;
		public static int dyw_progressdialog_icon;
		public static int dyw_register_auto_selector;
		public static int dyw_toolbar_normalbtn;
		public static int dyw_toolbar_normalbtn_left;
		public static int dyw_toolbar_normalbtn_right;
		public static int dyw_xiaomi_pay_select_background;
		public static int dyw_xiaomi_pay_unselected_background;
		public static int floatview_msg;
		public static int homepage_check;
		public static int msg_check;
	}
	//这个是SDK的id
	public static final class id {
		/**
		 * Each id field normally shares its name with the id resource it is resolved from. Where
		 * the two differ, as init notes for dyw_pay_intercept_okButtom, renaming the field does
		 * not change what it resolves to; only the lookup string decides that.
		 */
		public static int dyw_account_forgetpwd_log_dialog;
		public static int dyw_account_is_select;
		public static int dyw_account_layout;
		public static int dyw_account_login_account;
		public static int dyw_account_login_log;
		public static int dyw_account_login_more;
		public static int dyw_account_login_password;
		public static int dyw_account_login_reg;
		public static int dyw_account_register_account_dialog;
		public static int dyw_account_register_log_dialog;
		public static int dyw_account_register_password_dialog;
		public static int dyw_agreement_register_cancel;
		public static int dyw_agreement_register_confirm;
		public static int dyw_agreement_register_layout;
		public static int dyw_bindingphone_code_btn;
		public static int dyw_bindingphone_code_edit;
		public static int dyw_bindingphone_phone_Btn;
		public static int dyw_bindingphone_phone_edit;
		public static int dyw_cash_bindingphone;
		public static int dyw_cash_code_btn;
		public static int dyw_cash_code_edit;
		public static int dyw_cbox_register_agreement;
		public static int dyw_cbox_showpwd;
		public static int dyw_code_forgetpwd_dialog;
		public static int dyw_comfirn_cash_code_btn;
		public static int dyw_content;
		public static int dyw_contorl_center_buttomlayout;
		public static int dyw_contorl_center_clauselayout;
		public static int dyw_contorl_center_inputlayout;
		public static int dyw_contorl_center_promtlayout;
		public static int dyw_valnenex_dialog_title_bar_button_close;
		public static int dyw_valnenex_dialog_title_bar_titletext;
		public static int dyw_dialog_title_bar_button;
		public static int dyw_dialog_title_bar_button_left;
		public static int dyw_dialog_title_bar_button_right;
		public static int dyw_error_desc;
		public static int dyw_error_image;
		public static int dyw_exit_cencal;
		public static int dyw_exit_sure;
		public static int dyw_fcm_confirm_btn;
		public static int dyw_fcm_limt_confirm_btn;
		public static int dyw_fcm_limt_tips_content;
		public static int dyw_forget_password_layout;
		public static int dyw_forgetpwd_account_dialog;
		public static int dyw_forgetpwd_phone_dialog;
		public static int dyw_frame_service_tel;
		public static int dyw_game_error_layout;
		public static int dyw_game_main;
		public static int dyw_getcode_forgetpwd_dialog;
		public static int dyw_history_account;
		public static int dyw_idCard;
		public static int dyw_img_closegamenotice;
		public static int dyw_img_gamenotife;
		public static int dyw_img_notify_gameicon;
		public static int dyw_login_del_account;
		public static int dyw_login_del_password;
		public static int dyw_login_forget_password;
		public static int dyw_login_progress;
		public static int dyw_login_remote;
		public static int dyw_online_close_btn;
		public static int dyw_online_service;
		public static int dyw_online_service_forgetpwd;
		public static int dyw_pay_valnenex_kf_phone;
		public static int dyw_pay_valnenex_layout_alipay;
		public static int dyw_pay_valnenex_layout_alipay_discount;
		public static int dyw_pay_valnenex_layout_wechat;
		public static int dyw_pay_valnenex_layout_wechat_discount;
		public static int dyw_pay_gamename_valnenex;
		public static int dyw_pay_intercept_msg;
		public static int dyw_pay_intercept_okButtom;
		public static int dyw_pay_paymoney_valnenex;
		public static int dyw_pay_rolename_valnenex;
		public static int dyw_pay_sdkversion;
		public static int dyw_pb_notify;
		public static int dyw_progress_tip;
		public static int dyw_realname_edit;
		public static int dyw_realname_repeat;
		public static int dyw_register_del_account_dialog;
		public static int dyw_register_del_password_dialog;
		public static int dyw_setpwd_account_dialog;
		public static int dyw_setpwd_del_account_dialog;
		public static int dyw_setpwd_del_password_dialog;
		public static int dyw_setpwd_log_dialog;
		public static int dyw_setpwd_password_dialog;
		public static int dyw_time;
		public static int dyw_title;
		public static int dyw_title_bar_button_left;
		public static int dyw_title_bar_progressbar;
		public static int dyw_title_bar_title;
		public static int dyw_title_left_btn_id;
		public static int dyw_title_progress_bar_id;
		public static int dyw_title_right_btn_id;
		public static int dyw_title_txt_id;
		public static int dyw_titlebar;
		public static int dyw_titlepanel;
		public static int dyw_topbar;
		public static int dyw_tv_login_agreement;
		public static int dyw_tv_notify_apklength;
		public static int dyw_tv_notify_apkname;
		public static int dyw_tv_notify_percentum;
		public static int dyw_tv_notify_speed;
		public static int dyw_tv_register_agreement;
		public static int dyw_version_update;
		public static int dyw_web_load_progress;
		public static int dyw_web_recharge;
		public static int dyw_web_recharge_close;
		public static int dyw_web_recharge_layout;
		public static int dyw_webview_alipay_hint;
		public static int dyw_webview_control;
		public static int dyw_webview_goBack;
		public static int dyw_webview_goForward;
		public static int dyw_webview_layout;
		public static int dyw_webview_online_service;
		public static int dyw_webview_register_agreement;
		public static int dyw_webview_title_bar;
		public static int img_floatwindows;
	}
	
	
	//这是color
	public static final class color {
		/**
		 * These hold color resource ids, not color values. Comparing them, or passing one where an
		 * ARGB int is expected, deals with the id number and not with the color it names.
		 */
		public static int dyw_black;
		public static int dyw_progress_text;
		public static int dyw_white;
	}
	
	//这里是dimens
	public static final class dimen {
		
		/**
		 * Values here are resource ids, so comparing them or doing arithmetic on them says nothing
		 * about the sizes they refer to.
		 */
		public static int dyw_20;
		public static int dyw_margin_size;
		public static int dyw_option_item_marginLeft;
		public static int dyw_option_margin_top;
		public static int dyw_pay_tip_text_size;
		public static int dyw_platform_image_size;
		public static int dyw_portrait_add_text_size;
		public static int dyw_register_agreement_text_size;
	}
	//这里是style
	public static final class style {
		/**
		 * Every style field is assigned only by init, from lookups that pass the style type name;
		 * there is no other writer in this class.
		 */
		public static int dyw_AppTheme;
		public static int dyw_LoginDialog;
		public static int dyw_LoginDialog_red;
		public static int dyw_PayDialog_vivo;
		public static int dyw_PayDialog_ysdk;
		public static int dyw_TipDialog;
		public static int dyw_content_text_style;
		public static int dyw_dialogWindowAnim;
		public static int dyw_login_input_area;
		public static int dyw_option_edittext_style;
		public static int dyw_option_item_margin_style;
		public static int dyw_option_margin_style;
		public static int dyw_option_textview_style;
		public static int dyw_pay_choice_view_style;
		public static int dyw_pay_inner_area;
		public static int dyw_pay_outer_area;
		public static int dyw_pay_text_clause;
		public static int dyw_pay_text_yellow;
		public static int dyw_pay_text_yellow_more;
		public static int dyw_popwindow_anim_style;
		public static int dyw_title_btn_text_style;
		public static int dyw_title_text_style;
	}
	//这里是动画
	public static final class anim {
		/**
		 * Holds the animation's resource id, not an Animation object. It has to be loaded, for
		 * example through AnimationUtils.loadAnimation, before it can run.
		 */
		public static int dyw_login_anim;
	}
	
	public static final class styleable {
		/**
		 * These index constants are final compile-time values, unlike the ids resolved in init.
		 * They give each attribute's place in the array.
		 */
		public static final int DywRoundBGRelativeLayout_dyw_corner_radius = 0;
		/**
		 * The array that follows has exactly two slots, fixed by its initializer. A third
		 * attribute would need a new index constant, a new entry in that initializer and a new
		 * write in init; writing to index 2 would throw ArrayIndexOutOfBoundsException.
		 */
		public static final int DywRoundBGRelativeLayout_dyw_custom_background = 1;
		/**
		 * init writes the resolved attr ids into this array, in the order of the index constants.
		 */
		public static final int[] DywRoundBGRelativeLayout = {
				attr.dyw_corner_radius, attr.dyw_custom_background
		};
	}
	 
	 /**
	  * init resolves these fields and copies them into styleable.DywRoundBGRelativeLayout.
	  */
	 public static final class attr {
         /**
          * Both attr fields read 0 until init resolves them, so any code that reads them first
          * sees 0. That includes the styleable array initializer, if styleable is initialized
          * before init runs.
          */
         public static int dyw_corner_radius;
         public static int dyw_custom_background;
     }

}
