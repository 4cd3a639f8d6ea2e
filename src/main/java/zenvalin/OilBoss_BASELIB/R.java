package zenvalin.OilBoss_BASELIB;

public final class R {
    public static final class anim {
        public static final int activity_close = 0x7f040000;
        public static final int loading = 0x7f040001;
        public static final int push_top_in2 = 0x7f040002;
        public static final int push_top_out2 = 0x7f040003;
    }
    
    public static final class attr {
        public static final int roundColor = 0x7f010000;
        public static final int roundProgressColor = 0x7f010001;
        public static final int roundWidth = 0x7f010002;
        public static final int textColor = 0x7f010003;
        public static final int textSize = 0x7f010004;
        public static final int max = 0x7f010005;
        public static final int textIsDisplayable = 0x7f010006;
        public static final int style = 0x7f010007;
    }


    public static final class color {
        public static final int normal_orange = 0x7f060000;
        public static final int normal_blue = 0x7f060001;
        public static final int normal_bg_color = 0x7f060002;
        public static final int normal_bg_color_litter = 0x7f060003;
        public static final int white = 0x7f060004;
        public static final int gray = 0x7f060005;
        public static final int black = 0x7f060008;
        public static final int darkGray = 0x7f060007;
        public static final int silverGray = 0x7f060006;
        public static final int normal_orange_btn_unclickable = 0x7f060009;
        public static final int normal_orange_btn_pressed = 0x7f06000a;
        public static final int normal_blue_btn_pressed = 0x7f06000b;
        public static final int devide_line = 0x7f06000c;
        public static final int blue = 0x7f06000d;
        public static final int possible_result_points = 0x7f06000e;
        public static final int result_view = 0x7f06000f;
        public static final int viewfinder_mask = 0x7f060010;
        public static final int bg_white = 0x7f060011;
        public static final int bbutton_danger = 0x7f060012;
        public static final int bbutton_danger_edge = 0x7f060013;
        public static final int bbutton_danger_pressed = 0x7f060014;
        public static final int bbutton_danger_disabled = 0x7f060015;
        public static final int bbutton_danger_disabled_edge = 0x7f060016;
        public static final int bbutton_info = 0x7f060017;
        public static final int bbutton_info_edge = 0x7f060018;
        public static final int bbutton_info_pressed = 0x7f060019;
        public static final int bbutton_info_disabled = 0x7f06001a;
        public static final int bbutton_info_disabled_edge = 0x7f06001b;
    }


