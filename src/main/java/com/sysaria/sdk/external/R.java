package com.sysaria.sdk.external;

public final class R {
	private R() {}

	public static final class anim {
		public static final int enter_anim       = 0x7F010000;
		public static final int exit_anim        = 0x7F010001;
		public static final int rgsdk_dialog_loading_anim = 0x7F010002;

		private anim() {}
	}

	public static final class color {
		public static final int black_normal_text = 0x7F020000;
		public static final int blue_normal       = 0x7F020001;
		public static final int blue_pressed      = 0x7F020002;
		public static final int gray_normal_text  = 0x7F020003;
		public static final int orange_normal     = 0x7F020004;
		public static final int orange_pressed    = 0x7F020005;

		private color() {}
	}

	public static final class drawable {
		public static final int rgsdk_account_has_auth = 0x7F030001;
		public static final int rgsdk_account_high_level = 0x7F030002;
		public static final int rgsdk_back          = 0x7F030003;
		public static final int rgsdk_back_white          = 0x7F030004;
		public static final int rgsdk_button_confirm_selector = 0x7F030005;
		public static final int rgsdk_button_shape            = 0x7F030006;
		public static final int rgsdk_change_account          = 0x7F030007;
		public static final int rgsdk_close = 0x7F030008;
		public static final int rgsdk_custom_service = 0x7F030009;
		public static final int rgsdk_dialog_loading = 0x7F03000A;
		public static final int rgsdk_dialog_shape = 0x7F03000B;
		public static final int rgsdk_edit_shape = 0x7F03000C;
		public static final int rgsdk_float_imenu_item_shape = 0x7F03000D;
		public static final int rgsdk_float_view_shape = 0x7F03000E;
		public static final int rgsdk_gray_shape      = 0x7F03000F;
		public static final int rgsdk_ic_account      = 0x7F030010;
		public static final int rgsdk_ic_alipay       = 0x7F030011;
		public static final int rgsdk_ic_appstore     = 0x7F030012;
		public static final int rgsdk_ic_back_big_left = 0x7F030013;
		public static final int rgsdk_ic_back_big_right = 0x7F030014;
		public static final int rgsdk_ic_change_pwd  = 0x7F030015;
		public static final int rgsdk_ic_close       = 0x7F030016;
		public static final int rgsdk_ic_customer    = 0x7F030017;
		public static final int rgsdk_ic_dropdown    = 0x7F030018;
		public static final int rgsdk_ic_dropup      = 0x7F030019;
		public static final int rgsdk_ic_hidden_pwd  = 0x7F03001A;
		public static final int rgsdk_ic_lock        = 0x7F03001B;
		public static final int rgsdk_ic_menu        = 0x7F03001C;
		public static final int rgsdk_ic_menu_phone  = 0x7F03001D;
		public static final int rgsdk_ic_menu_real   = 0x7F03001E;
		public static final int rgsdk_ic_password    = 0x7F03001F;
		public static final int rgsdk_ic_phone_call  = 0x7F030020;
		public static final int rgsdk_ic_qq          = 0x7F030021;
		public static final int rgsdk_ic_real_card   = 0x7F030022;
		public static final int rgsdk_ic_user        = 0x7F030023;
		public static final int rgsdk_ic_weixin      = 0x7F030024;
		public static final int rgsdk_menu           = 0x7F030025;
		public static final int rgsdk_notice_close   = 0x7F030026;
		public static final int rgsdk_pwd_checked    = 0x7F030027;
		public static final int rgsdk_pwd_unchecked  = 0x7F030028;
		public static final int rgsdk_radio_button_false  = 0x7F030029;
		public static final int rgsdk_radio_button_shape  = 0x7F03002A;
		public static final int rgsdk_radio_button_true   = 0x7F03002B;
		public static final int rgsdk_radius_blue_selector = 0x7F03002C;
		public static final int rgsdk_radius_orange_selector = 0x7F03002D;
		public static final int rgsdk_radius_white_shape     = 0x7F03002E;
		public static final int rgsdk_round_dialog_bg = 0x7F03002F;
		public static final int rgsdk_show_pwd        = 0x7F030030;
		public static final int rgsdk_stroke_orange_shape  = 0x7F030031;
		public static final int rgsdk_user_list_shape      = 0x7F030032;
		public static final int rgsdk_welcome_view_shape   = 0x7F030033;

		private drawable() {}
	}

