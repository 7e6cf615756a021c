/*
 * Receives ThemeScanTask results; onEmpty fires before each scan and when nothing is found.
 */
package net.selnedex.theme;

import java.util.ArrayList;

public interface ThemeScanListener {

    public void onThemesFound(ArrayList themes);
    public void onEmpty();
}