    public static final class drawable {
        public static final int arrow_login_bg = 0x7f020003;
        public static final int background_logintitle = 0x7f020004;
        public static final int banner = 0x7f020005;
        public static final int bg_bottom_custom_dialog = 0x7f020009;
        public static final int bg_bottom_prompt_dialog = 0x7f02000a;
        public static final int bg_middle_custom_dialog = 0x7f02000b;
        public static final int bg_title_custom_dialog = 0x7f02000c;
        public static final int bg_title_prompt_dialog = 0x7f02000d;
        public static final int btn_login_selector = 0x7f020010;
        public static final int btn_register_selector = 0x7f020011;
        public static final int main_home_selector = 0x7f020040;
        public static final int main_index_home_normal = 0x7f020041;
        public static final int main_index_home_pressed = 0x7f020042;
        public static final int main_index_my_normal = 0x7f020043;
        public static final int main_index_my_pressed = 0x7f020044;
        public static final int main_index_order_normal = 0x7f020045;
        public static final int main_index_order_pressed = 0x7f020046;
        public static final int main_index_search_normal = 0x7f020047;
        public static final int main_index_search_pressed = 0x7f020048;
        public static final int main_my_selector = 0x7f020049;
        public static final int main_order_selector = 0x7f02004a;
        public static final int main_search_selector = 0x7f02004b;
        public static final int main_text_color_selector = 0x7f02004c;
        public static final int mm_title_back_btn = 0x7f02004e;
        public static final int mm_title_back_focused = 0x7f02004f;
        public static final int mm_title_back_normal = 0x7f020050;
        public static final int mm_title_back_pressed = 0x7f020051;
        public static final int mmtitle_bg_alpha = 0x7f020052;
        public static final int updatetitle = 0x7f02006b;
        public static final int updatetitleclose = 0x7f02006c;
        public static final int updatetitleicon = 0x7f02006d;
        public static final int alarm = 0x7f020000;
        public static final int alarmtitle = 0x7f020001;
        public static final int application_bg_welcome = 0x7f020002;
        public static final int bannerwhite = 0x7f020006;
        public static final int bbuton_danger_rounded = 0x7f020007;
        public static final int bbuton_info_rounded = 0x7f020008;
        public static final int button_details_gohome = 0x7f020012;
        public static final int button_red = 0x7f020013;
        public static final int button_red_pressed = 0x7f020014;
        public static final int button_selector = 0x7f020015;
        public static final int common_loading2_0 = 0x7f020016;
        public static final int confirm_dialog_bg2 = 0x7f020017;
        public static final int guidance_skip = 0x7f02001b;
        public static final int guide_01 = 0x7f02001c;
        public static final int guide_02 = 0x7f02001d;
        public static final int guide_03 = 0x7f02001e;
        public static final int home_title_tips_arrow = 0x7f02001f;
        public static final int ic_back_white = 0x7f020020;
        public static final int icon = 0x7f020022;
        public static final int icon_new = 0x7f020023;
        public static final int icon_warning = 0x7f020024;
        public static final int iconhz = 0x7f020025;
        public static final int indicator_code_lock_drag_direction_green_up_holo = 0x7f020026;
        public static final int indicator_code_lock_drag_direction_red_up_holo = 0x7f020027;
        public static final int indicator_code_lock_point_area_default_holo = 0x7f020028;
        public static final int indicator_code_lock_point_area_green_holo = 0x7f020029;
        public static final int indicator_code_lock_point_area_red_holo = 0x7f02002a;
        public static final int lbs_popup_bg = 0x7f02002b;
        public static final int listviewboard = 0x7f02002c;
        public static final int loading_01 = 0x7f02002d;
        public static final int loading_02 = 0x7f02002e;
        public static final int loading_03 = 0x7f02002f;
        public static final int loading_04 = 0x7f020030;
        public static final int loading_05 = 0x7f020031;
        public static final int loading_06 = 0x7f020032;
        public static final int loading_07 = 0x7f020033;
        public static final int locus_line = 0x7f020034;
        public static final int locus_line_error = 0x7f020035;
        public static final int locus_line_semicircle = 0x7f020036;
        public static final int locus_line_semicircle_error = 0x7f020037;
        public static final int login_btn = 0x7f020038;
        public static final int login_et_bg = 0x7f020039;
        public static final int login_more_down = 0x7f02003a;
        public static final int login_more_up = 0x7f02003b;
        public static final int login_other_shape = 0x7f02003c;
        public static final int loginbanner = 0x7f02003d;
        public static final int loginpass = 0x7f02003e;
        public static final int loginuser = 0x7f02003f;
        public static final int messages2 = 0x7f02004d;
        public static final int navibar_arrow_up = 0x7f020053;
        public static final int progressbar_anim = 0x7f020054;
        public static final int progressbar_color = 0x7f020055;
        public static final int prompttitle = 0x7f020056;
        public static final int qb_scan_btn_flash_down = 0x7f020057;
        public static final int qb_scan_btn_flash_down_on = 0x7f020058;
        public static final int qb_scan_btn_flash_nor = 0x7f020059;
        public static final int qb_scan_btn_flash_nor_on = 0x7f02005a;
        public static final int qb_scan_btn_myqrcode_down = 0x7f02005b;
        public static final int qb_scan_btn_myqrcode_nor = 0x7f02005c;
        public static final int qb_scan_btn_photo_down = 0x7f02005d;
        public static final int qb_scan_btn_photo_nor = 0x7f02005e;
        public static final int qq_btn = 0x7f02005f;
        public static final int register_user_btn = 0x7f020060;
        public static final int sacn_pic = 0x7f020061;
        public static final int scan2 = 0x7f020062;
        public static final int scan_ercode = 0x7f020063;
        public static final int scan_info = 0x7f020064;
        public static final int scan_light = 0x7f020065;
        public static final int scan_lighton = 0x7f020066;
        public static final int tips_popup_win_bg = 0x7f020069;
        public static final int title_shadow = 0x7f02006a;
        public static final int weibo_btn = 0x7f02006e;
        public static final int weixin_btn = 0x7f02006f;
        public static final int welcome_bg = 0x7f020070;
        public static final int yanzhengma_shape = 0x7f020071;
        public static final int zhifubao_btn = 0x7f020072;
        public static final int boss_select = 0x7f02000e;
        public static final int boss_unselect = 0x7f02000f;
        public static final int driver_select = 0x7f020019;
        public static final int driver_unselect = 0x7f02001a;
        public static final int ic_filter_down = 0x7f020021;
        public static final int delete_user = 0x7f020018;
        public static final int selector_boss = 0x7f020067;
        public static final int selector_driver = 0x7f020068;
    }


