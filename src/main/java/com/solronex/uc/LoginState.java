/*
 * Keeps login-flow values in static fields, so every instance shares them and they last for the
 * life of the process. An instance also serves as an animation listener that pops the fragment
 * back stack when the animation ends.
 */
package com.solronex.uc;

import android.view.animation.Animation;

/**
 * 登录流程中各页共用的状态(登录方式、带回的参数、预填的手机号、规则、卡名)；
 * 作为动画监听时，页面滑出结束后把它从返回栈移除。
 */
class LoginState implements Animation.AnimationListener {
	static int loginT;
	static String paramJson;
	static String phone;
	static boolean skipPhonePrefill;
	static String rules;
	static String cardName;

	private final BaseLoginFragment fragment;

	LoginState(BaseLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// getFragmentManager returns null once the fragment is detached, and then there is nothing
		// to pop.
		if (fragment.getFragmentManager() != null) {
			fragment.getFragmentManager().popBackStack();
		}
	}
}
