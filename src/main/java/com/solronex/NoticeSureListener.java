/*
 * Dismisses the fee notice and hands the activity the splash ad given at construction, so the
 * start continues with that splash.
 */
package com.solronex;

import android.content.DialogInterface;

import com.solronex.ad.AdSplash;

/** Accepts the fee notice: the start goes on. */
public class NoticeSureListener implements DialogInterface.OnClickListener {
    private final NoteActivity activity;
    private final AdSplash splash;

    public NoticeSureListener(NoteActivity activity, AdSplash splash) {
        this.activity = activity;
        this.splash = splash;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.showSplash(splash);
    }
}