    public static final class id {
        public static final int content = 0x7f090010;
        public static final int messagebanner = 0x7f090011;
        public static final int title = 0x7f090012;
        public static final int message = 0x7f090013;
        public static final int main_bottom_tabs = 0x7f090017;
        public static final int main_home = 0x7f090018;
        public static final int main_find = 0x7f090019;
        public static final int main_order = 0x7f09001a;
        public static final int main_my = 0x7f09001b;
        public static final int main_content = 0x7f09001c;
        public static final int myline = 0x7f09001d;
        public static final int progressBar_circle = 0x7f090022;
        public static final int VIewButton = 0x7f090023;
        public static final int find_title = 0x7f09003a;
        public static final int home_title = 0x7f09003e;
        public static final int update_progress = 0x7f090065;
        public static final int ll_title = 0x7f090068;
        public static final int btn_back = 0x7f09005f;
        public static final int login_toast = 0x7f090062;
        public static final int mLocusPassWordView = 0x7f090063;
        public static final int tvNoSetPassword = 0x7f090064;
        public static final int btn_scan = 0x7f09003b;
        public static final int btn_messages = 0x7f09003c;
        public static final int my_title = 0x7f090059;
        public static final int webview_my = 0x7f09005a;
        public static final int order_title = 0x7f09005b;
        public static final int dialog_title_img = 0x7f090016;
        public static final int OkButton = 0x7f090014;
        public static final int rl_dialog_content = 0x7f09000f;
        public static final int restart_preview = 0x7f090008;
        public static final int quit = 0x7f090007;
        public static final int return_scan_result = 0x7f090009;
        public static final int decode = 0x7f090001;
        public static final int rl_dialog_content1 = 0x7f09000e;
        public static final int search_book_contents_failed = 0x7f09000a;
        public static final int search_book_contents_succeeded = 0x7f09000b;
        public static final int rl_dialog_content2 = 0x7f090015;
        public static final int launch_product_query = 0x7f090006;
        public static final int decode_failed = 0x7f090002;
        public static final int auto_focus = 0x7f090000;
        public static final int loading_progressBar = 0x7f090036;
        public static final int loading_progressBarTXT = 0x7f090037;
        public static final int welcome_guide_viewpager = 0x7f090038;
        public static final int welcome_guide_btn = 0x7f090039;
        public static final int encode_failed = 0x7f090004;
        public static final int decode_succeeded = 0x7f090003;
        public static final int encode_succeeded = 0x7f090005;
        public static final int root_layout = 0x7f090040;
        public static final int userselect_layout = 0x7f09004c;
        public static final int role_select = 0x7f09004d;
        public static final int username_layout = 0x7f090050;
        public static final int contry_sn = 0x7f090052;
        public static final int usercode_layout = 0x7f090053;
        public static final int login_container = 0x7f090025;
        public static final int fl_content = 0x7f09001e;
        public static final int needmiss = 0x7f09002d;
        public static final int login_phone = 0x7f090027;
        public static final int tanchu = 0x7f090029;
        public static final int login_click_up_click_down = 0x7f09002a;
        public static final int login_weixin = 0x7f09002b;
        public static final int login_qq = 0x7f09002c;
        public static final int login_weibo = 0x7f09002e;
        public static final int login_zhifubao = 0x7f09002f;
        public static final int toptitle = 0x7f090030;
        public static final int negativeButton = 0x7f090032;
        public static final int positiveButton = 0x7f090033;
        public static final int bottom_layout = 0x7f090034;
        public static final int SurfaceView = 0x7f090035;
        public static final int forget = 0x7f090058;
        public static final int preview_view = 0x7f090066;
        public static final int viewfinder_view = 0x7f090067;
        public static final int webview_Find = 0x7f09003d;
        public static final int textview_title = 0x7f090060;
        public static final int button_back = 0x7f090061;
        public static final int wv_message = 0x7f090021;
        public static final int wv_zxing = 0x7f09006f;
        public static final int action_settings = 0x7f090070;
        public static final int btn_login_back = 0x7f09001f;
        public static final int wv_register = 0x7f090024;
        public static final int AutoLogin = 0x7f09004b;
        public static final int register = 0x7f09004a;
        public static final int img_loginuser = 0x7f090046;
        public static final int txt_loginuser = 0x7f090047;
        public static final int img_password = 0x7f090048;
        public static final int txt_password = 0x7f090049;
        public static final int rl_user = 0x7f090044;
        public static final int ll_user_info = 0x7f090045;
        public static final int Ercodeimage = 0x7f09006e;
        public static final int login_picture = 0x7f090042;
        public static final int login_Banner = 0x7f090043;
        public static final int scrollContent = 0x7f090041;
        public static final int index_home_tips_arrow = 0x7f090020;
        public static final int webview_Home = 0x7f09003f;
        public static final int btn_creat = 0x7f09006d;
        public static final int scan_pic = 0x7f090069;
        public static final int scan_light = 0x7f09006a;
        public static final int scan_ercode = 0x7f09006b;
        public static final int txt_text = 0x7f09006c;
        public static final int wv_single = 0x7f090031;
        public static final int btn_userlist = 0x7f090051;
        public static final int login_down_layout = 0x7f090054;
        public static final int rememberpass = 0x7f090055;
        public static final int login_bottom_layout = 0x7f090057;
        public static final int login_layout = 0x7f090056;
        public static final int rbboss = 0x7f09004e;
        public static final int rbdriver = 0x7f09004f;
        public static final int btn_goback = 0x7f090026;
        public static final int login = 0x7f090028;
        public static final int webView_order = 0x7f09005c;
        public static final int listview_userid = 0x7f09005d;
        public static final int login_delete_user = 0x7f09005e;
        public static final int STROKE = 0x7f09000d;
        public static final int FILL = 0x7f09000c;
    }


