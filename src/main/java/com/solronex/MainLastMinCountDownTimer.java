/*
 * Ticks each second until the given millis elapse, writing the remaining time as HH:mm:ss into a
 * static field that the last-minute button is invalidated to redraw from, then switches the
 * fragment and button to LM_START.
 */
package com.solronex;

import android.os.CountDownTimer;

import com.solronex.model.response.hotel.LastMinTimeResult;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/** Counts down to the flash sale on the home button, and opens it when the time is up. */
public class MainLastMinCountDownTimer extends CountDownTimer {
    private final MainFragment fragment;
    private final SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");

    public MainLastMinCountDownTimer(MainFragment fragment, long millis) {
        super(millis, 1000);
        this.fragment = fragment;
        // Formatting the duration as a GMT time avoids the local offset: 3,725,000 ms shows as
        // 01:02:05. A duration of 24 hours or more wraps around.
        format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        LastMinTimeResult.LastMinTimeData.last_start_time = format.format(millisUntilFinished);
        fragment.lastMinButton.invalidate();
    }

    @Override
    public void onFinish() {
        fragment.lastMinStatus = MainFragment.LastMinStatus.LM_START;
        fragment.lastMinButton.setLastMinStatus(fragment.lastMinStatus);
    }
}
