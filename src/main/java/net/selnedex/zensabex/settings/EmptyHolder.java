/*
 * Declares an empty package-private class with no declared members.
 */
package net.selnedex.zensabex.settings;

class EmptyHolder {
}
