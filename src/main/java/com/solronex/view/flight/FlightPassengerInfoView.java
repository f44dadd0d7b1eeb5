/*
 * Inflates the passenger item layout straight into this LinearLayout and hands itself to the
 * injector; it keeps no fields or data logic of its own.
 */
package com.solronex.view.flight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.solronex.R;
import com.solronex.utils.inject.ViewInjector;

public class FlightPassengerInfoView extends LinearLayout {

	public FlightPassengerInfoView(Context context) {
		this(context, null);
	}

	public FlightPassengerInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.flight_passenger_item,
				this, true);
		ViewInjector.inject(this);
	}

}
