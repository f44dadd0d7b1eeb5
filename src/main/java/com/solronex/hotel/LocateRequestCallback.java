package com.solronex.hotel;

/**
 * Locating ended without a position: the user picks a city instead.
 */
public class LocateRequestCallback implements Runnable {
	private final LastMinListActivity activity;

	public LocateRequestCallback(LastMinListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.onCloseProgress("定位中");
		if (!activity.isFinishing()) {
			activity.showToast("定位失败，请选择城市");
			LastMinCitysActivity.startForResult(activity, null);
		}
	}
}
