/*
 * A click closes the DbtDialog that it is attached to, passing false to close, and does nothing
 * else.
 */
package com.solronex.hotel;

import com.solronex.view.DbtDialog;

/**
 * 途悦保障 tip of the order: closes it.
 */
public class DbtDialogListener implements com.solronex.view.DbtDialogListener {
	private final HotelOrderDetailActivity activity;

	public DbtDialogListener(HotelOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DbtDialog dialog) {
		dialog.close(false);
	}
}
