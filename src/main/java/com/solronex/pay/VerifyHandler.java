/*
 * One-shot layout listener: after the header's first global layout it removes itself, then expands
 * the fragment's sliding panel.
 */
package com.solronex.pay;

import android.view.View;
import android.view.ViewTreeObserver;

/** 订单详情排好后先展开显示；点拉手可收起 */
class VerifyHandler implements ViewTreeObserver.OnGlobalLayoutListener {
    private final TTSPaymentSelectFragment fragment;
    private final View header;

    VerifyHandler(TTSPaymentSelectFragment fragment, View header) {
        this.fragment = fragment;
        this.header = header;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onGlobalLayout() {
        // Removing itself first keeps later layout passes from expanding the panel again after the
        // user has collapsed it.
        header.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.slidingPanel.setExpanded(true);
    }
}
