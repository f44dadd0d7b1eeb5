package com.solronex.hotel;

import android.content.DialogInterface;

/**
 * Locating was cancelled: the user picks a city instead.
 */
public class LocatingCancelListener implements DialogInterface.OnCancelListener {
	private final LastMinListActivity activity;

	public LocatingCancelListener(LastMinListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		LastMinCitysActivity.startForResult(activity, null);
	}
}
