/*
 * Test helpers that go from the app's launch into the holiday module, then find, click and read
 * views by their text. home() stores the launched activity in main and follows the entry click to
 * the next activity.
 */
package com.solronex.vacation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solronex.AppTestBase;
import com.solronex.R;
import com.solronex.utils.PreferenceUtils;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Walks from the home screen to the holidays home and reads views. */
abstract class VacationTestBase extends AppTestBase {

    Activity main;

    Activity home(int entry) throws Exception {
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        main = launch();
        main.findViewById(entry).performClick();
        return next(main, VacationMainActivity.class);
    }

    Activity vacationHome() throws Exception {
        return home(R.id.mod_holiday);
    }


    /**
     * Searches depth-first, each parent before its children, and returns the first TextView whose
     * text contains text anywhere, so "Tour" matches "City Tour". Returns null when no view
     * matches.
     */
    static TextView textView(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = textView(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Clicks the view that shows the text, or its nearest clickable parent. */
    static void clickText(Activity a, String text) {
        View v = textView(a.getWindow().getDecorView(), text);
        // Climbs until a view has a click listener or its parent is not a View, which happens at
        // the top of the window.
        while (v != null && !v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        later();
        v.performClick();
    }

    static String screen(Activity a) {
        return allTexts(a.getWindow().getDecorView());
    }

    /**
     * The Robolectric clock moves 600 ms, so each click made after this call lands at a later
     * clock time than the one before.
     */
    static void later() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
    }
}
