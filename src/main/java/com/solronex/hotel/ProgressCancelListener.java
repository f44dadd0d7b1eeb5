/*
 * Cancel handler for the progress of a scheme request: it cancels the network task, then tells the
 * dealer the request was given up.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

import com.solronex.net.NetworkManager;
import com.solronex.net.NetworkParam;

/**
 * Cancelling the progress of a scheme request stops the request.
 */
public class ProgressCancelListener implements DialogInterface.OnCancelListener {
	private final SchemaDealerHotel dealer;
	private final NetworkParam param;

	public ProgressCancelListener(SchemaDealerHotel dealer, NetworkParam param) {
		this.dealer = dealer;
		this.param = param;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Stopping the task first means no late answer arrives after the dealer has been told.
		NetworkManager.getInstance().cancelTask(param);
		dealer.onNetCancel();
	}
}
