package com.bralavik.advanced.gallery;

public final class R {

    private R() {}

    public static final class anim {
        public static final int animation_off = 0x7f01000c;
        public static final int animation_off_exit = 0x7f01000d;
        public static final int animation_on = 0x7f01000e;
        public static final int animation_on_exit = 0x7f01000f;
        public static final int bounce = 0x7f010010;
        public static final int btn_press = 0x7f010017;
        public static final int cycle_5 = 0x7f01001e;
        public static final int fade_in = 0x7f010029;
        public static final int fade_out = 0x7f01002a;
        public static final int fadeout = 0x7f01002b;
        public static final int shake = 0x7f01003e;
        public static final int slide_down = 0x7f01003f;
        public static final int slide_in_bottom = 0x7f010040;
        public static final int slide_in_left = 0x7f010041;
        public static final int slide_in_right = 0x7f010042;
        public static final int slide_left = 0x7f010043;
        public static final int slide_out_left = 0x7f010044;
        public static final int slide_out_right = 0x7f010045;
        public static final int slide_right = 0x7f010046;
        public static final int slide_up = 0x7f010047;
        public static final int zoom_in = 0x7f01004f;
        public static final int zoom_out = 0x7f010050;

        private anim() {}

    }

    public static final class attr {
        public static final int HorizontalProgresReachColor = 0x7f030000;
        public static final int HorizontalProgresReachHeight = 0x7f030001;
        public static final int HorizontalProgresTextColor = 0x7f030002;
        public static final int HorizontalProgresTextOffset = 0x7f030003;
        public static final int HorizontalProgresTextSize = 0x7f030004;
        public static final int HorizontalProgresUnReachColor = 0x7f030005;
        public static final int HorizontalProgresUnReachHeight = 0x7f030006;
        public static final int ProgresUnReachColor = 0x7f030008;
        public static final int button_color = 0x7f0300c6;
        public static final int clipPadding = 0x7f030108;
        public static final int dotDiameter = 0x7f0301c1;
        public static final int dotEmptyBackground = 0x7f0301c2;
        public static final int dotFilledBackground = 0x7f0301c3;
        public static final int dotSpacing = 0x7f0301c4;
        public static final int fadeDelay = 0x7f030229;
        public static final int fadeLength = 0x7f03022a;
        public static final int fades = 0x7f03022b;
        public static final int fillColor = 0x7f030231;
        public static final int fontPath = 0x7f030257;
        public static final int footerColor = 0x7f030262;
        public static final int footerIndicatorHeight = 0x7f030263;
        public static final int footerIndicatorStyle = 0x7f030264;
        public static final int footerIndicatorUnderlinePadding = 0x7f030265;
        public static final int footerLineHeight = 0x7f030266;
        public static final int footerPadding = 0x7f030267;
        public static final int gapWidth = 0x7f03026e;
        public static final int gnt_template_type = 0x7f03028f;
        public static final int icon_five = 0x7f0302b0;
        public static final int icon_four = 0x7f0302b1;
        public static final int icon_one = 0x7f0302b2;
        public static final int icon_three = 0x7f0302b3;
        public static final int icon_two = 0x7f0302b4;
        public static final int indicatorType = 0x7f0302c7;
        public static final int keypadButtonBackgroundDrawable = 0x7f0302f1;
        public static final int keypadButtonSize = 0x7f0302f2;
        public static final int keypadDeleteButtonDrawable = 0x7f0302f3;
        public static final int keypadDeleteButtonPressedColor = 0x7f0302f4;
        public static final int keypadDeleteButtonSize = 0x7f0302f5;
        public static final int keypadHorizontalSpacing = 0x7f0302f6;
        public static final int keypadShowDeleteButton = 0x7f0302f7;
        public static final int keypadTextColor = 0x7f0302f8;
        public static final int keypadTextSize = 0x7f0302f9;
        public static final int keypadVerticalSpacing = 0x7f0302fa;
        public static final int linePosition = 0x7f030359;
        public static final int lineWidth = 0x7f03035b;
        public static final int number_of_tabs = 0x7f030462;
        public static final int pageColor = 0x7f03047a;
        public static final int pinLength = 0x7f03048d;
        public static final int preferenceCategoryTitleTextAppearance = 0x7f030498;
        public static final int radius = 0x7f0304a8;
        public static final int selectedBold = 0x7f0304c9;
        public static final int snap = 0x7f0304fe;
        public static final int starting_position = 0x7f030513;
        public static final int strokeColor = 0x7f030520;
        public static final int strokeWidth = 0x7f030521;
        public static final int tab_color = 0x7f03055a;
        public static final int text_color = 0x7f03059c;
        public static final int text_one = 0x7f03059d;
        public static final int text_three = 0x7f03059e;
        public static final int text_two = 0x7f03059f;
        public static final int titlePadding = 0x7f0305ca;
        public static final int topPadding = 0x7f0305da;
        public static final int vpiCirclePageIndicatorStyle = 0x7f03060b;
        public static final int vpiIconPageIndicatorStyle = 0x7f03060c;
        public static final int vpiLinePageIndicatorStyle = 0x7f03060d;
        public static final int vpiTabPageIndicatorStyle = 0x7f03060e;
        public static final int vpiTitlePageIndicatorStyle = 0x7f03060f;
        public static final int vpiUnderlinePageIndicatorStyle = 0x7f030610;

        private attr() {}

    }

    public static final class bool {
        public static final int default_circle_indicator_centered = 0x7f040002;
        public static final int default_circle_indicator_snap = 0x7f040003;
        public static final int default_line_indicator_centered = 0x7f040004;
        public static final int default_title_indicator_selected_bold = 0x7f040005;
        public static final int default_underline_indicator_fades = 0x7f040006;

        private bool() {}

    }

