package com.pelbero.obsbot.start2;

public final class R {

    private R() {
    }

    public static final class anim {
        public static final int album_bottom_handle_in = 0x7f01000c;
        public static final int album_bottom_handle_out = 0x7f01000d;
        public static final int album_category_in = 0x7f01000e;
        public static final int album_category_out = 0x7f01000f;
        public static final int album_detail_info_enter = 0x7f010010;
        public static final int album_detail_info_exit = 0x7f010011;
        public static final int camera_smart_set_dialog_enter = 0x7f01001e;
        public static final int camera_smart_set_dialog_out = 0x7f01001f;
        public static final int fragment_guide_enter = 0x7f010027;
        public static final int fragment_guide_outter = 0x7f010028;
        public static final int login_fragment_enter = 0x7f01002d;
        public static final int login_fragment_outter = 0x7f01002f;
        public static final int login_out_exit = 0x7f010030;
        public static final int normal_setting_enter = 0x7f01003a;
        public static final int normal_setting_exit = 0x7f01003b;
        public static final int pop_download_enter = 0x7f01003c;
        public static final int pop_download_exit = 0x7f01003d;

        private anim() {
        }
    }

    public static final class attr {
        public static final int areaBackground = 0x7f030039;
        public static final int rockerBackground = 0x7f0303a4;
        public static final int rockerRadius = 0x7f0303a5;

        private attr() {
        }
    }

