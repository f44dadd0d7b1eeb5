/*
 * Shows voice search help with two tabs, flight and hotel, each revealing its own example text
 * while hiding the other's. start passes the entry scene; onCreate checks the matching tab, which
 * fires onCheckedChanged to swap the text visibility and tab backgrounds and to log the choice.
 * onWindowFocusChanged lines both texts up with the flight tab's horizontal position.
 */
package com.solronex.nlp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.nlp.model.NLPParam.Scene;
import com.solronex.click.ActivityClickListener;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.EventLogger;
import com.solronex.utils.inject.ViewInject;

import qunar.lego.compat.BitmapHelper;

/**
 * 语音搜索帮助页面
 */
public class NLPHelpActivity extends BaseFlipActivity implements RadioGroup.OnCheckedChangeListener {

	@ViewInject(id = R.id.rg)
	private RadioGroup rgHelpTab;

	/* 选项 */
	@ViewInject(id = R.id.rb1)
	private RadioButton planeTab;

	/* 机票页 */
	@ViewInject(id = R.id.tv1)
	private TextView planeHelpText;

	@ViewInject(id = R.id.tv2)
	private TextView hotelHelpText;

	@ViewInject(id = R.id.ivBack)
	private ImageView ivBack;

	/**
	 * Callers pass the scene they came from; onCreate treats a missing scene as GENERAL.
	 */
	public static void start(ActivityLauncher fromActivity, Scene entryScene) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("entryScene", entryScene);
		fromActivity.qStartActivity(NLPHelpActivity.class, bundle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nlp_help1);
		// The listener is registered before the check call below, so the initial tab selection
		// also applies visibility, backgrounds and the event log.
		rgHelpTab.setOnCheckedChangeListener(this);
		hotelHelpText.setVisibility(View.GONE);

		ivBack.setOnClickListener(new ActivityClickListener(this));

		Scene scene = (Scene) myBundle.getSerializable("entryScene");
		// GENERAL and FLIGHT both open on the flight tab.
		scene = scene == null ? Scene.GENERAL : scene;
		switch (scene) {
		case HOTEL:
			rgHelpTab.check(R.id.rb2);
			break;
		case FLIGHT:
		case GENERAL:
			rgHelpTab.check(R.id.rb1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Relies on the group's first two children being the flight and hotel radio buttons, in
		// that order.
		RadioButton button1 = (RadioButton) group.getChildAt(0);
		RadioButton button2 = (RadioButton) group.getChildAt(1);
		if (button1.getId() == checkedId) {
			EventLogger.logEvent("语音帮助页", "机票");
			planeHelpText.setVisibility(View.VISIBLE);
			hotelHelpText.setVisibility(View.GONE);
			button1.setBackgroundResource(R.drawable.nlp_help_plane_checked);
			button2.setBackgroundResource(R.drawable.nlp_help_hotel_gray);
		} else if (button2.getId() == checkedId) {
			EventLogger.logEvent("语音帮助页", "酒店");
			planeHelpText.setVisibility(View.GONE);
			hotelHelpText.setVisibility(View.VISIBLE);
			button1.setBackgroundResource(R.drawable.nlp_help_plane_gray);
			button2.setBackgroundResource(R.drawable.nlp_help_hotel_checked);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// location[0] is the flight tab's x offset within the window. Both texts get it as their
		// left margin, plus 5 dp top and right margins, each time focus changes.
		int[] location = new int[2];
		planeTab.getLocationInWindow(location);

		LinearLayout.LayoutParams planeParams = (LinearLayout.LayoutParams) planeHelpText.getLayoutParams();
		planeParams.setMargins(location[0], BitmapHelper.dip2px(this, 5), BitmapHelper.dip2px(this, 5), 0);
		planeHelpText.setLayoutParams(planeParams);

		LinearLayout.LayoutParams hotelParams = (LinearLayout.LayoutParams) hotelHelpText.getLayoutParams();
		hotelParams.setMargins(location[0], BitmapHelper.dip2px(this, 5), BitmapHelper.dip2px(this, 5), 0);
		hotelHelpText.setLayoutParams(hotelParams);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ivBack.getId()) {
			onBackPressed();
		}
	}
}