    public static final class color {
        public static final int adstext = 0x7f05001b;
        public static final int black = 0x7f050022;
        public static final int black1 = 0x7f050023;
        public static final int blackads = 0x7f050024;
        public static final int colorAccent = 0x7f05003c;
        public static final int colorGrey = 0x7f05003d;
        public static final int colorPrimary = 0x7f05003e;
        public static final int colorPrimaryDark = 0x7f05003f;
        public static final int colorPrimaryLight = 0x7f050040;
        public static final int colorbtn1 = 0x7f050041;
        public static final int colorbtn2 = 0x7f050042;
        public static final int colorbtn3 = 0x7f050043;
        public static final int colorbtn4 = 0x7f050044;
        public static final int colorbtn5 = 0x7f050045;
        public static final int colorbtn6 = 0x7f050046;
        public static final int colorbtn7 = 0x7f050047;
        public static final int colorbtn8 = 0x7f050048;
        public static final int colorlight = 0x7f050049;
        public static final int colorlightdark = 0x7f05004a;
        public static final int default_circle_indicator_fill_color = 0x7f05005e;
        public static final int default_circle_indicator_page_color = 0x7f05005f;
        public static final int default_circle_indicator_stroke_color = 0x7f050060;
        public static final int default_line_indicator_selected_color = 0x7f050061;
        public static final int default_line_indicator_unselected_color = 0x7f050062;
        public static final int default_title_indicator_footer_color = 0x7f050063;
        public static final int default_title_indicator_selected_color = 0x7f050064;
        public static final int default_title_indicator_text_color = 0x7f050065;
        public static final int default_underline_indicator_selected_color = 0x7f050066;
        public static final int grey = 0x7f0500a1;
        public static final int grey_dark = 0x7f0500a2;
        public static final int grey_dark200 = 0x7f0500a3;
        public static final int greyish = 0x7f0500a4;
        public static final int header_color = 0x7f0500a5;
        public static final int header_tint_line = 0x7f0500a6;
        public static final int lightgrey = 0x7f0500aa;
        public static final int menuSetting = 0x7f050320;
        public static final int orange = 0x7f05037b;
        public static final int primarymain = 0x7f050385;
        public static final int textColorGrayDark = 0x7f050394;
        public static final int theme_text_black = 0x7f050395;
        public static final int theme_text_color = 0x7f050396;
        public static final int transparent = 0x7f050399;
        public static final int trp_white_background = 0x7f05039a;
        public static final int unselected_color = 0x7f0503aa;
        public static final int white = 0x7f0503ab;
        public static final int whitewithop = 0x7f0503ac;
        public static final int window_background_dark = 0x7f0503ad;

        private color() {}

    }

    public static final class dimen {
        public static final int _10dp = 0x7f060000;
        public static final int _10sdp = 0x7f060001;
        public static final int _11sdp = 0x7f060002;
        public static final int _15dp = 0x7f060003;
        public static final int _15sdp = 0x7f060004;
        public static final int _15sp = 0x7f060005;
        public static final int _17sdp = 0x7f060006;
        public static final int _18sp = 0x7f060007;
        public static final int _20dp = 0x7f060008;
        public static final int _20sdp = 0x7f060009;
        public static final int _250sdp = 0x7f06000a;
        public static final int _25sdp = 0x7f06000b;
        public static final int _2sdp = 0x7f06000c;
        public static final int _30dp = 0x7f06000d;
        public static final int _30sdp = 0x7f06000e;
        public static final int _35sdp = 0x7f06000f;
        public static final int _380sdp = 0x7f060010;
        public static final int _3sdp = 0x7f060011;
        public static final int _40sdp = 0x7f060012;
        public static final int _4sdp = 0x7f060013;
        public static final int _50dp = 0x7f060014;
        public static final int _50sdp = 0x7f060015;
        public static final int _5sdp = 0x7f060016;
        public static final int _70sdp = 0x7f060017;
        public static final int _80sdp = 0x7f060018;
        public static final int _90sdp = 0x7f060019;
        public static final int action_button_size = 0x7f06006b;
        public static final int banner_height = 0x7f06006d;
        public static final int banner_height_90 = 0x7f06006e;
        public static final int default_button_size = 0x7f0600a1;
        public static final int default_circle_indicator_radius = 0x7f0600a2;
        public static final int default_circle_indicator_stroke_width = 0x7f0600a3;
        public static final int default_delete_button_size = 0x7f0600a4;
        public static final int default_delete_button_size_height = 0x7f0600a5;
        public static final int default_delete_button_size_width = 0x7f0600a6;
        public static final int default_dot_diameter = 0x7f0600a7;
        public static final int default_dot_spacing = 0x7f0600a8;
        public static final int default_horizontal_spacing = 0x7f0600a9;
        public static final int default_line_indicator_gap_width = 0x7f0600aa;
        public static final int default_line_indicator_line_width = 0x7f0600ab;
        public static final int default_line_indicator_stroke_width = 0x7f0600ac;
        public static final int default_text_size = 0x7f0600af;
        public static final int default_title_indicator_clip_padding = 0x7f0600b0;
        public static final int default_title_indicator_footer_indicator_height = 0x7f0600b1;
        public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f0600b2;
        public static final int default_title_indicator_footer_line_height = 0x7f0600b3;
        public static final int default_title_indicator_footer_padding = 0x7f0600b4;
        public static final int default_title_indicator_text_size = 0x7f0600b5;
        public static final int default_title_indicator_title_padding = 0x7f0600b6;
        public static final int default_title_indicator_top_padding = 0x7f0600b7;
        public static final int default_vertical_spacing = 0x7f0600b8;
        public static final int details_dialog_margin_right = 0x7f0600e9;
        public static final int details_dialog_pading = 0x7f0600ea;
        public static final int gnt_text_row_weight = 0x7f060134;
        public static final int text_10 = 0x7f060432;
        public static final int text_5 = 0x7f060433;
        public static final int toolsbar_height = 0x7f060438;

        private dimen() {}

    }

