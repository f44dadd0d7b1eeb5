/*
 * Activity base that puts every content view inside the placeholder of the slideout layout. Once
 * creation is finished it builds and attaches the slide menu helper, which from then on decides
 * what the back key does.
 */
package com.solronex.utils.slidemenu;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solronex.R;
import com.solronex.utils.BaseActivity;

/**
 * 用于有侧边滑动菜单的activity
 */
public class BaseSlideMenuActivity extends BaseActivity {

	protected SlidingMenuHelper slideMenu;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and the super handler is skipped, so only the helper's
		// handleBackKey acts on it; this relies on slideMenu, which is assigned only in
		// onPostCreate.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			slideMenu.handleBackKey();
			return true;
		} else {

			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		// Created in onPostCreate rather than onCreate, so content set during onCreate is already
		// wrapped in the slideout layout when the helper is initialised and attached.
		slideMenu = new SlidingMenuHelper(this);
		slideMenu.init();
		
		slideMenu.attach();
	}

	@Override
	public void setContentView(int layoutResID) {
		View v = getLayoutInflater().inflate(R.layout.slideout, null);
		ViewGroup vg = (ViewGroup) v.findViewById(R.id.slideout_placeholder);

		vg.addView(getLayoutInflater().inflate(layoutResID, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		super.setContentView(v);
	}

	@Override
	public void setContentView(View view) {
		View v = getLayoutInflater().inflate(R.layout.slideout, null);
		ViewGroup vg = (ViewGroup) v.findViewById(R.id.slideout_placeholder);

		vg.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		super.setContentView(v);
	}

}
