package com.Rennovik.SunilRennovik;

public final class R {
    private R() {}

    public static final class anim {
        public static final int circleindicator_anim = 2130771996;
        public static final int rotation = 2130772022;
        private anim() {}
    }

    public static final class array {
        public static final int speed_values = 2130903042;
        private array() {}
    }

    public static final class attr {
        public static final int autoScaleTextViewStyle = 2130968645;
        public static final int backgroundColor = 2130968656;
        public static final int circularProgressBarStyle = 2130968811;
        public static final int civ_border_color = 2130968818;
        public static final int civ_border_overlay = 2130968819;
        public static final int civ_border_width = 2130968820;
        public static final int civ_fill_color = 2130968822;
        public static final int cropEnabled = 2130968981;
        public static final int cropMode = 2130968996;
        public static final int dateFormat = 2130969021;
        public static final int editTextId = 2130969070;
        public static final int end_angle = 2130969087;
        public static final int floatLabelColor = 2130969137;
        public static final int font_name = 2130969185;
        public static final int frameColor = 2130969191;
        public static final int frameStrokeWeight = 2130969193;
        public static final int guideColor = 2130969210;
        public static final int guideShowMode = 2130969211;
        public static final int guideStrokeWeight = 2130969212;
        public static final int handleColor = 2130969216;
        public static final int handleShowMode = 2130969218;
        public static final int handleSize = 2130969219;
        public static final int imgSrc = 2130969260;
        public static final int init_position = 2130969269;
        public static final int initialFrameScale = 2130969271;
        public static final int labelId = 2130969314;
        public static final int marker_progress = 2130969448;
        public static final int marker_visible = 2130969449;
        public static final int matProg_barColor = 2130969457;
        public static final int matProg_barSpinCycleTime = 2130969458;
        public static final int matProg_barWidth = 2130969459;
        public static final int matProg_circleRadius = 2130969460;
        public static final int matProg_fillRadius = 2130969461;
        public static final int matProg_linearProgress = 2130969462;
        public static final int matProg_progressIndeterminate = 2130969463;
        public static final int matProg_rimColor = 2130969464;
        public static final int matProg_rimWidth = 2130969465;
        public static final int matProg_spinSpeed = 2130969466;
        public static final int max = 2130969514;
        public static final int met_accentTypeface = 2130969529;
        public static final int met_autoValidate = 2130969530;
        public static final int met_baseColor = 2130969531;
        public static final int met_bottomTextSize = 2130969532;
        public static final int met_checkCharactersCountAtBeginning = 2130969533;
        public static final int met_clearButton = 2130969534;
        public static final int met_errorColor = 2130969535;
        public static final int met_floatingLabel = 2130969536;
        public static final int met_floatingLabelAlwaysShown = 2130969537;
        public static final int met_floatingLabelAnimating = 2130969538;
        public static final int met_floatingLabelPadding = 2130969539;
        public static final int met_floatingLabelText = 2130969540;
        public static final int met_floatingLabelTextColor = 2130969541;
        public static final int met_floatingLabelTextSize = 2130969542;
        public static final int met_helperText = 2130969543;
        public static final int met_helperTextAlwaysShown = 2130969544;
        public static final int met_helperTextColor = 2130969545;
        public static final int met_hideUnderline = 2130969546;
        public static final int met_iconLeft = 2130969547;
        public static final int met_iconPadding = 2130969548;
        public static final int met_iconRight = 2130969549;
        public static final int met_maxCharacters = 2130969550;
        public static final int met_minBottomTextLines = 2130969551;
        public static final int met_minCharacters = 2130969552;
        public static final int met_primaryColor = 2130969553;
        public static final int met_singleLineEllipsis = 2130969554;
        public static final int met_textColor = 2130969555;
        public static final int met_textColorHint = 2130969556;
        public static final int met_typeface = 2130969557;
        public static final int met_underlineColor = 2130969558;
        public static final int met_validateOnFocusLost = 2130969559;
        public static final int minFrameSize = 2130969561;
        public static final int minTextSize = 2130969565;
        public static final int overlayColor = 2130969656;
        public static final int pointer_color = 2130969689;
        public static final int pointer_halo_color = 2130969690;
        public static final int pointer_size = 2130969691;
        public static final int progress = 2130969702;
        public static final int progress_background_color = 2130969705;
        public static final int progress_color = 2130969706;
        public static final int pstsDividerColor = 2130969707;
        public static final int pstsDividerPadding = 2130969708;
        public static final int pstsDividerWidth = 2130969709;
        public static final int pstsIndicatorColor = 2130969710;
        public static final int pstsIndicatorHeight = 2130969711;
        public static final int pstsPaddingMiddle = 2130969712;
        public static final int pstsScrollOffset = 2130969713;
        public static final int pstsShouldExpand = 2130969714;
        public static final int pstsTabBackground = 2130969715;
        public static final int pstsTabPaddingLeftRight = 2130969716;
        public static final int pstsTabTextAllCaps = 2130969717;
        public static final int pstsTabTextAlpha = 2130969718;
        public static final int pstsTabTextColor = 2130969719;
        public static final int pstsTabTextFontFamily = 2130969720;
        public static final int pstsTabTextSize = 2130969721;
        public static final int pstsTabTextStyle = 2130969722;
        public static final int pstsUnderlineColor = 2130969723;
        public static final int pstsUnderlineHeight = 2130969724;
        public static final int show_text = 2130969808;
        public static final int smallTextSize = 2130969824;
        public static final int start_angle = 2130969848;
        public static final int stroke_width = 2130969864;
        public static final int text_color = 2130969979;
        public static final int text_size = 2130969980;
        public static final int thumb_visible = 2130970002;
        public static final int touchPadding = 2130970044;
        public static final int txt_font = 2130970071;
        public static final int wheel_active_color = 2130970106;
        public static final int wheel_size = 2130970107;
        public static final int wheel_unactive_color = 2130970108;
        public static final int zoomage_animateOnReset = 2130970124;
        public static final int zoomage_autoCenter = 2130970125;
        public static final int zoomage_autoResetMode = 2130970126;
        public static final int zoomage_doubleTapToZoom = 2130970127;
        public static final int zoomage_doubleTapToZoomScaleFactor = 2130970128;
        public static final int zoomage_maxScale = 2130970129;
        public static final int zoomage_minScale = 2130970130;
        public static final int zoomage_restrictBounds = 2130970131;
        public static final int zoomage_translatable = 2130970132;
        public static final int zoomage_zoomable = 2130970133;
        private attr() {}
    }

    public static final class bool {
        public static final int isTab = 2131034114;
        private bool() {}
    }

    public static final class color {
        public static final int all_course_price = 2131099675;
        public static final int ayp_item_selected = 2131099678;
        public static final int bg_color = 2131099683;
        public static final int black = 2131099684;
        public static final int black_overlay = 2131099685;
        public static final int blue = 2131099686;
        public static final int blue_primary = 2131099687;
        public static final int calculator_blue = 2131099700;
        public static final int calculator_green = 2131099701;
        public static final int calculator_orange = 2131099702;
        public static final int calculator_view = 2131099703;
        public static final int cardview_dark_background = 2131099706;
        public static final int circle_indicator = 2131099710;
        public static final int colorAccent = 2131099711;
        public static final int colorPrimary = 2131099713;
        public static final int colorPrimaryDark = 2131099714;
        public static final int confirmation_decline_color = 2131099743;
        public static final int confirmation_ok_color = 2131099744;
        public static final int darkMainRed = 2131099745;
        public static final int dark_black = 2131099746;
        public static final int dark_quiz_grey = 2131099747;
        public static final int fbBlue = 2131099800;
        public static final int follow_text_color = 2131099801;
        public static final int googlePeach = 2131099804;
        public static final int gray = 2131099805;
        public static final int greayrefcode_dark = 2131099806;
        public static final int greayrefcode_light = 2131099807;
        public static final int ibt_purple = 2131099810;
        public static final int ibt_red = 2131099811;
        public static final int intro1 = 2131099812;
        public static final int lightBlack = 2131099813;
        public static final int light_grey = 2131099814;
        public static final int light_quiz_grey = 2131099815;
        public static final int mainRed = 2131100251;
        public static final int off_white = 2131100474;
        public static final int overlay_dark_40 = 2131100476;
        public static final int rewards_color = 2131100494;
        public static final int transparent = 2131100511;
        public static final int view_color = 2131100513;
        public static final int whie = 2131100527;
        public static final int white = 2131100528;
        public static final int yellow = 2131100529;
        private color() {}
    }

