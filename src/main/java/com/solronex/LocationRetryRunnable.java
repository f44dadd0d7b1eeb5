/*
 * Reposts itself once a second through the fragment's handler while locationState is 1 and the
 * fragment is attached, cycling the label through zero to three dots; any other state resets the
 * count and ends the loop.
 */
package com.solronex;

/** While the home page is still locating, animates the dots after "正在定位" once a second. */
public class LocationRetryRunnable implements Runnable {
    private final LocalifeMainFragment fragment;
    private int dots;

    public LocationRetryRunnable(LocalifeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Removing pending copies first keeps a single loop running even if run is posted again.
        fragment.mHandler.removeCallbacks(this);
        if (fragment.locationState != 1 || fragment.getActivity() == null) {
            dots = 0;
            return;
        }
        // Steps 1, 2, 3, 0, so every fourth tick shows no dots.
        dots = (dots + 1) % 4;
        StringBuilder text = new StringBuilder("正在定位");
        for (int i = 0; i < dots; i++) {
            text.append('.');
        }
        fragment.locationNameView.setText(text);
        fragment.mHandler.postDelayed(this, 1000);
    }
}
