package com.ea.simcitymobile.yyh;

public final class R
{
  public static final class attr {}
  
  public static final class color
  {
    public static final int transparent = 2131099648;
  }
  
  public static final class dimen
  {
    public static final int activity_horizontal_margin = 2131165184;
    public static final int activity_vertical_margin = 2131165185;
  }
  
  public static final class drawable
  {
    public static final int android_icon_170x170_0 = 2130837504;
    public static final int bw_alipay = 2130837509;
    public static final int bw_choose_item_bg = 2130837510;
    public static final int bw_close = 2130837511;
    public static final int bw_corner_bg = 2130837512;
    public static final int bw_gray_bg = 2130837513;
    public static final int bw_item_pressed = 2130837514;
    public static final int bw_item_unpressed = 2130837515;
    public static final int bw_wxpay = 2130837516;
    public static final int corner_bg = 2130837517;
    public static final int data = 2130837518;
    public static final int download_dialog_cancel = 2130837519;
    public static final int download_dialog_ok = 2130837520;
    public static final int ic_launcher = 2130837521;
    public static final int icon = 2130837505;
    public static final int loading = 2130837522;
    public static final int msp_demo_title = 2130837523;
    public static final int msp_demo_title_bg = 2130837524;
    public static final int msp_icon = 2130837525;
    public static final int msp_submit_normal = 2130837526;
    public static final int msp_submit_selected = 2130837527;
    public static final int msp_ui_button_submit = 2130837528;
    public static final int myselector = 2130837529;
    public static final int notification = 2130837506;
    public static final int ouya_icon = 2130837507;
    public static final int pay_fail = 2130837530;
    public static final int pay_ok = 2130837531;
    public static final int round_icon = 2130837508;
  }
  
  public static final class id
  {
    public static final int appId = 2131296257;
    public static final int btn_cancel = 2131296275;
    public static final int btn_ok = 2131296273;
    public static final int bw_alipay = 2131296268;
    public static final int bw_close = 2131296261;
    public static final int bw_ll = 2131296265;
    public static final int bw_loginlinearlayout = 2131296270;
    public static final int bw_logintoastlayout = 2131296269;
    public static final int bw_logintoasttext = 2131296272;
    public static final int bw_paychoiseinfo = 2131296263;
    public static final int bw_tv = 2131296264;
    public static final int bw_tvv = 2131296267;
    public static final int bw_wxpay = 2131296266;
    public static final int bw_x = 2131296262;
    public static final int callback_text = 2131296256;
    public static final int check = 2131296279;
    public static final int fragment = 2131296280;
    public static final int pay = 2131296278;
    public static final int pay_image = 2131296271;
    public static final int pid = 2131296259;
    public static final int productId = 2131296258;
    public static final int product_price = 2131296277;
    public static final int product_subject = 2131296276;
    public static final int submit = 2131296260;
    public static final int view_unsee = 2131296274;
  }
  
  public static final class layout
  {
    public static final int auth_callback = 2131034112;
    public static final int auth_layout = 2131034113;
    public static final int bw_pluginspaychoise = 2131034114;
    public static final int bw_toastshow = 2131034115;
    public static final int dialog_choose_item = 2131034116;
    public static final int pay_external = 2131034117;
    public static final int pay_main = 2131034118;
  }
  
  public static final class string
  {
    public static final int TID_BUTTON_CANCEL = 2130968587;
    public static final int TID_ERROR_NO_ACCOUNTS_PERMISSION = 2130968589;
    public static final int TID_ERROR_NO_PRIMARY_ACCOUNT = 2130968590;
    public static final int TID_INGAME_MESSAGE_SURVEY1_TITLE = 2130968588;
    public static final int TID_POPUP_SETTINGS_HEADER = 2130968586;
    public static final int alert_dialog_cancel = 2130968593;
    public static final int alert_dialog_ok = 2130968592;
    public static final int app_id = 2130968579;
    public static final int app_name = 2130968576;
    public static final int auth_name = 2130968591;
    public static final int bw_an = 2130968594;
    public static final int facebook_app_id = 2130968580;
    public static final int fb_login_protocol_scheme = 2130968578;
    public static final int game_payment_loading = 2130968585;
    public static final int gamehelper_app_misconfigured = 2130968582;
    public static final int gamehelper_license_failed = 2130968583;
    public static final int gamehelper_sign_in_failed = 2130968581;
    public static final int gamehelper_unknown_error = 2130968584;
    public static final int nimble_configuration = 2130968577;
  }
  
  public static final class style
  {
    public static final int AppBaseTheme = 2131230721;
    public static final int AppTheme = 2131230722;
    public static final int dialog = 2131230720;
  }
  
  public static final class xml
  {
    public static final int backupscheme = 2130903040;
  }
}
