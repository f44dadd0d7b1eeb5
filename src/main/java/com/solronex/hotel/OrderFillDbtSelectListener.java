/*
 * Dialog listener for the tip on the order form that closes the tip dialog when its button is
 * tapped.
 */
package com.solronex.hotel;

import com.solronex.view.DbtDialog;
import com.solronex.view.DbtDialogListener;

/**
 * 途悦保障 tip of the order form: closes it.
 */
public class OrderFillDbtSelectListener implements DbtDialogListener {
	private final HotelOrderFillActivity activity;

	public OrderFillDbtSelectListener(HotelOrderFillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DbtDialog dialog) {
		dialog.close(false);
	}
}
