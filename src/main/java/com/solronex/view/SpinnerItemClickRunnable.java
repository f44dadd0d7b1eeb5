/*
 * Click listener that opens a single-choice dialog over the given strings, passing layout.index as
 * the chosen position. Picking an entry writes the index and text back into the
 * QSpinnerItemLayout, closes the dialog, then notifies the listener with the layout, the index and
 * the string.
 */
package com.solronex.view;

import android.content.DialogInterface;
import android.view.View;

import com.solronex.click.OnRequiredChangeListener;
import com.solronex.utils.dlg.AlertDialogBuilder;

import java.util.ArrayList;

/**
 * 点必选项时弹出单选列表；选中后显示所选文字并通知监听
 */
class SpinnerItemClickRunnable implements View.OnClickListener {
    private final QSpinnerItemLayout layout;
    private final ArrayList<String> data;
    private final OnRequiredChangeListener listener;

    SpinnerItemClickRunnable(QSpinnerItemLayout layout, ArrayList<String> data, OnRequiredChangeListener listener) {
        this.layout = layout;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Null or empty data opens no dialog at all.
        if (data == null || data.isEmpty()) {
            return;
        }
        // layout.index is read on each click, so a pick made earlier changes what the next dialog
        // receives.
        new AlertDialogBuilder(layout.getContext())
                .setSingleChoiceItems(data.toArray(new String[data.size()]), layout.index,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                layout.index = which;
                                layout.textView.setText(data.get(which));
                                // Dismissed before the listener runs, so the listener is called
                                // with the dialog already closing.
                                dialog.dismiss();
                                if (listener != null) {
                                    listener.onRequiredChanged(layout, which, data.get(which));
                                }
                            }
                        }).show();
    }
}
