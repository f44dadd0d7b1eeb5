package com.solronex.hotel;

import com.solronex.view.DbtDialog;
import com.solronex.view.DbtDialogListener;

/**
 * 途悦保障 tip of the order form: closes it.
 */
public class DbtSelectListener2 implements DbtDialogListener {
	private final HotelOrderFillActivity activity;

	public DbtSelectListener2(HotelOrderFillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DbtDialog dialog) {
		dialog.close(false);
	}
}
