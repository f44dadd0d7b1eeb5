/*
 * Once the bottom actions bar is laid out, sets the payment list's bottom padding to the bar's
 * height and keeps the other three paddings.
 */
package com.solronex.pay;

import android.view.ViewTreeObserver;

/** 底部操作栏排好后，给支付方式列表留出同样高的底边，最后一项不被遮住 */
class ActionsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final TTSPaymentSelectFragment fragment;

    ActionsLayoutListener(TTSPaymentSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onGlobalLayout() {
        // Removed on the first callback, so the padding is set once, from the first measured
        // height.
        fragment.actionsLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.paymentList.setPadding(fragment.paymentList.getPaddingLeft(), fragment.paymentList.getPaddingTop(),
                fragment.paymentList.getPaddingRight(), fragment.actionsLayout.getHeight());
    }
}
