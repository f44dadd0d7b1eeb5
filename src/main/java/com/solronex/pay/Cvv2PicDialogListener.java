/*
 * Dialog button handler whose only action is to dismiss its dialog, closing the CVV2 sample
 * picture.
 */
package com.solronex.pay;

import android.content.DialogInterface;

/** 关闭CVV2示例图 */
class Cvv2PicDialogListener implements DialogInterface.OnClickListener {
    private final TTSVouchFragment owner;

    Cvv2PicDialogListener(TTSVouchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
