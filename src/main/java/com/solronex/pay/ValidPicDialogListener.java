/*
 * Dialog button handler that only dismisses the dialog it belongs to, which closes the validity
 * example image.
 */
package com.solronex.pay;

import android.content.DialogInterface;

/** 关闭有效期示例图 */
class ValidPicDialogListener implements DialogInterface.OnClickListener {
    private final TTSVouchFragment owner;

    ValidPicDialogListener(TTSVouchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
