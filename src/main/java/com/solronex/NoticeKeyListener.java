package com.solronex;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** The fee notice must be answered: the back and search keys do nothing while it shows. */
public class NoticeKeyListener implements DialogInterface.OnKeyListener {
    public NoticeKeyListener(NoteActivity activity) {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
