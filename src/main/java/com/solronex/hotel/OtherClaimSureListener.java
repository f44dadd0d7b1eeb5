/*
 * Dialog button handler that copies the choices ticked in the dialog into the form's own array,
 * then redraws the form's other-request options from it.
 */
package com.solronex.hotel;

/**
 * 确定: the ticked other requests become the form's and are shown.
 */
public class OtherClaimSureListener implements android.content.DialogInterface.OnClickListener {
	private final HotelOrderFillFragment fragment;
	private final boolean[] selected;

	public OtherClaimSureListener(HotelOrderFillFragment fragment, boolean[] selected) {
		this.fragment = fragment;
		this.selected = selected;
	}

	@Override
	public void onClick(android.content.DialogInterface dialog, int which) {
		dialog.dismiss();
		// The copy covers selected.length entries, so the form's array must be at least that long.
		System.arraycopy(selected, 0, fragment.otherClaimSelected, 0, selected.length);
		fragment.showOtherRequireOptions(fragment.otherClaimSelected);
	}
}
