/*
 * Serves one of two roles, depending on the constructor used, and the other activity field stays
 * null. For the order list, each run lowers the static countdown and sends the new value to the
 * list's countdown handler. For the comment form, it updates the remaining-character text after
 * each edit.
 */
package com.solronex.hotel;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.TimerTask;

/**
 * The order query's code countdown (one tick a second), and on the comment form the count of
 * characters still allowed.
 */
public class CountdownTask extends TimerTask implements TextWatcher {
	private HotelOrderListActivity listActivity;
	private HotelEditCommentActivity commentActivity;

	public CountdownTask(HotelOrderListActivity activity) {
		this.listActivity = activity;
	}

	public CountdownTask(HotelEditCommentActivity activity) {
		this.commentActivity = activity;
	}

	@Override
	public void run() {
		// Once the count has reached 0 the task cancels itself, so it stops after the handler has
		// received 0.
		if (HotelOrderListActivity.countdown <= 0) {
			cancel();
			return;
		}
		// Decrements before sending. A count of 60 sends 59, then 58, down to 0, which makes the
		// handler stop the timer and reset the button.
		listActivity.countdownHandler.sendEmptyMessage(--HotelOrderListActivity.countdown);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Nothing is shown until the comment form's limits have loaded.
		if (commentActivity.editResult == null || commentActivity.editResult.data == null) {
			return;
		}
		// Counts trimmed text against the limit. With a limit of 500 and 12 characters, the text
		// reads 还可输入488字; going over the limit shows 0 rather than a negative number.
		int remain = commentActivity.editResult.data.maxContentLength - s.toString().trim().length();
		commentActivity.remainText.setText("还可输入" + Math.max(remain, 0) + "字");
	}
}
