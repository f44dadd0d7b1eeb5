/*
 * Activity with a sliding side menu and a swipe-back gesture, built on the location base activity.
 * onCreate creates the menu manager and the swipe helper, and the other methods hand work to them.
 * Content views become the menu's above view and behind views become its behind view. View lookups
 * fall back to the menu, touch events go wholly to the swipe helper, and key-up, post-create and
 * saved-state calls are passed on as well.
 */
package com.solronex.utils.slidemenu;

import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solronex.R;
import com.solronex.utils.BaseLocationActivity;
import com.solronex.utils.SwipeBackHelper;
import com.solronex.view.slidemenu.SlidingMenu;

public class SlidingActivity extends BaseLocationActivity{

	private SlideMenuManager slidingHelper;

	private SwipeBackHelper gestureHelper;

	public final void setBehindLayout(int layoutResId) {
		View v = getLayoutInflater().inflate(layoutResId, null);
		setBehindContentView(v);
	}

	/**
	 * Does not call super, so touch delivery rests entirely on the swipe helper; this needs
	 * onCreate to have run first.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return gestureHelper.dispatchTouchEvent(ev);
	}

	/**
	 * @return 先尝试从自己页面找,如果没找到,就直接返回slideout菜单里面的控件
	 */
	@Override
	public View findViewById(int id) {
		// Looks in the activity's own views first and searches the menu only when that returns
		// null, so an id found in both resolves to the activity's view.
		View v = super.findViewById(id);
		return v != null ? v : slidingHelper.findMenuViewById(id);
	}

	public final SlidingMenu getSlidingMenu() {
		return slidingHelper.getSlidingMenu();
	}

	public final void toggleSlidingMenu() {
		slidingHelper.toggle();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (gestureHelper.isEnabled()) {
			// Only when swipe-back is enabled, the closing page slides out to the right and the
			// incoming page has no animation.
			overridePendingTransition(0, R.anim.slide_out_right);
		}
	}

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		slidingHelper = new SlideMenuManager(this);
		slidingHelper.init();
		gestureHelper = new SwipeBackHelper(this);
		gestureHelper.onCreate(myBundle);
		gestureHelper.setEnabled(true);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// If the menu manager handles the key-up, its true is returned; otherwise the activity's
		// normal handling decides.
		boolean b = slidingHelper.onKeyUp(keyCode);
		return !b ? super.onKeyUp(keyCode, event) : b;
	}

	@Override
	public void onMyLocationChanged(Location loc) {
	}
	
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		slidingHelper.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle info) {
		super.onSaveInstanceState(info);
		slidingHelper.onSaveInstanceState(info);
		gestureHelper.onSaveInstanceState(info);
	}

	public void setBehindContentView(int layoutResId) {
		setBehindLayout(layoutResId);
	}

	public void setBehindContentView(View view) {
		ViewGroup.LayoutParams dummyParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		slidingHelper.setBehindContentView(view);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated and routed through the View overload, so both paths also register the view as
		// the menu's above content.
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}
	
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		ViewGroup.LayoutParams dummyParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		slidingHelper.setAboveContentView(view);
	}


}
