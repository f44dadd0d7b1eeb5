/*
 * Opens a dialog showing the CVV2 sample image loaded from the pay info's cvv2Pic URL, with a
 * single confirm button that closes it.
 */
package com.solronex.pay;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.solronex.R;
import com.solronex.utils.dlg.AlertDialogBuilder;

/** 显示CVV2示例图 */
class Cvv2HelpClickListener implements View.OnClickListener {
    private final TTSPaymentSelectFragment fragment;

    Cvv2HelpClickListener(TTSPaymentSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String url = fragment.getPayInfo().cvv2Pic;
        // With no URL there is no image to show, so no dialog opens.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageView imageView = new ImageView(fragment.getContext());
        // Without an image loader the dialog still opens, but the ImageView stays empty.
        if (fragment.imageLoader != null) {
            fragment.imageLoader.displayImage(url, imageView);
        }
        new AlertDialogBuilder(fragment.getContext()).setView(imageView).setNegativeButton(R.string.sure, null)
                .create().show();
    }
}
