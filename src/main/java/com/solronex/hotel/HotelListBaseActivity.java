/*
 * Base activity for hotel list screens that places its content in a right-hand sliding menu and
 * passes every touch event through a gesture helper. onCreate creates slidingMenuHelper and
 * gestureHelper and styles the menu. Both setContentView overloads then hand the view to
 * slidingMenuHelper, so subclasses must call super.onCreate before setting content, or the helper
 * is still null. findViewById, key-up handling and saved state are also routed through the
 * helpers.
 */
package com.solronex.hotel;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solronex.R;
import com.solronex.utils.BaseMapActivity;
import com.solronex.utils.GestureHelper;
import com.solronex.utils.slidemenu.SlidingMenuHelper;
import com.solronex.view.slidemenu.SlidingMenu;

import qunar.lego.compat.BitmapHelper;

public class HotelListBaseActivity extends BaseMapActivity {

    /**
     * Initialised from myBundle in onCreate; it also decides whether closing uses the slide-out
     * animation.
     */
    protected GestureHelper gestureHelper;

    private SlidingMenuHelper slidingMenuHelper;

    public SlidingMenu slidingMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenuHelper = new SlidingMenuHelper(this);
        slidingMenuHelper.init();
        gestureHelper = new GestureHelper(this);
        gestureHelper.init(myBundle);

        slidingMenu = slidingMenuHelper.getSlidingMenu();
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setShadowWidth(BitmapHelper.dip2px(
            HotelListBaseActivity.this, 5));
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setMode(SlidingMenu.RIGHT);
        // Touches on the content are set not to open the menu, so toggleMenu is the shown way to
        // open it.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        slidingMenu.setBehindScrollScale(0.0f);
        slidingMenu.setFadeEnabled(true);
        slidingMenu.setFadeDegree(0.5f);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The helper gets its post-create hook after the activity's own.
        slidingMenuHelper.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        slidingMenuHelper.onSaveInstanceState(outState);
        // Both helpers write into the same bundle, and gestureHelper reads myBundle again in
        // onCreate.
        gestureHelper.saveState(outState);
    }

    public final void toggleMenu() {
        slidingMenuHelper.toggle();
    }

    @Override
    public void setContentView(int layoutResId) {
        // The layout is inflated without a parent and then passed to the View overload, so it
        // reaches slidingMenuHelper.
        setContentView(getLayoutInflater().inflate(layoutResId, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ViewGroup.LayoutParams params =
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

        slidingMenuHelper.setContentView(view);
    }

    public void setBehindContentView(View view) {
        ViewGroup.LayoutParams params =
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

        slidingMenuHelper.setBehindContentView(view);
    }

    public final void setBehindContentViewLayout(int layoutResId) {
        setBehindContentView(getLayoutInflater().inflate(layoutResId, null));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super.dispatchTouchEvent is not called here, so whether touches reach views depends
        // entirely on gestureHelper.
        return gestureHelper.dispatchTouchEvent(ev);
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Views missing from the activity's own tree are looked up through the sliding menu
        // helper, such as those in the behind view.
        return v == null ? slidingMenuHelper.findViewById(id) : v;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isHandled = slidingMenuHelper.onKeyUp(keyCode);
        // The menu sees the key first; normal key handling runs only when it did not handle it.
        return !isHandled ? super.onKeyUp(keyCode, event) : isHandled;
    }

    public void onBackPressed() {
        super.onBackPressed();
        if (gestureHelper.useSlideAnimation()) {
            // An enter animation of 0 means none; only the closing screen slides out to the right.
            overridePendingTransition(0, R.anim.slide_out_right);
        }
    }
}
