/*
 * Holds 29 public static final int constants, one per colour name, and nothing else. The
 * constructor does nothing, so code reads the values statically, as in R$color.red.
 */
package net.selnedex.ZensaBex;

public final class R$color {
    public static final int beige = 2130968593;
    public static final int black = 2130968581;
    public static final int blue = 2130968584;
    public static final int brown = 2130968601;
    public static final int chocolate = 2130968604;
    public static final int cyan = 2130968591;
    public static final int gold = 2130968596;
    public static final int gray = 2130968578;
    public static final int green = 2130968583;
    public static final int indigo = 2130968589;
    public static final int maroon = 2130968600;
    public static final int navy = 2130968590;
    public static final int olive = 2130968594;
    public static final int orange = 2130968579;
    public static final int peru = 2130968598;
    public static final int pink = 2130968585;
    public static final int plum = 2130968586;
    public static final int purple = 2130968588;
    public static final int red = 2130968582;
    public static final int silver = 2130968599;
    public static final int snow = 2130968602;
    public static final int tan = 2130968597;
    public static final int teal = 2130968592;
    public static final int tomato = 2130968603;
    /**
     * Entries are listed by name, not by value: translucence is 2130968577 and transparent is
     * 2130968576, the two lowest values here, yet they sit near the end of the list.
     */
    public static final int translucence = 2130968577;
    public static final int transparent = 2130968576;
    public static final int violet = 2130968587;
    public static final int white = 2130968580;
    public static final int yellow = 2130968595;

    public R$color() {
    }
}