    public static final class dimen {
        public static final int _170sdp = 2131165261;
        public static final int _180sdp = 2131165272;
        public static final int activity_horizontal_margin = 2131165925;
        public static final int activity_vertical_margin = 2131165926;
        public static final int btnTextSize = 2131165931;
        public static final int dp1 = 2131166052;
        public static final int dp10 = 2131166053;
        public static final int dp100 = 2131166054;
        public static final int dp11 = 2131166055;
        public static final int dp110 = 2131166056;
        public static final int dp115 = 2131166057;
        public static final int dp12 = 2131166058;
        public static final int dp120 = 2131166059;
        public static final int dp125 = 2131166060;
        public static final int dp13 = 2131166061;
        public static final int dp130 = 2131166062;
        public static final int dp135 = 2131166063;
        public static final int dp14 = 2131166064;
        public static final int dp140 = 2131166065;
        public static final int dp145 = 2131166066;
        public static final int dp15 = 2131166067;
        public static final int dp150 = 2131166068;
        public static final int dp155 = 2131166069;
        public static final int dp16 = 2131166070;
        public static final int dp160 = 2131166071;
        public static final int dp17 = 2131166073;
        public static final int dp170 = 2131166074;
        public static final int dp175 = 2131166075;
        public static final int dp18 = 2131166076;
        public static final int dp180 = 2131166077;
        public static final int dp19 = 2131166078;
        public static final int dp190 = 2131166079;
        public static final int dp2 = 2131166080;
        public static final int dp20 = 2131166081;
        public static final int dp200 = 2131166082;
        public static final int dp205 = 2131166083;
        public static final int dp21 = 2131166084;
        public static final int dp22 = 2131166086;
        public static final int dp220 = 2131166087;
        public static final int dp23 = 2131166088;
        public static final int dp230 = 2131166089;
        public static final int dp24 = 2131166090;
        public static final int dp240 = 2131166091;
        public static final int dp25 = 2131166092;
        public static final int dp250 = 2131166093;
        public static final int dp26 = 2131166094;
        public static final int dp27 = 2131166096;
        public static final int dp28 = 2131166097;
        public static final int dp280 = 2131166098;
        public static final int dp29 = 2131166099;
        public static final int dp3 = 2131166100;
        public static final int dp30 = 2131166101;
        public static final int dp300 = 2131166102;
        public static final int dp31 = 2131166103;
        public static final int dp32 = 2131166104;
        public static final int dp33 = 2131166106;
        public static final int dp34 = 2131166107;
        public static final int dp35 = 2131166108;
        public static final int dp350 = 2131166109;
        public static final int dp36 = 2131166110;
        public static final int dp360 = 2131166111;
        public static final int dp37 = 2131166112;
        public static final int dp38 = 2131166113;
        public static final int dp39 = 2131166114;
        public static final int dp4 = 2131166115;
        public static final int dp40 = 2131166116;
        public static final int dp400 = 2131166117;
        public static final int dp45 = 2131166119;
        public static final int dp5 = 2131166121;
        public static final int dp50 = 2131166122;
        public static final int dp55 = 2131166123;
        public static final int dp6 = 2131166125;
        public static final int dp60 = 2131166126;
        public static final int dp65 = 2131166128;
        public static final int dp7 = 2131166129;
        public static final int dp70 = 2131166130;
        public static final int dp75 = 2131166132;
        public static final int dp8 = 2131166134;
        public static final int dp80 = 2131166135;
        public static final int dp85 = 2131166136;
        public static final int dp9 = 2131166137;
        public static final int dp90 = 2131166138;
        public static final int dpneg10 = 2131166140;
        public static final int dpneg50 = 2131166141;
        public static final int etTextSize = 2131166142;
        public static final int extraLargeTextSize = 2131166178;
        public static final int extraSmallTextSize = 2131166179;
        public static final int extra_extra_large_text_size = 2131166180;
        public static final int extra_extrasmall_text_size = 2131166181;
        public static final int extra_large_text_size = 2131166182;
        public static final int extralarge_image_size = 2131166183;
        public static final int extramini_extrasmall_text_size = 2131166184;
        public static final int extrasmall_text_size_10 = 2131166185;
        public static final int extrasmall_text_size_11 = 2131166186;
        public static final int fiveDp = 2131166192;
        public static final int heading_text_size = 2131166194;
        public static final int image_final_width = 2131166203;
        public static final int image_width = 2131166204;
        public static final int l = 2131166208;
        public static final int largeText = 2131166209;
        public static final int large_image_size = 2131166210;
        public static final int large_text_size = 2131166211;
        public static final int layout_padding = 2131166212;
        public static final int lineSize = 2131166213;
        public static final int logo_img_size = 2131166214;
        public static final int logo_img_size_splash = 2131166215;
        public static final int m = 2131166216;
        public static final int mediumTextSize = 2131166642;
        public static final int medium_image_size = 2131166643;
        public static final int normal_button_height = 2131166842;
        public static final int normal_button_padding_left_right = 2131166843;
        public static final int post_text_size = 2131166859;
        public static final int s = 2131166861;
        public static final int smallTextSize = 2131166862;
        public static final int small_image_size = 2131166863;
        public static final int small_text_size = 2131166865;
        public static final int sp10 = 2131166867;
        public static final int sp11 = 2131166868;
        public static final int sp12 = 2131166869;
        public static final int sp13 = 2131166870;
        public static final int sp14 = 2131166871;
        public static final int sp15 = 2131166872;
        public static final int sp16 = 2131166873;
        public static final int sp17 = 2131166874;
        public static final int sp18 = 2131166875;
        public static final int sp19 = 2131166876;
        public static final int sp20 = 2131166877;
        public static final int sp21 = 2131166878;
        public static final int sp22 = 2131166879;
        public static final int sp23 = 2131166880;
        public static final int sp24 = 2131166881;
        public static final int sp25 = 2131166882;
        public static final int sp9 = 2131166885;
        public static final int spacing_normal = 2131166886;
        public static final int spinnerHeight = 2131166887;
        public static final int sub_heading_text_size = 2131166890;
        public static final int tvSizeTandC = 2131166903;
        public static final int twoDp = 2131166904;
        public static final int xl = 2131166905;
        public static final int xs = 2131166906;
        public static final int xxs = 2131166907;
        public static final int youtube_size = 2131166908;
        public static final int zeroSize = 2131166910;
        private dimen() {}
    }

    public static final class drawable {
        public static final int about = 2131230840;
        public static final int about_disable = 2131230841;
        public static final int audio_icon = 2131230842;
        public static final int ayp_background_item_selected = 2131230845;
        public static final int back_arrow = 2131230846;
        public static final int background_login_button = 2131230847;
        public static final int background_otp_edittext = 2131230848;
        public static final int background_otp_edittext_onfocus = 2131230849;
        public static final int bg_lets_talk = 2131230850;
        public static final int bg_retry_bg = 2131230851;
        public static final int bg_signup_btn = 2131230852;
        public static final int bg_speed_spinner = 2131230853;
        public static final int bg_speed_spinner_exo = 2131230854;
        public static final int blue_rectangle = 2131230855;
        public static final int border_color_ractangle_bg = 2131230856;
        public static final int bottom_stroke = 2131230857;
        public static final int button_background = 2131230866;
        public static final int calculator = 2131230867;
        public static final int calculator_disable = 2131230868;
        public static final int camera_crop_height = 2131230869;
        public static final int camera_crop_width = 2131230870;
        public static final int camera_icon = 2131230871;
        public static final int cancellation = 2131230872;
        public static final int cancellation_disable = 2131230873;
        public static final int chatdialog_admin = 2131230874;
        public static final int chatdialog_user = 2131230875;
        public static final int chaticon_selector = 2131230876;
        public static final int circle2 = 2131230877;
        public static final int color_rectangle_bg = 2131230878;
        public static final int contact = 2131230921;
        public static final int contact_disable = 2131230922;
        public static final int contact_email = 2131230923;
        public static final int contact_phone = 2131230924;
        public static final int contact_world = 2131230925;
        public static final int courses = 2131230926;
        public static final int courses_disable = 2131230927;
        public static final int cross_ = 2131230931;
        public static final int custom_progressbar = 2131230932;
        public static final int demat = 2131230937;
        public static final int demat_disable = 2131230938;
        public static final int download_delete = 2131230944;
        public static final int download_download = 2131230945;
        public static final int download_pause = 2131230946;
        public static final int download_reload = 2131230947;
        public static final int dropdown_arrow = 2131230948;
        public static final int event_disable = 2131230949;
        public static final int events = 2131230950;
        public static final int exo_controls_fullscreen_enter = 2131230952;
        public static final int exo_controls_fullscreen_exit = 2131230953;
        public static final int eye = 2131231030;
        public static final int faq_icon = 2131231031;
        public static final int feedback = 2131231032;
        public static final int feedback_disable = 2131231033;
        public static final int forward_backward = 2131231036;
        public static final int full_back_arrow = 2131231037;
        public static final int gallery = 2131231038;
        public static final int gallery_disable = 2131231039;
        public static final int gif = 2131231040;
        public static final int gray_rectangle_bg = 2131231043;
        public static final int graycross = 2131231044;
        public static final int headphone = 2131231045;
        public static final int home = 2131231046;
        public static final int home_disable = 2131231047;
        public static final int home_selecter = 2131231048;
        public static final int ic_alert = 2131231049;
        public static final int ic_attach_file = 2131231051;
        public static final int ic_close = 2131231062;
        public static final int ic_copy = 2131231063;
        public static final int ic_delete = 2131231064;
        public static final int ic_delete_38 = 2131231065;
        public static final int ic_fullscreen = 2131231067;
        public static final int ic_fullscreen_exit = 2131231068;
        public static final int ic_launcher_background = 2131231070;
        public static final int ic_launcher_foreground = 2131231071;
        public static final int ic_notifications_black_24dp = 2131231079;
        public static final int ic_send = 2131231089;
        public static final int ic_settings = 2131231090;
        public static final int ic_warning = 2131231093;
        public static final int indicator_autocrop = 2131231095;
        public static final int level_calculator = 2131231096;
        public static final int lock = 2131231097;
        public static final int login_facebook = 2131231098;
        public static final int login_google = 2131231099;
        public static final int login_logo = 2131231100;
        public static final int logout = 2131231101;
        public static final int logout_disable = 2131231102;
        public static final int menu_bar = 2131231124;
        public static final int my_event_selecter = 2131231171;
        public static final int news_letter = 2131231173;
        public static final int newsletter = 2131231174;
        public static final int newsletter_disable = 2131231175;
        public static final int nonselecteditem_dot_white = 2131231176;
        public static final int notification = 2131231177;
        public static final int online_courses = 2131231191;
        public static final int pause = 2131231192;
        public static final int pdf = 2131231193;
        public static final int pdf_icon = 2131231194;
        public static final int pdf_placeholder = 2131231195;
        public static final int placeholder_big = 2131231196;
        public static final int placeholder_small = 2131231197;
        public static final int play = 2131231198;
        public static final int preminum_videos = 2131231199;
        public static final int privacy = 2131231200;
        public static final int privacy_disable = 2131231201;
        public static final int profile_add = 2131231202;
        public static final int profile_grey = 2131231203;
        public static final int profile_placeholder = 2131231204;
        public static final int qr_code = 2131231205;
        public static final int radio = 2131231206;
        public static final int radio_on = 2131231207;
        public static final int recording_off = 2131231208;
        public static final int recording_start = 2131231209;
        public static final int rectangle_bg = 2131231210;
        public static final int rectangle_bottom = 2131231211;
        public static final int rectangle_top = 2131231212;
        public static final int reply = 2131231213;
        public static final int right_arrow = 2131231214;
        public static final int rotate_left_white = 2131231215;
        public static final int rotate_right_white = 2131231216;
        public static final int selecteditem_dot = 2131231226;
        public static final int share = 2131231227;
        public static final int share_disable = 2131231228;
        public static final int signup_dialog_bg = 2131231229;
        public static final int sm_tv_1 = 2131231230;
        public static final int solid_red_rectangle_bg = 2131231231;
        public static final int splash = 2131231232;
        public static final int splash_bg = 2131231233;
        public static final int term_and_condition_disable = 2131231234;
        public static final int term_and_contion = 2131231235;
        public static final int terms_accep = 2131231236;
        public static final int terms_accept_box = 2131231237;
        public static final int three_stroke_border = 2131231239;
        public static final int top_stroke = 2131231242;
        public static final int trans_bg_lets_massage = 2131231243;
        public static final int trans_bg_lets_talk = 2131231244;
        public static final int upcoming_event = 2131231246;
        public static final int valid_till_bg = 2131231247;
        public static final int video_icon = 2131231248;
        public static final int video_placeholder = 2131231249;
        public static final int videos = 2131231250;
        public static final int videos_disable = 2131231251;
        public static final int warning = 2131231252;
        public static final int whatsapp = 2131231253;
        public static final int white_lock = 2131231254;
        public static final int youtube = 2131231255;
        public static final int youtube_disable = 2131231256;
        private drawable() {}
    }