    public static final class drawable {
        public static final int ad_back = 0x7f070077;
        public static final int ad_btn = 0x7f070078;
        public static final int ad_btn_install = 0x7f070079;
        public static final int ad_install_btn_border = 0x7f07007a;
        public static final int ads_box_sub = 0x7f07007e;
        public static final int adsbr = 0x7f07007f;
        public static final int appboxround = 0x7f070080;
        public static final int applock = 0x7f070081;
        public static final int appmore = 0x7f070082;
        public static final int apprate = 0x7f070083;
        public static final int appshare = 0x7f070084;
        public static final int appstart = 0x7f070085;
        public static final int background = 0x7f070088;
        public static final int background2 = 0x7f070089;
        public static final int backs = 0x7f07008a;
        public static final int bg_ad_top_bottom_round = 0x7f07008b;
        public static final int bg_round_right = 0x7f07008c;
        public static final int btn1 = 0x7f07011c;
        public static final int btn2 = 0x7f07011d;
        public static final int btn3 = 0x7f07011e;
        public static final int btn4 = 0x7f07011f;
        public static final int btn5 = 0x7f070120;
        public static final int btn6 = 0x7f070121;
        public static final int btn7 = 0x7f070122;
        public static final int btn8 = 0x7f070123;
        public static final int btnaccept = 0x7f07012c;
        public static final int btnnewinstall = 0x7f07012d;
        public static final int btnremoveads = 0x7f07012e;
        public static final int btnsub = 0x7f07012f;
        public static final int edittextshapemoreapp = 0x7f070157;
        public static final int exit = 0x7f070159;
        public static final int exitcancel = 0x7f07015a;
        public static final int exitdbox = 0x7f07015b;
        public static final int exitnotnow = 0x7f07015c;
        public static final int exitok = 0x7f07015d;
        public static final int exittxt = 0x7f07015e;
        public static final int exityes = 0x7f07015f;
        public static final int g_album_create = 0x7f070161;
        public static final int g_background_squre = 0x7f070162;
        public static final int g_blacktrans = 0x7f070163;
        public static final int g_circular_img_bg = 0x7f070164;
        public static final int g_custom_select_checkbox = 0x7f070165;
        public static final int g_dialog_rename_bg = 0x7f070166;
        public static final int g_exit_bg = 0x7f070167;
        public static final int g_exitc = 0x7f070168;
        public static final int g_exitdia = 0x7f070169;
        public static final int g_exito = 0x7f07016a;
        public static final int g_glass = 0x7f07016b;
        public static final int g_home_bg = 0x7f07016c;
        public static final int g_ic_all_media = 0x7f07016d;
        public static final int g_ic_back = 0x7f07016e;
        public static final int g_ic_delete = 0x7f07016f;
        public static final int g_ic_share = 0x7f070170;
        public static final int ic_arrow_back = 0x7f070173;
        public static final int ic_cam_fab = 0x7f07017d;
        public static final int ic_check = 0x7f07017e;
        public static final int ic_checknew = 0x7f07017f;
        public static final int ic_close = 0x7f070182;
        public static final int ic_close_app = 0x7f070183;
        public static final int ic_copy = 0x7f070184;
        public static final int ic_create_new_folder = 0x7f070185;
        public static final int ic_cut = 0x7f070186;
        public static final int ic_done_black_24dp = 0x7f070187;
        public static final int ic_edit = 0x7f070188;
        public static final int ic_info_images_tool = 0x7f070189;
        public static final int ic_listview = 0x7f07018b;
        public static final int ic_memories = 0x7f07018f;
        public static final int ic_more = 0x7f070190;
        public static final int ic_new_album = 0x7f070196;
        public static final int ic_paste = 0x7f070197;
        public static final int ic_pic_fab = 0x7f070198;
        public static final int ic_rename = 0x7f070199;
        public static final int ic_select_check = 0x7f07019b;
        public static final int ic_slideshow = 0x7f07019c;
        public static final int ic_tab_albums = 0x7f07019d;
        public static final int ic_tab_photos = 0x7f07019e;
        public static final int ic_tab_setting = 0x7f07019f;
        public static final int ic_tab_status = 0x7f0701a0;
        public static final int ic_tab_video = 0x7f0701a1;
        public static final int ic_uncheck = 0x7f0701a2;
        public static final int ic_unchecknew = 0x7f0701a3;
        public static final int iclose = 0x7f0701a4;
        public static final int iithankyou = 0x7f0701a5;
        public static final int inset_bottom_lib_line = 0x7f0701a7;
        public static final int instgradient = 0x7f0701a8;
        public static final int lbg = 0x7f0701a9;
        public static final int left_arrow_images_tool = 0x7f0701aa;
        public static final int left_btn_bg = 0x7f0701ab;
        public static final int loading = 0x7f0701ac;
        public static final int logo = 0x7f0701ad;
        public static final int mainbox = 0x7f0701b9;
        public static final int mainboxsplash = 0x7f0701ba;
        public static final int more_apps = 0x7f0702b1;
        public static final int myroundblack = 0x7f0702d7;
        public static final int myshape = 0x7f0702d8;
        public static final int native_advance_border = 0x7f0702d9;
        public static final int next = 0x7f0702dd;
        public static final int no_memories = 0x7f0702de;
        public static final int nointernet = 0x7f0702df;
        public static final int permission_cam = 0x7f0702f0;
        public static final int permission_mic = 0x7f0702f1;
        public static final int permission_storage = 0x7f0702f2;
        public static final int permissionbg = 0x7f0702f3;
        public static final int pop = 0x7f0702f4;
        public static final int pribox = 0x7f0702f5;
        public static final int privacy = 0x7f0702f6;
        public static final int q_skip = 0x7f0702f7;
        public static final int qadsbox = 0x7f0702f8;
        public static final int qball1 = 0x7f0702f9;
        public static final int qball2 = 0x7f0702fa;
        public static final int qball3 = 0x7f0702fb;
        public static final int qbanner1 = 0x7f0702fc;
        public static final int qbanner2 = 0x7f0702fd;
        public static final int qboxmain = 0x7f0702fe;
        public static final int qboxopen = 0x7f0702ff;
        public static final int qclosebtn = 0x7f070300;
        public static final int qinttest = 0x7f070301;
        public static final int qinttopbox = 0x7f070302;
        public static final int qnative = 0x7f070303;
        public static final int qnative1 = 0x7f070304;
        public static final int qnative2 = 0x7f070305;
        public static final int qnative3 = 0x7f070306;
        public static final int qnativetest = 0x7f070307;
        public static final int qopenbtn = 0x7f070308;
        public static final int rate = 0x7f070309;
        public static final int ratebox = 0x7f07030a;
        public static final int refresh = 0x7f07030b;
        public static final int removeads = 0x7f07030c;
        public static final int right_btn_bg = 0x7f07030d;
        public static final int round = 0x7f07030e;
        public static final int roundads = 0x7f07030f;
        public static final int roundbtnallapp = 0x7f070310;
        public static final int roundcornerapp = 0x7f070311;
        public static final int rounded_bg = 0x7f070312;
        public static final int rounded_button = 0x7f070313;
        public static final int s_ad_back = 0x7f070314;
        public static final int s_ad_exit_three = 0x7f070315;
        public static final int sbg = 0x7f070316;
        public static final int select = 0x7f070317;
        public static final int select_off = 0x7f070318;
        public static final int seletcor_bottom_lib_button = 0x7f070319;
        public static final int setting = 0x7f07031b;
        public static final int shape_bottom_lib_button_n = 0x7f07031c;
        public static final int shape_bottom_lib_button_p = 0x7f07031d;
        public static final int shape_bottom_lib_line = 0x7f070320;
        public static final int shape_bottom_lib_list_bg = 0x7f070321;
        public static final int shape_bottom_lib_title_n = 0x7f070322;
        public static final int share = 0x7f070323;
        public static final int start = 0x7f070324;
        public static final int start_app = 0x7f070325;
        public static final int startbox = 0x7f070326;
        public static final int startf = 0x7f070327;
        public static final int thumb = 0x7f07032a;
        public static final int unlock = 0x7f07038a;
        public static final int update = 0x7f07038b;
        public static final int updateicon = 0x7f07038c;
        public static final int v_bg_btn = 0x7f07038d;
        public static final int v_bg_edittext = 0x7f07038e;
        public static final int v_dot_empty = 0x7f07038f;
        public static final int v_dot_filled = 0x7f070390;
        public static final int v_fab_label_background = 0x7f070391;
        public static final int v_ic_ans = 0x7f070392;
        public static final int v_ic_backspace = 0x7f070393;
        public static final int v_ic_down = 0x7f070394;
        public static final int v_ic_edit_que = 0x7f070395;
        public static final int v_ic_img_thumb = 0x7f070396;
        public static final int v_ic_menu = 0x7f070397;
        public static final int v_ic_more_vert_black_24dp = 0x7f070398;
        public static final int v_ic_photo_thumb = 0x7f070399;
        public static final int v_ic_select_folder = 0x7f07039a;
        public static final int v_ic_selectall = 0x7f07039b;
        public static final int v_ic_unhide = 0x7f07039c;
        public static final int v_ic_video_thumb = 0x7f07039d;
        public static final int v_selector_check = 0x7f07039e;
        public static final int v_top_round_rect_bg = 0x7f07039f;
        public static final int v_white_round = 0x7f0703a0;
        public static final int video_thumb = 0x7f0703a1;
        public static final int videoplayer = 0x7f0703a2;

