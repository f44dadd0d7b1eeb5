/*
 * Shows the phone entries of one airport. onCreate requires a FlightAirport in myBundle and
 * finishes otherwise. A result stored under "FlightAirportPhoneActivity" skips the request;
 * otherwise requestPhones queries FLIGHT_AIRPORT_PHONE_LIST with the airport name. The reply goes
 * through onMsgSearchComplete to showPhones, which shows the list, an empty image or the failed
 * state through PageStateController.
 */
package com.solronex.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solronex.R;
import com.solronex.flight.adapter.AirportPhoneAdapter;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.flight.FlightAirportPhoneParam;
import com.solronex.model.response.flight.FlightAirportListResult.FlightAirport;
import com.solronex.model.response.flight.FlightAirportPhoneListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;

/**
 * @desc 机场电话列表
 */
public class FlightAirportPhoneActivity extends BaseFlipActivity
{
	/**
	 * Saved in onSaveInstanceState under the key that onCreate reads back from myBundle.
	 */
	FlightAirportPhoneListResult result;
	private AirportPhoneAdapter adapter;
	@ViewInject(android.R.id.list)
	private ListView listView;
	@ViewInject(android.R.id.empty)
	private ImageView emptyView;
	private PageStateController statusHelper;
	@ViewInject(R.id.rl_loading_container)
	private RelativeLayout loadingContainer;
	@ViewInject(R.id.ll_network_failed)
	private LinearLayout networkFailedView;
	@ViewInject(R.id.btn_retry)
	private Button retryButton;
	/**
	 * Required: its name is both the title and the query that requestPhones sends.
	 */
	private FlightAirport airport;

	private void requestPhones()
	{
		statusHelper.setState(5); // loading
		FlightAirportPhoneParam param = new FlightAirportPhoneParam();
		param.airport = airport.name;
		Request.startRequest(param, ServiceMap.FLIGHT_AIRPORT_PHONE_LIST, mHandler);
	}

	private void showPhones()
	{
		if (result.bstatus.code == 0)
		{
			// An empty list shows the content state and relies on the empty image.
			if (QArrays.isEmptyCollection(result.data.airportphones))
			{
				statusHelper.setState(1); // content
				// ListView checks its adapter when the empty view is set, so with no adapter the
				// image is shown at once.
				listView.setEmptyView(emptyView);
			}
			else{
				statusHelper.setState(1); // content
				adapter = new AirportPhoneAdapter(this, result.data.airportphones);
				listView.setAdapter(adapter);
			}
		}
		else
		{
			statusHelper.setState(3); // failed
		}
	}

	/**
	 * Set on the list in onCreate, before any adapter exists, so it also serves adapters set
	 * later.
	 */
	private final AdapterView.OnItemClickListener itemClickListener = new AirportPhoneItemClickListener(this);

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if (v != null && v.equals(retryButton))
		{
			requestPhones();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);

		result = (FlightAirportPhoneListResult) myBundle.get("FlightAirportPhoneActivity");
		airport = (FlightAirport) myBundle.getSerializable("FlightAirport");
		if (airport == null)
		{
			// Returning right after finish stops the rest of onCreate, including the statusHelper
			// setup, from running without an airport.
			finish();
			return;
		}
		statusHelper = new PageStateController(this, listView, loadingContainer, networkFailedView);

		setTitleBar(airport.name, true);
		// A result from myBundle skips the network request.
		if (result == null)
		{
			requestPhones();
		}
		else
		{
			showPhones();
		}

		listView.setOnItemClickListener(itemClickListener);
		retryButton.setOnClickListener(new ActivityClickListener(this));
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param)
	{
		super.onMsgSearchComplete(param);
		// The reply replaces result, and the list is redrawn from it.
		result = (FlightAirportPhoneListResult) param.result;
		showPhones();
	}

	@Override
	public void onNetError(NetworkParam param, int controlType)
	{
		super.onNetError(param, controlType);
		// Network errors show the failed state, whose retry button calls requestPhones again.
		statusHelper.setState(3);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putSerializable("FlightAirportPhoneActivity", result);
	}
}
