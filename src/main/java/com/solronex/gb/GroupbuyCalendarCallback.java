/*
 * Handler callback for the calendar page.
 */
package com.solronex.gb;

import android.os.Handler;
import android.os.Message;

/**
 * 日历页打开后（消息 11）滚到选中日期所在的月份。
 */
public class GroupbuyCalendarCallback implements Handler.Callback {
	private final GroupbuyCalendarActivity activity;

	public GroupbuyCalendarCallback(GroupbuyCalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Needs both views. If either one is missing, or the message has any other what, the
		// message is left unhandled.
		if (msg.what == 11 && activity.selectedHeadLayout != null && activity.scrollView != null) {
			// Scrolls so that the selected month header sits at the top.
			activity.scrollView.scrollTo(0, activity.selectedHeadLayout.getTop());
			return true;
		}
		return false;
	}
}