        private drawable() {}

    }

    public static final class font {
        public static final int appfont = 0x7f080000;
        public static final int avenirltstd_medium = 0x7f080001;
        public static final int bold_roboto = 0x7f080002;
        public static final int medium = 0x7f080003;
        public static final int regular = 0x7f08000d;
        public static final int tondo_bold = 0x7f08000e;
        public static final int tondo_light = 0x7f08000f;

        private font() {}

    }

    public static final class id {
        public static final int Admob_Small_Native = 0x7f090002;
        public static final int accept_button = 0x7f090020;
        public static final int adSize = 0x7f090058;
        public static final int adViewContainer = 0x7f090059;
        public static final int ad_advertiser = 0x7f09005a;
        public static final int ad_app_icon = 0x7f09005b;
        public static final int ad_body = 0x7f09005c;
        public static final int ad_call_to_action = 0x7f09005d;
        public static final int ad_headline = 0x7f09005e;
        public static final int ad_media = 0x7f09005f;
        public static final int ad_price = 0x7f090061;
        public static final int ad_stars = 0x7f090062;
        public static final int ad_store = 0x7f090063;
        public static final int allow_permission = 0x7f090071;
        public static final int asklater = 0x7f09007b;
        public static final int auto_select = 0x7f090081;
        public static final int avi = 0x7f090083;
        public static final int back = 0x7f090084;
        public static final int backgroundImage = 0x7f090085;
        public static final int backgroundImage2 = 0x7f090086;
        public static final int bannerAdBar = 0x7f090087;
        public static final int bottom = 0x7f0900c8;
        public static final int bottom_lib_listView = 0x7f0900c9;
        public static final int btm1 = 0x7f0900d5;
        public static final int btnPermission = 0x7f0900d6;
        public static final int btn_cancel = 0x7f0900d7;
        public static final int btn_cancle = 0x7f0900d8;
        public static final int btn_delete = 0x7f0900da;
        public static final int btn_done = 0x7f0900db;
        public static final int btn_moment = 0x7f0900dd;
        public static final int btn_ok = 0x7f0900de;
        public static final int btn_remove = 0x7f0900df;
        public static final int btn_rename = 0x7f0900e0;
        public static final int btn_save = 0x7f0900e2;
        public static final int btn_snap = 0x7f0900e3;
        public static final int btnprivacy = 0x7f0900e4;
        public static final int btnrate = 0x7f0900e5;
        public static final int btnshare = 0x7f0900e6;
        public static final int btnstart = 0x7f0900e7;
        public static final int bubbleTabBar = 0x7f0900e9;
        public static final int button = 0x7f0900ea;
        public static final int buttonImage = 0x7f0900eb;
        public static final int cancel = 0x7f0900f1;
        public static final int cardview = 0x7f0900f3;
        public static final int ch_selection = 0x7f0900fa;
        public static final int checkbox = 0x7f0900fe;
        public static final int clear_all = 0x7f090102;
        public static final int create_moment = 0x7f09011e;
        public static final int default_toolbar = 0x7f090133;
        public static final int delete_action = 0x7f090134;
        public static final int demo_full_background = 0x7f090136;
        public static final int demo_pager = 0x7f090137;
        public static final int demo_pager_title = 0x7f090138;
        public static final int dialogexit = 0x7f090142;
        public static final int ebottom = 0x7f09016c;
        public static final int ed_memoryname = 0x7f09016d;
        public static final int editText = 0x7f09016f;
        public static final int et_folderName = 0x7f090178;
        public static final int etop = 0x7f090179;
        public static final int exit = 0x7f09017a;
        public static final int exitapp = 0x7f09017c;
        public static final int fab = 0x7f09017f;
        public static final int fab_camera = 0x7f090180;
        public static final int fab_folder = 0x7f090181;
        public static final int fab_menubtn = 0x7f090183;
        public static final int fab_photo_video = 0x7f090184;
        public static final int fab_video = 0x7f090185;
        public static final int fill = 0x7f09018b;
        public static final int fillWithAnimation = 0x7f09018c;
        public static final int first_check = 0x7f090190;
        public static final int five = 0x7f090196;
        public static final int fixed = 0x7f090197;
        public static final int foldername = 0x7f09019b;
        public static final int four = 0x7f09019d;
        public static final int frame_layout_album_select = 0x7f09019f;
        public static final int gallery1 = 0x7f0901a2;
        public static final int grid = 0x7f0901aa;
        public static final int gridView = 0x7f0901ab;
        public static final int grid_view_album_select = 0x7f0901ac;
        public static final int grid_view_image_select = 0x7f0901ad;
        public static final int gridview = 0x7f0901ae;
        public static final int header = 0x7f0901b3;
        public static final int header_layout = 0x7f0901b4;
        public static final int ic_edit = 0x7f0901c0;
        public static final int im_more = 0x7f0901cc;
        public static final int image = 0x7f0901cd;
        public static final int image_view_album_image = 0x7f0901cf;
        public static final int image_viewer = 0x7f0901d0;
        public static final int imagebtn_delete = 0x7f0901d1;
        public static final int images = 0x7f0901d2;
        public static final int imageviewr_menu_bottom_ly = 0x7f0901d3;
        public static final int imageviewr_menu_top_ly = 0x7f0901d4;
        public static final int img = 0x7f0901d5;
        public static final int img2 = 0x7f0901d6;
        public static final int img3 = 0x7f0901d7;
        public static final int img4 = 0x7f0901d8;
        public static final int img5 = 0x7f0901d9;
        public static final int indicator_dots = 0x7f0901dd;
        public static final int item = 0x7f0902b6;
        public static final int ivPhoto = 0x7f0902c7;
        public static final int ivVideoPlay = 0x7f0902c8;
        public static final int iv_IsVideo = 0x7f0902c9;
        public static final int iv_back = 0x7f0902ca;
        public static final int iv_checkAll = 0x7f0902cd;
        public static final int iv_cover = 0x7f0902ce;
        public static final int iv_delete = 0x7f0902cf;
        public static final int iv_delete_viewr = 0x7f0902d0;
        public static final int iv_down = 0x7f0902d1;
        public static final int iv_emptyFolder = 0x7f0902d2;
        public static final int iv_image = 0x7f0902d4;
        public static final int iv_menu = 0x7f0902d7;
        public static final int iv_no_memories = 0x7f0902d8;
        public static final int iv_photo = 0x7f0902d9;
        public static final int iv_rename = 0x7f0902da;
        public static final int iv_rename_viwer = 0x7f0902db;
        public static final int iv_select = 0x7f0902dc;
        public static final int iv_select_folder = 0x7f0902dd;
        public static final int iv_share = 0x7f0902de;
        public static final int iv_thumb = 0x7f0902df;
        public static final int iv_thumbnail = 0x7f0902e0;
        public static final int iv_unhide = 0x7f0902e1;
        public static final int iv_videothumb = 0x7f0902e2;
        public static final int ivimg = 0x7f0902e3;
        public static final int layout_album_select = 0x7f0902ea;
        public static final int layout_close_dialog = 0x7f0902eb;
        public static final int layout_image_select = 0x7f0902ee;
        public static final int layout_main = 0x7f0902ef;
        public static final int liear_medi_view = 0x7f0902f5;
        public static final int lin1 = 0x7f0902f7;
        public static final int lin2 = 0x7f0902f8;
        public static final int lin_as_header = 0x7f0902f9;
        public static final int listview = 0x7f090300;
        public static final int lnr_empty = 0x7f090302;
        public static final int lnr_main = 0x7f090303;
        public static final int lnr_menuLayout = 0x7f090304;
        public static final int lnr_photoLayout = 0x7f090305;
        public static final int lnr_pic = 0x7f090306;
        public static final int lnr_snap = 0x7f090307;
        public static final int lopo = 0x7f09030b;
        public static final int lv_bottom = 0x7f09030d;
        public static final int lv_continer = 0x7f09030e;
        public static final int lv_edittext = 0x7f09030f;
        public static final int lv_optionmenu = 0x7f090310;
        public static final int lv_recycleview = 0x7f090311;
        public static final int mCustomProgressBar = 0x7f090313;
        public static final int mImgMode = 0x7f090314;
        public static final int mImgNewFolder = 0x7f090315;
        public static final int mLinLayout = 0x7f090316;
        public static final int mRelMain = 0x7f090317;
        public static final int mRelMoreApp = 0x7f090318;
        public static final int mRelProgress = 0x7f090319;
        public static final int mRelSelect = 0x7f09031a;
        public static final int mRelToolBar = 0x7f09031b;
        public static final int mRelVault = 0x7f09031c;
        public static final int mTxtDownloading = 0x7f09031d;
        public static final int mTxtMoreApp = 0x7f09031e;
        public static final int mTxtMsg = 0x7f09031f;
        public static final int mTxtPer = 0x7f090320;
        public static final int mTxtTitle = 0x7f090321;
        public static final int mTxtVault = 0x7f090322;
        public static final int media_photo_image = 0x7f0903fa;
        public static final int menu_item_add_image = 0x7f0903fb;
        public static final int met_ans = 0x7f0903fd;
        public static final int miv_imageviewr_back = 0x7f090400;
        public static final int miv_imageviewr_info = 0x7f090401;
        public static final int more = 0x7f090408;
        public static final int mrl_imageviewr_delete = 0x7f09040a;
        public static final int mrl_imageviewr_edit = 0x7f09040b;
        public static final int mrl_imageviewr_more = 0x7f09040c;
        public static final int mrl_imageviewr_set_as = 0x7f09040d;
        public static final int mrl_imageviewr_share = 0x7f09040e;
        public static final int mtv_folder_name = 0x7f090426;
        public static final int mtv_imageviewr_current_status = 0x7f090427;
        public static final int no = 0x7f090435;
        public static final int nointernet = 0x7f090438;
        public static final int none = 0x7f090439;
        public static final int ok = 0x7f090443;
        public static final int one = 0x7f090446;
        public static final int pager = 0x7f09044e;
        public static final int photo_full_image = 0x7f090459;
        public static final int picture = 0x7f09045a;
        public static final int pinlockView = 0x7f09045c;
        public static final int privacy = 0x7f090464;
        public static final int progress_bar_album_select = 0x7f090466;
        public static final int progress_bar_image_select = 0x7f090467;
        public static final int progressbar = 0x7f09046a;
        public static final int purchase = 0x7f09046b;
        public static final int rate = 0x7f09046f;
        public static final int recycler = 0x7f090476;
        public static final int recycleview = 0x7f090478;
        public static final int refresh = 0x7f090479;
        public static final int reguler_banner_ad = 0x7f09047a;
        public static final int reguler_native_ad = 0x7f09047b;
        public static final int rememberMeCheckBox = 0x7f09047c;
        public static final int rl_bottom = 0x7f090487;
        public static final int rl_cloudPhotos = 0x7f090488;
        public static final int rl_duplacate_photo = 0x7f090489;
        public static final int rl_main = 0x7f09048a;
        public static final int rl_slideshow_effect = 0x7f09048b;
        public static final int rltv_Share = 0x7f09048c;
        public static final int rltv_rateus = 0x7f09048d;
        public static final int root = 0x7f09048e;
        public static final int second_check = 0x7f0904b4;
        public static final int security_question_spinner = 0x7f0904b6;
        public static final int selectedTabLayout = 0x7f0904b9;
        public static final int setting = 0x7f0904bb;
        public static final int share = 0x7f0904bc;
        public static final int slider = 0x7f0904c7;
        public static final int sliderclick = 0x7f0904c8;
        public static final int small_native_ad = 0x7f0904c9;
        public static final int space = 0x7f0904d0;
        public static final int spaceTab = 0x7f0904d1;
        public static final int splash = 0x7f0904d5;
        public static final int squareImageView_width = 0x7f0904e4;
        public static final int tabImageView = 0x7f0904f4;
        public static final int tabLayout = 0x7f0904f5;
        public static final int tabTextView = 0x7f0904f7;
        public static final int termtextview = 0x7f090507;
        public static final int textView13 = 0x7f09050f;
        public static final int textView14 = 0x7f090510;
        public static final int textView15 = 0x7f090511;
        public static final int textView16 = 0x7f090512;
        public static final int textView17 = 0x7f090513;
        public static final int textView2 = 0x7f090514;
        public static final int textView4 = 0x7f090515;
        public static final int textView8 = 0x7f090516;
        public static final int text_view_album_name = 0x7f09051a;
        public static final int text_view_error = 0x7f09051b;
        public static final int thankbottom = 0x7f090522;
        public static final int three = 0x7f090523;
        public static final int three_IconOnly = 0x7f090524;
        public static final int tintimage = 0x7f090528;
        public static final int title = 0x7f090529;
        public static final int titleLayout = 0x7f09052b;
        public static final int toolbar = 0x7f09052e;
        public static final int top = 0x7f090532;
        public static final int triangle = 0x7f09053e;
        public static final int tv_Share = 0x7f09053f;
        public static final int tv_auto_select = 0x7f090540;
        public static final int tv_cancel = 0x7f090541;
        public static final int tv_clear = 0x7f090542;
        public static final int tv_cloudtext = 0x7f090543;
        public static final int tv_copy = 0x7f090544;
        public static final int tv_count = 0x7f090545;
        public static final int tv_cut = 0x7f090546;
        public static final int tv_date = 0x7f090547;
        public static final int tv_directory = 0x7f090549;
        public static final int tv_directory_name = 0x7f09054a;
        public static final int tv_edit = 0x7f09054b;
        public static final int tv_effect = 0x7f09054c;
        public static final int tv_effect_name = 0x7f09054d;
        public static final int tv_memories = 0x7f09054f;
        public static final int tv_memoriestext = 0x7f090550;
        public static final int tv_more = 0x7f090551;
        public static final int tv_name = 0x7f090552;
        public static final int tv_password = 0x7f090553;
        public static final int tv_paste = 0x7f090554;
        public static final int tv_path = 0x7f090555;
        public static final int tv_photos = 0x7f090556;
        public static final int tv_preview = 0x7f090557;
        public static final int tv_rateus = 0x7f090558;
        public static final int tv_remove = 0x7f090559;
        public static final int tv_select = 0x7f09055a;
        public static final int tv_size = 0x7f09055b;
        public static final int tv_subtitle = 0x7f09055c;
        public static final int tv_title = 0x7f09055d;
        public static final int tvcount_images = 0x7f09055e;
        public static final int two = 0x7f09055f;
        public static final int txt_change = 0x7f090560;
        public static final int txt_folderName = 0x7f090561;
        public static final int txt_folderPic = 0x7f090562;
        public static final int txt_photo = 0x7f090563;
        public static final int txt_photo_video = 0x7f090564;
        public static final int txt_photos = 0x7f090565;
        public static final int txt_title = 0x7f090566;
        public static final int txt_vault = 0x7f090567;
        public static final int txt_video = 0x7f090568;
        public static final int underline = 0x7f09056a;
        public static final int view = 0x7f090576;
        public static final int viewPager = 0x7f090577;
        public static final int yes = 0x7f09058e;

