/*
 * Runs on the date picker's Handler and works on the activity's fields directly. One message
 * scrolls the scroll view so the check-in month's head is at the top. The other builds a dark text
 * popup, anchors it under the start-day cell and stores it in activity.popupWindow, where the
 * touch listener later dismisses it.
 */
package com.solronex.hotel;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import qunar.lego.compat.BitmapHelper;

/**
 * Messages of the date picker: 11 scrolls to the month of the check-in, 12 points at the first
 * day (before dawn it is yesterday) with a small popup.
 */
public class HotelDatepickCallback implements Handler.Callback {
	private final HotelDatepickActivity activity;

	public HotelDatepickCallback(HotelDatepickActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 11:
			// The head view may still be null; without this check getTop would throw.
			if (activity.checkInHeadView != null) {
				activity.scrollView.scrollTo(0, activity.checkInHeadView.getTop());
			}
			// Returning true marks the message as handled; unknown codes return false so the
			// Handler can deal with them.
			return true;
		case 12:
			// A null window token means the anchor is not attached to a window yet, and the popup
			// needs one to show, so the message is dropped.
			if (activity.startDayView != null && activity.startDayView.getWindowToken() != null) {
				TextView text = new TextView(activity);
				int pad = BitmapHelper.dip2px(activity, 6F);
				text.setPadding(pad, pad, pad, pad);
				text.setBackgroundColor(0xee333333);
				text.setTextColor(Color.WHITE);
				text.setText("凌晨6点前入住请选此日期");
				activity.popupWindow = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				activity.popupWindow.showAsDropDown(activity.startDayView, 0, 0);
			}
			return true;
		default:
			return false;
		}
	}
}
