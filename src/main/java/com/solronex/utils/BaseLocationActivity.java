/*
 * Activity base that owns a LocationHelper created in onCreate, forwards pause, resume and state
 * saving to it, and wraps starting and stopping location requests.
 */
package com.solronex.utils;

import android.os.Bundle;

public abstract class BaseLocationActivity extends BaseActivity implements
		LocationAware {
	public LocationHelper mLocationHelper;

	/**
	 * Override to supply a LocationHelper subclass; the unchecked cast returns whatever type the
	 * caller assigns it to.
	 */
	@SuppressWarnings("unchecked")
	protected <T extends LocationHelper> T genhelper() {
		return (T) new LocationHelper(this, myBundle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLocationHelper = genhelper();

	}

	@Override
	protected void onPause() {
		mLocationHelper.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mLocationHelper.onResume();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mLocationHelper.saveState(outState);
	}

	protected void startRequestLocation() {
		mLocationHelper.start();
	}

	public void stopRequestLocation() {
		mLocationHelper.stop();
	}
}
