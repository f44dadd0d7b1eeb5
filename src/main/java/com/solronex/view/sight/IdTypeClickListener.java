/*
 * Opens a single-choice dialog that lists the ID types the passenger data allows, with the current
 * type preselected. Picking one applies it to the input view, relabels the clicked view and closes
 * the dialog.
 */
package com.solronex.view.sight;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.sight.SightEnum;

/** 点证件类型：从产品支持的证件中选一个，输入长度随之改变。 */
class IdTypeClickListener implements View.OnClickListener {
    private final SightOrderPassengerInputView view;

    IdTypeClickListener(SightOrderPassengerInputView view) {
        this.view = view;
    }

    @Override
    public void onClick(final View button) {
        final SightEnum.IDType[] types = view.passengerData.idTypes;
        String[] names = new String[types.length];
        // Stays at 0 if the current type matches none of the listed types.
        int checked = 0;
        for (int i = 0; i < types.length; i++) {
            names[i] = types[i].name;
            // If several entries share the current type code, the last one is preselected.
            if (types[i].type == view.getIdType()) {
                checked = i;
            }
        }
        new AlertDialogBuilder(view.getContext()).setTitle("选择证件类型")
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        view.applyIdType(types[which]);
                        // The label is only updated when the clicked view is a TextView.
                        if (button instanceof TextView) {
                            ((TextView) button).setText(types[which].name);
                        }
                        // Dismisses the dialog so that a single tap both chooses a type and closes
                        // the dialog.
                        dialog.dismiss();
                    }
                }).create().show();
    }
}
