/*
 * Two on/off switches for comment reminders, kept in sync with the server through LvtuProtocol.
 * The static mStatus1 and mStatus2 outlive each fragment instance, so a new view first shows the
 * last known states until getReminder answers. Every toggle sends both switch states with
 * setReminder and, if that fails, rolls back only the switch that was toggled.
 */
package com.solronex.lvtu.sdk.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solronex.R;
import com.solronex.lvtu.ILvtuActivity;
import com.solronex.lvtu.LvtuProtocol;
import com.solronex.lvtu.LvtuProtocol$onGeneralCallback;
import com.solronex.lvtu.LvtuProtocol$onPairCallback;
import com.solronex.lvtu.LvtuStatistic;
import com.solronex.view.OnCheckedChangeListener;
import com.solronex.view.OnOffButton;

public class LvtuCommentSettingFragment extends LvtuBaseFragment implements
		OnCheckedChangeListener {

	OnOffButton mOnOffButton1;
	OnOffButton mOnOffButton2;

	static boolean mStatus1 = false;
	static boolean mStatus2 = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.lvtu_fragment_commentsetting,
				container, false);
		mOnOffButton1 = (OnOffButton) v.findViewById(android.R.id.button1);
		mOnOffButton2 = (OnOffButton) v.findViewById(android.R.id.button2);
		mOnOffButton1.setChecked(mStatus1);
		mOnOffButton2.setChecked(mStatus2);
		mOnOffButton1.setOnCheckedChangeListener(this);
		mOnOffButton2.setOnCheckedChangeListener(this);

		LvtuProtocol.getReminder(
				new LvtuProtocol$onPairCallback<Boolean, Boolean>() {
					@Override
					public void onFailure() {
						Log.v("", "");
					}

					@Override
					public void onCompleted(Boolean status1, Boolean status2) {
						// Applies the server's states through setCheckedSilently and stores them
						// for the next instance.
						mOnOffButton1.setCheckedSilently(status1);
						mOnOffButton2.setCheckedSilently(status2);
						mStatus1 = status1;
						mStatus2 = status2;
					}
				});
		((ILvtuActivity) getActivity()).setActionBar("设置", true);
		return v;
	}

	@Override
	public void onCheckedChanged(final OnOffButton buttonView,
			final boolean isChecked) {
		if (buttonView.equals(mOnOffButton1)) {
			mOnOffButton1.setCheckedSilently(isChecked);
			mStatus1 = isChecked;
			// Trace ids: 43 for on and 45 for off on the first switch, 44 for on and 46 for off on
			// the second.
			if (isChecked) {
				LvtuStatistic.traceItem(43);
			}else
				LvtuStatistic.traceItem(45);

		} else if (buttonView.equals(mOnOffButton2)) {
			mOnOffButton2.setCheckedSilently(isChecked);
			mStatus2 = isChecked;
			if (isChecked)
				LvtuStatistic.traceItem(44);
			else
				LvtuStatistic.traceItem(46);
		}

		// Sends both current states, not just the changed one, so the server receives the full
		// pair on each toggle.
		LvtuProtocol.setReminder(mOnOffButton1.isChecked(),
				mOnOffButton2.isChecked(),
				new LvtuProtocol$onGeneralCallback() {
					@Override
					public void onFailure() {
						if (buttonView.equals(mOnOffButton1)) {
							// Example: if the first switch is turned on and the server call fails,
							// the switch and mStatus1 go back to off, while the other switch is
							// left untouched.
							mOnOffButton1.setCheckedSilently(!isChecked);
							mStatus1 = !isChecked;
						} else if (buttonView.equals(mOnOffButton2)) {
							mOnOffButton2.setCheckedSilently(!isChecked);
							mStatus2 = !isChecked;
						}
					}

					@Override
					public void onCompleted() {
						Log.v("", "");
					}
				});
	}

}
