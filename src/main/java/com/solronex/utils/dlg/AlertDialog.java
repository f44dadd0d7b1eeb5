/*
 * Thin subclass that exposes the platform AlertDialog constructors to subclasses only.
 */
package com.solronex.utils.dlg;

import android.content.Context;

/**
 * 应用里的提示框
 */
public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    protected AlertDialog(Context context, int theme) {
        super(context, theme);
    }
}
