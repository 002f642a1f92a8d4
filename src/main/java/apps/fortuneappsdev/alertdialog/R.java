package apps.fortuneappsdev.alertdialog;

public final class R {
    public static final class anim {
        public static final int button_animation = 2130968576;
        public static final int zoom_in_zoom_out = 2130968577;
    }

    public static final class array {
        public static final int colors = 2131099648;
    }

    public static final class color {
        public static final int color_1 = 2131165187;
        public static final int color_2 = 2131165188;
        public static final int color_3 = 2131165189;
        public static final int color_background_text = 2131165190;
        public static final int dark_grey = 2131165185;
        public static final int grey = 2131165184;
        public static final int transparent = 2131165191;
        public static final int white = 2131165186;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230720;
        public static final int activity_vertical_margin = 2131230721;
        public static final int textsize_app = 2131230722;
    }

    public static final class drawable {
        public static final int button_background = 2130837509;
        public static final int ic_launcher = 2130837576;
        public static final int save_background = 2130837597;
    }

    public static final class id {
        public static final int action_settings = 2131427439;
        public static final int iv_image_0 = 2131427386;
        public static final int iv_image_1 = 2131427389;
        public static final int iv_image_2 = 2131427392;
        public static final int iv_image_3 = 2131427395;
        public static final int iv_image_4 = 2131427398;
        public static final int iv_image_5 = 2131427401;
        public static final int iv_image_6 = 2131427405;
        public static final int iv_image_7 = 2131427408;
        public static final int iv_image_8 = 2131427411;
        public static final int ll_bottom = 2131427413;
        public static final int ll_header = 2131427384;
        public static final int ll_image_0 = 2131427385;
        public static final int ll_image_1 = 2131427388;
        public static final int ll_image_2 = 2131427391;
        public static final int ll_image_3 = 2131427394;
        public static final int ll_image_4 = 2131427397;
        public static final int ll_image_5 = 2131427400;
        public static final int ll_image_6 = 2131427404;
        public static final int ll_image_7 = 2131427407;
        public static final int ll_image_8 = 2131427410;
        public static final int ll_main_3 = 2131427403;
        public static final int text_confirm_text = 2131427414;
        public static final int tv_header_text = 2131427383;
        public static final int tv_name_0 = 2131427387;
        public static final int tv_name_1 = 2131427390;
        public static final int tv_name_2 = 2131427393;
        public static final int tv_name_3 = 2131427396;
        public static final int tv_name_4 = 2131427399;
        public static final int tv_name_5 = 2131427402;
        public static final int tv_name_6 = 2131427406;
        public static final int tv_name_7 = 2131427409;
        public static final int tv_name_8 = 2131427412;
        public static final int btn_cancel = 2131427416;
        public static final int btn_exit = 2131427415;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int alert_dialog = 2130903041;
        public static final int item_dialog = 2130903043;
    }

    public static final class menu {
        public static final int main = 2131558400;
    }

    public static final class string {
        public static final int action_settings = 2131296258;
        public static final int app_name = 2131296256;
        public static final int are_you_sure = 2131296259;
        public static final int cancel_new = 2131296260;
        public static final int exit = 2131296261;
        public static final int exit_text = 2131296262;
        public static final int forutune_app_dev = 2131296264;
        public static final int hello_world = 2131296257;
        public static final int more_apps = 2131296263;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361792;
        public static final int AppTheme = 2131361793;
        public static final int dialogTheme = 2131361795;
        public static final int themeDialog = 2131361794;
    }
}
