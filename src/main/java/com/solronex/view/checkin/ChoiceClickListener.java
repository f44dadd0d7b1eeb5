/*
 * A dialog item listener with two modes, chosen by the constructor: plain text choices, or airline
 * maps read with the AirlineItemKeys keys. Exactly one of choices and airlines is non-null. A
 * click records the index on the item, updates what the item shows, dismisses the dialog and then
 * forwards the same click to next, so the caller sees the item already updated.
 */
package com.solronex.view.checkin;

import android.content.DialogInterface;

import com.solronex.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 选择框选中一项: 显示到输入项上, 记下序号, 关闭对话框, 再交给调用者的监听
 */
class ChoiceClickListener implements DialogInterface.OnClickListener {
    private final VersatilityItem item;
    private final CharSequence[] choices;
    private final List<HashMap<Integer, Object>> airlines;
    private final DialogInterface.OnClickListener next;

    ChoiceClickListener(VersatilityItem item, CharSequence[] choices, DialogInterface.OnClickListener next) {
        this.item = item;
        this.choices = choices;
        this.airlines = null;
        this.next = next;
    }

    ChoiceClickListener(VersatilityItem item, List<HashMap<Integer, Object>> airlines,
            DialogInterface.OnClickListener next) {
        this.item = item;
        this.choices = null;
        this.airlines = airlines;
        this.next = next;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        item.index = which;
        if (choices != null) {
            // which must be a valid index into the array that the dialog listed.
            item.setContent(choices[which]);
        } else {
            HashMap<Integer, Object> map = airlines.get(which);
            item.setTitle(AirlineItemKeys.text(map.get(AirlineItemKeys.TITLE)));
            item.setSubTitle(AirlineItemKeys.text(map.get(AirlineItemKeys.SUB_TITLE)));
            // The icon may be null when no bitmap is stored under the key.
            item.setIcon(PreferenceUtils.getBitmap(AirlineItemKeys.text(map.get(AirlineItemKeys.ICON))));
        }
        // Dismissed before next runs, so next runs after the dialog has closed.
        dialog.dismiss();
        if (next != null) {
            next.onClick(dialog, which);
        }
    }
}
