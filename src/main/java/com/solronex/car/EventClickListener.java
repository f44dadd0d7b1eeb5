/*
 * Opens an event's link in a web view when its banner is clicked.
 */
package com.solronex.car;

import android.text.TextUtils;
import android.view.View;

import com.solronex.model.response.car.EventContent;
import com.solronex.utils.BaseActivity;

/** 点活动条：打开活动的网页 */
class EventClickListener implements View.OnClickListener {
	private final CarEventFragment fragment;
	private final EventContent content;

	EventClickListener(CarEventFragment fragment, EventContent content) {
		this.fragment = fragment;
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		BaseActivity activity = fragment.getContext();
		// Nothing happens if the fragment has no activity or the event has no link.
		if (activity != null && !TextUtils.isEmpty(content.link)) {
			activity.qOpenWebView(content.link);
		}
	}
}
