/*
 * Row adapter that shows each airport phone entry with the phone type as title, the airport name
 * below it and the number on the right.
 */
package com.solronex.flight.adapter;

import android.content.Context;
import android.view.View;

import com.solronex.R;
import com.solronex.model.response.flight.FlightAirportPhoneListResult.FlightAirportPhone;

import java.util.List;

/** 机场电话 */
public class AirportPhoneAdapter extends RowAdapter<FlightAirportPhone> {
    public AirportPhoneAdapter(Context context, List<FlightAirportPhone> phones) {
        super(context, phones);
    }

    @Override
    protected void bind(View row, int position, FlightAirportPhone item) {
        setText(row, R.id.tv_title, nz(item.phonetype));
        setText(row, R.id.tv_subtitle, nz(item.airportname));
        setText(row, R.id.tv_right, nz(item.phonenum));
    }
}
