/*
 * Sends the user back to the main activity and asks it, through the "intent_to" extra, to open the
 * car root entry.
 */
package com.solronex.car;

import android.os.Bundle;
import android.view.View;

import com.solronex.MainActivity;
import com.solronex.utils.MainConstants.INTENT_TO;

/** “返回接送机”：回到首页后打开接送机入口 */
class AirportClickListener implements View.OnClickListener {
	private final ChaufSubmitResultActivity activity;

	AirportClickListener(ChaufSubmitResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// The extra's key and its enum value are what MainActivity reads to choose the screen to
		// open, so both must match what it expects.
		bundle.putSerializable("intent_to", INTENT_TO.CAR_ROOT);
		activity.qBackToActivity(MainActivity.class, bundle);
	}
}
