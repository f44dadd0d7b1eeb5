/*
 * Provides a shared shell for login-flow fragments. onCreate reads the host activity, the flip
 * flag and the slide duration. onCreateView inflates a common frame and puts the subclass layout
 * into its scroll area. onActivityCreated plays the slide-in and wires the back, close and space
 * views: back slides the root out, while close or space finish the whole activity.
 */
package com.solronex.uc;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.inject.ViewInject;

public abstract class BaseLoginFragment extends BaseFragment {

	@ViewInject(value = R.id.ll_title)
	private LinearLayout titleLayout;
	@ViewInject(value = R.id.space_view)
	private View spaceView;
	@ViewInject(value = R.id.iv_close)
	private ImageView closeButton;
	@ViewInject(value = R.id.iv_back)
	protected ImageView backButton;
	private LinearLayout rootLayout;
	private ScrollView contentScroll;
	// slide animation duration, derived from the screen width in dp
	private long slideDuration;
	/**
	 * Cast from getActivity in onCreate, so hosting this fragment in any other activity throws
	 * ClassCastException there.
	 */
	public UCLoginActivity loginActivity;
	protected boolean canFlip;
	private static final Interpolator slideInterpolator = new SlideInterpolator();

	public abstract int getContentLayoutId();

	/**
	 * Clears the title bar before adding, so only one title view is shown at a time; setTitleText
	 * does the same.
	 */
	public final void setTitleView(View view) {
		titleLayout.removeAllViews();
		titleLayout.addView(view);
	}

	/**
	 * Hides the keyboard first, then adds the fragment in fragmentContainer and puts the
	 * transaction on the back stack, so the back key removes it again.
	 */
	protected final void addFragment(BaseFragment fragment) {
		loginActivity.hideSoftInput();
		getFragmentManager().beginTransaction()
				.add(R.id.fragmentContainer, fragment).addToBackStack(null)
				.commit();
	}

	public final void setTitleText(String title) {
		titleLayout.removeAllViews();
		TextView view = new TextView(getContext());
		view.setText(title);
		view.setTextColor(Color.BLACK);
		view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		view.setGravity(Gravity.CENTER);
		titleLayout.addView(view);
	}

	/**
	 * Only affects the entry slide if called before onActivityCreated, where canFlip is read.
	 */
	public final void disableFlip() {
		canFlip = false;
	}

	public void slideOut() {
		Animation animation = AnimationUtils.loadAnimation(getContext(),
				R.anim.slide_out_right);
		animation.setInterpolator(slideInterpolator);
		animation.setDuration(slideDuration);
		animation.setAnimationListener(new LoginState(this));
		rootLayout.startAnimation(animation);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (canFlip) {
			Animation animation = AnimationUtils.loadAnimation(getContext(),
					R.anim.slide_in_right);
			animation.setInterpolator(slideInterpolator);
			animation.setDuration(slideDuration);
			rootLayout.startAnimation(animation);
		}
		spaceView.setOnClickListener(new ActivityClickListener(this));
		backButton.setOnClickListener(new ActivityClickListener(this));
		closeButton.setOnClickListener(new ActivityClickListener(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A click on the back button is ignored while it is hidden, so hiding it blocks the
		// slide-out.
		if (v == backButton && backButton.getVisibility() == View.VISIBLE) {
			slideOut();
		} else if (v == closeButton || v == spaceView) {
			getActivity().finish();
			// Passing 0 as the enter animation and slide_top_to_bottom as the exit makes the
			// screen drop down as the activity closes.
			getActivity().overridePendingTransition(0,
					R.anim.slide_top_to_bottom);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginActivity = (UCLoginActivity) getActivity();
		// Defaults to true when the key is absent, so fragments slide in unless told otherwise.
		canFlip = myBundle.getBoolean("isCanFlip", true);
		try {
			// widthPixels divided by density is the screen width in dp, used directly as
			// milliseconds: a 1080-pixel screen at density 3.0 slides for 360 ms; any exception
			// falls back to 200 ms.
			float density = getContext().getResources().getDisplayMetrics().density;
			slideDuration = (long) (getResources()
					.getDisplayMetrics().widthPixels / density);
		} catch (Exception e) {
			slideDuration = 200;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.uc_base_login_fragment, container, false);
		rootLayout = (LinearLayout) view.findViewById(R.id.ll_root);
		contentScroll = (ScrollView) view.findViewById(R.id.sc_content);

		// Empties the scroll view before adding the subclass layout, since a ScrollView holds only
		// one child.
		contentScroll.removeAllViews();
		contentScroll.addView(inflater.inflate(getContentLayoutId(), null));
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Writes the flag into myBundle, not outState, because onCreate reads it back from
		// myBundle.
		myBundle.putBoolean("isCanFlip", canFlip);
		super.onSaveInstanceState(outState);
	}
}
