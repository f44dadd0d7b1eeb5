/*
 * Inflates a flight status layout into itself and binds public fields for airport, terminal, time,
 * status tip and description. It has no setters, so callers write to these views directly.
 */
package com.solronex.view.flight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;
import com.solronex.view.ItemLayout;

public class FlightStatusInfoView extends LinearLayout {

	/**
	 * Public so callers set the content of each view themselves.
	 */
	@ViewInject(id = R.id.il_airport)
	public ItemLayout airportView;
	@ViewInject(id = R.id.tv_terminal)
	public TextView terminalView;
	@ViewInject(id = R.id.tv_time)
	public TextView timeView;
	@ViewInject(id = R.id.tv_tip)
	public TextView statusView;
	@ViewInject(id = R.id.tv_desc)
	public TextView timeStatusView;

	public FlightStatusInfoView(Context context) {
		this(context, null);
	}

	public FlightStatusInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.flight_status_info_view,
				this, true);
		ViewInjector.inject(this);
	}

}
