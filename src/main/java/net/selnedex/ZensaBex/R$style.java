/*
 * Holds four style IDs, Dialog, Shadow, Splash and Tips, as static int constants.
 */
package net.selnedex.ZensaBex;

public final class R$style {
    public static final int Dialog = 2131099649;
    public static final int Shadow = 2131099648;
    public static final int Splash = 2131099651;
    public static final int Tips = 2131099650;

    public R$style() {
    }
}
