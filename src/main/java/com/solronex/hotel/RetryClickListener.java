/*
 * Closes the retry dialog and sends the kept request parameters again, unchanged.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

import com.solronex.net.NetworkParam;
import com.solronex.net.Request;

/**
 * 重试: sends the failed scheme request again.
 */
public class RetryClickListener implements DialogInterface.OnClickListener {
	private final SchemaDealerHotel dealer;
	private final NetworkParam param;

	public RetryClickListener(SchemaDealerHotel dealer, NetworkParam param) {
		this.dealer = dealer;
		this.param = param;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The answer goes to the handler field of the dealer, which is read at click time and not
		// when the listener is built.
		Request.startRequest(param, dealer.handler);
	}
}