    public static final class id {
        public static final int ALWAYS = 2131361793;
        public static final int Ll_title = 2131361806;
        public static final int NEVER = 2131361808;
        public static final int OPT1ET = 2131361810;
        public static final int OPT2ET = 2131361811;
        public static final int OPT3ET = 2131361812;
        public static final int OPT4ET = 2131361813;
        public static final int OVER = 2131361814;
        public static final int PinHiddenEditText = 2131361816;
        public static final int RelativeLayout1 = 2131361818;
        public static final int SimpleExoPlayerView = 2131361825;
        public static final int TIL_AddPhoneFP = 2131361826;
        public static final int TIL_Cpw = 2131361827;
        public static final int TIL_Profession = 2131361828;
        public static final int TIL_Pw = 2131361829;
        public static final int TIL_dob = 2131361830;
        public static final int TIL_email = 2131361831;
        public static final int TIL_experience = 2131361832;
        public static final int TIL_fullName = 2131361833;
        public static final int TIL_phone = 2131361834;
        public static final int TIL_spinCity = 2131361835;
        public static final int TIL_spinState = 2131361836;
        public static final int UNDER = 2131361841;
        public static final int activity_splashscreen = 2131361902;
        public static final int all_contents_recycler = 2131361910;
        public static final int all_contents_view = 2131361911;
        public static final int alreadyHvAc = 2131361912;
        public static final int animation_view = 2131361920;
        public static final int animation_view_download = 2131361921;
        public static final int answertextTV = 2131361922;
        public static final int appbar = 2131361926;
        public static final int audio4 = 2131361930;
        public static final int audioforward = 2131361931;
        public static final int audiol = 2131361932;
        public static final int audiopause = 2131361933;
        public static final int audiopause4 = 2131361934;
        public static final int audioplay = 2131361935;
        public static final int audioplay4 = 2131361936;
        public static final int backIv = 2131361944;
        public static final int backward = 2131361945;
        public static final int bannerimageIV = 2131361946;
        public static final int bold = 2131361954;
        public static final int bottomLL = 2131361957;
        public static final int btn = 2131361968;
        public static final int btnControlReview = 2131361969;
        public static final int btnDoneOtp = 2131361970;
        public static final int btnLogin = 2131361971;
        public static final int btnSend = 2131361972;
        public static final int btnSendFeedBack = 2131361973;
        public static final int btnSignUp = 2131361974;
        public static final int btn_cancel = 2131361975;
        public static final int btn_retry = 2131361976;
        public static final int btn_submit = 2131361977;
        public static final int btnback = 2131361978;
        public static final int btnback1 = 2131361979;
        public static final int buttonCancleCrop = 2131361981;
        public static final int buttonSaveImage = 2131361983;
        public static final int calculator_recycler = 2131361989;
        public static final int cancel = 2131361992;
        public static final int categoryRV = 2131361996;
        public static final int category_recycler = 2131361997;
        public static final int cb_accept = 2131361998;
        public static final int chatAddButton = 2131362007;
        public static final int circle = 2131362012;
        public static final int content_recycler = 2131362038;
        public static final int content_viewall_cv = 2131362039;
        public static final int contents_ll = 2131362040;
        public static final int controls_root = 2131362043;
        public static final int controls_root_new = 2131362044;
        public static final int courseCatseeAllBtn = 2131362048;
        public static final int courseListRV = 2131362049;
        public static final int courseRatingCV = 2131362050;
        public static final int course_container = 2131362051;
        public static final int course_info_rl = 2131362052;
        public static final int course_recycler = 2131362053;
        public static final int course_toolbar = 2131362054;
        public static final int coursesoptionLL = 2131362055;
        public static final int cropFooter = 2131362057;
        public static final int cropImageView = 2131362058;
        public static final int cv = 2131362069;
        public static final int cv_calculator_video = 2131362070;
        public static final int cv_cover_image = 2131362071;
        public static final int cv_singleYouTubeView = 2131362072;
        public static final int debug_text_view = 2131362075;
        public static final int debug_text_view_new = 2131362076;
        public static final int deleteIV = 2131362084;
        public static final int deletechat = 2131362085;
        public static final int demat_main_rl = 2131362087;
        public static final int descriptionTV = 2131362089;
        public static final int description_header = 2131362090;
        public static final int discard = 2131362103;
        public static final int docRl = 2131362106;
        public static final int doc_checkbox = 2131362107;
        public static final int doc_iv = 2131362108;
        public static final int dotDiscountlayout = 2131362112;
        public static final int download = 2131362113;
        public static final int downloadIV = 2131362114;
        public static final int downloadprogessPB = 2131362115;
        public static final int drawer_layout = 2131362124;
        public static final int dropDownIV = 2131362125;
        public static final int emailId = 2131362135;
        public static final int enter_exit_fullscreen_button = 2131362144;
        public static final int errorTV = 2131362145;
        public static final int error_tv = 2131362146;
        public static final int etAddPhoneFP = 2131362148;
        public static final int etCity = 2131362149;
        public static final int etCpw = 2131362150;
        public static final int etDob = 2131362151;
        public static final int etEmail = 2131362152;
        public static final int etEmailPhone = 2131362153;
        public static final int etExperience = 2131362154;
        public static final int etFullName = 2131362155;
        public static final int etMessage = 2131362156;
        public static final int etMob = 2131362157;
        public static final int etPassword = 2131362158;
        public static final int etPhone = 2131362159;
        public static final int etProfession = 2131362160;
        public static final int etPw = 2131362161;
        public static final int etRefrence = 2131362162;
        public static final int etSpinCity = 2131362163;
        public static final int etSpinState = 2131362164;
        public static final int etState = 2131362165;
        public static final int etSubject = 2131362166;
        public static final int et_close = 2131362167;
        public static final int et_country_code = 2131362168;
        public static final int et_coupon_code = 2131362169;
        public static final int et_dialog = 2131362170;
        public static final int et_due_amount = 2131362171;
        public static final int et_due_date = 2131362172;
        public static final int et_grand_total = 2131362173;
        public static final int et_gst = 2131362174;
        public static final int et_gst_address = 2131362175;
        public static final int et_gst_code = 2131362176;
        public static final int et_gst_company = 2131362177;
        public static final int et_high = 2131362178;
        public static final int et_low = 2131362179;
        public static final int et_message = 2131362180;
        public static final int et_payment_status = 2131362181;
        public static final int et_place = 2131362182;
        public static final int et_search = 2131362183;
        public static final int et_start_date = 2131362184;
        public static final int etdob = 2131362185;
        public static final int exo_duration = 2131362199;
        public static final int exo_fullscreen_button = 2131362206;
        public static final int exo_fullscreen_icon = 2131362207;
        public static final int exo_position = 2131362220;
        public static final int exo_slashtime = 2131362231;
        public static final int faq_cv = 2131362242;
        public static final int file_upload = 2131362250;
        public static final int five = 2131362261;
        public static final int floatingText1 = 2131362267;
        public static final int floatingText2 = 2131362268;
        public static final int floatingText_new = 2131362269;
        public static final int forward = 2131362271;
        public static final int four = 2131362272;
        public static final int fragment_reset_password_et_cnf_password = 2131362274;
        public static final int fragment_reset_password_et_password = 2131362275;
        public static final int free_event_ll = 2131362276;
        public static final int full_screen = 2131362278;
        public static final int gallery_recycler = 2131362280;
        public static final int getimage = 2131362281;
        public static final int header = 2131362301;
        public static final int heading_dialog_chooser = 2131362303;
        public static final int heavy = 2131362304;
        public static final int highlight = 2131362307;
        public static final int home = 2131362310;
        public static final int home_container = 2131362312;
        public static final int home_recycler = 2131362313;
        public static final int idExoPlayerVIew = 2131362321;
        public static final int image = 2131362325;
        public static final int imageCloseIV = 2131362326;
        public static final int imageIV = 2131362327;
        public static final int imageProgress = 2131362328;
        public static final int imageView = 2131362329;
        public static final int image_slider_dots_home_videos = 2131362330;
        public static final int imagecard = 2131362331;
        public static final int imageforward = 2131362332;
        public static final int imgAcceptTc = 2131362333;
        public static final int imgAddProfile = 2131362334;
        public static final int imgProfilePlacHolder = 2131362335;
        public static final int importantLevel = 2131362337;
        public static final int include = 2131362338;
        public static final int indicator_img = 2131362341;
        public static final int ivCopy = 2131362349;
        public static final int ivDelete = 2131362350;
        public static final int ivFb = 2131362351;
        public static final int ivGoogle = 2131362352;
        public static final int ivNewsLetterAlert = 2131362353;
        public static final int ivReply = 2131362354;
        public static final int iv_admin = 2131362355;
        public static final int iv_arrow = 2131362356;
        public static final int iv_banner = 2131362357;
        public static final int iv_constraintLayout = 2131362359;
        public static final int iv_cover = 2131362360;
        public static final int iv_cover_image = 2131362361;
        public static final int iv_faq = 2131362362;
        public static final int iv_header_back = 2131362363;
        public static final int iv_header_back_yt = 2131362364;
        public static final int iv_home = 2131362365;
        public static final int iv_lock = 2131362366;
        public static final int iv_lock2 = 2131362367;
        public static final int iv_locked = 2131362368;
        public static final int iv_logo = 2131362369;
        public static final int iv_play = 2131362370;
        public static final int iv_qr_code = 2131362371;
        public static final int iv_radio1 = 2131362372;
        public static final int iv_radio2 = 2131362373;
        public static final int iv_radio3 = 2131362374;
        public static final int iv_radio_gst = 2131362375;
        public static final int iv_send = 2131362376;
        public static final int iv_show = 2131362377;
        public static final int iv_slider = 2131362378;
        public static final int iv_user = 2131362379;
        public static final int iv_user2 = 2131362380;
        public static final int iv_user3 = 2131362381;
        public static final int iv_user4 = 2131362382;
        public static final int iv_video_icon = 2131362383;
        public static final int ivback = 2131362384;
        public static final int ivmenu = 2131362385;
        public static final int ivnotification = 2131362386;
        public static final int lauoutreplyaudio = 2131362391;
        public static final int layAlreadyHvAc = 2131362392;
        public static final int layConainterSignUp = 2131362393;
        public static final int layConnectWith = 2131362394;
        public static final int layDidntGetOtp = 2131362395;
        public static final int layDontHvAc = 2131362396;
        public static final int layLoginFbGoogle = 2131362397;
        public static final int layOtpVerification = 2131362398;
        public static final int layProfilPlaceHolder = 2131362399;
        public static final int layTandC = 2131362400;
        public static final int layTextTandC = 2131362401;
        public static final int layTypeOTP = 2131362402;
        public static final int layout_root = 2131362404;
        public static final int layout_video = 2131362405;
        public static final int learnerTV = 2131362406;
        public static final int light = 2131362410;
        public static final int liimage = 2131362411;
        public static final int lineConnectWithLeft = 2131362414;
        public static final int lineConnectWithRight = 2131362415;
        public static final int line_ = 2131362416;
        public static final int linearLayout = 2131362418;
        public static final int list = 2131362419;
        public static final int listView_ChooserDialog = 2131362421;
        public static final int listview = 2131362423;
        public static final int listview_background_shape = 2131362424;
        public static final int liveIV = 2131362425;
        public static final int live_chat_image = 2131362426;
        public static final int live_gif = 2131362427;
        public static final int ll = 2131362428;
        public static final int ll_1 = 2131362429;
        public static final int ll_2 = 2131362430;
        public static final int ll_admin = 2131362431;
        public static final int ll_cnfrm_full_payment = 2131362432;
        public static final int ll_date = 2131362433;
        public static final int ll_event_detail = 2131362434;
        public static final int ll_expire = 2131362435;
        public static final int ll_gst = 2131362436;
        public static final int ll_input_display = 2131362437;
        public static final int ll_main = 2131362439;
        public static final int ll_no_of_copies = 2131362440;
        public static final int ll_output_display = 2131362441;
        public static final int ll_play_download_item = 2131362442;
        public static final int ll_user = 2131362443;
        public static final int ll_user2 = 2131362444;
        public static final int ll_username = 2131362445;
        public static final int ll_username2 = 2131362446;
        public static final int ll_username4 = 2131362447;
        public static final int ll_video_controller = 2131362448;
        public static final int ll_view_newsletter = 2131362449;
        public static final int llreply = 2131362450;
        public static final int loader = 2131362451;
        public static final int logo = 2131362452;
        public static final int lowerViewItem = 2131362455;
        public static final int main_Rl = 2131362457;
        public static final int main_ll = 2131362458;
        public static final int marqueRV = 2131362459;
        public static final int marqueText = 2131362460;
        public static final int messageAdminTextView = 2131362490;
        public static final int messageTV = 2131362491;
        public static final int mobileLl = 2131362495;
        public static final int msgDialog = 2131362504;
        public static final int msgusername = 2131362505;
        public static final int myZoomageView = 2131362530;
        public static final int name = 2131362531;
        public static final int nameTV = 2131362532;
        public static final int nav_view = 2131362533;
        public static final int navigation_ll = 2131362541;
        public static final int nested_scroll = 2131362542;
        public static final int newsLetter = 2131362547;
        public static final int none = 2131362550;
        public static final int normal = 2131362551;
        public static final int normallayout = 2131362552;
        public static final int not_show = 2131362554;
        public static final int notifyTV = 2131362558;
        public static final int one = 2131362563;
        public static final int onlineCourse = 2131362564;
        public static final int optLet = 2131362580;
        public static final int otpPhoneNoEmail = 2131362581;
        public static final int otpSentTo = 2131362582;
        public static final int output_cal_recycler = 2131362584;
        public static final int panel = 2131362590;
        public static final int parentLL = 2131362593;
        public static final int parent_cv = 2131362596;
        public static final int parent_layout = 2131362597;
        public static final int pat_now_ll = 2131362600;
        public static final int pause = 2131362603;
        public static final int pay_now_ll = 2131362604;
        public static final int pdfFile = 2131362605;
        public static final int pdfFile_name = 2131362606;
        public static final int pdfImage_user = 2131362607;
        public static final int pdfText_username = 2131362608;
        public static final int pdf_time = 2131362609;
        public static final int pdf_username = 2131362610;
        public static final int pdfdownload = 2131362611;
        public static final int pdfforward = 2131362612;
        public static final int pdflayout = 2131362613;
        public static final int pdfview = 2131362614;
        public static final int pixel_rate_new = 2131362618;
        public static final int play = 2131362619;
        public static final int playGif = 2131362620;
        public static final int play_icon = 2131362621;
        public static final int play_pause_button = 2131362622;
        public static final int player_toolbar = 2131362623;
        public static final int player_view = 2131362624;
        public static final int player_view_new = 2131362625;
        public static final int premimumVideo = 2131362629;
        public static final int premimumVideo_recycler = 2131362630;
        public static final int premimum_container = 2131362631;
        public static final int priceTV = 2131362633;
        public static final int price_TV = 2131362634;
        public static final int profilePicture = 2131362636;
        public static final int profile_ll = 2131362637;
        public static final int progress = 2131362638;
        public static final int progress_buffer = 2131362641;
        public static final int progressbar = 2131362644;
        public static final int qr_code_ll = 2131362647;
        public static final int quality = 2131362651;
        public static final int questiontextTV = 2131362652;
        public static final int radioFemale = 2131362655;
        public static final int radioGroup = 2131362656;
        public static final int radioMale = 2131362657;
        public static final int radioOther = 2131362658;
        public static final int ratingRB = 2131362659;
        public static final int ratingTV = 2131362660;
        public static final int ratio_16_9 = 2131362662;
        public static final int ratio_1_1 = 2131362663;
        public static final int ratio_3_4 = 2131362664;
        public static final int ratio_4_3 = 2131362665;
        public static final int ratio_9_16 = 2131362666;
        public static final int ratio_custom = 2131362667;
        public static final int ratio_fit_image = 2131362668;
        public static final int ratio_free = 2131362669;
        public static final int receiverLayout = 2131362670;
        public static final int receiverimage = 2131362671;
        public static final int receivertime = 2131362672;
        public static final int recyclerChat = 2131362675;
        public static final int recyclerView = 2131362676;
        public static final int recycler_ChooserDialog = 2131362677;
        public static final int recycler_book_seat = 2131362678;
        public static final int recycler_country = 2131362679;
        public static final int recycler_my_event = 2131362680;
        public static final int recycler_success = 2131362681;
        public static final int recycler_video = 2131362682;
        public static final int reeivername = 2131362683;
        public static final int regular = 2131362684;
        public static final int repliedimage = 2131362685;
        public static final int reply2audiolayout = 2131362686;
        public static final int reply2download = 2131362687;
        public static final int reply2getimage = 2131362688;
        public static final int reply2imagecard = 2131362689;
        public static final int reply2iv_user3 = 2131362690;
        public static final int reply2liimage = 2131362691;
        public static final int reply2ll_username2 = 2131362692;
        public static final int reply2pdfFile = 2131362693;
        public static final int reply2pdfFile_name = 2131362694;
        public static final int reply2pdfImage_user = 2131362695;
        public static final int reply2pdfText_username = 2131362696;
        public static final int reply2pdf_time = 2131362697;
        public static final int reply2pdf_username = 2131362698;
        public static final int reply2pdflayout = 2131362699;
        public static final int reply2receiverLayout = 2131362700;
        public static final int reply2receiverimage = 2131362701;
        public static final int reply2receivertime = 2131362702;
        public static final int reply2reeivername1 = 2131362703;
        public static final int reply2replyimg = 2131362704;
        public static final int reply2testmessage = 2131362705;
        public static final int reply2tv_time3 = 2131362706;
        public static final int reply2tv_username3 = 2131362707;
        public static final int replyaudiol = 2131362708;
        public static final int replyaudiopause = 2131362709;
        public static final int replyaudioplay = 2131362710;
        public static final int replycross = 2131362711;
        public static final int replyforward = 2131362712;
        public static final int replyforwarded = 2131362713;
        public static final int replygetimage = 2131362714;
        public static final int replyimage = 2131362715;
        public static final int replyimagecard = 2131362716;
        public static final int replyimg = 2131362717;
        public static final int replyiv_user2 = 2131362718;
        public static final int replyiv_user3 = 2131362719;
        public static final int replylayout = 2131362720;
        public static final int replyliimage = 2131362721;
        public static final int replylinear_layout = 2131362722;
        public static final int replyll_username = 2131362723;
        public static final int replyll_username2 = 2131362724;
        public static final int replymessage = 2131362725;
        public static final int replypdfFile = 2131362726;
        public static final int replypdfFiledownload = 2131362727;
        public static final int replypdfFilepdfFile_name = 2131362728;
        public static final int replypdfFilepdfImage_user = 2131362729;
        public static final int replypdfFilepdfText_username = 2131362730;
        public static final int replypdfFilepdf_time = 2131362731;
        public static final int replypdfFilepdf_username = 2131362732;
        public static final int replypdfFilepdflayout = 2131362733;
        public static final int replyrelative = 2131362734;
        public static final int replytextaudio = 2131362735;
        public static final int replytime = 2131362736;
        public static final int replytv_time2 = 2131362737;
        public static final int replytv_time3 = 2131362738;
        public static final int replytv_username2 = 2131362739;
        public static final int replytv_username3 = 2131362740;
        public static final int replyuser = 2131362741;
        public static final int replyuserimage = 2131362742;
        public static final int replyuserimage2 = 2131362743;
        public static final int replyusername = 2131362744;
        public static final int retry_button = 2131362748;
        public static final int retry_button_new = 2131362749;
        public static final int rl = 2131362756;
        public static final int rl1 = 2131362757;
        public static final int rl_bottom = 2131362758;
        public static final int rl_calculator = 2131362759;
        public static final int rl_controller = 2131362760;
        public static final int rl_discount = 2131362761;
        public static final int rl_home_toolbar = 2131362762;
        public static final int rl_main = 2131362763;
        public static final int rl_plan_layout = 2131362764;
        public static final int rl_radio1 = 2131362765;
        public static final int rl_radio2 = 2131362766;
        public static final int rl_radio3 = 2131362767;
        public static final int rldownload = 2131362768;
        public static final int root = 2131362769;
        public static final int rootView = 2131362770;
        public static final int root_new = 2131362771;
        public static final int rotate = 2131362772;
        public static final int rotateLeft = 2131362773;
        public static final int rotateRight = 2131362774;
        public static final int save = 2131362783;
        public static final int scroll = 2131362789;
        public static final int seekBar = 2131362804;
        public static final int select_tracks_button = 2131362806;
        public static final int sendimage = 2131362810;
        public static final int show_always = 2131362817;
        public static final int show_on_touch = 2131362818;
        public static final int sign_in_button_google = 2131362819;
        public static final int six = 2131362821;
        public static final int slide_image = 2131362825;
        public static final int speedTV = 2131362835;
        public static final int spinner = 2131362837;
        public static final int spinner_speeds_new = 2131362838;
        public static final int startaudio = 2131362853;
        public static final int stopaudio = 2131362858;
        public static final int subejct_video_name = 2131362861;
        public static final int submit = 2131362863;
        public static final int success_ll = 2131362865;
        public static final int swipe_view = 2131362868;
        public static final int tab_container = 2131362870;
        public static final int tabanim_toolbar = 2131362871;
        public static final int tabs = 2131362872;
        public static final int testmessage = 2131362888;
        public static final int text_empty = 2131362896;
        public static final int textaudio = 2131362900;
        public static final int textaudio4 = 2131362901;
        public static final int textforward = 2131362902;
        public static final int three = 2131362910;
        public static final int title = 2131362912;
        public static final int titleDialog = 2131362913;
        public static final int titleTv = 2131362915;
        public static final int tnc_toolbar = 2131362917;
        public static final int toolbar_tags1 = 2131362920;
        public static final int topBuyBtn = 2131362922;
        public static final int topViewItem = 2131362924;
        public static final int track_selection_dialog_cancel_button = 2131362926;
        public static final int track_selection_dialog_ok_button = 2131362927;
        public static final int track_selection_dialog_tab_layout = 2131362928;
        public static final int track_selection_dialog_view_pager = 2131362929;
        public static final int tv1 = 2131362941;
        public static final int tvByAccept = 2131362942;
        public static final int tvConnectWith = 2131362943;
        public static final int tvDidntGetOtp = 2131362944;
        public static final int tvForgotPw = 2131362945;
        public static final int tvForgotPwDescription = 2131362946;
        public static final int tvResend = 2131362947;
        public static final int tvSignIn = 2131362948;
        public static final int tvSignUp = 2131362949;
        public static final int tvSkip = 2131362950;
        public static final int tvStateCity = 2131362951;
        public static final int tvTandC = 2131362952;
        public static final int tvTypeVerificationCode = 2131362953;
        public static final int tv_FileName = 2131362954;
        public static final int tv_address = 2131362955;
        public static final int tv_admin = 2131362956;
        public static final int tv_amount_paid = 2131362957;
        public static final int tv_audio_name = 2131362958;
        public static final int tv_book_my_seat = 2131362959;
        public static final int tv_booknow = 2131362960;
        public static final int tv_buy = 2131362961;
        public static final int tv_calculate = 2131362962;
        public static final int tv_cancel = 2131362963;
        public static final int tv_category = 2131362964;
        public static final int tv_contact = 2131362965;
        public static final int tv_copies = 2131362966;
        public static final int tv_count = 2131362967;
        public static final int tv_course_Des = 2131362968;
        public static final int tv_date = 2131362969;
        public static final int tv_decline = 2131362970;
        public static final int tv_des = 2131362971;
        public static final int tv_des_header = 2131362972;
        public static final int tv_description = 2131362973;
        public static final int tv_discount = 2131362974;
        public static final int tv_discount_price = 2131362975;
        public static final int tv_discount_rs = 2131362976;
        public static final int tv_display = 2131362977;
        public static final int tv_email = 2131362978;
        public static final int tv_end_time = 2131362979;
        public static final int tv_free_book_my_seat = 2131362980;
        public static final int tv_free_date = 2131362981;
        public static final int tv_free_place = 2131362982;
        public static final int tv_full_payment = 2131362983;
        public static final int tv_gst = 2131362984;
        public static final int tv_header = 2131362985;
        public static final int tv_home = 2131362986;
        public static final int tv_interested = 2131362987;
        public static final int tv_mail = 2131362988;
        public static final int tv_name = 2131362989;
        public static final int tv_next = 2131362990;
        public static final int tv_offer_price = 2131362991;
        public static final int tv_ok = 2131362992;
        public static final int tv_open_account = 2131362993;
        public static final int tv_pay_now = 2131362994;
        public static final int tv_payment = 2131362995;
        public static final int tv_payment_status = 2131362996;
        public static final int tv_phone = 2131362997;
        public static final int tv_place = 2131362998;
        public static final int tv_place_name = 2131362999;
        public static final int tv_price = 2131363000;
        public static final int tv_register = 2131363001;
        public static final int tv_registration = 2131363002;
        public static final int tv_remove_coupon = 2131363003;
        public static final int tv_reset = 2131363004;
        public static final int tv_retry = 2131363005;
        public static final int tv_see_all = 2131363006;
        public static final int tv_send_pdf = 2131363007;
        public static final int tv_start_time = 2131363008;
        public static final int tv_state = 2131363009;
        public static final int tv_subscribe = 2131363011;
        public static final int tv_time = 2131363012;
        public static final int tv_time1 = 2131363013;
        public static final int tv_time2 = 2131363014;
        public static final int tv_time3 = 2131363015;
        public static final int tv_time4 = 2131363016;
        public static final int tv_timer = 2131363017;
        public static final int tv_title = 2131363018;
        public static final int tv_totalPrice = 2131363019;
        public static final int tv_total_price = 2131363020;
        public static final int tv_update_newsletter = 2131363021;
        public static final int tv_user = 2131363022;
        public static final int tv_username = 2131363023;
        public static final int tv_username1 = 2131363024;
        public static final int tv_username2 = 2131363025;
        public static final int tv_username3 = 2131363026;
        public static final int tv_username4 = 2131363027;
        public static final int tv_valid_till = 2131363028;
        public static final int tv_validity = 2131363029;
        public static final int tv_value = 2131363030;
        public static final int tv_venue = 2131363031;
        public static final int tv_view = 2131363032;
        public static final int tv_view_all = 2131363033;
        public static final int tv_view_newsletter = 2131363034;
        public static final int tv_website = 2131363035;
        public static final int tv_whatsapp = 2131363036;
        public static final int tv_yes_interested = 2131363037;
        public static final int two = 2131363038;
        public static final int txt_desc = 2131363039;
        public static final int txt_timer = 2131363040;
        public static final int txt_title = 2131363041;
        public static final int type = 2131363042;
        public static final int upcomingEvent = 2131363048;
        public static final int upcoming_event_recycler = 2131363049;
        public static final int userimage = 2131363051;
        public static final int userimage4 = 2131363052;
        public static final int validity_cv = 2131363053;
        public static final int video_current_time = 2131363056;
        public static final int video_duration = 2131363058;
        public static final int video_overlay_txt = 2131363059;
        public static final int videos_recycler = 2131363060;
        public static final int view = 2131363061;
        public static final int viewAll_tv = 2131363062;
        public static final int viewPager = 2131363063;
        public static final int view_ll = 2131363064;
        public static final int view_pager = 2131363066;
        public static final int webView = 2131363077;
        public static final int webview = 2131363078;
        public static final int youtube_player_view = 2131363090;
        private id() {}
    }

