/*
 * Shows one recommended discount flight as a clickable card and, on click, opens a flight search
 * for that route. The item is read from the fragment's bundle under RecommendFlightItem in
 * onActivityCreated and copied into the injected text views. onClick needs that field to be set
 * first.
 */
package com.solronex.view.railway;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.response.railway.RecommendFlightResult;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.inject.ViewInject;

public class RailwayRecommendFlightFragment extends BaseFragment {
	@ViewInject(id = R.id.tv_railway_flight_date)
	private TextView flightDate;
	@ViewInject(id = R.id.tv_railway_stations)
	private TextView stations;
	@ViewInject(id = R.id.tv_railway_flight_code)
	private TextView flightCode;
	@ViewInject(id = R.id.tv_railway_flight_land)
	private TextView landing;
	@ViewInject(id = R.id.tv_railway_flight_price)
	private TextView flightPrice;
	@ViewInject(id = R.id.tv_railway_flight_discont)
	private TextView discount;

	private RecommendFlightResult.RecommendFlightItem flightItem;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.railway_recommend_flight_item, container, false);
		// The whole card is the click target.
		rootView.setOnClickListener(new ActivityClickListener(this));
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		flightItem = (RecommendFlightResult.RecommendFlightItem) myBundle
				.getSerializable("RecommendFlightItem");
		flightDate.setText(flightItem.depDate);
		flightCode.setText(flightItem.fno);
		// The cities are joined with a hyphen, followed by a fixed label.
		stations.setText(flightItem.fromCity + "-" + flightItem.toCity + " "
				+ "特价机票");
		landing.setText(flightItem.airline);
		flightPrice.setText(flightItem.price);
		discount.setText(flightItem.discount);
	}

	@Override
	public void onClick(View v) {
		// goDate takes depDateSrc rather than the display date depDate, and both city names go
		// into the URI exactly as given, because String.format does no encoding.
		String uri = String
				.format("qunaraphonelife://flight/search?flightType=mixway&goDate=%s&depCity=%s&arrCity=%s&cat=train",
						flightItem.depDateSrc, flightItem.fromCity,
						flightItem.toCity);
		qStartActivity(uri, null);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
