package com.tg.dpcq2.tw;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int age_appropriate = 0x7f08004f;

    public static int icon = 0x7f080080;

    public static int push = 0x7f08008d;

    public static int push_small = 0x7f08008e;

    public static int splash = 0x7f080096;

    public static int sy37_share = 0x7f0800f2;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0d0000;
  }

  public static final class string {
    private string() {}

    public static int __sq_appsflyer_key = 0x7f0f0000;

    public static int __sq_facebook_app_id = 0x7f0f0003;

    public static int __sq_facebook_client_token = 0x7f0f0004;

    public static int __sq_fb_login_protocol_scheme = 0x7f0f0005;

    public static int __sq_google_admob_ad_unit_id = 0x7f0f0006;

    public static int __sq_google_admob_app_id = 0x7f0f0007;

    public static int __sq_gp_server_client_id = 0x7f0f0008;

    public static int __sq_thinking_data_app_id = 0x7f0f0009;

    public static int __sq_thinking_data_server_url = 0x7f0f000a;

    public static int app_name = 0x7f0f0027;

    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f0f0028;

    public static int default_web_client_id = 0x7f0f0053;

    public static int gcm_defaultSenderId = 0x7f0f0058;

    public static int google_api_key = 0x7f0f005a;

    public static int google_app_id = 0x7f0f005b;

    public static int google_crash_reporting_api_key = 0x7f0f005c;

    public static int google_storage_bucket = 0x7f0f005d;

    public static int project_id = 0x7f0f005f;
  }

  public static final class color {
    private color() {}

    public static int colorAccent = 0x7f060031;

    public static int colorPrimary = 0x7f060032;

    public static int colorPrimaryDark = 0x7f060033;

    public static int color_000000 = 0x7f060034;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f100005;
  }

  public static final class xml {
    private xml() {}

    public static int network_security_config = 0x7f120003;
  }

  public static final class id {
    private id() {}

    public static int age_appropriate = 0x7f09004d;

    public static int changeAccountBtn = 0x7f090097;

    public static int creatRoleBtn = 0x7f0900cc;

    public static int getappconfigBtn = 0x7f09011e;

    public static int iv_age_appropriate = 0x7f09014d;

    public static int loginBtn = 0x7f090189;

    public static int payBtn = 0x7f0901c9;

    public static int share = 0x7f0901fd;

    public static int showExit = 0x7f090202;

    public static int showPersonalBtn = 0x7f090204;

    public static int showSQWebBtn = 0x7f090205;

    public static int showUA = 0x7f090207;

    public static int splash_iv = 0x7f09020e;

    public static int submitDataBtn = 0x7f090224;

    public static int upgradeDataBtn = 0x7f090281;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main = 0x7f0c001c;

    public static int activity_splash = 0x7f0c001d;
  }

  public static final class array {
    private array() {}

    public static int currency = 0x7f030001;

    public static int lang = 0x7f030002;

    public static int sku = 0x7f030003;
  }
}
