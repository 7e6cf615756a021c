/*
 * Holds int constants for drawable names, listed by name, with a constructor that does nothing; no
 * value here is computed.
 */
package net.selnedex.ZensaBex;

public final class R$drawable {
    public static final int arrow_right = 2130837504;
    public static final int back_normal = 2130837505;
    public static final int back_pressed = 2130837506;
    /**
     * background is 2130837561, the largest value in this class, though by name it falls between
     * back_pressed (2130837506) and bar_first_normal (2130837507), so an entry's value does not
     * follow from its position.
     */
    public static final int background = 2130837561;
    public static final int bar_first_normal = 2130837507;
    public static final int bar_first_pressed = 2130837508;
    public static final int bar_last_normal = 2130837509;
    public static final int bar_last_pressed = 2130837510;
    public static final int bar_normal = 2130837511;
    public static final int bar_pressed = 2130837512;
    public static final int bg_back = 2130837513;
    public static final int bg_bar_first = 2130837514;
    public static final int bg_bar_last = 2130837515;
    public static final int bg_bar_middle = 2130837516;
    public static final int bg_border = 2130837517;
    public static final int bg_button = 2130837518;
    public static final int bg_list = 2130837519;
    public static final int bg_radio = 2130837520;
    public static final int bottom = 2130837521;
    public static final int btn_normal = 2130837522;
    public static final int btn_pressed = 2130837523;
    public static final int bubble_down = 2130837524;
    public static final int bubble_left = 2130837525;
    public static final int bubble_right = 2130837526;
    public static final int bubble_up = 2130837527;
    public static final int down = 2130837528;
    public static final int download = 2130837529;
    public static final int go_back = 2130837530;
    public static final int go_forward = 2130837531;
    public static final int go_reload = 2130837532;
    public static final int ic_diy = 2130837533;
    public static final int ic_launcher = 2130837534;
    public static final int ic_manage = 2130837535;
    public static final int ic_more = 2130837536;
    public static final int ic_search = 2130837537;
    public static final int ic_selected = 2130837538;
    public static final int ic_store = 2130837539;
    public static final int input = 2130837540;
    public static final int left = 2130837541;
    public static final int liyujiang = 2130837542;
    public static final int right = 2130837543;
    /**
     * The skin_* names here share their names with constants in R$id but not their values, e.g.
     * skin_enc is 2130837544 here against 2131165219 there, so the class qualifier decides which
     * value a caller gets.
     */
    public static final int skin_enc = 2130837544;
    public static final int skin_end = 2130837545;
    public static final int skin_ene = 2130837546;
    public static final int skin_exz = 2130837547;
    public static final int skin_tab_icon_contact_selected = 2130837548;
    public static final int skin_tab_icon_conversation_normal = 2130837549;
    public static final int skin_tab_icon_plugin_normal = 2130837550;
    public static final int skin_tab_icon_setup_normal = 2130837551;
    /**
     * The svip and vip entries have no same-named constant in R$id, unlike the other
     * skin_tab_icon_* names here.
     */
    public static final int skin_tab_icon_setup_svip_normal = 2130837552;
    public static final int skin_tab_icon_setup_vip_normal = 2130837553;
    public static final int splash = 2130837554;
    public static final int tab1 = 2130837555;
    public static final int tab2 = 2130837556;
    public static final int tab3 = 2130837557;
    public static final int tab4 = 2130837558;
    public static final int top = 2130837559;
    public static final int up = 2130837560;

    public R$drawable() {
    }
}