	public static final class id {
		public static final int btn_confirm          = 0x7F040000;
		public static final int btn_experience       = 0x7F040001;
		public static final int btn_logout           = 0x7F040002;
		public static final int btn_pay_fail         = 0x7F040003;
		public static final int btn_pay_success      = 0x7F040004;
		public static final int btn_send_code        = 0x7F040005;
		public static final int content              = 0x7F040006;
		public static final int edt_code             = 0x7F040007;
		public static final int edt_new_password     = 0x7F040008;
		public static final int edt_old_password     = 0x7F040009;
		public static final int edt_password         = 0x7F04000A;
		public static final int edt_re_password      = 0x7F04000B;
		public static final int edt_renew_password   = 0x7F04000C;
		public static final int edt_username         = 0x7F04000D;
		public static final int fl_ali_pay           = 0x7F04000E;
		public static final int fl_back              = 0x7F04000F;
		public static final int fl_close             = 0x7F040010;
		public static final int fl_customer          = 0x7F040011;
		public static final int fl_expand            = 0x7F040012;
		public static final int fl_left              = 0x7F040013;
		public static final int fl_right             = 0x7F040014;
		public static final int fl_send              = 0x7F040015;
		public static final int fl_show_new_pwd      = 0x7F040016;
		public static final int fl_show_pwd          = 0x7F040017;
		public static final int fl_show_re_new_pwd      = 0x7F040018;
		public static final int fl_view              = 0x7F040019;
		public static final int fl_wx_pay            = 0x7F04001A;
		public static final int iv_drop_down         = 0x7F04001B;
		public static final int iv_icon              = 0x7F04001C;
		public static final int iv_loading           = 0x7F04001D;
		public static final int iv_show_new_pwd         = 0x7F04001E;
		public static final int iv_show_pwd          = 0x7F04001F;
		public static final int iv_show_re_new_pwd         = 0x7F040020;
		public static final int list_view            = 0x7F040021;
		public static final int ll_contact           = 0x7F040022;
		public static final int ll_content           = 0x7F040023;
		public static final int ll_menu              = 0x7F040024;
		public static final int ll_menu_1            = 0x7F040025;
		public static final int ll_menu_2            = 0x7F040026;
		public static final int ll_menu_3            = 0x7F040027;
		public static final int ll_menu_4            = 0x7F040028;
		public static final int ll_menu_5            = 0x7F040029;
		public static final int ll_pay_layout        = 0x7F04002A;
		public static final int ll_pay_method        = 0x7F04002B;
		public static final int ll_test_pay          = 0x7F04002C;
		public static final int pay_tv_1             = 0x7F04002D;
		public static final int rgsdk_h5_pay_webview = 0x7F04002E;
		public static final int rgsdk_pay_channel_left       = 0x7F04002F;
		public static final int rgsdk_pay_channel_ll         = 0x7F040030;
		public static final int rgsdk_pay_channel_lv         = 0x7F040031;
		public static final int rgsdk_pay_channel_right      = 0x7F040032;
		public static final int tv_back_game         = 0x7F040042;
		public static final int tv_card_no           = 0x7F040043;
		public static final int tv_copy              = 0x7F040044;
		public static final int tv_custom_service    = 0x7F040045;
		public static final int tv_email             = 0x7F040046;
		public static final int tv_exit_game         = 0x7F040047;
		public static final int tv_forget_pwd        = 0x7F040048;
		public static final int tv_item_name         = 0x7F040049;
		public static final int tv_menu_3            = 0x7F04004A;
		public static final int tv_msg               = 0x7F04004B;
		public static final int tv_name              = 0x7F04004C;
		public static final int tv_pay_price         = 0x7F04004D;
		public static final int tv_phone             = 0x7F04004E;
		public static final int tv_register_protocol = 0x7F04004F;
		public static final int tv_register_user     = 0x7F040050;
		public static final int tv_send_code         = 0x7F040051;
		public static final int tv_service_time      = 0x7F040052;
		public static final int tv_text              = 0x7F040053;
		public static final int tv_title             = 0x7F040054;
		public static final int tv_unbind            = 0x7F040055;
		public static final int tv_username          = 0x7F040056;
		public static final int tv_version_name      = 0x7F040057;
		public static final int web_view             = 0x7F040058;

		private id() {}
	}