        private id() {}

    }

    public static final class integer {
        public static final int default_circle_indicator_orientation = 0x7f0a0006;
        public static final int default_title_indicator_footer_indicator_style = 0x7f0a0007;
        public static final int default_title_indicator_line_position = 0x7f0a0008;
        public static final int default_underline_indicator_fade_delay = 0x7f0a0009;
        public static final int default_underline_indicator_fade_length = 0x7f0a000a;

        private integer() {}

    }

    public static final class layout {
        public static final int activity_first_page_main = 0x7f0c001d;
        public static final int activity_loading_ads = 0x7f0c001e;
        public static final int activity_permission_page_main = 0x7f0c001f;
        public static final int activity_premium_remove_ads = 0x7f0c0020;
        public static final int activity_privacy_terms = 0x7f0c0021;
        public static final int activity_splash = 0x7f0c0022;
        public static final int activity_thankyou_app = 0x7f0c0023;
        public static final int ads_dialog = 0x7f0c0025;
        public static final int ads_layout_banner = 0x7f0c0026;
        public static final int ads_layout_reguler_native = 0x7f0c0027;
        public static final int ads_layout_small_native = 0x7f0c0028;
        public static final int dialog_exit_screen = 0x7f0c00ec;
        public static final int gallery_activity_album_select = 0x7f0c00ee;
        public static final int gallery_activity_exit_splash = 0x7f0c00ef;
        public static final int gallery_activity_gallery_imageviewer = 0x7f0c00f0;
        public static final int gallery_activity_gallerygrid = 0x7f0c00f1;
        public static final int gallery_activity_image_select = 0x7f0c00f2;
        public static final int gallery_activity_main = 0x7f0c00f3;
        public static final int gallery_activity_permission = 0x7f0c00f4;
        public static final int gallery_activity_settings = 0x7f0c00f5;
        public static final int gallery_activity_single_item = 0x7f0c00f6;
        public static final int gallery_activity_slideshow = 0x7f0c00f7;
        public static final int gallery_activity_splash = 0x7f0c00f8;
        public static final int gallery_bottom_lib_item = 0x7f0c00f9;
        public static final int gallery_bottom_lib_layout = 0x7f0c00fa;
        public static final int gallery_demo_item_photo_full = 0x7f0c00fb;
        public static final int gallery_demo_screen = 0x7f0c00fc;
        public static final int gallery_dialog_delete = 0x7f0c00fd;
        public static final int gallery_dialog_download = 0x7f0c00fe;
        public static final int gallery_dialog_information = 0x7f0c00ff;
        public static final int gallery_dialog_moment = 0x7f0c0100;
        public static final int gallery_dialog_new_folder = 0x7f0c0101;
        public static final int gallery_dialog_remove = 0x7f0c0102;
        public static final int gallery_dialog_rename = 0x7f0c0103;
        public static final int gallery_dialog_slideshow_effects = 0x7f0c0104;
        public static final int gallery_dp_activity_group = 0x7f0c0105;
        public static final int gallery_dp_grid_item_header = 0x7f0c0106;
        public static final int gallery_dp_item_grid_duplictae_image = 0x7f0c0107;
        public static final int gallery_exit_app_dialog = 0x7f0c0108;
        public static final int gallery_five_tab_space_layout = 0x7f0c0109;
        public static final int gallery_fragment_memories = 0x7f0c010a;
        public static final int gallery_gallery_v_layout_delete_item = 0x7f0c010b;
        public static final int gallery_grid_item_cardview = 0x7f0c010c;
        public static final int gallery_grid_item_header = 0x7f0c010d;
        public static final int gallery_grid_view_item_album_select = 0x7f0c010e;
        public static final int gallery_icon_tab_layout = 0x7f0c010f;
        public static final int gallery_icon_text_tab_layout = 0x7f0c0110;
        public static final int gallery_imageviewr_recycleadepter = 0x7f0c0111;
        public static final int gallery_list_item_photo = 0x7f0c0112;
        public static final int gallery_photoitemnew = 0x7f0c0113;
        public static final int gallery_small_viewpager_item = 0x7f0c0114;
        public static final int gallery_sub_fragment_images = 0x7f0c0115;
        public static final int gallery_textview = 0x7f0c0116;
        public static final int gallery_toolbar = 0x7f0c0117;
        public static final int gallery_v_activity_album = 0x7f0c0118;
        public static final int gallery_v_activity_album_photo = 0x7f0c0119;
        public static final int gallery_v_activity_fullscreen_view = 0x7f0c011a;
        public static final int gallery_v_activity_gallery = 0x7f0c011b;
        public static final int gallery_v_activity_image_display = 0x7f0c011c;
        public static final int gallery_v_activity_pin = 0x7f0c011d;
        public static final int gallery_v_activity_security = 0x7f0c011e;
        public static final int gallery_v_activity_select_folder = 0x7f0c011f;
        public static final int gallery_v_activity_splash = 0x7f0c0120;
        public static final int gallery_v_bs_dialog_select_folder = 0x7f0c0121;
        public static final int gallery_v_dialog_new_folder = 0x7f0c0122;
        public static final int gallery_v_dialog_password = 0x7f0c0123;
        public static final int gallery_v_item_album = 0x7f0c0124;
        public static final int gallery_v_item_gallery = 0x7f0c0125;
        public static final int gallery_v_item_image_display = 0x7f0c0126;
        public static final int gallery_v_layout_number_item = 0x7f0c0127;
        public static final int gallery_v_layout_recycler = 0x7f0c0128;
        public static final int gallery_v_progressbar = 0x7f0c0129;
        public static final int gallery_viewpager_item = 0x7f0c012a;
        public static final int google_big_native = 0x7f0c012b;
        public static final int google_small_native = 0x7f0c012c;
        public static final int no_internet = 0x7f0c01a6;
        public static final int popup_exit_dialog = 0x7f0c01ae;
        public static final int popupset = 0x7f0c01af;

