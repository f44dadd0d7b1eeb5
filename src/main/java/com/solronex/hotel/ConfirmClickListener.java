/*
 * Shows a one-time tip popup above the quick check-in tab after the tab's first layout, and closes
 * it when the tip is tapped.
 */
package com.solronex.hotel;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Once the 极速订 tab is laid out, the list tip shows above it; a tap closes it.
 */
public class ConfirmClickListener implements ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {
	private final HotelListActivity activity;
	private final TextView textView;
	private final View layout;

	public ConfirmClickListener(HotelListActivity activity, TextView textView, View layout) {
		this.activity = activity;
		this.textView = textView;
		this.layout = layout;
	}

	@Override
	public void onGlobalLayout() {
		View tab = activity.quickCheckInTab;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// The listener removes itself at once because global layout fires on every layout
			// pass. The method was renamed at API 16, hence the version branch.
			tab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			tab.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
		// Without a window token the popup cannot be attached, and a finishing activity should not
		// show it.
		if (tab.getWindowToken() == null || activity.isFinishing()) {
			return;
		}
		layout.setOnClickListener(this);
		// Measured first so its height is known before placing it.
		layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		activity.popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		activity.popupWindow.setOutsideTouchable(true);
		// The offset lifts the popup above the tab. For example, with a tab 48 px high and a tip
		// 60 px high, the offset is -108, which moves the tip from below the tab to just above it.
		activity.popupWindow.showAsDropDown(tab, 0, -(tab.getHeight() + layout.getMeasuredHeight()));
	}

	@Override
	public void onClick(View v) {
		if (activity.popupWindow != null) {
			activity.popupWindow.dismiss();
			// Cleared so a second tap, or other code checking the field, sees no open popup.
			activity.popupWindow = null;
		}
	}
}
