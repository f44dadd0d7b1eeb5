/*
 * Certificate-type picker for TTSVouchFragment. It records the picked index, shows its name and
 * replaces the number filter through TTSVouchFragment.setCertNumFilters.
 */
package com.solronex.pay;

import android.content.DialogInterface;

/** 选择证件类型，并按类型限制证件号输入 */
class IdTypeSelectListener implements DialogInterface.OnClickListener {
    private final TTSVouchFragment fragment;

    IdTypeSelectListener(TTSVouchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The number is cleared only when the type changes, so picking the same entry again keeps
        // it.
        if (fragment.selectedIdType != which) {
            fragment.certNumEdit.setText("");
        }
        fragment.selectedIdType = which;
        fragment.certTypeText.setText(fragment.idTypeNames[which]);
        TTSVouchFragment.setCertNumFilters(fragment, fragment.idTypeNames[which]);
    }
}
