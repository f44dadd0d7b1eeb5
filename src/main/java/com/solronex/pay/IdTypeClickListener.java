/*
 * Certificate-type picker for either the balance recharge page or the bank-card page. The
 * constructor that was called sets one fragment field and leaves the other null, and onClick
 * updates that page.
 */
package com.solronex.pay;

import android.content.DialogInterface;

/** 选择证件类型，并按类型限制证件号输入 */
class IdTypeClickListener implements DialogInterface.OnClickListener {
    private TTSPaymentBalanceRechargeFragment rechargeFragment;
    private TTSPaymentBankFragment bankFragment;

    IdTypeClickListener(TTSPaymentBalanceRechargeFragment fragment) {
        this.rechargeFragment = fragment;
    }

    IdTypeClickListener(TTSPaymentBankFragment fragment) {
        this.bankFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Only one field is ever set, so the order of these checks does not change the result.
        if (rechargeFragment != null) {
            rechargeFragment.selectedCertType = which;
            rechargeFragment.tvCertType.setText(rechargeFragment.idTypeNames[which]);
            TTSPaymentBalanceRechargeFragment.applyCertNumFilter(rechargeFragment, rechargeFragment.idTypeNames[which]);
        } else if (bankFragment != null) {
            bankFragment.selectedIdTypeIndex = which;
            bankFragment.certTypeView.setText(bankFragment.idTypeNames[which]);
            TTSPaymentBankFragment.applyCertNumFilters(bankFragment, bankFragment.idTypeNames[which]);
        }
    }
}
