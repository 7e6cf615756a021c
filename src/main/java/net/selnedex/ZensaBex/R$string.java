/*
 * Holds string IDs as static int constants, listed by name, with a constructor that does nothing.
 * app_name has the lowest value here, 2131034112, and crash_dialog_comment_prompt the highest,
 * 2131034159.
 */
package net.selnedex.ZensaBex;

public final class R$string {
    /**
     * The detail screen's labels and its download and comment prompts are literals in
     * ThemeDetailActivity, so they do not come through these IDs.
     */
    public static final int app_agreement = 2131034113;
    public static final int app_expire = 2131034116;
    public static final int app_invalid = 2131034115;
    public static final int app_name = 2131034112;
    public static final int app_share = 2131034114;
    public static final int crash_dialog_comment_prompt = 2131034159;
    public static final int crash_dialog_text = 2131034158;
    public static final int crash_dialog_title = 2131034157;
    public static final int crash_toast_text = 2131034156;
    public static final int diy_color_locked = 2131034128;
    public static final int diy_from_album = 2131034123;
    public static final int diy_from_camera = 2131034124;
    public static final int diy_from_chooser = 2131034125;
    public static final int diy_from_default = 2131034122;
    public static final int diy_from_inputbox = 2131034127;
    public static final int diy_from_picker = 2131034126;
    public static final int download_confirm = 2131034118;
    public static final int external_unavailable = 2131034121;
    public static final int feature_unavailable = 2131034119;
    public static final int network_unavailable = 2131034120;
    public static final int qq_left_slide_using_error = 2131034133;
    public static final int qq_left_slide_using_ok = 2131034132;
    public static final int qq_restart = 2131034136;
    public static final int qq_splash_using_error = 2131034135;
    public static final int qq_splash_using_ok = 2131034134;
    public static final int qq_theme_clear = 2131034154;
    public static final int qq_theme_color_initial_error = 2131034151;
    public static final int qq_theme_color_initial_network_unavailable = 2131034152;
    public static final int qq_theme_color_initial_wait = 2131034150;
    public static final int qq_theme_color_locked = 2131034147;
    public static final int qq_theme_color_locked_tips = 2131034148;
    public static final int qq_theme_color_unlock = 2131034149;
    public static final int qq_theme_color_wait = 2131034146;
    public static final int qq_theme_image_no = 2131034145;
    public static final int qq_theme_ponits_too_less = 2131034153;
    public static final int qq_theme_upload_no_wifi = 2131034155;
    /**
     * The qq_theme_using_* entries take the consecutive values from 2131034137 (unzip) to
     * 2131034144 (ok), though listed by name they appear in a different order.
     */
    public static final int qq_theme_using_delete_finish = 2131034140;
    public static final int qq_theme_using_delete_wait = 2131034139;
    public static final int qq_theme_using_error = 2131034143;
    public static final int qq_theme_using_no_permission = 2131034142;
    public static final int qq_theme_using_ok = 2131034144;
    public static final int qq_theme_using_unused = 2131034141;
    public static final int qq_theme_using_unzip = 2131034137;
    public static final int qq_theme_using_wait = 2131034138;
    public static final int qq_valid_install_on_rom_but_unroot = 2131034130;
    public static final int qq_valid_uninstall = 2131034131;
    public static final int qq_valid_version_too_old = 2131034129;
    public static final int unknown_error = 2131034117;

    public R$string() {
    }
}