    public static final class color {
        public static final int activity_blue_again_scan = 0x7f05001f;
        public static final int activity_main_about_recycle_decorate = 0x7f050020;
        public static final int activity_main_drawer_bg = 0x7f050021;
        public static final int activity_main_open_blue = 0x7f050022;
        public static final int activity_main_probe_bg = 0x7f050023;
        public static final int activity_main_probe_title_shadow = 0x7f050024;
        public static final int activity_wifi_rcy_bottom_line = 0x7f050025;
        public static final int activity_wifi_rcy_head = 0x7f050026;
        public static final int album_category_normal = 0x7f050027;
        public static final int album_download_bg = 0x7f050028;
        public static final int album_file_info_title = 0x7f050029;
        public static final int album_main = 0x7f05002a;
        public static final int album_rcy_empty = 0x7f05002b;
        public static final int album_rcy_item = 0x7f05002c;
        public static final int black = 0x7f050033;
        public static final int black_20 = 0x7f050034;
        public static final int boot_up_capture_state = 0x7f050035;
        public static final int box_select_target = 0x7f050036;
        public static final int camera_photo_dialog_mulit_photo_text = 0x7f050043;
        public static final int cut_view_move_rect_stroke = 0x7f050064;
        public static final int cut_view_rect_stroke = 0x7f050065;
        public static final int cut_view_shadow = 0x7f050066;
        public static final int default_shadow_color = 0x7f050067;
        public static final int device_sleep = 0x7f05008e;
        public static final int dialog_jone_wifi_network = 0x7f05008f;
        public static final int download_list_error = 0x7f050094;
        public static final int download_list_normal = 0x7f050095;
        public static final int ev_see_bar_progress = 0x7f050098;
        public static final int facebook_privacy_line = 0x7f050099;
        public static final int firmware_line = 0x7f05009a;
        public static final int fragment_device_device_connect_state = 0x7f05009d;
        public static final int fragment_device_normal = 0x7f05009e;
        public static final int fragment_device_select = 0x7f05009f;
        public static final int fragment_guide_tab = 0x7f0500a0;
        public static final int fragment_iq_mode_item = 0x7f0500a1;
        public static final int fragment_iq_set_mode = 0x7f0500a2;
        public static final int fragment_scan_help = 0x7f0500a3;
        public static final int item_solid_color = 0x7f0500a6;
        public static final int live_k_wai = 0x7f0500a7;
        public static final int live_platform = 0x7f0500a8;
        public static final int live_resolution_select_item = 0x7f0500a9;
        public static final int live_twitch = 0x7f0500aa;
        public static final int log_off_btn = 0x7f0500ab;
        public static final int login_contract = 0x7f0500ac;
        public static final int login_contract_clause = 0x7f0500ad;
        public static final int login_edt_line = 0x7f0500ae;
        public static final int login_in = 0x7f0500af;
        public static final int login_in_selector = 0x7f0500b0;
        public static final int media_setting = 0x7f050282;
        public static final int ndi_space = 0x7f0502ba;
        public static final int network_hint = 0x7f0502bb;
        public static final int network_save = 0x7f0502bc;
        public static final int normal_bg = 0x7f0502bd;
        public static final int normal_setting_bg = 0x7f0502be;
        public static final int normal_setting_bg2 = 0x7f0502bf;
        public static final int normal_setting_head = 0x7f0502c0;
        public static final int normal_setting_ndi_tip = 0x7f0502c1;
        public static final int normal_setting_select_content = 0x7f0502c2;
        public static final int normal_setting_space = 0x7f0502c3;
        public static final int password_rule = 0x7f0502c7;
        public static final int pop_window_default_confirm = 0x7f0502c8;
        public static final int pow_rcy_item_selector = 0x7f0502c9;
        public static final int pow_white_balance_category = 0x7f0502ca;
        public static final int preset_out_color = 0x7f0502cb;
        public static final int preset_position_select = 0x7f0502cc;
        public static final int preset_select = 0x7f0502cd;
        public static final int preset_view_default = 0x7f0502ce;
        public static final int purple_200 = 0x7f050302;
        public static final int purple_500 = 0x7f050303;
        public static final int purple_700 = 0x7f050304;
        public static final int record_setting_bf = 0x7f050305;
        public static final int record_setting_fps_normal = 0x7f050306;
        public static final int record_setting_item_text = 0x7f050307;
        public static final int remo_red = 0x7f050308;
        public static final int remo_text_black = 0x7f050309;
        public static final int rtmp_config = 0x7f050310;
        public static final int rtmp_head_icon = 0x7f050311;
        public static final int rtmp_item_paste = 0x7f050312;
        public static final int rtmp_item_select = 0x7f050313;
        public static final int rtmp_record_title_bg = 0x7f050314;
        public static final int selector_color_text = 0x7f05031a;
        public static final int src_mode = 0x7f05031b;
        public static final int src_mode_check = 0x7f05031c;
        public static final int srt_local_ed_text = 0x7f05031d;
        public static final int srt_name_ed_text = 0x7f05031e;
        public static final int teal_200 = 0x7f050325;
        public static final int teal_700 = 0x7f050326;
        public static final int textview_select_selector = 0x7f050327;
        public static final int timer_repeat_time = 0x7f050328;
        public static final int toast_wifi_mode = 0x7f050329;
        public static final int user_edit_activity_quit_login = 0x7f05032c;
        public static final int video_info_space = 0x7f05032d;
        public static final int video_pic_bg = 0x7f05032e;
        public static final int video_seekbar_bg = 0x7f05032f;
        public static final int voice_end = 0x7f050330;
        public static final int voice_end_150 = 0x7f050331;
        public static final int voice_end_30 = 0x7f050332;
        public static final int voice_end_99 = 0x7f050333;
        public static final int voice_high_end = 0x7f050334;
        public static final int voice_mid = 0x7f050335;
        public static final int voice_outer_bg = 0x7f050336;
        public static final int voice_start = 0x7f050337;
        public static final int white = 0x7f050338;
        public static final int white10 = 0x7f050339;
        public static final int white20 = 0x7f05033a;
        public static final int white3 = 0x7f05033b;
        public static final int white30 = 0x7f05033c;
        public static final int white40 = 0x7f05033d;
        public static final int white44 = 0x7f05033e;
        public static final int white50 = 0x7f05033f;
        public static final int white60 = 0x7f050340;
        public static final int white70 = 0x7f050341;
        public static final int white80 = 0x7f050342;
        public static final int white_balance_category_area = 0x7f050343;
        public static final int wifi_content_disable = 0x7f050344;

        private color() {
        }
    }
}
