package com.solronex.lvtu.sdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Web view that hides the bar under it while the page scrolls down and shows it again when the
 * page scrolls back up.
 */
public class GestureWebView extends WebView {
    private ViewGroup mAnimationViewGroup;

    public GestureWebView(Context context) {
        super(context);
    }

    public GestureWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationViewGroup(ViewGroup viewGroup) {
        mAnimationViewGroup = viewGroup;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mAnimationViewGroup == null || t == oldt) {
            return;
        }
        int target = t > oldt ? View.GONE : View.VISIBLE;
        if (mAnimationViewGroup.getVisibility() != target) {
            mAnimationViewGroup.setVisibility(target);
        }
    }
}