    public static final class layout {
        public static final int activity_main = 0x7f030002;
        public static final int index_home = 0x7f03000e;
        public static final int index_login = 0x7f03000f;
        public static final int index_my = 0x7f030011;
        public static final int index_order = 0x7f030012;
        public static final int index_find = 0x7f03000d;
        public static final int activity_message = 0x7f030003;
        public static final int custom_dialog_layout = 0x7f03000c;
        public static final int activity_prompt = 0x7f030005;
        public static final int activity_update = 0x7f030009;
        public static final int activity_single = 0x7f030008;
        public static final int zxing_webview = 0x7f03001a;
        public static final int activity_msgdisp = 0x7f030004;
        public static final int activity_register = 0x7f030006;
        public static final int activity_alarm = 0x7f030000;
        public static final int zxing_capture = 0x7f030018;
        public static final int logining_dlg = 0x7f030015;
        public static final int index_loginnew = 0x7f030010;
        public static final int activity_alarmdisp = 0x7f030001;
        public static final int activity_welcome = 0x7f03000a;
        public static final int listview_item = 0x7f030013;
        public static final int zxing_ercode = 0x7f030019;
        public static final int userinfo_listview = 0x7f030017;
        public static final int activity_welcome_guide = 0x7f03000b;
        public static final int activity_register_bak = 0x7f030007;
        public static final int softupdate_progress = 0x7f030016;
        public static final int locuspassword_activity = 0x7f030014;
    }


    public static final class menu {
        public static final int main = 0x7f0c0000;
    }


    public static final class string {
        public static final int app_name = 0x7f0a0000;
        public static final int app_code = 0x7f0a0001;
        public static final int action_settings = 0x7f0a0002;
        public static final int title_activity_login = 0x7f0a0004;
        public static final int title_activity_welcome_guide = 0x7f0a0003;
        public static final int scan_text = 0x7f0a0005;
        public static final int soft_update_no = 0x7f0a0006;
        public static final int soft_update_title = 0x7f0a0007;
        public static final int soft_update_updatebtn = 0x7f0a0008;
        public static final int soft_update_later = 0x7f0a0009;
        public static final int soft_updating = 0x7f0a000a;
        public static final int soft_update_cancel = 0x7f0a000b;
    }


    public static final class style {
        public static final int AppTheme = 0x7f0b0000;
        public static final int MyDialogStyle = 0x7f0b0001;
        public static final int Dialog = 0x7f0b0002;
        public static final int ActivityDialog = 0x7f0b0003;
        public static final int AppBaseTheme = 0x7f0b0005;
        public static final int loginingDlg = 0x7f0b0004;
    }


    public static final class dimen {
        public static final int title_text_size = 0x7f080000;
        public static final int text_size_default = 0x7f080001;
        public static final int text_size_index_home_title = 0x7f080002;
        public static final int normal_space = 0x7f080003;
        public static final int little_sapce = 0x7f080004;
        public static final int normal_input_height = 0x7f080005;
        public static final int bbuton_rounded_corner_radius = 0x7f080006;
        public static final int activity_horizontal_margin = 0x7f080007;
        public static final int activity_vertical_margin = 0x7f080008;
        public static final int loginingdlg_height = 0x7f080009;
        public static final int loginingdlg_lr_margin = 0x7f08000a;
        public static final int loginingdlg_top_margin = 0x7f08000b;
    }


    public static final class xml {
        public static final int nfc_tech_filter = 0x7f050000;
    }


    public static final class raw {
        public static final int beep = 0x7f070000;
    }

    public static final class styleable {

        public static final int[] RoundProgressBar = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007
        };

        public static final int RoundProgressBar_roundColor = 0;
        public static final int RoundProgressBar_roundProgressColor = 1;
        public static final int RoundProgressBar_roundWidth = 2;
        public static final int RoundProgressBar_textColor = 3;
        public static final int RoundProgressBar_textSize = 4;
        public static final int RoundProgressBar_max = 5;
        public static final int RoundProgressBar_textIsDisplayable = 6;
        public static final int RoundProgressBar_style = 7;
    };
    
}
