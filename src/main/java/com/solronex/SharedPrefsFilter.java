package com.solronex;

import android.content.Context;

import java.io.File;
import java.io.FileFilter;

/** Selects the preference files left by an upgrade download (named after the package, "_upgrade"). */
public class SharedPrefsFilter implements FileFilter {
    private final String prefix;

    public SharedPrefsFilter(Context context) {
        prefix = context.getPackageName() + "_upgrade";
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().startsWith(prefix);
    }
}
