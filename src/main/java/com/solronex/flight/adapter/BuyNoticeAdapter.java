/*
 * Row adapter that puts each notice's question in the title behind a question prefix and the
 * answer below behind an answer prefix. The right text is always set to empty.
 */
package com.solronex.flight.adapter;

import android.content.Context;
import android.view.View;

import com.solronex.R;
import com.solronex.model.response.flight.FlightBuyNotice;

import java.util.List;

/** 购票须知：问题和回答 */
public class BuyNoticeAdapter extends RowAdapter<FlightBuyNotice> {
    public BuyNoticeAdapter(Context context, List<FlightBuyNotice> notices) {
        super(context, notices);
    }

    @Override
    protected void bind(View row, int position, FlightBuyNotice item) {
        setText(row, R.id.tv_title, "问：" + nz(item.Q));
        setText(row, R.id.tv_subtitle, "答：" + nz(item.A));
        setText(row, R.id.tv_right, "");
    }
}
