/*
 * Copies the date picked in the dialog into the card validity field. The Calendar is kept in the
 * view's tag for later reading, and the text shows it as month and year.
 */
package com.solronex.pay;

import android.content.DialogInterface;

import com.solronex.view.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/** 信用卡有效期选好后显示为 月/年(两位)，日历存在标签里 */
class ValidDateConfirmListener implements DialogInterface.OnClickListener {
    private final TTSVouchFragment fragment;
    private final DatePicker datePicker;

    ValidDateConfirmListener(TTSVouchFragment fragment, DatePicker datePicker) {
        this.fragment = fragment;
        this.datePicker = datePicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Calendar cal = datePicker.getCalendar();
        fragment.cardValidText.setTag(cal);
        // Calendar.MONTH is zero-based, hence the +1, and only the year's last two digits are
        // kept, so March 2027 shows as "03/27"; Locale.US keeps the digits ASCII.
        fragment.cardValidText.setText(String.format(Locale.US, "%02d/%02d", cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.YEAR) % 100));
    }
}
