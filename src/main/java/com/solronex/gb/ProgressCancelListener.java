/*
 * Sets routeCancelled on the map activity whenever the progress dialog is cancelled, for example
 * by the back key.
 */
package com.solronex.gb;

import android.content.DialogInterface;

/**
 * 取消正在进行的路线查询：之后到达的结果被丢弃。
 */
public class ProgressCancelListener implements DialogInterface.OnCancelListener {
	private final GroupbuyDetailMapActivity activity;

	public ProgressCancelListener(GroupbuyDetailMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.routeCancelled = true;
	}
}
