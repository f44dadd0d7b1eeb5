/*
 * Only dismisses the confirmation dialog, so no request starts and the prepared report is never
 * sent.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

import com.solronex.utils.BaseActivity;

/**
 * Drops the error report.
 */
public class ErrorReportCancelListener implements DialogInterface.OnClickListener {
	private final BaseActivity activity;

	public ErrorReportCancelListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
