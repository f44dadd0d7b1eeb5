/*
 * Row adapter that shows each airline phone entry with the airline name as title, the carrier
 * below it and the phone number on the right.
 */
package com.solronex.flight.adapter;

import android.content.Context;
import android.view.View;

import com.solronex.R;
import com.solronex.model.response.flight.FlightAirlinePhoneListResult.AirlinePhone;

import java.util.List;

/** 航空公司客服电话 */
public class AirlinePhoneAdapter extends RowAdapter<AirlinePhone> {
    public AirlinePhoneAdapter(Context context, List<AirlinePhone> phones) {
        super(context, phones);
    }

    @Override
    protected void bind(View row, int position, AirlinePhone item) {
        setText(row, R.id.tv_title, nz(item.airlinename));
        setText(row, R.id.tv_subtitle, nz(item.carrier));
        setText(row, R.id.tv_right, nz(item.phonenum));
    }
}