        private layout() {}

    }

    public static final class menu {
        public static final int list = 0x7f0e0000;
        public static final int menu = 0x7f0e0001;
        public static final int menu_contextual_action_bar = 0x7f0e0002;
        public static final int v_delete_menu = 0x7f0e0003;
        public static final int v_pin_menu = 0x7f0e0004;

        private menu() {}

    }

    public static final class mipmap {
        public static final int icon = 0x7f0f0000;

        private mipmap() {}

    }

    public static final class string {
        public static final int Consolas = 0x7f120000;
        public static final int Corbel = 0x7f120001;
        public static final int ExternalStorageDirectryName = 0x7f120003;
        public static final int Sitka_Banner = 0x7f120004;
        public static final int Sitka_Small = 0x7f120005;
        public static final int Sitka_Subheading = 0x7f120006;
        public static final int Times_new_roman = 0x7f120007;
        public static final int Verdana = 0x7f120008;
        public static final int Webdings = 0x7f120009;
        public static final int accLink = 0x7f120025;
        public static final int adUnitAppId = 0x7f120026;
        public static final int adUnitId = 0x7f120027;
        public static final int adUnitIdInterstitial = 0x7f120028;
        public static final int adUnityGameId = 0x7f120029;
        public static final int addphto_video = 0x7f12002a;
        public static final int appLovinSDKKey = 0x7f12002c;
        public static final int app_name = 0x7f12002d;
        public static final int app_zip_folder = 0x7f12002e;
        public static final int bottom_dialog_lib_cancel = 0x7f120063;
        public static final int clickforprivacy = 0x7f120079;
        public static final int comic_sans_as = 0x7f12007a;
        public static final int details = 0x7f1200b4;
        public static final int developer_name = 0x7f1200b5;
        public static final int download_filter_notes = 0x7f1200b8;
        public static final int download_notes = 0x7f1200b9;
        public static final int enter_pin = 0x7f1200cb;
        public static final int error_null_cursor = 0x7f1200ce;
        public static final int first_check = 0x7f1200de;
        public static final int gallery = 0x7f1200df;
        public static final int gallery_vault = 0x7f1200e0;
        public static final int gcm_defaultSenderId = 0x7f1200e1;
        public static final int google_api_key = 0x7f1200e2;
        public static final int google_app_id = 0x7f1200e3;
        public static final int google_crash_reporting_api_key = 0x7f1200e4;
        public static final int google_storage_bucket = 0x7f1200e5;
        public static final int info = 0x7f1200e8;
        public static final int limit_exceeded = 0x7f1200ea;
        public static final int mail_adress = 0x7f120100;
        public static final int modified_date = 0x7f120146;
        public static final int msg = 0x7f120169;
        public static final int name = 0x7f1201a8;
        public static final int path = 0x7f1201b8;
        public static final int phto_video = 0x7f1201bd;
        public static final int preview_folder = 0x7f1201be;
        public static final int privacy_policy_url = 0x7f1201bf;
        public static final int project_id = 0x7f1201c0;
        public static final int q1 = 0x7f1201c1;
        public static final int q2 = 0x7f1201c2;
        public static final int q3 = 0x7f1201c3;
        public static final int q4 = 0x7f1201c4;
        public static final int q5 = 0x7f1201c5;
        public static final int q6 = 0x7f1201c6;
        public static final int q7 = 0x7f1201c7;
        public static final int q8 = 0x7f1201c8;
        public static final int sans_sarif = 0x7f1201d0;
        public static final int second_check = 0x7f1201d5;
        public static final int selected = 0x7f1201d6;
        public static final int size = 0x7f1201d9;
        public static final int spinner_title = 0x7f1201da;
        public static final int sure_del_text = 0x7f1201dc;
        public static final int sure_text = 0x7f1201dd;
        public static final int vault = 0x7f120259;

