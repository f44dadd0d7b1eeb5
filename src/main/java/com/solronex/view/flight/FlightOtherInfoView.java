/*
 * Shows a flight's extra details from a FlightTTSAVResult in one inflated layout, one labelled
 * TextView per value.
 */
package com.solronex.view.flight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.flight.FlightTTSAVResult;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

public class FlightOtherInfoView extends LinearLayout {

	@ViewInject(id = R.id.tv_flight_correct)
	private TextView correctView;

	@ViewInject(id = R.id.tv_flight_distance)
	private TextView distanceView;

	@ViewInject(id = R.id.tv_flight_meal)
	private TextView mealView;

	@ViewInject(id = R.id.tv_flight_plane_full_type)
	private TextView planeTypeView;

	@ViewInject(id = R.id.tv_flight_flight_time)
	private TextView flightTimeView;

	@ViewInject(id = R.id.tv_flight_stops)
	private TextView stopsView;

	public FlightOtherInfoView(Context context) {
		super(context);
		init();
	}

	public FlightOtherInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Inflated with no parent, which drops the layout's root params, so they are set here
		// before adding the view.
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.flight_other_info, null);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		addView(view);
		ViewInjector.injectChildViews(this);

	}

	public void setDatas(FlightTTSAVResult result) {
		// Values are concatenated as given, so a null field shows as the text null after its
		// label.
		correctView.setText("准点率:" + result.data.correct);
		distanceView.setText("里程:" + result.data.flightDistance + "公里");
		// meal 1 and 0 pick fixed texts; any other value shows --.
		mealView.setText((result.data.meal == 1) ? "提供餐食" : ((result.data.meal == 0) ? "不提供餐食" : "--"));
		planeTypeView.setText("机型:" + result.data.planetype);
		flightTimeView.setText("飞行时长:" + result.data.flightTime);
		// stopInfo is compared as text: "0" and "1" pick fixed labels, anything else shows --.
		if (result.data.stopInfo.equals("0")) {
			stopsView.setText("直达");
		} else if (result.data.stopInfo.equals("1")) {
			stopsView.setText("经停");
		} else {
			stopsView.setText("--");
		}
	}
}
