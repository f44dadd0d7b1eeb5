/*
 * Base activity whose touch events all pass through a SwipeBackHelper that is created with the
 * instance. The helper is restored from myBundle in onCreate and saved into the outgoing state
 * bundle. Back pops fragments before finishing with a slide-out animation.
 */
package com.solronex.utils;

import android.os.Bundle;
import android.view.MotionEvent;

import com.solronex.R;

public abstract class BaseFlipActivity extends BaseActivity {

    public SwipeBackHelper flipHelper = new SwipeBackHelper(this);

    public final void setFlipEnabled(boolean en) {
        flipHelper.setEnabled(en);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Super's dispatch is not called here, so whether views get touches depends on the helper.
        return flipHelper.handleTouchEvent(ev);
    }

    public final void resetFlip() {
        flipHelper.reset();
    }

    @Override
    public void onBackPressed() {
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            finish();
            overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flipHelper.restoreState(myBundle);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        flipHelper.saveState(outState);
        super.onSaveInstanceState(outState);
    }

}
