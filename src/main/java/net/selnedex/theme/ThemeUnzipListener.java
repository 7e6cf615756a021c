package net.selnedex.theme;

public interface ThemeUnzipListener {

    /**
     * Called only on success, with the workspace folder that now holds the theme.
     */
    public void onUnzipped(String path);
}
