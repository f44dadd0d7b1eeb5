/*
 * Shows the card validity example image in a dialog with a single confirm button, loading the
 * image from the pay info's validPic address.
 */
package com.solronex.pay;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.solronex.R;
import com.solronex.utils.dlg.AlertDialogBuilder;

/** 显示信用卡有效期示例图 */
class ValidHelpClickListener implements View.OnClickListener {
    private final TTSPaymentSelectFragment fragment;

    ValidHelpClickListener(TTSPaymentSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String url = fragment.getPayInfo().validPic;
        // With no image address there is nothing to show, so no dialog opens.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageView imageView = new ImageView(fragment.getContext());
        // Without an image loader the dialog still opens, but with an empty ImageView.
        if (fragment.imageLoader != null) {
            fragment.imageLoader.displayImage(url, imageView);
        }
        new AlertDialogBuilder(fragment.getContext()).setView(imageView).setNegativeButton(R.string.sure, null)
                .create().show();
    }
}
