/*
 * Shows the static product introduction layout under a title bar with the introduction title.
 * needLoginRequset returns false, so the base activity is told this screen does not need the login
 * request.
 */
package com.solronex;

import android.os.Bundle;

import com.solronex.utils.BaseFlipActivity;

/** 产品介绍页面 */
public class QunarIntroductionActivity extends BaseFlipActivity {

    @Override
    protected boolean needLoginRequset() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qunar_introduction);
        setTitleBar(getString(R.string.about_introduce), true);
    }
}
