package com.solronex;

import android.content.Context;

import java.io.File;
import java.io.FileFilter;

/**
 * Selects the downloaded upgrade packages (*.apk) in the files dir; they are removed once no
 * upgrade is pending.
 */
public class FilesDirFilter implements FileFilter {
    private final Context context;

    public FilesDirFilter(Context context) {
        this.context = context;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().toLowerCase().endsWith(".apk")
                && file.getParentFile().equals(context.getFilesDir());
    }
}