	public static final class layout {
		public static final int rgsdk_dialog_bind_info         = 0x7F050000;
		public static final int rgsdk_dialog_bind_phone        = 0x7F050001;
		public static final int rgsdk_dialog_change_password   = 0x7F050002;
		public static final int rgsdk_dialog_custom_service    = 0x7F050003;
		public static final int rgsdk_dialog_exit_game         = 0x7F050004;
		public static final int rgsdk_dialog_forget_password   = 0x7F050005;
		public static final int rgsdk_dialog_game_tip          = 0x7F050006;
		public static final int rgsdk_dialog_h5_pay            = 0x7F050007;
		public static final int rgsdk_dialog_has_real_auth     = 0x7F050008;
		public static final int rgsdk_dialog_link_pay          = 0x7F050009;
		public static final int rgsdk_dialog_loading           = 0x7F05000A;
		public static final int rgsdk_dialog_login_v1          = 0x7F05000B;
		public static final int rgsdk_dialog_login_v2          = 0x7F05000C;
		public static final int rgsdk_dialog_logout            = 0x7F05000D;
		public static final int rgsdk_dialog_notice            = 0x7F05000E;
		public static final int rgsdk_dialog_pay_v1            = 0x7F05000F;
		public static final int rgsdk_dialog_real_auth         = 0x7F050010;
		public static final int rgsdk_dialog_register          = 0x7F050011;
		public static final int rgsdk_dialog_sms_get_pwd       = 0x7F050012;
		public static final int rgsdk_dialog_sms_set_pwd       = 0x7F050013;
		public static final int rgsdk_dialog_unbind_phone      = 0x7F050014;
		public static final int rgsdk_list_contact_item        = 0x7F050015;
		public static final int rgsdk_list_user_item           = 0x7F050016;
		public static final int rgsdk_view_float_menu          = 0x7F050017;
		public static final int rgsdk_view_float_menu_item     = 0x7F050018;
		public static final int rgsdk_view_lasttime_tip        = 0x7F050019;
		public static final int rgsdk_view_welcome_user        = 0x7F05001A;

		private layout() {}
	}

	public static final class string {