    public static final class layout {
        public static final int activity_audio = 2131558428;
        public static final int activity_course = 2131558429;
        public static final int activity_downloaded_video_player = 2131558430;
        public static final int activity_home = 2131558431;
        public static final int activity_live_chat_ = 2131558432;
        public static final int activity_live_chat_drm = 2131558433;
        public static final int activity_live_drmactivity = 2131558434;
        public static final int activity_login_signup = 2131558435;
        public static final int activity_news_letter_alert = 2131558437;
        public static final int activity_play_video_success_stories = 2131558438;
        public static final int activity_play_youtube_video = 2131558439;
        public static final int activity_player = 2131558440;
        public static final int activity_player_nondrm = 2131558441;
        public static final int activity_premimum = 2131558442;
        public static final int activity_splash = 2131558444;
        public static final int activity_tnc = 2131558445;
        public static final int alert_dialog_single_button = 2131558446;
        public static final int all_contents_adapter = 2131558447;
        public static final int audioright = 2131558448;
        public static final int book_my_seat_adapter = 2131558449;
        public static final int category_items_card_layout = 2131558452;
        public static final int chose_experiance = 2131558453;
        public static final int common_video_adapter = 2131558459;
        public static final int coupon_dialog = 2131558460;
        public static final int coures_activity_toolbar = 2131558461;
        public static final int crop_layout = 2131558464;
        public static final int cropimage = 2131558465;
        public static final int custom_player_ui = 2131558467;
        public static final int date_item = 2131558468;
        public static final int dialog_alert_simple = 2131558484;
        public static final int dialog_alert_single_button = 2131558485;
        public static final int dialog_chooser = 2131558486;
        public static final int dialog_country = 2131558487;
        public static final int document_adapter_layout = 2131558488;
        public static final int exo_playback_control_view = 2131558491;
        public static final int exo_simple_player_view = 2131558494;
        public static final int fragment_all_contents = 2131558505;
        public static final int fragment_blank = 2131558506;
        public static final int fragment_book_my_seat = 2131558507;
        public static final int fragment_chat = 2131558508;
        public static final int fragment_common_pagination = 2131558509;
        public static final int fragment_contact_us = 2131558510;
        public static final int fragment_description_common = 2131558511;
        public static final int fragment_event_booking = 2131558512;
        public static final int fragment_event_detail = 2131558513;
        public static final int fragment_event_detail_show_video = 2131558514;
        public static final int fragment_forgot_password = 2131558515;
        public static final int fragment_fragment_reset_password = 2131558516;
        public static final int fragment_gallery_category = 2131558517;
        public static final int fragment_home = 2131558518;
        public static final int fragment_image_view = 2131558519;
        public static final int fragment_login = 2131558520;
        public static final int fragment_my_calculator = 2131558521;
        public static final int fragment_my_course = 2131558522;
        public static final int fragment_my_events = 2131558523;
        public static final int fragment_my_premimum_videos = 2131558524;
        public static final int fragment_open_demat_account = 2131558525;
        public static final int fragment_otp = 2131558526;
        public static final int fragment_our_youtube_videos = 2131558527;
        public static final int fragment_pdf_web_view = 2131558528;
        public static final int fragment_profile = 2131558529;
        public static final int fragment_qr_code = 2131558530;
        public static final int fragment_registration = 2131558531;
        public static final int fragment_send_feed_back = 2131558532;
        public static final int fragment_signup = 2131558533;
        public static final int fragment_term_and_condition = 2131558534;
        public static final int fragment_tn_c = 2131558535;
        public static final int fragment_upcoming_event = 2131558536;
        public static final int fragment_view_success_stories = 2131558537;
        public static final int gallery_category_adapter = 2131558538;
        public static final int home_toolbar = 2131558539;
        public static final int image_layout = 2131558540;
        public static final int layout_course_profile = 2131558543;
        public static final int layout_indicator = 2131558544;
        public static final int list_divider = 2131558546;
        public static final int login_appbar = 2131558547;
        public static final int my_event_adapter = 2131558605;
        public static final int my_single_newsletter = 2131558606;
        public static final int mycalculator_output_display = 2131558607;
        public static final int nav_adapter = 2131558608;
        public static final int nav_bottom = 2131558609;
        public static final int news_letter_choose_plan = 2131558610;
        public static final int online_courses_adapter = 2131558626;
        public static final int our_youtube_videos_adapter = 2131558627;
        public static final int player_activity_new = 2131558628;
        public static final int playlist_utils_dialog = 2131558629;
        public static final int premimum_videos_categoryitem_layout = 2131558630;
        public static final int premimum_videos_profile = 2131558631;
        public static final int progress_layout = 2131558632;
        public static final int recycler_chat_layout = 2131558633;
        public static final int recycler_chat_layout2 = 2131558634;
        public static final int recycler_image = 2131558635;
        public static final int recycler_trans_chat_layout = 2131558636;
        public static final int select_subject_refrence = 2131558644;
        public static final int simple_dialog_list_item = 2131558645;
        public static final int single_row_course_hor = 2131558647;
        public static final int single_row_course_ver = 2131558648;
        public static final int single_row_faq = 2131558649;
        public static final int singlecourse_category_row = 2131558650;
        public static final int sliding_image_layout = 2131558651;
        public static final int state_adapter = 2131558652;
        public static final int success_stories_adapter = 2131558653;
        public static final int textview_state_city = 2131558655;
        public static final int track_selection_dialog = 2131558656;
        public static final int track_selection_dialog2 = 2131558657;
        public static final int upcoming_event_adapter = 2131558659;
        public static final int webview_pdf = 2131558661;
        public static final int youtube_video_layout = 2131558662;
        private layout() {}
    }

