/*
 * Closes the DbtDialog on the order confirmation screen: each click calls close with false and
 * does nothing more.
 */
package com.solronex.hotel;

import com.solronex.view.DbtDialog;
import com.solronex.view.DbtDialogListener;

/**
 * 途悦保障 tip of the order confirmation: closes it.
 */
public class DbtSelectListener implements DbtDialogListener {
	private final HotelOrderConfirmActivity activity;

	public DbtSelectListener(HotelOrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DbtDialog dialog) {
		dialog.close(false);
	}
}
