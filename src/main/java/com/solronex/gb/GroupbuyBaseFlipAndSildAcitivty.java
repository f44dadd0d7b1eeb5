/*
 * Adds a sliding side menu to a flip activity. onCreate creates a SlideMenuManager and configures
 * its SlidingMenu. Content and behind-view setting, view lookup, key-up, post-create and state
 * saving are then forwarded to that manager. inflateFilterMenu puts the filter layout behind the
 * content, and toggleMenu and closeFilterMenu open and close it. slidingMenuHelper is only
 * assigned in onCreate, so the methods that use it need onCreate to have run first.
 */
package com.solronex.gb;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solronex.R;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.slidemenu.SlideMenuManager;
import com.solronex.view.slidemenu.SlidingMenu;

import qunar.lego.compat.BitmapHelper;

public class GroupbuyBaseFlipAndSildAcitivty extends BaseFlipActivity {
    private SlideMenuManager slidingMenuHelper;
    SlidingMenu slidingMenu;

    public final void inflateFilterMenu() {
        setBehindContentView(getLayoutInflater().inflate(R.layout.groupbuy_filter_menu, null));
    }

    public final void toggleMenu() {
        slidingMenuHelper.toggle();
    }

    public final void closeFilterMenu() {
        // Does nothing if the menu was never set up or is already closed.
        if (slidingMenu != null && slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
        }
    }

    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Views that the activity window lacks are looked up in the manager, which finds the
        // menu's own views.
        return (v == null)?this.slidingMenuHelper.findViewById(id):v;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.slidingMenuHelper = new SlideMenuManager(this);
        this.slidingMenuHelper.onCreate();

        this.slidingMenu = this.slidingMenuHelper.getSlidingMenu();
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setShadowWidth(BitmapHelper.dip2px(this, 5f));
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setMode (1);
        // With TOUCHMODE_NONE, no swipe on the content opens the menu, so only toggleMenu and the
        // manager's key handling open it.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        slidingMenu.setBehindScrollScale(0f);
        slidingMenu.setFadeEnabled(true);
        slidingMenu.setFadeDegree(0.5f);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The manager handles the key first, and the activity's default handling runs only when
        // the manager returns false.
        boolean b = this.slidingMenuHelper.onKeyUp(keyCode);

        if(!b) {
            b = super.onKeyUp(keyCode, event);
        }

        return b;
    }

    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.slidingMenuHelper.onPostCreate(savedInstanceState);
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.slidingMenuHelper.onSaveInstanceState(outState);
    }

    public void setBehindContentView(View v) {
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        slidingMenuHelper.setBehindContentView(v);
    }

    public void setContentView( int res ) {
        // Inflates the layout and routes it through the View overload, so the manager also
        // receives the content.
        setContentView(getLayoutInflater().inflate(res, null));
    }

    public void setContentView( View v ) {
        super.setContentView(v);
        SlideMenuManager mgr = this.slidingMenuHelper;
        android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mgr.setContentView(v);
    }
}