    public static final class menu {
        public static final int plan_menu = 2131689474;
        private menu() {}
    }

    public static final class mipmap {
        public static final int chat_active = 2131755009;
        public static final int chat_disable = 2131755010;
        public static final int default_pic = 2131755011;
        public static final int download_download = 2131755012;
        public static final int exo_controls_collapse = 2131755013;
        public static final int exo_controls_fastforward = 2131755014;
        public static final int exo_controls_fullscreen = 2131755015;
        public static final int exo_controls_pause = 2131755016;
        public static final int exo_controls_play = 2131755017;
        public static final int exo_controls_rewind = 2131755018;
        public static final int ic_launcher = 2131755019;
        public static final int ic_launcher_round = 2131755020;
        public static final int live = 2131755021;
        public static final int menu_icon = 2131755022;
        public static final int pdf = 2131755023;
        private mipmap() {}
    }

    public static final class raw {
        public static final int demataccount = 2131886084;
        private raw() {}
    }

    public static final class string {
        public static final int Confirmpassword = 2131951616;
        public static final int Invoice = 2131951617;
        public static final int Newsletter = 2131951618;
        public static final int Retry_with_Internet_connection = 2131951619;
        public static final int SignUp = 2131951620;
        public static final int aboutprogram = 2131951648;
        public static final int aboutus = 2131951649;
        public static final int acceptagree = 2131951650;
        public static final int action_settings = 2131951651;
        public static final int agree = 2131951652;
        public static final int alert = 2131951653;
        public static final int allow = 2131951654;
        public static final int allowtheappandwebsite = 2131951655;
        public static final int alreadyHvAc = 2131951656;
        public static final int app_name = 2131951660;
        public static final int application_error = 2131951662;
        public static final int attempted = 2131951663;
        public static final int booking = 2131951664;
        public static final int bookmyseat = 2131951665;
        public static final int booknow = 2131951666;
        public static final int buy = 2131951673;
        public static final int buy_button = 2131951674;
        public static final int buynow = 2131951675;
        public static final int calculate = 2131951676;
        public static final int camera = 2131951684;
        public static final int cancel = 2131951685;
        public static final int cancellation_policy = 2131951686;
        public static final int choose_image = 2131951690;
        public static final int choseCity = 2131951691;
        public static final int chosseState = 2131951692;
        public static final int city = 2131951693;
        public static final int com_crashlytics_android_build_id = 2131951695;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131951696;
        public static final int confirmPassword = 2131951738;
        public static final int confirmation = 2131951739;
        public static final int congrates_you_have_been_selected_for_this_event_please_check_myevents_for_authentication_ticket = 2131951740;
        public static final int connect_with = 2131951741;
        public static final int contactus = 2131951742;
        public static final int contents = 2131951743;
        public static final int curriculum = 2131951753;
        public static final int damataccount = 2131951754;
        public static final int dateofbirth = 2131951755;
        public static final int decline = 2131951756;
        public static final int default_web_client_id = 2131951757;
        public static final int didnt_get_otp = 2131951758;
        public static final int doc_extension = 2131951759;
        public static final int dollar = 2131951760;
        public static final int done = 2131951761;
        public static final int dontHvaccount = 2131951762;
        public static final int dont_allow = 2131951763;
        public static final int download_pasued = 2131951764;
        public static final int download_pending = 2131951765;
        public static final int downloaded_offline = 2131951766;
        public static final int email = 2131951767;
        public static final int email_phone = 2131951768;
        public static final int emailaddress_phone = 2131951769;
        public static final int enable_random_adaptation = 2131951770;
        public static final int enterEmailOrPhone = 2131951771;
        public static final int error_drm_not_supported = 2131951773;
        public static final int error_drm_unknown = 2131951774;
        public static final int error_drm_unsupported_scheme = 2131951775;
        public static final int error_in_downloading = 2131951777;
        public static final int error_instantiating_decoder = 2131951778;
        public static final int error_no_decoder = 2131951779;
        public static final int error_no_secure_decoder = 2131951780;
        public static final int error_querying_decoders = 2131951781;
        public static final int error_unsupported_audio = 2131951782;
        public static final int error_unsupported_video = 2131951783;
        public static final int eventdetails = 2131951784;
        public static final int exception_api_error_message = 2131951785;
        public static final int expInStockMarket = 2131951837;
        public static final int experience = 2131951838;
        public static final int facebook_app_id = 2131951842;
        public static final int facebookcom = 2131951843;
        public static final int faq_title = 2131951847;
        public static final int fb = 2131951848;
        public static final int fb_login_protocol_scheme = 2131951849;
        public static final int feedback = 2131951851;
        public static final int female = 2131951852;
        public static final int file_format_error = 2131951853;
        public static final int firebase_database_url = 2131951855;
        public static final int forgotPassword = 2131951856;
        public static final int forgotPwDetail = 2131951857;
        public static final int forgot_pw = 2131951858;
        public static final int gallery = 2131951859;
        public static final int gcm_defaultSenderId = 2131951860;
        public static final int gender = 2131951861;
        public static final int google = 2131951862;
        public static final int google_api_key = 2131951863;
        public static final int google_app_id = 2131951864;
        public static final int google_crash_reporting_api_key = 2131951865;
        public static final int google_storage_bucket = 2131951866;
        public static final int googlecom = 2131951867;
        public static final int gst_percent = 2131951868;
        public static final int hello_blank_fragment = 2131951869;
        public static final int home = 2131951871;
        public static final int ima_not_loaded = 2131951873;
        public static final int importantlevel = 2131951874;
        public static final int inputdisplay = 2131951875;
        public static final int instructor = 2131951876;
        public static final int internet_error_message = 2131951877;
        public static final int itinerary = 2131951879;
        public static final int jsonparsing_error_message = 2131951884;
        public static final int loadfailedtaptoretry = 2131951885;
        public static final int login = 2131951886;
        public static final int logout = 2131951887;
        public static final int male = 2131951904;
        public static final int mobile = 2131951928;
        public static final int my_calculator = 2131951991;
        public static final int my_sm_bulletin = 2131951992;
        public static final int mycourse = 2131951993;
        public static final int myevents = 2131951994;
        public static final int mynewsletter = 2131951995;
        public static final int mypremimumvideos = 2131951996;
        public static final int myprofile = 2131951997;
        public static final int na = 2131951998;
        public static final int newpassword = 2131951999;
        public static final int next = 2131952000;
        public static final int noOfferAvailable = 2131952001;
        public static final int no_storage_card = 2131952002;
        public static final int nodatafoundtaptoretry = 2131952003;
        public static final int not_enough_space = 2131952004;
        public static final int notattempted = 2131952005;
        public static final int notification = 2131952006;
        public static final int ok = 2131952007;
        public static final int onlinecourse = 2131952008;
        public static final int openaccountnow = 2131952010;
        public static final int opendemataccount = 2131952011;
        public static final int other = 2131952012;
        public static final int otp = 2131952013;
        public static final int ouryoutubevideos = 2131952014;
        public static final int outputdisplay = 2131952015;
        public static final int password = 2131952016;
        public static final int pdf_download_in_progress = 2131952022;
        public static final int pdf_extension = 2131952023;
        public static final int phone_ = 2131952025;
        public static final int please_turn_off_developer_option = 2131952027;
        public static final int premimumvideos = 2131952028;
        public static final int preparing_card = 2131952029;
        public static final int privacy_policy = 2131952030;
        public static final int privatePolicy = 2131952031;
        public static final int profession = 2131952032;
        public static final int project_id = 2131952033;
        public static final int purchased = 2131952034;
        public static final int pw = 2131952035;
        public static final int qrcode = 2131952048;
        public static final int quit_button = 2131952049;
        public static final int reGrantPermissionMsg = 2131952050;
        public static final int read_more = 2131952051;
        public static final int refrence = 2131952052;
        public static final int resendtp = 2131952053;
        public static final int restore_access_button = 2131952054;
        public static final int retry = 2131952055;
        public static final int retry_button = 2131952056;
        public static final int right_now_we_are_not_accepting_payments_for_this_event = 2131952057;
        public static final int right_now_we_are_not_receiving_your_interest_request = 2131952058;
        public static final int rs = 2131952059;
        public static final int save = 2131952060;
        public static final int saving_image = 2131952061;
        public static final int seeall = 2131952066;
        public static final int selection_default = 2131952068;
        public static final int selection_disabled = 2131952069;
        public static final int selectrefrence = 2131952070;
        public static final int selectsubject = 2131952071;
        public static final int send = 2131952072;
        public static final int sentTO = 2131952073;
        public static final int sentToEmail = 2131952074;
        public static final int shareus = 2131952075;
        public static final int showpdf = 2131952076;
        public static final int signIn = 2131952079;
        public static final int signUp = 2131952080;
        public static final int simple_notification = 2131952081;
        public static final int skip = 2131952082;
        public static final int sm_bulletin = 2131952083;
        public static final int something_went_wrong = 2131952084;
        public static final int state = 2131952085;
        public static final int storage_permission_denied = 2131952087;
        public static final int subject = 2131952088;
        public static final int submit = 2131952089;
        public static final int subscribenow = 2131952090;
        public static final int successs = 2131952091;
        public static final int successstories = 2131952092;
        public static final int summary = 2131952093;
        public static final int sunilminglaniwantstouse = 2131952094;
        public static final int swiperefresh = 2131952095;
        public static final int terms_and_conditions = 2131952096;
        public static final int ticket_come_with_barcode_which_scanned_at_venue = 2131952097;
        public static final int tnc = 2131952099;
        public static final int to_attend_this_event = 2131952100;
        public static final int topservices = 2131952101;
        public static final int track_selection_title = 2131952102;
        public static final int try_again = 2131952103;
        public static final int typeOtp = 2131952104;
        public static final int unlicensed_dialog_body = 2131952105;
        public static final int unlicensed_dialog_retry_body = 2131952106;
        public static final int unlicensed_dialog_title = 2131952107;
        public static final int upcomingevents = 2131952108;
        public static final int update_all_caps = 2131952109;
        public static final int update_app_dialog_message = 2131952110;
        public static final int update_app_dialog_title = 2131952111;
        public static final int updateprofile = 2131952112;
        public static final int upload_profile_picture = 2131952113;
        public static final int username = 2131952114;
        public static final int validtill = 2131952115;
        public static final int venuedetail = 2131952116;
        public static final int verification = 2131952117;
        public static final int video_download_in_progress = 2131952118;
        public static final int view = 2131952119;
        public static final int viewall = 2131952120;
        public static final int vpn_proxy_error_msg = 2131952121;
        public static final int writefeedback = 2131952123;
        public static final int xls_extension = 2131952124;
        public static final int you_have_already_purchased_this_premimum_videos = 2131952125;
        public static final int you_have_already_purchased_thuis_course = 2131952126;
        public static final int your_request_hass_been_saved = 2131952127;
        private string() {}
    }

