/*
 * FileFilter that matches names by suffix, lower-casing both sides with Locale.US so the result
 * does not depend on the device's locale.
 */
package com.valrovia.framework.file.filter;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Accepts the files whose name ends with one of the given extensions (".png", ".zip", ...),
 * whatever the case of the name; folders are never accepted.
 */
public class ExtensionFilter implements FileFilter {
    private final String[] extensions;

    public ExtensionFilter(String... extensions) {
        this.extensions = extensions;
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) {
            return false;
        }
        String name = file.getName().toLowerCase(Locale.US);
        for (String extension : extensions) {
            // This is a plain suffix test: an extension given without its dot, such as "png", also
            // matches "apng". With no extensions given, nothing is accepted.
            if (name.endsWith(extension.toLowerCase(Locale.US))) {
                return true;
            }
        }
        return false;
    }
}
