/*
 * Handles a pick in the certificate-type dialog when opening a balance account, storing the index
 * on the activity and updating the type label. The filter check reads the type name from
 * accountItemResult at the same index, so certTypeNames and identitytype.values must be in the
 * same order.
 */
package com.solronex.pay;

import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;

/** 开通余额账户时选择证件类型；身份证只能输入数字和X，最多18位 */
class CertTypeSelectListener implements DialogInterface.OnClickListener {
    private final TTSPaymentBalancePswCreateActivity activity;

    CertTypeSelectListener(TTSPaymentBalancePswCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Clears the number only on a real type change, so an old number is not left under a new
        // type's rules.
        if (activity.certTypeIndex != which) {
            activity.certNumEdit.setText("");
        }
        activity.certTypeIndex = which;
        activity.certTypeText.setText(activity.certTypeNames[which]);
        if ("IDENTITYCARD".equals(activity.accountItemResult.data.createItem.identitytype.values.get(which).name)) {
            activity.certNumEdit.setFilters(new InputFilter[] { DigitsKeyListener.getInstance("0123456789xX"),
                    new InputFilter.LengthFilter(18) });
        } else {
            // Every other type accepts any characters, up to 64.
            activity.certNumEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(64) });
        }
    }
}
