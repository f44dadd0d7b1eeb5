/*
 * Closes the card-lookup failure dialog and pops the back stack so the user returns to the
 * previous page.
 */
package com.solronex.pay;

import android.content.DialogInterface;

/** 查卡失败：回到上一页重新选择 */
class CardBinFailListener implements DialogInterface.OnClickListener {
    private final TTSPaymentBankFragment fragment;

    CardBinFailListener(TTSPaymentBankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A detached fragment has no manager, so the pop is skipped instead of throwing.
        if (fragment.getFragmentManager() != null) {
            fragment.getFragmentManager().popBackStack();
        }
    }
}
