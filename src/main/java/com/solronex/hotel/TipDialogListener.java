package com.solronex.hotel;

import com.solronex.view.DbtDialog;
import com.solronex.view.DbtDialogListener;

/**
 * 途悦保障 tip of the search page: closes it.
 */
public class TipDialogListener implements DbtDialogListener {
	private final HotelSearchActivity activity;

	public TipDialogListener(HotelSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DbtDialog dialog) {
		dialog.close(false);
	}
}
