package com.example.myapplication;

public final class R {
    private R() {}

    public static final class color {
        public static final int bgBottomNavigation = 2131034145;
        public static final int black = 2131034146;
        public static final int colorAccent = 2131034164;
        public static final int colorAccent1 = 2131034165;
        public static final int colorPrimaryDark1 = 2131034166;
        public static final int purple_200 = 2131034702;
        public static final int purple_500 = 2131034703;
        public static final int purple_700 = 2131034704;
        public static final int teal_200 = 2131034718;
        public static final int teal_700 = 2131034719;
        public static final int white = 2131034725;

        private color() {}
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099730;
        public static final int activity_vertical_margin = 2131099731;
        public static final int fab_margin = 2131099798;
        public static final int nav_header_height = 2131100200;
        public static final int nav_header_vertical_spacing = 2131100201;

        private dimen() {}
    }

    public static final class drawable {
        public static final int edittext_curve_bg = 2131165303;
        public static final int ic_launcher_background = 2131165308;
        public static final int ic_menu_camera = 2131165312;
        public static final int ic_menu_gallery = 2131165313;
        public static final int ic_menu_slideshow = 2131165314;
        public static final int loc_switch = 2131165319;
        public static final int logo = 2131165320;
        public static final int side_nav_bar = 2131165362;

        private drawable() {}
    }

    public static final class id {
        public static final int action_home = 2131230781;
        public static final int action_settings = 2131230788;
        public static final int app_bar_switch1 = 2131230804;
        public static final int b2 = 2131230812;
        public static final int browser = 2131230824;
        public static final int button = 2131230830;
        public static final int download = 2131230893;
        public static final int drawer_layout = 2131230902;
        public static final int edForSearchBox = 2131230908;
        public static final int getOtpButton = 2131230930;
        public static final int ibForClose = 2131230946;
        public static final int ibForNext = 2131230947;
        public static final int idBtnGetOtp = 2131230951;
        public static final int idBtnVerify = 2131230952;
        public static final int idEdtOtp = 2131230953;
        public static final int idEdtPhoneNumber = 2131230954;
        public static final int imageView = 2131230959;
        public static final int imageView2 = 2131230960;
        public static final int imageView3 = 2131230961;
        public static final int llForLocationSwitch = 2131230986;
        public static final int llForSearch = 2131230987;
        public static final int location_switch = 2131230988;
        public static final int location_switcher = 2131230989;
        public static final int mobileNumber = 2131231015;
        public static final int mobile_navigation = 2131231016;
        public static final int nav_casestatus = 2131231048;
        public static final int nav_causelist = 2131231049;
        public static final int nav_diary = 2131231051;
        public static final int nav_display = 2131231052;
        public static final int nav_folio = 2131231053;
        public static final int nav_gallery = 2131231054;
        public static final int nav_home = 2131231055;
        public static final int nav_judgements = 2131231057;
        public static final int nav_judges = 2131231058;
        public static final int nav_noti = 2131231059;
        public static final int nav_slideshow = 2131231060;
        public static final int nav_view = 2131231061;
        public static final int navigation_cart = 2131231068;
        public static final int navigation_gifts = 2131231069;
        public static final int navigation_home = 2131231071;
        public static final int otp_edit_box1 = 2131231086;
        public static final int otp_edit_box2 = 2131231087;
        public static final int otp_edit_box3 = 2131231088;
        public static final int otp_edit_box4 = 2131231089;
        public static final int progressBar = 2131231107;
        public static final int progressBar2 = 2131231108;
        public static final int root = 2131231119;
        public static final int root_otp_layout = 2131231120;
        public static final int search = 2131231133;
        public static final int t2 = 2131231185;
        public static final int textView = 2131231211;
        public static final int textView2 = 2131231212;
        public static final int text_gallery = 2131231213;
        public static final int text_home = 2131231214;
        public static final int text_slideshow = 2131231218;
        public static final int toolbar = 2131231230;
        public static final int tvForLocation = 2131231242;
        public static final int verify_otp_btn = 2131231248;
        public static final int versionError = 2131231249;

        private id() {}
    }

    public static final class layout {
        public static final int activity_home = 2131427356;
        public static final int activity_main = 2131427357;
        public static final int activity_manage_otp = 2131427358;
        public static final int activity_no_internet_error = 2131427359;
        public static final int activity_o_t_p = 2131427360;
        public static final int activity_otp1 = 2131427361;
        public static final int activity_test = 2131427362;
        public static final int activity_version_check = 2131427363;
        public static final int app_bar_home = 2131427364;
        public static final int content_home = 2131427367;
        public static final int fragment_gallery = 2131427384;
        public static final int fragment_home = 2131427385;
        public static final int fragment_slideshow = 2131427386;
        public static final int location_switch = 2131427387;
        public static final int nav_header_home = 2131427434;

        private layout() {}
    }

    public static final class menu {
        public static final int activity_home_drawer = 2131492864;
        public static final int activity_main2_drawer = 2131492865;
        public static final int activity_main_drawer = 2131492866;
        public static final int home = 2131492869;
        public static final int home1 = 2131492870;
        public static final int main2 = 2131492871;
        public static final int main_activity2 = 2131492872;
        public static final int navigation = 2131492873;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_foreground = 2131558401;
        public static final int ic_launcher_round = 2131558402;

        private mipmap() {}
    }

    public static final class navigation {
        public static final int mobile_navigation = 2131623936;

        private navigation() {}
    }

    public static final class raw {
        public static final int my_ca = 2131755008;
        public static final int outcert = 2131755009;

        private raw() {}
    }

    public static final class string {
        public static final int action_settings = 2131820571;
        public static final int app_name = 2131820573;
        public static final int default_web_client_id = 2131820600;
        public static final int enter_mobile_number = 2131820601;
        public static final int gcm_defaultSenderId = 2131820606;
        public static final int go_to_download_page = 2131820607;
        public static final int google_api_key = 2131820608;
        public static final int google_app_id = 2131820609;
        public static final int google_crash_reporting_api_key = 2131820610;
        public static final int google_storage_bucket = 2131820611;
        public static final int hclogo = 2131820612;
        public static final int loc_switch = 2131820616;
        public static final int lucknow = 2131820617;
        public static final int menu_gallery = 2131820663;
        public static final int menu_home = 2131820664;
        public static final int menu_slideshow = 2131820665;
        public static final int message = 2131820666;
        public static final int mob_number_hint = 2131820667;
        public static final int nav_header_desc = 2131820706;
        public static final int nav_header_subtitle = 2131820707;
        public static final int nav_header_title = 2131820708;
        public static final int navigation_drawer_close = 2131820709;
        public static final int navigation_drawer_open = 2131820710;
        public static final int project_id = 2131820716;
        public static final int redirecting = 2131820717;
        public static final int switching = 2131820720;
        public static final int title_activity_home = 2131820721;

        private string() {}
    }

    public static final class style {
        public static final int Theme_MyApplication = 2131886653;
        public static final int Theme_MyApplication_AppBarOverlay = 2131886654;
        public static final int Theme_MyApplication_NoActionBar = 2131886655;
        public static final int Theme_MyApplication_PopupOverlay = 2131886656;

        private style() {}
    }

    public static final class xml {
        public static final int network_security_config = 2132017152;

        private xml() {}
    }
}
