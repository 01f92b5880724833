package com.pelbero.obsbot.start;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int pop_window_default_bg = 2131165817;
        public static final int contract_rbtn = 2131165501;
        public static final int btn_apple_n = 2131165372;
        public static final int btn_del_n = 2131165387;
        public static final int btn_email_n = 2131165391;
        public static final int btn_facebook_n = 2131165395;
        public static final int btn_google_n = 2131165399;
        public static final int btn_phone_n = 2131165408;
        public static final int btn_wechat_n = 2131165454;
        public static final int default_loading = 2131165507;
        public static final int default_loading_bg = 2131165508;
        public static final int ic_launcher_background = 2131165569;
        public static final int ic_launcher_foreground = 2131165570;
        public static final int img_email_bind_success_n = 2131165614;
        public static final int img_login_n = 2131165619;
        public static final int img_phone_bind_success_n = 2131165621;
        public static final int login_in = 2131165663;


        private drawable() {
        }
    }

    public static final class color {
        public static final int black = 2131034163;
        public static final int login_in_selector = 2131034288;
        public static final int purple_200 = 2131034882;
        public static final int purple_500 = 2131034883;
        public static final int purple_700 = 2131034884;
        public static final int teal_200 = 2131034917;
        public static final int teal_700 = 2131034918;
        public static final int white = 2131034936;

        private color() {
        }
    }

    public static final class id {


        private id() {
        }

        public static final int container = 2131296653;
        public static final int toolbar = 2131297947;
        public static final int toolbar_title = 2131297948;
        public static final int clear_email_iv = 2131296591;
        public static final int confirm_modify_password_tv = 2131296635;
        public static final int confirm_verification_tv = 2131296637;
        public static final int contract_head_tv = 2131296674;
        public static final int contract_rbt = 2131296675;
        public static final int delete_account_iv = 2131296722;
        public static final int delete_password_1_iv = 2131296725;
        public static final int delete_password_2_iv = 2131296726;
        public static final int delete_password_iv = 2131296727;
        public static final int delete_phone_number_tv = 2131296728;
        public static final int delete_verification_code_tv = 2131296731;
        public static final int delete_verification_iv = 2131296732;
        public static final int email_edt = 2131296813;
        public static final int email_edt_line = 2131296814;
        public static final int email_number = 2131296817;
        public static final int email_number_line = 2131296818;
        public static final int email_receive_code_hint_tv = 2131296819;
        public static final int email_register_tv = 2131296820;
        public static final int forget_title_tv = 2131296906;
        public static final int go_email_verification_page_tv = 2131296953;
        public static final int go_input_password_tv = 2131296954;
        public static final int go_password_page_tv = 2131296955;
        public static final int hide_or_show_password_iv = 2131296997;
        public static final int iv_email = 2131297094;
        public static final int iv_facebook = 2131297095;
        public static final int iv_google = 2131297097;
        public static final int iv_phone = 2131297100;
        public static final int iv_wechat = 2131297106;
        public static final int login_content = 2131297209;
        public static final int login_fly = 2131297210;
        public static final int login_in_tv = 2131297211;
        public static final int login_tip_tv = 2131297221;
        public static final int login_title_tv = 2131297222;
        public static final int password_1_edt = 2131297424;
        public static final int password_1_edt_line = 2131297425;
        public static final int password_1_encryption_iv = 2131297426;
        public static final int password_2_edt = 2131297427;
        public static final int password_2_edt_line = 2131297428;
        public static final int password_2_encryption_iv = 2131297429;
        public static final int password_line = 2131297433;
        public static final int password_or_verification_edt = 2131297436;
        public static final int password_rule_tv = 2131297438;
        public static final int phone_line = 2131297446;
        public static final int phone_number = 2131297448;
        public static final int phone_number_line = 2131297449;
        public static final int phone_number_text = 2131297450;
        public static final int phone_or_email_edt = 2131297452;
        public static final int phone_or_email_line = 2131297453;
        public static final int phone_register_tv = 2131297454;
        public static final int phone_text = 2131297456;
        public static final int placeholder = 2131297468;
        public static final int push_server_contract_tv = 2131297552;
        public static final int push_server_tag_chb = 2131297553;
        public static final int quick_iv = 2131297558;
        public static final int register_iv = 2131297609;
        public static final int register_title_tv = 2131297610;
        public static final int request_verification_or_forget_password_tv = 2131297619;
        public static final int request_verification_tv = 2131297620;
        public static final int switch_password_tv = 2131297860;
        public static final int switch_verification_type_tv = 2131297861;
        public static final int third_login = 2131297898;
        public static final int verification_code_1_edt = 2131298107;
        public static final int verification_code_1_line = 2131298108;
        public static final int verification_code_2_edt = 2131298109;
        public static final int verification_code_2_line = 2131298110;
        public static final int verification_code_3_edt = 2131298111;
        public static final int verification_code_3_line = 2131298112;
        public static final int verification_code_4_edt = 2131298113;
        public static final int verification_code_4_line = 2131298114;
        public static final int verification_code_5_edt = 2131298115;
        public static final int verification_code_5_line = 2131298116;
        public static final int verification_code_6_edt = 2131298117;
        public static final int verification_code_6_line = 2131298118;
        public static final int verification_code_tip = 2131298119;
        public static final int verification_edt = 2131298120;
        public static final int verification_line = 2131298122;
    }

    public static final class layout {


        private layout() {
        }

        public static final int activity_launcher_page = 2131492909;
        public static final int activity_login_main = 2131492913;
        public static final int activity_web_page = 2131492919;
        public static final int fragment_bind_account_page = 2131492985;
        public static final int fragment_email_register_page = 2131492990;
        public static final int fragment_email_verification_page = 2131492991;
        public static final int fragment_forget_password_page = 2131492996;
        public static final int fragment_input_password_main = 2131492999;
        public static final int fragment_login_main = 2131493005;
        public static final int fragment_modify_forget_password_main = 2131493010;
        public static final int fragment_phone_register_page = 2131493013;
    }

    public static final class mipmap {


        private mipmap() {
        }

        public static final int ic_launcher = 2131624054;
        public static final int ic_launcher_round = 2131624055;
        public static final int btn_back_n = 2131623970;
        public static final int btn_close_n = 2131623971;
        public static final int btn_del_n = 2131623974;
        public static final int btn_password_off_n = 2131623993;
        public static final int btn_password_on_n = 2131623994;
        public static final int default_loading_n = 2131624036;
        public static final int login_checkbox_n = 2131624098;
        public static final int login_checkbox_selected = 2131624099;
    }

    public static final class string {


        private string() {
        }

        public static final int app_name = 2131820968;
        public static final int facebook_app_id = 2131821142;
        public static final int facebook_client_token = 2131821144;
        public static final int fb_login_protocol_scheme = 2131821151;
        public static final int google_server_client_id = 2131821280;
        public static final int wx_login_appid = 2131822124;
        public static final int wx_login_secret = 2131822125;

    }

    public static final class style {
        public static final int Theme_Live = 2131886639;
        public static final int titlestyle = 2131887226;
        public static final int toolBar = 2131887227;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132017152;
        public static final int data_extraction_rules = 2132017153;
        public static final int file_path = 2132017154;
        public static final int network_security_config = 2132017156;

        private xml() {
        }
    }
}
