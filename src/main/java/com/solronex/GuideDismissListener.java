/*
 * Takes the guide image off the screen on tap and records that it should not be shown again.
 */
package com.solronex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solronex.utils.PreferenceUtils;

/** Removes the guide overlay on tap and does not show it again. */
public class GuideDismissListener implements View.OnClickListener {
    private final MainActivity activity;
    private final ImageView guideView;

    public GuideDismissListener(MainActivity activity, ImageView guideView) {
        this.activity = activity;
        this.guideView = guideView;
    }

    @Override
    public void onClick(View v) {
        // It is detached only while it still has a parent, so a second tap skips the removal.
        if (guideView.getParent() instanceof ViewGroup) {
            ((ViewGroup) guideView.getParent()).removeView(guideView);
        }
        // Dropping the drawable releases the image.
        guideView.setImageDrawable(null);
        // Writes false to the guide's preference flag.
        PreferenceUtils.setBoolean("isShowHelp#2013-10-28", false);
    }
}
