/*
 * Entry activity for login and registration. It reads a UCLoginRequest from its bundle and copies
 * its fields into public instance fields, which UCLoginFragment reads through loginActivity, and
 * into the static LoginState. It then adds the first fragment, and a missing request finishes the
 * activity at once. Back presses are decided from the fragment back stack size and the current
 * fragment's canFlip flag.
 */
package com.solronex.uc;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.solronex.R;
import com.solronex.model.param.uc.UCLoginRequest;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.inject.ViewInject;

/**
 * 用户登录的总入口，用户注册，登录直接flip。
 */
public class UCLoginActivity
        extends BaseActivity {
    public String phone;
    //是否已注册
    public boolean isRegistered;

    public String activityTip;

    public int loginType;

    public String rules; //登录规则

    public String paramJson;
    @ViewInject(id = R.id.fragmentContainer)
    private FrameLayout fragmentContainer;

    /**
     * Puts the request in a bundle under the key onCreate reads, then starts this activity for a
     * result with the caller's request code.
     */
    public static void start51(ActivityLauncher mActivity, UCLoginRequest request, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("UCLoginRequest", request);
        mActivity.qStartActivityForResult(UCLoginActivity.class, bundle, requestCode);
    }

    /**
     * Behaves exactly like start51, to which it delegates.
     */
    public static void startForResult(ActivityLauncher mActivity, UCLoginRequest request, int requestCode) {
        start51(mActivity, request, requestCode);
    }

    @Override
    public void onBackPressed() {
        int backStackEntry = getSupportFragmentManager()
                .getBackStackEntryCount();
        // With an empty back stack the press is ignored and the activity stays open.
        if (backStackEntry > 0) {
            BaseLoginFragment baseLoginFragment = (BaseLoginFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragmentContainer);
            // One entry means only the first fragment is showing, so the activity closes with a
            // slide-down exit. A fragment with canFlip false also closes it at any depth.
            // Otherwise, e.g. with two entries and a flippable fragment on top, that fragment is
            // asked to slide out.
            if (backStackEntry == 1
                    || (baseLoginFragment != null && !baseLoginFragment.canFlip)) {
                finish();
                overridePendingTransition(0, R.anim.slide_top_to_bottom);
            } else {
                if (baseLoginFragment != null) {
                    baseLoginFragment.slideOut();
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);

        fragmentContainer.setBackgroundResource(android.R.color.transparent);
        Bundle bundle = myBundle;

        UCLoginRequest request = (UCLoginRequest) bundle.getSerializable("UCLoginRequest");
        if (request == null) {
            finish();
            return;
        } else {
            this.loginType = request.loginT;
            this.paramJson = request.paramJson;
            this.phone = request.phone;
            this.isRegistered = request.isRegistered;
            this.activityTip = request.activityTip;
            this.rules = request.rules;
            // LoginState is static, so these values outlive this activity instance;
            // skipPhonePrefill takes the isRegistered value.
            LoginState.loginT = request.loginT;
            LoginState.paramJson = request.paramJson;
            LoginState.phone = request.phone;
            LoginState.skipPhonePrefill = request.isRegistered;
            LoginState.rules = request.rules;
            LoginState.cardName = request.activityTip;
        }

        // Fragments are added only on a fresh start, because after recreation the fragment manager
        // restores the existing stack and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            // Example: isRegistered false with a non-empty phone opens registration, while an
            // empty phone opens login whatever isRegistered is.
            if (isRegistered || TextUtils.isEmpty(phone)) { // 直接登录
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_bottom_to_top, 0)
                        .add(R.id.fragmentContainer, new UCLoginFragment())
                        .addToBackStack(null).commit();
            } else {
                // 未注册且有手机号，显示注册界面
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_bottom_to_top, 0)
                        .add(R.id.fragmentContainer, new UCRegisterFragment())
                        .addToBackStack(null).commit();
            }
        }
    }
}
