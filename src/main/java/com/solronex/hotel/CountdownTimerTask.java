/*
 * Counts the shared static countdown down by one per run and sends each new value to the
 * activity's handler as the message code; once the count is spent the task cancels itself.
 */
package com.solronex.hotel;

import java.util.TimerTask;

/**
 * One tick a second of the account-verify code countdown.
 */
public class CountdownTimerTask extends TimerTask {
	private final HotelCashbackAccountVerifyActivity activity;

	public CountdownTimerTask(HotelCashbackAccountVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (HotelCashbackAccountVerifyActivity.countdown <= 0) {
			cancel();
			return;
		}
		// The decrement happens before the send, so a countdown of 3 sends 2, 1 and then 0, and
		// the run after that sees 0 and cancels.
		activity.handler.sendEmptyMessage(--HotelCashbackAccountVerifyActivity.countdown);
	}
}
