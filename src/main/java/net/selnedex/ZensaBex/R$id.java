/*
 * Holds view IDs as public static final int constants. ThemeDetailActivity passes the
 * qqtheme_detail_* ones to contextHelper.selectView to reach its views, and it compares three of
 * them with View.getId() as the case labels of its onClick switch. A Java case label must be a
 * constant expression, so those fields must stay static final with literal values, and if two case
 * values became equal the switch would no longer compile. Entries are listed by name, not by
 * value: browser_back is 2131165188, while browser_container, listed after it, is 2131165184.
 */
package net.selnedex.ZensaBex;

public final class R$id {
    public static final int browser_back = 2131165188;
    public static final int browser_container = 2131165184;
    public static final int browser_content = 2131165186;
    public static final int browser_download = 2131165190;
    public static final int browser_forward = 2131165191;
    public static final int browser_progress = 2131165187;
    public static final int browser_reload = 2131165189;
    public static final int browser_title = 2131165185;
    public static final int category_input = 2131165318;
    public static final int category_list = 2131165321;
    public static final int category_list_icon = 2131165322;
    public static final int category_list_text = 2131165323;
    public static final int category_refresh = 2131165320;
    public static final int category_search = 2131165319;
    public static final int category_top = 2131165317;
    public static final int colorpicker_banner = 2131165194;
    public static final int colorpicker_container = 2131165192;
    public static final int colorpicker_result = 2131165193;
    public static final int deal_banner = 2131165198;
    public static final int deal_hint = 2131165197;
    public static final int deal_list = 2131165196;
    public static final int deal_title = 2131165195;
    public static final int diy_ime_alpha = 2131165212;
    public static final int diy_ime_alpha_container = 2131165211;
    public static final int diy_ime_background = 2131165209;
    public static final int diy_ime_background_preview = 2131165210;
    public static final int diy_ime_font_color = 2131165207;
    public static final int diy_ime_font_color_preview = 2131165208;
    public static final int diy_ime_save = 2131165213;
    public static final int diy_qq_background = 2131165228;
    public static final int diy_qq_bubble = 2131165227;
    public static final int diy_qq_color = 2131165226;
    public static final int diy_qq_left = 2131165229;
    public static final int diy_qq_preview_background = 2131165214;
    public static final int diy_qq_preview_font = 2131165215;
    public static final int diy_qq_preview_tab = 2131165220;
    public static final int diy_qq_save_to_file = 2131165232;
    public static final int diy_qq_save_to_qq = 2131165231;
    public static final int diy_qq_splash = 2131165225;
    public static final int diy_qq_tabicon = 2131165230;
    public static final int diy_tab_content = 2131165206;
    public static final int diy_tab_host = 2131165203;
    public static final int diy_tab_ime = 2131165205;
    public static final int diy_tab_qq = 2131165204;
    public static final int file_icon = 2131165233;
    public static final int file_name = 2131165234;
    public static final int help_content = 2131165235;
    public static final int icon_generate_1 = 2131165237;
    public static final int icon_generate_3 = 2131165238;
    public static final int icon_generate_4 = 2131165239;
    public static final int icon_generate_banner = 2131165244;
    public static final int icon_generate_border = 2131165242;
    public static final int icon_generate_color = 2131165243;
    public static final int icon_generate_container = 2131165236;
    public static final int icon_generate_strike = 2131165241;
    public static final int icon_generate_text = 2131165240;
    public static final int main_tab_1 = 2131165247;
    public static final int main_tab_2 = 2131165248;
    public static final int main_tab_3 = 2131165249;
    public static final int main_tab_4 = 2131165250;
    public static final int main_tab_content = 2131165245;
    public static final int main_tab_host = 2131165246;
    public static final int manage_qq_background = 2131165259;
    public static final int manage_qq_bubble = 2131165261;
    public static final int manage_qq_collect = 2131165263;
    public static final int manage_qq_color = 2131165262;
    public static final int manage_qq_diy = 2131165257;
    public static final int manage_qq_package = 2131165258;
    public static final int manage_qq_receive = 2131165256;
    public static final int manage_qq_tabicon = 2131165260;
    public static final int manage_qq_tencent = 2131165255;
    public static final int manage_qq_upload_list = 2131165264;
    public static final int manage_qq_upload_share = 2131165265;
    public static final int manage_tab_content = 2131165254;
    public static final int manage_tab_host = 2131165251;
    public static final int manage_tab_ime = 2131165253;
    public static final int manage_tab_qq = 2131165252;
    public static final int manager_list_delete = 2131165202;
    public static final int manager_list_name = 2131165199;
    public static final int manager_list_share = 2131165201;
    public static final int manager_list_use = 2131165200;
    public static final int material_banner = 2131165267;
    public static final int material_hint = 2131165269;
    public static final int material_list = 2131165268;
    public static final int material_list_name = 2131165272;
    public static final int material_list_preview = 2131165270;
    public static final int material_list_size = 2131165271;
    public static final int material_top = 2131165266;
    public static final int more_announce = 2131165273;
    public static final int more_diy_clear = 2131165279;
    public static final int more_help = 2131165278;
    public static final int more_ishare = 2131165280;
    public static final int more_readme = 2131165274;
    public static final int more_share = 2131165281;
    public static final int more_troop = 2131165282;
    public static final int more_upgrade = 2131165276;
    public static final int more_version = 2131165275;
    public static final int more_web = 2131165277;
    public static final int qq_troop_copy = 2131165286;
    public static final int qq_troop_list = 2131165283;
    public static final int qq_troop_name = 2131165284;
    public static final int qq_troop_see = 2131165285;
    public static final int qqtheme_detail_author = 2131165289;
    /**
     * setupAdBanner casts the view found by this ID to LinearLayout, so that view must be a
     * LinearLayout or the cast throws ClassCastException; setupAdBanner then either hides it or
     * fills it with an AdView.
     */
    public static final int qqtheme_detail_banner = 2131165300;
    /**
     * The collect button. onCreate registers the click listener on it, loadCollectState disables
     * it before asking for the state, and a click calls toggleCollect.
     * qqtheme_detail_collect_count, 2131165292, is a separate view.
     */
    public static final int qqtheme_detail_collect = 2131165298;
    public static final int qqtheme_detail_collect_count = 2131165292;
    /**
     * A click on this view opens the input dialog for a new comment; qqtheme_detail_comment_count
     * (2131165293) and the comment_* entries below are other views.
     */
    public static final int qqtheme_detail_comment = 2131165299;
    public static final int qqtheme_detail_comment_content = 2131165303;
    public static final int qqtheme_detail_comment_count = 2131165293;
    public static final int qqtheme_detail_comment_hint = 2131165296;
    public static final int qqtheme_detail_comment_list = 2131165295;
    public static final int qqtheme_detail_comment_nick = 2131165301;
    public static final int qqtheme_detail_comment_timeline = 2131165302;
    /**
     * A click here shows the download confirmation with the theme's name and formatted size;
     * qqtheme_detail_download_count, 2131165291, is a different view.
     */
    public static final int qqtheme_detail_download = 2131165297;
    public static final int qqtheme_detail_download_count = 2131165291;
    /**
     * onCreate fills name, size, author and timeline with text: the display name alone, then the
     * labels 大小：, 作者： and 时间：, each followed by the formatted size, the author name or the publish
     * date.
     */
    public static final int qqtheme_detail_name = 2131165287;
    /**
     * onCreate asks the helper for this view as an ImageView and has ImageLoader display the
     * preview image into it.
     */
    public static final int qqtheme_detail_preview = 2131165294;
    public static final int qqtheme_detail_size = 2131165288;
    public static final int qqtheme_detail_timeline = 2131165290;
    public static final int refreshload_footer_arrow = 2131165306;
    public static final int refreshload_footer_container = 2131165304;
    public static final int refreshload_footer_progress = 2131165305;
    public static final int refreshload_footer_text = 2131165307;
    public static final int refreshload_header_container = 2131165308;
    public static final int refreshload_header_date = 2131165312;
    public static final int refreshload_header_image = 2131165310;
    public static final int refreshload_header_progress = 2131165309;
    public static final int refreshload_header_text = 2131165311;
    /**
     * The skin_* IDs share names with R$drawable constants but not values: skin_enc is 2131165219
     * here and 2130837544 there, so swapping R$id and R$drawable yields a different number.
     */
    public static final int skin_enc = 2131165219;
    public static final int skin_end = 2131165217;
    public static final int skin_ene = 2131165218;
    public static final int skin_exz = 2131165216;
    public static final int skin_tab_icon_contact_selected = 2131165222;
    public static final int skin_tab_icon_conversation_normal = 2131165221;
    public static final int skin_tab_icon_plugin_normal = 2131165223;
    public static final int skin_tab_icon_setup_normal = 2131165224;
    public static final int store_tab_content = 2131165316;
    public static final int store_tab_host = 2131165313;
    public static final int store_tab_ime = 2131165315;
    public static final int store_tab_qq = 2131165314;
    public static final int upload_banner = 2131165330;
    public static final int upload_pick_package = 2131165325;
    public static final int upload_pick_package_path = 2131165324;
    public static final int upload_pick_preview = 2131165327;
    public static final int upload_pick_preview_path = 2131165326;
    public static final int upload_preview = 2131165329;
    public static final int upload_submit = 2131165328;
    /**
     * welcome_container, at 2131165331, is the largest value in this class, and browser_container,
     * at 2131165184, is the smallest.
     */
    public static final int welcome_container = 2131165331;

    public R$id() {
    }
}
