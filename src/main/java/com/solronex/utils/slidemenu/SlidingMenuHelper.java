/*
 * Adds no behaviour to SlideMenuManager; it only passes the Activity up.
 */
package com.solronex.utils.slidemenu;

import android.app.Activity;

/**
 * 同{@link SlideMenuManager}
 */
public class SlidingMenuHelper extends SlideMenuManager {

    public SlidingMenuHelper(Activity activity) {
        super(activity);
    }
}
