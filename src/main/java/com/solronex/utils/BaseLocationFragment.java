/*
 * Fragment counterpart that creates its LocationHelper in onActivityCreated, calls
 * setup(false,false) on it, and forwards pause, resume and saved state to it.
 */
package com.solronex.utils;

import android.os.Bundle;

public abstract class BaseLocationFragment extends BaseFragment
	implements LocationAware{
	public LocationHelper locationHelper;

	
	/**
	 * locationHelper is null until onActivityCreated, so start and stop require that to have run.
	 */
	protected void startRequestLocation() {
		locationHelper.start();
	}

	protected void stopRequestLocation() {
		locationHelper.stop();
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		locationHelper = new LocationHelper(this, myBundle);
		locationHelper.setup(false,false);

	}

	@Override
	public void onPause() {
		locationHelper.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		locationHelper.onResume();
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        locationHelper.saveState(outState);
    }

}
