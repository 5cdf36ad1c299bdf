/*
 * Holds Android resource names as string constants, grouped into nested classes by resource type
 * (layout, drawable, style, color, string) in the way a generated R class is. Every value equals
 * its field name, so a constant can be passed wherever a resource is looked up by name and type
 * rather than by a generated int id.
 */
package com.valnenex.mobile.utils;

/**
 * Holds only static final String fields set from literals, so each is a compile-time constant
 * inlined into callers, and changing a value needs the callers recompiled.
 */
public class RConstants {


    /**
     * Grouping by type keeps equal names apart: layout.dyw_black and color.dyw_black share the
     * value dyw_black but name different resources, since Android keeps a separate name space per
     * resource type.
     */
    public static final class layout{
        public static final String dyw_black = "dyw_black" ;
    }

    /**
     * These are plain strings, so the compiler never checks them against the resources, and
     * renaming a drawable file must be mirrored here by hand.
     */
    public static final class drawable{
        public static final String dyw_progress_black = "dyw_progress_black";
        public static final String dyw_progress_black_ring = "dyw_progress_black_ring";
        public static final String dyw_progress_game_pad_ring = "dyw_progress_game_pad_ring";
        public static final String dyw_progress_white_background = "dyw_progress_white_background";
    }

    public static final class style{

        public static final String dyw_custom_progress_dialog = "dyw_custom_progress_dialog" ;

    }

    /**
     * The values are resource names, not color values, so they cannot be parsed as colors
     * directly.
     */
    public static final class color{

        public static final String dyw_progress_text = "dyw_progress_text" ;
        public static final String dyw_black = "dyw_black" ;

    }

    /**
     * Keeping each value identical to its field name lets a reader find the resource from the
     * constant alone; a mismatch would still compile yet point at another resource.
     */
    public static final class string{
        public static final String dyw_bindphone_unbound = "dyw_bindphone_unbound"; //手机未绑定
        public static final String dyw_bindphone_bound = "dyw_bindphone_bound"; //手机绑定
        public static final String dyw_cash_phone = "dyw_cash_phone"; //充手机
        public static final String dyw_save_account_to_phone = "dyw_save_account_to_phone" ;
        public static final String dyw_progress_wait = "dyw_progress_wait" ;
        public static final String dyw_app_network_error = "dyw_app_network_error" ;
        public static final String dyw_no_account_obtained = "dyw_no_account_obtained" ;
        public static final String dyw_loginfail = "dyw_loginfail" ;
        public static final String dyw_coming_soon = "dyw_coming_soon" ;
        public static final String dyw_register_agree = "dyw_register_agree" ;
        public static final String dyw_user_agreement_right = "dyw_user_agreement_right" ;
        public static final String dyw_install_qq = "dyw_install_qq" ;
        public static final String dyw_network_error_get_fail = "dyw_network_error_get_fail" ;
        public static final String dyw_bindphone_tips = "dyw_bindphone_tips" ;
        public static final String dyw_bindphone_now = "dyw_bindphone_now" ;
        public static final String dyw_bindphone_cancel = "dyw_bindphone_cancel" ;
        public static final String dyw_bindphone_attention = "dyw_bindphone_attention" ;
        public static final String dyw_real_name_not_null = "dyw_real_name_not_null" ;
        public static final String dyw_idcard_not_null = "dyw_idcard_not_null" ;
        public static final String dyw_please_input_eighteen_idcard = "dyw_please_input_eighteen_idcard" ;
        public static final String dyw_real_name_limt = "dyw_real_name_limt" ;
        public static final String dyw_certification_now = "dyw_certification_now" ;
        public static final String dyw_certification_cancel = "dyw_certification_cancel" ;
        public static final String dyw_please_certification_now = "dyw_please_certification_now" ;
        public static final String dyw_fcm_tips = "dyw_fcm_tips";
        public static final String dyw_fcm_tips_0_17_years_limt = "dyw_fcm_tips_0_17_years_limt";
        public static final String dyw_fcm_tips_hours_limt = "dyw_fcm_tips_hours_limt";
        public static final String dyw_fcm_tips_limt_title = "dyw_fcm_tips_limt_title" ;
        public static final String dyw_network_error = "dyw_network_error";
        public static final String dyw_network_2g = "dyw_network_2g" ;
        public static final String dyw_network_3g = "dyw_network_3g" ;
        public static final String dyw_network_4g = "dyw_network_4g" ;
        public static final String dyw_network_wifi = "dyw_network_wifi" ;
        public static final String dyw_network_mobile = "dyw_network_mobile" ;
        public static final String dyw_network_none = "dyw_network_none" ;
        /**
         * The password texts pair up by input: not_null and lower_six each exist once for new_pwd
         * and once for comfirm_pwd.
         */
        public static final String dyw_setpwd_comfirm_pwd_not_null = "dyw_setpwd_comfirm_pwd_not_null";
        public static final String dyw_setpwd_new_pwd_not_null = "dyw_setpwd_new_pwd_not_null";
        public static final String dyw_setpwd_successed = "dyw_setpwd_successed";
        public static final String dyw_setpwd_pwd_not_same = "dyw_setpwd_pwd_not_same";
        public static final String dyw_setpwd_new_pwd_lower_six = "dyw_setpwd_new_pwd_lower_six";
        public static final String dyw_setpwd_comfirm_pwd_lower_six = "dyw_setpwd_comfirm_pwd_lower_six";
        public static final String dyw_error_get_gift_fail = "dyw_error_get_gift_fail";
        public static final String dyw_ordering_please_do_not_repeat = "dyw_ordering_please_do_not_repeat" ;
        public static final String dyw_gift_back = "dyw_gift_back" ;
        public static final String dyw_msg_back = "dyw_msg_back";
        public static final String dyw_register_agreement_title = "dyw_register_agreement_title";
        public static final String dyw_copy_code_success = "dyw_copy_code_success";
        public static final String dyw_no_login = "dyw_no_login";
    }

}
