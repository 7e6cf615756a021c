/*
 * Declares no constants; the class holds only a public no-argument constructor.
 */
package net.selnedex.ZensaBex;

public final class R$attr {
    public R$attr() {
    }
}
