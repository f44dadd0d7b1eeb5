/*
 * Dialog made by AlertDialogBuilder whose buttons route through dispatchButton. When auto-dismiss
 * is off, the dismiss that the platform sends after a button click is swallowed once, using the
 * keepOpen flag.
 */
package com.solronex.utils.dlg;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

/**
 * {@link AlertDialogBuilder}造出的提示框。按钮的监听器返回后提示框即关闭，
 * 除非用{@link #setAutoDismiss(boolean)}关掉了自动关闭。
 */
public class AlertDialog2 extends AlertDialog {

    private boolean autoDismiss = true;
    /** 关掉自动关闭时按钮被点过：系统在监听器之后发来的那次关闭不算 */
    private boolean keepOpen;

    public AlertDialog2(Context context) {
        super(context);
    }

    public void setCustomView(View view) {
        setView(view);
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    /** 按钮被点时交给监听器；AlertDialogBuilder.OnClickListener得到按钮视图 */
    void dispatchButton(int which, Object listener) {
        // Returns null for an index that is not a button.
        Button button = getButton(which);
        if (listener instanceof AlertDialogBuilder.OnClickListener) {
            ((AlertDialogBuilder.OnClickListener) listener).onClick((View) button);
        } else if (listener instanceof DialogInterface.OnClickListener) {
            ((DialogInterface.OnClickListener) listener).onClick(this, which);
        }
        // Set after the listener returns, so a dismiss that the listener itself calls still goes
        // through; only the next dismiss is skipped.
        keepOpen = !autoDismiss;
    }

    @Override
    public void dismiss() {
        // Skipping a dismiss resets the flag, so the next call closes the dialog.
        if (keepOpen) {
            keepOpen = false;
            return;
        }
        super.dismiss();
    }
}
