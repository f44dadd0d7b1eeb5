/*
 * Main-looper handler driven by CountdownTask ticks. Hotel pages hand off to their own
 * updateCountdown; the other detail page shows or hides its remaining-time text.
 */
package com.solronex.gb;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * 详情页倒计时：CountdownTask 每秒发一次消息，在主线程刷新剩余时间。
 */
public class DetailHandler extends Handler {
	private GroupbuyDetailActivity detailActivity;
	private GroupbuyHotelDetailActivity hotelActivity;

	public DetailHandler(GroupbuyDetailActivity activity) {
		// Bound to the main looper, so ticks sent from the timer thread update views on the UI
		// thread.
		super(Looper.getMainLooper());
		this.detailActivity = activity;
	}

	public DetailHandler(GroupbuyHotelDetailActivity activity) {
		super(Looper.getMainLooper());
		this.hotelActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The message content is ignored, and every message triggers a refresh.
		if (hotelActivity != null) {
			hotelActivity.updateCountdown();
		} else if (detailActivity.remainingSeconds > 0L) {
			detailActivity.validTimeText.setText(detailActivity.formatRemainingTime());
			detailActivity.validTimeText.setVisibility(View.VISIBLE);
		} else {
			detailActivity.validTimeText.setVisibility(View.GONE);
		}
	}
}
