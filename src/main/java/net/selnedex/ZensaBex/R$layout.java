/*
 * Holds layout IDs as static int constants with a constructor that does nothing;
 * ThemeDetailActivity's createContentView passes qqtheme_detail to inflateView to build its
 * screen.
 */
package net.selnedex.ZensaBex;

public final class R$layout {
    public static final int browser = 2130903040;
    public static final int colorpicker = 2130903041;
    public static final int deal_list = 2130903042;
    public static final int deal_list_item = 2130903043;
    public static final int diy = 2130903044;
    public static final int diy_ime = 2130903045;
    public static final int diy_qq = 2130903046;
    public static final int file_list_item = 2130903047;
    public static final int help = 2130903048;
    public static final int icon_generate = 2130903049;
    public static final int main = 2130903050;
    public static final int manage = 2130903051;
    public static final int manage_ime = 2130903052;
    public static final int manage_qq = 2130903053;
    public static final int material = 2130903054;
    public static final int material_item = 2130903055;
    public static final int more = 2130903056;
    public static final int qq_troop = 2130903057;
    public static final int qq_troop_item = 2130903058;
    /**
     * The layout named by this ID must hold the views that onCreate and setupAdBanner look up by
     * R$id.qqtheme_detail_*, including a LinearLayout for the banner.
     */
    public static final int qqtheme_detail = 2130903059;
    public static final int qqtheme_detail_comment_item = 2130903060;
    public static final int refreshload_footer = 2130903061;
    public static final int refreshload_header = 2130903062;
    public static final int store = 2130903063;
    public static final int store_ime = 2130903064;
    public static final int store_qq = 2130903065;
    public static final int store_qq_item = 2130903066;
    public static final int upload = 2130903067;
    public static final int welcome = 2130903068;

    public R$layout() {
    }
}