    public static final class style {
        public static final int AppTheme = 2132017163;
        public static final int AppTheme_AppBarOverlay = 2132017164;
        public static final int CalculatorText = 2132017443;
        public static final int CardViewStyle = 2132017447;
        public static final int DemoButton = 2132017449;
        public static final int Gst_EditText_Style = 2132017486;
        public static final int MyPopupMenu = 2132017521;
        public static final int MySeekBar = 2132017522;
        public static final int MyTabLayoutTextAppearance = 2132017523;
        public static final int NavTextViewStyle = 2132017524;
        public static final int NavViewStyle = 2132017525;
        public static final int PlayerTheme = 2132017541;
        public static final int Theme_Transparent = 2132017856;
        public static final int TrackSelectionDialogThemeOverlay = 2132017972;
        public static final int datepickerkitkat = 2132018369;
        public static final int datepickerlolipop = 2132018370;
        public static final int etSpinner = 2132018371;
        public static final int eventDetailDesTextViewStyle = 2132018372;
        public static final int eventDetailTitleTextViewStyle = 2132018373;
        public static final int eventbookingtext = 2132018374;
        public static final int homeTextViewStyle = 2132018375;
        public static final int primarytextcolorandsize = 2132018376;
        public static final int signup_button_style = 2132018377;
        public static final int signup_dialog_text_style = 2132018378;
        private style() {}
    }

