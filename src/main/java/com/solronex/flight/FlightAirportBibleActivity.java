/*
 * Hosts FlightAirportBibleFragment, passing it myBundle as its arguments.
 */
package com.solronex.flight;

import android.os.Bundle;

import com.solronex.R;
import com.solronex.utils.BaseActivity;

public class FlightAirportBibleActivity extends BaseActivity
{
	@Override
	public void onBackPressed()
	{
		// Finishing directly skips popping the back-stacked fragment, which would otherwise leave
		// an empty container for one press.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container);
		// A fragment restored after recreation is found by its tag, so none is added twice.
		if (getSupportFragmentManager().findFragmentByTag("FlightAirportBibleActivity") == null)
		{
			final FlightAirportBibleFragment fragment = new FlightAirportBibleFragment();
			fragment.setArguments(myBundle);
			getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment, "FlightAirportBibleActivity").addToBackStack("FlightAirportBibleActivity").commit();
		}
	}
}