		public static final int google_pay_unsupported_tip = 0x7F070001;
		public static final int msg_bind_phone_success = 0x7F070002;
		public static final int msg_bind_success       = 0x7F070003;
		public static final int msg_card_nil           = 0x7F070004;
		public static final int msg_change_pwd_success = 0x7F070005;
		public static final int msg_code_nil           = 0x7F070006;
		public static final int msg_facebook_auth_tip  = 0x7F070007;
		public static final int msg_google_auth_tip    = 0x7F070008;
		public static final int msg_invalid_card       = 0x7F070009;
		public static final int msg_invalid_name       = 0x7F07000A;
		public static final int msg_invalid_password   = 0x7F07000B;
		public static final int msg_invalid_phone      = 0x7F07000C;
		public static final int msg_invalid_username   = 0x7F07000D;
		public static final int msg_login_tip          = 0x7F07000E;
		public static final int msg_name_nil           = 0x7F07000F;
		public static final int msg_not_send_sms       = 0x7F070010;
		public static final int msg_password_is_fail   = 0x7F070011;
		public static final int msg_password_nil       = 0x7F070012;
		public static final int msg_phone_nil          = 0x7F070013;
		public static final int msg_real_auth_success  = 0x7F070014;
		public static final int msg_register_success   = 0x7F070015;
		public static final int msg_unbind_phone_success = 0x7F070016;
		public static final int msg_unsupported_login_channel = 0x7F070017;
		public static final int msg_unsupported_pay_channel = 0x7F070018;
		public static final int msg_username_nil       = 0x7F070019;
		public static final int msg_username_pwd_nil   = 0x7F07001A;
		public static final int notice_prefix          = 0x7F07001B;
		public static final int notice_suffix          = 0x7F07001C;
		public static final int policy_detail          = 0x7F07001D;
		public static final int text_account           = 0x7F07001E;
		public static final int text_account_high_level = 0x7F07001F;
		public static final int text_auth              = 0x7F070020;
		public static final int text_auth_card_no      = 0x7F070021;
		public static final int text_auth_name         = 0x7F070022;
		public static final int text_auth_now          = 0x7F070023;
		public static final int text_auth_success      = 0x7F070024;
		public static final int text_auth_tip          = 0x7F070025;
		public static final int text_back              = 0x7F070026;
		public static final int text_back_game         = 0x7F070027;
		public static final int text_bind_now          = 0x7F070028;
		public static final int text_bind_phone_tip    = 0x7F070029;
		public static final int text_call              = 0x7F07002A;
		public static final int text_change            = 0x7F07002B;
		public static final int text_change_user       = 0x7F07002C;
		public static final int text_confirm           = 0x7F07002D;
		public static final int text_confirm_pay       = 0x7F07002E;
		public static final int text_contact_tip       = 0x7F07002F;
		public static final int text_copy              = 0x7F070030;
		public static final int text_copy_success      = 0x7F070031;
		public static final int text_cur_bind_phone    = 0x7F070032;
		public static final int text_current_username  = 0x7F070033;
		public static final int text_current_visitor_name = 0x7F070034;
		public static final int text_customer          = 0x7F070035;
		public static final int text_customer_name     = 0x7F070036;
		public static final int text_enter_game        = 0x7F070037;
		public static final int text_exit_game         = 0x7F070038;
		public static final int text_experience_now    = 0x7F070039;
		public static final int text_facebook_fan_pages = 0x7F07003A;
		public static final int text_forget_pwd_tip    = 0x7F07003B;
		public static final int text_forget_pwd_tip_1  = 0x7F07003C;
		public static final int text_forget_pwd_tip_2  = 0x7F07003D;
		public static final int text_forget_tip        = 0x7F07003E;
		public static final int text_input_account     = 0x7F07003F;
		public static final int text_input_card_name   = 0x7F070040;
		public static final int text_input_card_no     = 0x7F070041;
		public static final int text_input_new_password = 0x7F070042;
		public static final int text_input_old_password = 0x7F070043;
		public static final int text_input_password    = 0x7F070044;
		public static final int text_input_phone       = 0x7F070045;
		public static final int text_input_re_password = 0x7F070046;
		public static final int text_input_sms_code    = 0x7F070047;
		public static final int text_input_username    = 0x7F070048;
		public static final int text_input_username_1  = 0x7F070049;
		public static final int text_item_name         = 0x7F07004A;
		public static final int text_lasttime_tip      = 0x7F07004B;
		public static final int text_log_out           = 0x7F07004C;
		public static final int text_login_forbidden   = 0x7F07004D;
		public static final int text_logout_tip        = 0x7F07004E;
		public static final int text_next              = 0x7F07004F;
		public static final int text_pay_exceed        = 0x7F070050;
		public static final int text_pay_forbidden     = 0x7F070051;
		public static final int text_pay_money         = 0x7F070052;
		public static final int text_policy            = 0x7F070053;
		public static final int text_register_user     = 0x7F070054;
		public static final int text_registered_protocol = 0x7F070055;
		public static final int text_registered_tip    = 0x7F070056;
		public static final int text_select_pay_method = 0x7F070057;
		public static final int text_send              = 0x7F070058;
		public static final int text_send_code         = 0x7F070059;
		public static final int text_set_new_pwd       = 0x7F07005A;
		public static final int text_third_bind        = 0x7F07005B;
		public static final int text_third_login       = 0x7F07005C;
		public static final int text_time_out          = 0x7F07005D;
		public static final int text_type_account      = 0x7F07005E;
		public static final int text_type_visitor      = 0x7F07005F;
		public static final int text_unbind            = 0x7F070060;
		public static final int text_unbind_phone_tip  = 0x7F070061;
		public static final int text_unbind_phone_word = 0x7F070062;
		public static final int text_unbind_tip        = 0x7F070063;
		public static final int text_username_tip      = 0x7F070064;
		public static final int title_at_change        = 0x7F070065;
		public static final int title_bind_forget_pwd  = 0x7F070066;
		public static final int title_bind_phone       = 0x7F070067;
		public static final int title_bind_set_new_pwd = 0x7F070068;
		public static final int title_change_password  = 0x7F070069;
		public static final int title_contact_service  = 0x7F07006A;
		public static final int title_forget_password  = 0x7F07006B;
		public static final int title_has_real_auth    = 0x7F07006C;
		public static final int title_login            = 0x7F07006D;
		public static final int title_login_forbidden  = 0x7F07006E;
		public static final int title_pay_center       = 0x7F07006F;
		public static final int title_pay_exceed       = 0x7F070070;
		public static final int title_pay_forbidden    = 0x7F070071;
		public static final int title_real_auth        = 0x7F070072;
		public static final int title_register         = 0x7F070073;
		public static final int title_register_login   = 0x7F070074;
		public static final int title_time_out         = 0x7F070075;
		public static final int title_unbind_phone     = 0x7F070076;
		public static final int title_upgrade        = 0x7F070077;
		public static final int title_user_center      = 0x7F070078;
		public static final int title_user_policy      = 0x7F070079;
		public static final int title_user_protocol    = 0x7F07007A;

		private string() {}
	}

	public static final class style {
		public static final int BaseDialog = 0x7F080000;
		public static final int DefaultAnimation = 0x7F080001;
		public static final int TranslucentTheme = 0x7F080002;
		public static final int normal_text_style = 0x7F080003;
		public static final int normal_value_text_style = 0x7F080004;
		public static final int register_text_style = 0x7F080005;
		public static final int register_value_style = 0x7F080006;
		public static final int title_text_style   = 0x7F080007;

		private style() {}
	}
}