    public static final class styleable {
        public static final int[] AutoScaleTextView = new int[] {
            com.Rennovik.SunilRennovik.R.attr.font_name,
            com.Rennovik.SunilRennovik.R.attr.minTextSize
        };
        public static final int AutoScaleTextView_font_name = 0;
        public static final int AutoScaleTextView_minTextSize = 1;

        public static final int[] CalendarView = new int[] {
            com.Rennovik.SunilRennovik.R.attr.dateFormat
        };
        public static final int CalendarView_dateFormat = 0;

        public static final int[] CircleImageView = new int[] {
            com.Rennovik.SunilRennovik.R.attr.civ_border_color,
            com.Rennovik.SunilRennovik.R.attr.civ_border_overlay,
            com.Rennovik.SunilRennovik.R.attr.civ_border_width,
            2130968821,
            com.Rennovik.SunilRennovik.R.attr.civ_fill_color
        };
        public static final int CircleImageView_civ_border_color = 0;
        public static final int CircleImageView_civ_border_overlay = 1;
        public static final int CircleImageView_civ_border_width = 2;
        public static final int CircleImageView_civ_circle_background_color = 3;
        public static final int CircleImageView_civ_fill_color = 4;

        public static final int[] CropImageView = new int[] {
            com.Rennovik.SunilRennovik.R.attr.backgroundColor,
            2130968971,
            2130968972,
            2130968973,
            2130968974,
            2130968975,
            2130968976,
            2130968977,
            2130968978,
            2130968979,
            2130968980,
            com.Rennovik.SunilRennovik.R.attr.cropEnabled,
            2130968982,
            2130968983,
            2130968984,
            2130968985,
            2130968986,
            2130968987,
            2130968988,
            2130968989,
            2130968990,
            2130968991,
            2130968992,
            2130968993,
            2130968994,
            2130968995,
            com.Rennovik.SunilRennovik.R.attr.cropMode,
            2130968997,
            2130968998,
            2130968999,
            2130969000,
            2130969001,
            2130969002,
            2130969003,
            2130969004,
            com.Rennovik.SunilRennovik.R.attr.frameColor,
            com.Rennovik.SunilRennovik.R.attr.frameStrokeWeight,
            com.Rennovik.SunilRennovik.R.attr.guideColor,
            com.Rennovik.SunilRennovik.R.attr.guideShowMode,
            com.Rennovik.SunilRennovik.R.attr.guideStrokeWeight,
            com.Rennovik.SunilRennovik.R.attr.handleColor,
            com.Rennovik.SunilRennovik.R.attr.handleShowMode,
            com.Rennovik.SunilRennovik.R.attr.handleSize,
            com.Rennovik.SunilRennovik.R.attr.imgSrc,
            com.Rennovik.SunilRennovik.R.attr.initialFrameScale,
            com.Rennovik.SunilRennovik.R.attr.minFrameSize,
            com.Rennovik.SunilRennovik.R.attr.overlayColor,
            com.Rennovik.SunilRennovik.R.attr.touchPadding
        };
        public static final int CropImageView_backgroundColor = 0;
        public static final int CropImageView_cropAspectRatioX = 1;
        public static final int CropImageView_cropAspectRatioY = 2;
        public static final int CropImageView_cropAutoZoomEnabled = 3;
        public static final int CropImageView_cropBackgroundColor = 4;
        public static final int CropImageView_cropBorderCornerColor = 5;
        public static final int CropImageView_cropBorderCornerLength = 6;
        public static final int CropImageView_cropBorderCornerOffset = 7;
        public static final int CropImageView_cropBorderCornerThickness = 8;
        public static final int CropImageView_cropBorderLineColor = 9;
        public static final int CropImageView_cropBorderLineThickness = 10;
        public static final int CropImageView_cropEnabled = 11;
        public static final int CropImageView_cropFixAspectRatio = 12;
        public static final int CropImageView_cropFlipHorizontally = 13;
        public static final int CropImageView_cropFlipVertically = 14;
        public static final int CropImageView_cropGuidelines = 15;
        public static final int CropImageView_cropGuidelinesColor = 16;
        public static final int CropImageView_cropGuidelinesThickness = 17;
        public static final int CropImageView_cropInitialCropWindowPaddingRatio = 18;
        public static final int CropImageView_cropMaxCropResultHeightPX = 19;
        public static final int CropImageView_cropMaxCropResultWidthPX = 20;
        public static final int CropImageView_cropMaxZoom = 21;
        public static final int CropImageView_cropMinCropResultHeightPX = 22;
        public static final int CropImageView_cropMinCropResultWidthPX = 23;
        public static final int CropImageView_cropMinCropWindowHeight = 24;
        public static final int CropImageView_cropMinCropWindowWidth = 25;
        public static final int CropImageView_cropMode = 26;
        public static final int CropImageView_cropMultiTouchEnabled = 27;
        public static final int CropImageView_cropSaveBitmapToInstanceState = 28;
        public static final int CropImageView_cropScaleType = 29;
        public static final int CropImageView_cropShape = 30;
        public static final int CropImageView_cropShowCropOverlay = 31;
        public static final int CropImageView_cropShowProgressBar = 32;
        public static final int CropImageView_cropSnapRadius = 33;
        public static final int CropImageView_cropTouchRadius = 34;
        public static final int CropImageView_frameColor = 35;
        public static final int CropImageView_frameStrokeWeight = 36;
        public static final int CropImageView_guideColor = 37;
        public static final int CropImageView_guideShowMode = 38;
        public static final int CropImageView_guideStrokeWeight = 39;
        public static final int CropImageView_handleColor = 40;
        public static final int CropImageView_handleShowMode = 41;
        public static final int CropImageView_handleSize = 42;
        public static final int CropImageView_imgSrc = 43;
        public static final int CropImageView_initialFrameScale = 44;
        public static final int CropImageView_minFrameSize = 45;
        public static final int CropImageView_overlayColor = 46;
        public static final int CropImageView_touchPadding = 47;

        public static final int[] FloatLabel = new int[] {
            16842906,
            16842977,
            16842978,
            16842979,
            16842980,
            16842994,
            16843087,
            16843088,
            16843296,
            16843364,
            16843580,
            com.Rennovik.SunilRennovik.R.attr.editTextId,
            com.Rennovik.SunilRennovik.R.attr.floatLabelColor,
            com.Rennovik.SunilRennovik.R.attr.labelId
        };
        public static final int FloatLabel_android_hint = 7;
        public static final int FloatLabel_android_imeOptions = 9;
        public static final int FloatLabel_android_inputType = 8;
        public static final int FloatLabel_android_layout = 5;
        public static final int FloatLabel_android_nextFocusDown = 4;
        public static final int FloatLabel_android_nextFocusForward = 10;
        public static final int FloatLabel_android_nextFocusLeft = 1;
        public static final int FloatLabel_android_nextFocusRight = 2;
        public static final int FloatLabel_android_nextFocusUp = 3;
        public static final int FloatLabel_android_text = 6;
        public static final int FloatLabel_android_textColorHint = 0;
        public static final int FloatLabel_editTextId = 11;
        public static final int FloatLabel_floatLabelColor = 12;
        public static final int FloatLabel_labelId = 13;

        public static final int[] HoloCircleSeekBar = new int[] {
            com.Rennovik.SunilRennovik.R.attr.end_angle,
            com.Rennovik.SunilRennovik.R.attr.init_position,
            com.Rennovik.SunilRennovik.R.attr.max,
            com.Rennovik.SunilRennovik.R.attr.pointer_color,
            com.Rennovik.SunilRennovik.R.attr.pointer_halo_color,
            com.Rennovik.SunilRennovik.R.attr.pointer_size,
            com.Rennovik.SunilRennovik.R.attr.show_text,
            com.Rennovik.SunilRennovik.R.attr.smallTextSize,
            com.Rennovik.SunilRennovik.R.attr.start_angle,
            com.Rennovik.SunilRennovik.R.attr.text_color,
            com.Rennovik.SunilRennovik.R.attr.text_size,
            com.Rennovik.SunilRennovik.R.attr.wheel_active_color,
            com.Rennovik.SunilRennovik.R.attr.wheel_size,
            com.Rennovik.SunilRennovik.R.attr.wheel_unactive_color
        };
        public static final int HoloCircleSeekBar_end_angle = 0;
        public static final int HoloCircleSeekBar_init_position = 1;
        public static final int HoloCircleSeekBar_max = 2;
        public static final int HoloCircleSeekBar_pointer_color = 3;
        public static final int HoloCircleSeekBar_pointer_halo_color = 4;
        public static final int HoloCircleSeekBar_pointer_size = 5;
        public static final int HoloCircleSeekBar_show_text = 6;
        public static final int HoloCircleSeekBar_smallTextSize = 7;
        public static final int HoloCircleSeekBar_start_angle = 8;
        public static final int HoloCircleSeekBar_text_color = 9;
        public static final int HoloCircleSeekBar_text_size = 10;
        public static final int HoloCircleSeekBar_wheel_active_color = 11;
        public static final int HoloCircleSeekBar_wheel_size = 12;
        public static final int HoloCircleSeekBar_wheel_unactive_color = 13;

        public static final int[] HoloCircularProgressBar = new int[] {
            16842927,
            com.Rennovik.SunilRennovik.R.attr.marker_progress,
            com.Rennovik.SunilRennovik.R.attr.marker_visible,
            com.Rennovik.SunilRennovik.R.attr.progress,
            com.Rennovik.SunilRennovik.R.attr.progress_background_color,
            com.Rennovik.SunilRennovik.R.attr.progress_color,
            com.Rennovik.SunilRennovik.R.attr.stroke_width,
            com.Rennovik.SunilRennovik.R.attr.thumb_visible
        };
        public static final int HoloCircularProgressBar_android_gravity = 0;
        public static final int HoloCircularProgressBar_marker_progress = 1;
        public static final int HoloCircularProgressBar_marker_visible = 2;
        public static final int HoloCircularProgressBar_progress = 3;
        public static final int HoloCircularProgressBar_progress_background_color = 4;
        public static final int HoloCircularProgressBar_progress_color = 5;
        public static final int HoloCircularProgressBar_stroke_width = 6;
        public static final int HoloCircularProgressBar_thumb_visible = 7;

