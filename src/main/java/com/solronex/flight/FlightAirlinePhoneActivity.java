/*
 * Shows a list of airline phone entries. onCreate takes a saved or passed-in
 * FlightAirlinePhoneListResult, and only when it lacks a phone list does loadPhones request one
 * from the FLIGHT_AIRLINE_PHONE service. The reply arrives in onMsgSearchComplete, which stores it
 * in result and calls showPhones. PageStateController switches between the list, loading and
 * failed views, and the retry button reruns loadPhones. The result is written back in
 * onSaveInstanceState so a recreated activity can skip the request.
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
import com.solronex.flight.adapter.AirlinePhoneAdapter;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.response.flight.FlightAirlinePhoneListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;

/**
 * @desc 航空公司电话列表
 */
public class FlightAirlinePhoneActivity extends BaseFlipActivity
{
	/**
	 * Last result received or restored; null until one arrives, and saved under the same key
	 * onCreate reads.
	 */
	private FlightAirlinePhoneListResult result;
	private AirlinePhoneAdapter adapter;
	private PageStateController statusHelper;

	@ViewInject(value = android.R.id.list)
	private ListView listView;
	@ViewInject(value = android.R.id.empty)
	private ImageView emptyView;
	@ViewInject(R.id.rl_loading_container)
	private RelativeLayout loadingContainer;
	@ViewInject(R.id.ll_network_failed)
	private LinearLayout networkFailedView;
	@ViewInject(R.id.btn_retry)
	private Button retryButton;

	/**
	 * Attached to the list only by showPhones, once a non-empty list is shown.
	 */
	private final AdapterView.OnItemClickListener itemClickListener = new AirlinePhoneItemClickListener(this);

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if (v != null && v.equals(retryButton))
		{
			loadPhones();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);
		setTitleBar("航空公司电话", true);

		// With no saved state the intent extras are read instead, so a caller can pass a ready
		// result under the same key.
		if (savedInstanceState == null)
		{
			savedInstanceState = getIntent().getExtras();
		}
		if (savedInstanceState != null)
		{
			result = (FlightAirlinePhoneListResult) savedInstanceState.getSerializable("FlightAirlinePhoneListResult");
		}
		// ListView shows the empty view while it has no adapter, which is why loadPhones hides the
		// image again.
		listView.setEmptyView(emptyView);
		statusHelper = new PageStateController(this, listView, loadingContainer, networkFailedView);

		if (result == null || result.data == null || result.data.airlinephones == null)
		{
			loadPhones();
		}
		else
		{
			showPhones();
		}

		retryButton.setOnClickListener(new ActivityClickListener(this));
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param)
	{
		super.onMsgSearchComplete(param);
		// Replies for other services reaching the shared handler are ignored here.
		if (param != null && param.key == ServiceMap.FLIGHT_AIRLINE_PHONE)
		{
			result = (FlightAirlinePhoneListResult) param.result;
			showPhones();
		}
	}

	@Override
	public void onNetError(NetworkParam param, int controlType)
	{
		super.onNetError(param, controlType);
		statusHelper.setState(3); // failed
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putSerializable("FlightAirlinePhoneListResult", result);
	}

	private void loadPhones()
	{
		// Otherwise the empty image would stay visible beneath the loading state, because the list
		// has no adapter yet.
		emptyView.setVisibility(View.GONE);
		statusHelper.setState(5); // loading
		Request.startRequest(null, ServiceMap.FLIGHT_AIRLINE_PHONE, mHandler);
	}

	/**
	 * Needs a non-null result. On code 0 with an empty list the page state is set to content and
	 * the empty image shows. Any other code shows the failed state.
	 */
	private void showPhones()
	{
		if (result.bstatus.code == 0)
		{
			if (QArrays.isEmptyCollection(result.data.airlinephones))
			{
				statusHelper.setState(1); // content
				listView.setEmptyView(emptyView);
			}
			else{
				adapter = new AirlinePhoneAdapter(this, result.data.airlinephones);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(itemClickListener);
				statusHelper.setState(1); // content
			}
		}
		else
		{
			statusHelper.setState(3);
		}
	}
}
