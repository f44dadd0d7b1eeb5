package com.solronex.lvtu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solronex.WebActivity;
import com.solronex.lvtu.sdk.fragment.LvtuCitySelectorFragment;
import com.solronex.lvtu.sdk.fragment.LvtuCommentSettingFragment;
import com.solronex.lvtu.sdk.fragment.LvtuEarthFragment;
import com.solronex.lvtu.sdk.fragment.LvtuExperienceFragment;
import com.solronex.lvtu.sdk.fragment.LvtuMessageFragment;
import com.solronex.lvtu.sdk.fragment.LvtuTravelTimeDetailFragment;
import com.solronex.lvtu.sdk.fragment.LvtuWebFragment;

/**
 * Opens the lvtu screens: each is LvtuFilpActivity showing the fragment named in its
 * "activity_content" extra; web screens take their page from the "LvtuUrl" extra.
 */
public final class ActivityHelper {
	/** Request code of the share screen. */
	public static final int shareCode = 0x51;

	private ActivityHelper() {
	}

	private static Intent lvtuIntent(Context context, Class<? extends Fragment> content) {
		Intent intent = new Intent(context, LvtuFilpActivity.class);
		if (content != null) {
			intent.putExtra("activity_content", content.getName());
		}
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	public static void startLvtuMainActivity(Context context) {
		context.startActivity(lvtuIntent(context, null));
	}

	public static void startEarthActivity(Context context) {
		context.startActivity(lvtuIntent(context, LvtuEarthFragment.class));
	}

	public static void startExperienceActivity(Context context) {
		context.startActivity(lvtuIntent(context, LvtuExperienceFragment.class));
	}

	public static void startMessageActivity(Context context) {
		context.startActivity(lvtuIntent(context, LvtuMessageFragment.class));
	}

	public static void startCommentSetting(Context context) {
		context.startActivity(lvtuIntent(context, LvtuCommentSettingFragment.class));
	}

	public static void startTimeTravelDetail(Context context, String url) {
		context.startActivity(lvtuIntent(context, LvtuTravelTimeDetailFragment.class).putExtra("LvtuUrl", url));
	}

	public static void startLvtuBrowser(Context context, String url) {
		context.startActivity(lvtuIntent(context, LvtuWebFragment.class).putExtra("LvtuUrl", url));
	}

	/** A page of the host app: its own browser screen. */
	public static void startQunarBrowser(Context context, String url) {
		Bundle b = new Bundle();
		b.putBoolean("showManage", true);
		b.putBoolean("showHomeIcon", true);
		b.putBoolean("showFavoriteIcon", true);
		b.putString("url", url);
		b.putInt("open_type_key", 0);
		Intent intent = new Intent(context, WebActivity.class).putExtras(b);
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** The destination search: the city selector page; its choice comes back to the fragment. */
	public static void startSearchActivity(Fragment fragment) {
		Intent intent = lvtuIntent(fragment.getActivity(), LvtuCitySelectorFragment.class);
		intent.putExtra("LvtuUrl", LvtuWebApiFilter.getCitySelector());
		fragment.startActivityForResult(intent, LvtuCitySelectorFragment.onResponseCode_Reselect);
	}

	/** Lets the user pick an app to share the text with; the fragment hears back with shareCode. */
	public static void startShareDialog(Fragment fragment, String title, String content) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, content);
		fragment.startActivityForResult(Intent.createChooser(send, title), shareCode);
	}
}