        public static final int[] MaterialEditText = new int[] {
            com.Rennovik.SunilRennovik.R.attr.met_accentTypeface,
            com.Rennovik.SunilRennovik.R.attr.met_autoValidate,
            com.Rennovik.SunilRennovik.R.attr.met_baseColor,
            com.Rennovik.SunilRennovik.R.attr.met_bottomTextSize,
            com.Rennovik.SunilRennovik.R.attr.met_checkCharactersCountAtBeginning,
            com.Rennovik.SunilRennovik.R.attr.met_clearButton,
            com.Rennovik.SunilRennovik.R.attr.met_errorColor,
            com.Rennovik.SunilRennovik.R.attr.met_floatingLabel,
            com.Rennovik.SunilRennovik.R.attr.met_floatingLabelAlwaysShown,
            com.Rennovik.SunilRennovik.R.attr.met_floatingLabelAnimating,
            com.Rennovik.SunilRennovik.R.attr.met_floatingLabelPadding,
            com.Rennovik.SunilRennovik.R.attr.met_floatingLabelText,
            com.Rennovik.SunilRennovik.R.attr.met_floatingLabelTextColor,
            com.Rennovik.SunilRennovik.R.attr.met_floatingLabelTextSize,
            com.Rennovik.SunilRennovik.R.attr.met_helperText,
            com.Rennovik.SunilRennovik.R.attr.met_helperTextAlwaysShown,
            com.Rennovik.SunilRennovik.R.attr.met_helperTextColor,
            com.Rennovik.SunilRennovik.R.attr.met_hideUnderline,
            com.Rennovik.SunilRennovik.R.attr.met_iconLeft,
            com.Rennovik.SunilRennovik.R.attr.met_iconPadding,
            com.Rennovik.SunilRennovik.R.attr.met_iconRight,
            com.Rennovik.SunilRennovik.R.attr.met_maxCharacters,
            com.Rennovik.SunilRennovik.R.attr.met_minBottomTextLines,
            com.Rennovik.SunilRennovik.R.attr.met_minCharacters,
            com.Rennovik.SunilRennovik.R.attr.met_primaryColor,
            com.Rennovik.SunilRennovik.R.attr.met_singleLineEllipsis,
            com.Rennovik.SunilRennovik.R.attr.met_textColor,
            com.Rennovik.SunilRennovik.R.attr.met_textColorHint,
            com.Rennovik.SunilRennovik.R.attr.met_typeface,
            com.Rennovik.SunilRennovik.R.attr.met_underlineColor,
            com.Rennovik.SunilRennovik.R.attr.met_validateOnFocusLost
        };
        public static final int MaterialEditText_met_accentTypeface = 0;
        public static final int MaterialEditText_met_autoValidate = 1;
        public static final int MaterialEditText_met_baseColor = 2;
        public static final int MaterialEditText_met_bottomTextSize = 3;
        public static final int MaterialEditText_met_checkCharactersCountAtBeginning = 4;
        public static final int MaterialEditText_met_clearButton = 5;
        public static final int MaterialEditText_met_errorColor = 6;
        public static final int MaterialEditText_met_floatingLabel = 7;
        public static final int MaterialEditText_met_floatingLabelAlwaysShown = 8;
        public static final int MaterialEditText_met_floatingLabelAnimating = 9;
        public static final int MaterialEditText_met_floatingLabelPadding = 10;
        public static final int MaterialEditText_met_floatingLabelText = 11;
        public static final int MaterialEditText_met_floatingLabelTextColor = 12;
        public static final int MaterialEditText_met_floatingLabelTextSize = 13;
        public static final int MaterialEditText_met_helperText = 14;
        public static final int MaterialEditText_met_helperTextAlwaysShown = 15;
        public static final int MaterialEditText_met_helperTextColor = 16;
        public static final int MaterialEditText_met_hideUnderline = 17;
        public static final int MaterialEditText_met_iconLeft = 18;
        public static final int MaterialEditText_met_iconPadding = 19;
        public static final int MaterialEditText_met_iconRight = 20;
        public static final int MaterialEditText_met_maxCharacters = 21;
        public static final int MaterialEditText_met_minBottomTextLines = 22;
        public static final int MaterialEditText_met_minCharacters = 23;
        public static final int MaterialEditText_met_primaryColor = 24;
        public static final int MaterialEditText_met_singleLineEllipsis = 25;
        public static final int MaterialEditText_met_textColor = 26;
        public static final int MaterialEditText_met_textColorHint = 27;
        public static final int MaterialEditText_met_typeface = 28;
        public static final int MaterialEditText_met_underlineColor = 29;
        public static final int MaterialEditText_met_validateOnFocusLost = 30;

        public static final int[] PagerSlidingTabStrip = new int[] {
            com.Rennovik.SunilRennovik.R.attr.pstsDividerColor,
            com.Rennovik.SunilRennovik.R.attr.pstsDividerPadding,
            com.Rennovik.SunilRennovik.R.attr.pstsDividerWidth,
            com.Rennovik.SunilRennovik.R.attr.pstsIndicatorColor,
            com.Rennovik.SunilRennovik.R.attr.pstsIndicatorHeight,
            com.Rennovik.SunilRennovik.R.attr.pstsPaddingMiddle,
            com.Rennovik.SunilRennovik.R.attr.pstsScrollOffset,
            com.Rennovik.SunilRennovik.R.attr.pstsShouldExpand,
            com.Rennovik.SunilRennovik.R.attr.pstsTabBackground,
            com.Rennovik.SunilRennovik.R.attr.pstsTabPaddingLeftRight,
            com.Rennovik.SunilRennovik.R.attr.pstsTabTextAllCaps,
            com.Rennovik.SunilRennovik.R.attr.pstsTabTextAlpha,
            com.Rennovik.SunilRennovik.R.attr.pstsTabTextColor,
            com.Rennovik.SunilRennovik.R.attr.pstsTabTextFontFamily,
            com.Rennovik.SunilRennovik.R.attr.pstsTabTextSize,
            com.Rennovik.SunilRennovik.R.attr.pstsTabTextStyle,
            com.Rennovik.SunilRennovik.R.attr.pstsUnderlineColor,
            com.Rennovik.SunilRennovik.R.attr.pstsUnderlineHeight
        };
        public static final int PagerSlidingTabStrip_pstsDividerColor = 0;
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 1;
        public static final int PagerSlidingTabStrip_pstsDividerWidth = 2;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 3;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 4;
        public static final int PagerSlidingTabStrip_pstsPaddingMiddle = 5;
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 6;
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 7;
        public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 9;
        public static final int PagerSlidingTabStrip_pstsTabTextAllCaps = 10;
        public static final int PagerSlidingTabStrip_pstsTabTextAlpha = 11;
        public static final int PagerSlidingTabStrip_pstsTabTextColor = 12;
        public static final int PagerSlidingTabStrip_pstsTabTextFontFamily = 13;
        public static final int PagerSlidingTabStrip_pstsTabTextSize = 14;
        public static final int PagerSlidingTabStrip_pstsTabTextStyle = 15;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 16;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 17;

        public static final int[] ProgressWheel = new int[] {
            com.Rennovik.SunilRennovik.R.attr.matProg_barColor,
            com.Rennovik.SunilRennovik.R.attr.matProg_barSpinCycleTime,
            com.Rennovik.SunilRennovik.R.attr.matProg_barWidth,
            com.Rennovik.SunilRennovik.R.attr.matProg_circleRadius,
            com.Rennovik.SunilRennovik.R.attr.matProg_fillRadius,
            com.Rennovik.SunilRennovik.R.attr.matProg_linearProgress,
            com.Rennovik.SunilRennovik.R.attr.matProg_progressIndeterminate,
            com.Rennovik.SunilRennovik.R.attr.matProg_rimColor,
            com.Rennovik.SunilRennovik.R.attr.matProg_rimWidth,
            com.Rennovik.SunilRennovik.R.attr.matProg_spinSpeed
        };
        public static final int ProgressWheel_matProg_barColor = 0;
        public static final int ProgressWheel_matProg_barSpinCycleTime = 1;
        public static final int ProgressWheel_matProg_barWidth = 2;
        public static final int ProgressWheel_matProg_circleRadius = 3;
        public static final int ProgressWheel_matProg_fillRadius = 4;
        public static final int ProgressWheel_matProg_linearProgress = 5;
        public static final int ProgressWheel_matProg_progressIndeterminate = 6;
        public static final int ProgressWheel_matProg_rimColor = 7;
        public static final int ProgressWheel_matProg_rimWidth = 8;
        public static final int ProgressWheel_matProg_spinSpeed = 9;

        public static final int[] ZoomageView = new int[] {
            com.Rennovik.SunilRennovik.R.attr.zoomage_animateOnReset,
            com.Rennovik.SunilRennovik.R.attr.zoomage_autoCenter,
            com.Rennovik.SunilRennovik.R.attr.zoomage_autoResetMode,
            com.Rennovik.SunilRennovik.R.attr.zoomage_doubleTapToZoom,
            com.Rennovik.SunilRennovik.R.attr.zoomage_doubleTapToZoomScaleFactor,
            com.Rennovik.SunilRennovik.R.attr.zoomage_maxScale,
            com.Rennovik.SunilRennovik.R.attr.zoomage_minScale,
            com.Rennovik.SunilRennovik.R.attr.zoomage_restrictBounds,
            com.Rennovik.SunilRennovik.R.attr.zoomage_translatable,
            com.Rennovik.SunilRennovik.R.attr.zoomage_zoomable
        };
        public static final int ZoomageView_zoomage_animateOnReset = 0;
        public static final int ZoomageView_zoomage_autoCenter = 1;
        public static final int ZoomageView_zoomage_autoResetMode = 2;
        public static final int ZoomageView_zoomage_doubleTapToZoom = 3;
        public static final int ZoomageView_zoomage_doubleTapToZoomScaleFactor = 4;
        public static final int ZoomageView_zoomage_maxScale = 5;
        public static final int ZoomageView_zoomage_minScale = 6;
        public static final int ZoomageView_zoomage_restrictBounds = 7;
        public static final int ZoomageView_zoomage_translatable = 8;
        public static final int ZoomageView_zoomage_zoomable = 9;

        public static final int[] fontTxt = new int[] {
            com.Rennovik.SunilRennovik.R.attr.txt_font
        };
        public static final int fontTxt_txt_font = 0;

        private styleable() {}
    }

    public static final class xml {
        public static final int global_tracker = 2132148227;
        public static final int network_security_config = 2132148229;
        public static final int provider_paths = 2132148230;
        private xml() {}
    }

}
