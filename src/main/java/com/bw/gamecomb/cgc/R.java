package com.bw.gamecomb.cgc;

public final class R {
	public static final class attr {
	}

	public static final class color {
		public static final int transparent = 0x7f060000;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f070000;
		public static final int activity_vertical_margin = 0x7f070001;
	}

	public static final class drawable {
		public static final int android_icon_170x170_0 = 0x7f020000;
		public static final int icon = 0x7f020001;
		public static final int notification = 0x7f020002;
		public static final int ouya_icon = 0x7f020003;
		public static final int round_icon = 0x7f020004;
		public static final int bw_alipay = 0x7f020005;
		public static final int bw_choose_item_bg = 0x7f020006;
		public static final int bw_close = 0x7f020007;
		public static final int bw_corner_bg = 0x7f020008;
		public static final int bw_gray_bg = 0x7f020009;
		public static final int bw_item_pressed = 0x7f02000a;
		public static final int bw_item_unpressed = 0x7f02000b;
		public static final int bw_wxpay = 0x7f02000c;
		public static final int corner_bg = 0x7f02000d;
		public static final int data = 0x7f02000e;
		public static final int download_dialog_cancel = 0x7f02000f;
		public static final int download_dialog_ok = 0x7f020010;
		public static final int ic_launcher = 0x7f020011;
		public static final int loading = 0x7f020012;
		public static final int msp_demo_title = 0x7f020013;
		public static final int msp_demo_title_bg = 0x7f020014;
		public static final int msp_icon = 0x7f020015;
		public static final int msp_submit_normal = 0x7f020016;
		public static final int msp_submit_selected = 0x7f020017;
		public static final int msp_ui_button_submit = 0x7f020018;
		public static final int myselector = 0x7f020019;
		public static final int pay_fail = 0x7f02001a;
		public static final int pay_ok = 0x7f02001b;
	}

	public static final class id {
		public static final int appId = 0x7f090001;
		public static final int productId = 0x7f090002;
		public static final int pid = 0x7f090003;
		public static final int submit = 0x7f090004;
		public static final int bw_x = 0x7f090006;
		public static final int bw_close = 0x7f090005;
		public static final int bw_paychoiseinfo = 0x7f090007;
		public static final int bw_tv = 0x7f090008;
		public static final int bw_ll = 0x7f090009;
		public static final int bw_wxpay = 0x7f09000a;
		public static final int bw_alipay = 0x7f09000c;
		public static final int bw_tvv = 0x7f09000b;
		public static final int bw_logintoastlayout = 0x7f09000d;
		public static final int bw_loginlinearlayout = 0x7f09000e;
        public static final int pay_image=0x7f09000f;
        public static final int bw_logintoasttext=0x7f090010;
		public static final int btn_ok = 0x7f090011;
		public static final int view_unsee=0x7f090012;


        public static final int callback_text = 0x7f090000;
		public static final int btn_cancel = 0x7f090013;
		public static final int product_subject = 0x7f090014;
		public static final int product_price = 0x7f090015;
		public static final int pay = 0x7f090016;
		public static final int check = 0x7f090017;
		public static final int fragment = 0x7f090018;
	}

	public static final class layout {
		public static final int auth_callback = 0x7f050000;
		public static final int auth_layout = 0x7f050001;
		public static final int bw_pluginspaychoise = 0x7f050002;
		public static final int bw_toastshow = 0x7f050003;
		public static final int dialog_choose_item = 0x7f050004;
		public static final int pay_external = 0x7f050005;
		public static final int pay_main = 0x7f050006;
	}

	public static final class string {
		public static final int app_name = 0x7f040000;
		public static final int nimble_configuration = 0x7f040001;
		public static final int fb_login_protocol_scheme = 0x7f040002;
		public static final int app_id = 0x7f040003;
		public static final int facebook_app_id = 0x7f040004;
        /**
         GameHelper
          */
         public static final int gamehelper_sign_in_failed = 0x7f040005;
        public static final int gamehelper_app_misconfigured = 0x7f040006;
        public static final int gamehelper_license_failed = 0x7f040007;
        public static final int gamehelper_unknown_error = 0x7f040008;


        public static final int game_payment_loading=0x7f040009;
        public static final int TID_POPUP_SETTINGS_HEADER=0x7f04000a;
        public static final int TID_BUTTON_CANCEL=0x7f04000b;
		public static final int TID_INGAME_MESSAGE_SURVEY1_TITLE=0x7f04000c;
		public static final int TID_ERROR_NO_ACCOUNTS_PERMISSION=0x7f04000d;
		public static final int TID_ERROR_NO_PRIMARY_ACCOUNT=0x7f04000e;
		public static final int auth_name=0x7f04000f;
		public static final int alert_dialog_ok = 0x7f040010;
		public static final int alert_dialog_cancel = 0x7f040011;
		public static final int bw_an = 0x7f040012;
	}

	public static final class style {
		public static final int dialog = 0x7f080000;
		public static final int AppBaseTheme = 0x7f080001;
		public static final int AppTheme = 0x7f080002;
	}

	public static final class xml {
		public static final int backupscheme = 0x7f030000;
	}
}
