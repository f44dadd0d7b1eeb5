/*
 * Click handler for the common-card certificate-type row. It shows a single-choice dialog over the
 * fragment's idTypeNames with the current selectedIdTypeIndex preselected. Picking an entry writes
 * the index back into the fragment, shows the name in the type view, and replaces the number
 * field's input filter through TTSPaymentSelectFragment.setIdTypeFilter.
 */
package com.solronex.pay;

import android.content.DialogInterface;
import android.view.View;

import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.view.pay.PayExpandableView;

/** 常用卡：选择证件类型，并按类型限制证件号输入 */
class CertTypeClickListener implements View.OnClickListener {
    private final TTSPaymentSelectFragment fragment;
    private final PayExpandableView payTypeView;

    CertTypeClickListener(TTSPaymentSelectFragment fragment, PayExpandableView payTypeView) {
        this.fragment = fragment;
        this.payTypeView = payTypeView;
    }

    @Override
    public void onClick(View v) {
        // With no types loaded there is nothing to choose, so the click does nothing.
        if (fragment.idTypeNames == null || fragment.idTypeNames.length == 0) {
            return;
        }
        new AlertDialogBuilder(fragment.getContext()).setTitle("请选择证件类型")
                .setSingleChoiceItems(fragment.idTypeNames, fragment.selectedIdTypeIndex,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // A number typed for one type may not fit another type's rules, so
                                // it is cleared only when the choice actually changes; picking the
                                // same type again keeps it.
                                if (fragment.selectedIdTypeIndex != which) {
                                    payTypeView.commonCardCertNumEdit.setText("");
                                }
                                fragment.selectedIdTypeIndex = which;
                                payTypeView.commonCardCertTypeView.setText(fragment.idTypeNames[which]);
                                TTSPaymentSelectFragment.setIdTypeFilter(payTypeView.commonCardCertNumEdit,
                                        fragment.idTypeNames[which]);
                            }
                        }).create().show();
    }
}