        private string() {}

    }

    public static final class style {
        public static final int AdAttributionadmob = 0x7f130003;
        public static final int AppBottomSheetDialogThemeBG = 0x7f130011;
        public static final int AppModalStyleBG = 0x7f130012;
        public static final int AppTheme = 0x7f130013;
        public static final int CustomToolbarTheme = 0x7f130129;
        public static final int DialogTheme = 0x7f130133;
        public static final int ExirDialogAnimation = 0x7f13013d;
        public static final int LinearLayout = 0x7f13013f;
        public static final int MenuLabelsStyle = 0x7f130155;
        public static final int animationExit = 0x7f130485;
        public static final int animationName = 0x7f130486;

        private style() {}

    }

    public static final class styleable {
        public static final int[] CirclePageIndicator = { 0x010100c4, 0x010100d4, 0x7f030231, 0x7f03047a, 0x7f0304a8, 0x7f0304fe, 0x7f030520, 0x7f030521 };
        public static final int CirclePageIndicator_android_background = 0x00000001;
        public static final int CirclePageIndicator_android_orientation = 0x00000000;
        public static final int CirclePageIndicator_fillColor = 0x00000002;
        public static final int CirclePageIndicator_pageColor = 0x00000003;
        public static final int CirclePageIndicator_radius = 0x00000004;
        public static final int CirclePageIndicator_snap = 0x00000005;
        public static final int CirclePageIndicator_strokeColor = 0x00000006;
        public static final int CirclePageIndicator_strokeWidth = 0x00000007;
        public static final int[] CustomHorizontalProgresStyle = { 0x7f030000, 0x7f030001, 0x7f030002, 0x7f030003, 0x7f030004, 0x7f030005, 0x7f030006 };
        public static final int CustomHorizontalProgresStyle_HorizontalProgresReachColor = 0x00000000;
        public static final int CustomHorizontalProgresStyle_HorizontalProgresReachHeight = 0x00000001;
        public static final int CustomHorizontalProgresStyle_HorizontalProgresTextColor = 0x00000002;
        public static final int CustomHorizontalProgresStyle_HorizontalProgresTextOffset = 0x00000003;
        public static final int CustomHorizontalProgresStyle_HorizontalProgresTextSize = 0x00000004;
        public static final int CustomHorizontalProgresStyle_HorizontalProgresUnReachColor = 0x00000005;
        public static final int CustomHorizontalProgresStyle_HorizontalProgresUnReachHeight = 0x00000006;
        public static final int[] LinePageIndicator = { 0x010100d4, 0x7f03026e, 0x7f03035b, 0x7f030521 };
        public static final int LinePageIndicator_android_background = 0x00000000;
        public static final int LinePageIndicator_gapWidth = 0x00000001;
        public static final int LinePageIndicator_lineWidth = 0x00000002;
        public static final int LinePageIndicator_strokeWidth = 0x00000003;
        public static final int[] PinLockView = { 0x7f0301c1, 0x7f0301c2, 0x7f0301c3, 0x7f0301c4, 0x7f0302c7, 0x7f0302f1, 0x7f0302f2, 0x7f0302f3, 0x7f0302f4, 0x7f0302f5, 0x7f0302f6, 0x7f0302f7, 0x7f0302f8, 0x7f0302f9, 0x7f0302fa, 0x7f03048d };
        public static final int PinLockView_dotDiameter = 0x00000000;
        public static final int PinLockView_dotEmptyBackground = 0x00000001;
        public static final int PinLockView_dotFilledBackground = 0x00000002;
        public static final int PinLockView_dotSpacing = 0x00000003;
        public static final int PinLockView_indicatorType = 0x00000004;
        public static final int PinLockView_keypadButtonBackgroundDrawable = 0x00000005;
        public static final int PinLockView_keypadButtonSize = 0x00000006;
        public static final int PinLockView_keypadDeleteButtonDrawable = 0x00000007;
        public static final int PinLockView_keypadDeleteButtonPressedColor = 0x00000008;
        public static final int PinLockView_keypadDeleteButtonSize = 0x00000009;
        public static final int PinLockView_keypadHorizontalSpacing = 0x0000000a;
        public static final int PinLockView_keypadShowDeleteButton = 0x0000000b;
        public static final int PinLockView_keypadTextColor = 0x0000000c;
        public static final int PinLockView_keypadTextSize = 0x0000000d;
        public static final int PinLockView_keypadVerticalSpacing = 0x0000000e;
        public static final int PinLockView_pinLength = 0x0000000f;
        public static final int[] SpaceTabLayout = { 0x7f0300c6, 0x7f0302b0, 0x7f0302b1, 0x7f0302b2, 0x7f0302b3, 0x7f0302b4, 0x7f030462, 0x7f030513, 0x7f03055a, 0x7f03059c, 0x7f03059d, 0x7f03059e, 0x7f03059f };
        public static final int SpaceTabLayout_button_color = 0x00000000;
        public static final int SpaceTabLayout_icon_five = 0x00000001;
        public static final int SpaceTabLayout_icon_four = 0x00000002;
        public static final int SpaceTabLayout_icon_one = 0x00000003;
        public static final int SpaceTabLayout_icon_three = 0x00000004;
        public static final int SpaceTabLayout_icon_two = 0x00000005;
        public static final int SpaceTabLayout_number_of_tabs = 0x00000006;
        public static final int SpaceTabLayout_starting_position = 0x00000007;
        public static final int SpaceTabLayout_tab_color = 0x00000008;
        public static final int SpaceTabLayout_text_color = 0x00000009;
        public static final int SpaceTabLayout_text_one = 0x0000000a;
        public static final int SpaceTabLayout_text_three = 0x0000000b;
        public static final int SpaceTabLayout_text_two = 0x0000000c;
        public static final int[] TemplateView = { 0x7f03028f };
        public static final int TemplateView_gnt_template_type = 0x00000000;
        public static final int[] TitlePageIndicator = { 0x01010095, 0x01010098, 0x010100d4, 0x7f030108, 0x7f030262, 0x7f030263, 0x7f030264, 0x7f030265, 0x7f030266, 0x7f030267, 0x7f030359, 0x7f0304c9, 0x7f0305ca, 0x7f0305da };
        public static final int TitlePageIndicator_android_background = 0x00000002;
        public static final int TitlePageIndicator_android_textColor = 0x00000001;
        public static final int TitlePageIndicator_android_textSize = 0x00000000;
        public static final int TitlePageIndicator_clipPadding = 0x00000003;
        public static final int TitlePageIndicator_footerColor = 0x00000004;
        public static final int TitlePageIndicator_footerIndicatorHeight = 0x00000005;
        public static final int TitlePageIndicator_footerIndicatorStyle = 0x00000006;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 0x00000007;
        public static final int TitlePageIndicator_footerLineHeight = 0x00000008;
        public static final int TitlePageIndicator_footerPadding = 0x00000009;
        public static final int TitlePageIndicator_linePosition = 0x0000000a;
        public static final int TitlePageIndicator_selectedBold = 0x0000000b;
        public static final int TitlePageIndicator_titlePadding = 0x0000000c;
        public static final int TitlePageIndicator_topPadding = 0x0000000d;
        public static final int[] UnderlinePageIndicator = { 0x010100d4, 0x7f030229, 0x7f03022a, 0x7f03022b };
        public static final int UnderlinePageIndicator_android_background = 0x00000000;
        public static final int UnderlinePageIndicator_fadeDelay = 0x00000001;
        public static final int UnderlinePageIndicator_fadeLength = 0x00000002;
        public static final int UnderlinePageIndicator_fades = 0x00000003;

        private styleable() {}

    }

    public static final class xml {
        public static final int nuget = 0x7f150003;

        private xml() {}

    }

}
