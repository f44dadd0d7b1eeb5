/*
 * Click handler for the common-card expiry field. It opens a month picker that starts at the date
 * stored in the field's tag, or at the current date, and blocks earlier dates. Confirming stores
 * the picked Calendar back in the tag and shows it as MM/YY, so reopening the picker starts from
 * the last choice.
 */
package com.solronex.pay;

import android.content.DialogInterface;
import android.view.View;

import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.view.DatePicker;
import com.solronex.view.pay.PayExpandableView;

import java.util.Calendar;
import java.util.Locale;

import qunar.lego.utils.DateTimeUtils;

/** 常用卡：选择信用卡有效期，显示为 月/年(两位) */
class ExpiredDateClickListener implements View.OnClickListener {
    private final TTSPaymentSelectFragment fragment;
    private final PayExpandableView payTypeView;

    ExpiredDateClickListener(TTSPaymentSelectFragment fragment, PayExpandableView payTypeView) {
        this.fragment = fragment;
        this.payTypeView = payTypeView;
    }

    @Override
    public void onClick(View v) {
        Calendar cal = (Calendar) payTypeView.commonCardValidView.getTag();
        // The tag is null until a date has been confirmed once.
        if (cal == null) {
            cal = DateTimeUtils.getCurrentDateTime();
        }
        final DatePicker datePicker = new DatePicker(fragment.getContext());
        // The minimum is the current time, so the picker offers no date before today.
        datePicker.setMinDate(DateTimeUtils.getCurrentDateTime().getTimeInMillis());
        datePicker.setYearMonth(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH));
        new AlertDialogBuilder(fragment.getContext()).setTitle("请选择有效期").setView(datePicker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar c = datePicker.getCalendar();
                        payTypeView.commonCardValidView.setTag(c);
                        // MONTH is zero-based; March 2029 gives 2+1 and 2029%100, shown as 03/29.
                        payTypeView.commonCardValidView.setText(String.format(Locale.US, "%02d/%02d",
                                c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR) % 100));
                    }
                }).create().show();
    }
}
