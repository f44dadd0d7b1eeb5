/*
 * Base activity that puts each content view into a sliding menu and adds swipe-back handling.
 * setContentView passes the view to SlideMenuManager, every touch goes through SwipeBackHelper,
 * and view lookups fall back to the menu. Both helpers are created in onCreate, so subclasses must
 * call super.onCreate before setContentView. Both save their state in onSaveInstanceState. The
 * menu restores in onPostCreate, while the swipe helper restores from myBundle during onCreate.
 */
package com.solronex.visa;

import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solronex.R;
import com.solronex.utils.BaseLocationActivity;
import com.solronex.utils.SwipeBackHelper;
import com.solronex.utils.slidemenu.SlideMenuManager;
import com.solronex.view.slidemenu.SlidingMenu;

public class VisaSlidingActivity extends BaseLocationActivity {

	private SlideMenuManager slidingMenuController;
	private SwipeBackHelper slidingHelper;

	public final void setSlidingEnabled(boolean enable) {
		slidingHelper.setEnabled(enable);
	}

	public final SlidingMenu getSlidingMenu() {
		return slidingMenuController.getMenu();
	}

	public final void toggleMenu() {
		slidingMenuController.toggle();
	}

	public final void showContent() {
		slidingHelper.resetSwipe();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The helper's return value is the whole result; touches reach anything else only through
		// the helper.
		return slidingHelper.dispatchTouch(ev);
	}

	@Override
	public View findViewById(int id) {
		View v = super.findViewById(id);
		// When the content has no view with this id, the menu's views are searched, so menu
		// widgets can be found here too.
		if (v != null)
			return v;
		return slidingMenuController.findMenuView(id);
	}

	@Override
	public void onBackPressed() {
		// A fragment is popped first; otherwise the activity finishes with a slide-out-right
		// animation.
		if (!getSupportFragmentManager().popBackStackImmediate()) {
			finish();
			overridePendingTransition(0, R.anim.slide_out_right);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenuController = new SlideMenuManager(this);
		slidingMenuController.init();
		slidingHelper = new SwipeBackHelper(this);
		slidingHelper.restore(myBundle);
		slidingHelper.setEnabled(true);
	}

	@Override
	public void onMyLocationChanged(Location location) {
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The menu sees key-up first, and a true result consumes the event without calling super.
		boolean stopPropagate = slidingMenuController.handleKeyUp(keyCode);
		if (!stopPropagate)
			return super.onKeyUp(keyCode, event);
		return stopPropagate;
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		slidingMenuController.restoreState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		slidingMenuController.saveState(outState);
		slidingHelper.saveState(outState);
	}

	public void setBehindContentView(View v) {
		new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		slidingMenuController.setBehindView(v);

	}

	@Override
	public void setContentView(int layoutResId) {
		// The layout is inflated with a null parent so it goes through setContentView(View) and
		// gets attached to the menu.
		setContentView(getLayoutInflater().inflate(layoutResId, null));
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		SlideMenuManager menu = slidingMenuController;
		new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Needs slidingMenuController, which only exists after this class's onCreate has run.
		menu.attachContent(view);
	}
}
