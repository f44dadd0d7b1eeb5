/*
 * Confirm handler shared by the recharge page and the bank-card page. Each constructor picks that
 * page's expiry text view, and onClick writes the chosen date into it.
 */
package com.solronex.pay;

import android.content.DialogInterface;
import android.widget.TextView;

import com.solronex.view.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/** 信用卡有效期选好后显示为 月/年(两位)，日历存在标签里 */
class DatePickerConfirmListener implements DialogInterface.OnClickListener {
    private final TextView target;
    private final DatePicker datePicker;

    DatePickerConfirmListener(TTSPaymentBalanceRechargeFragment fragment, DatePicker datePicker) {
        this.target = fragment.txValidDate;
        this.datePicker = datePicker;
    }

    DatePickerConfirmListener(TTSPaymentBankFragment fragment, DatePicker datePicker) {
        this.target = fragment.validDateView;
        this.datePicker = datePicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The Calendar goes into the view's tag so the full date can be read back from the view,
        // while the text shows only month and year.
        Calendar cal = datePicker.getCalendar();
        target.setTag(cal);
        // MONTH is zero-based, hence the +1; July 2027 gives 6+1 and 2027%100, shown as 07/27.
        target.setText(String.format(Locale.US, "%02d/%02d", cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR) % 100));
    }
}
