package com.solronex.pay;

import android.view.View;
import android.view.ViewTreeObserver;

/** 订单详情头部排好后：只有头部时不显示拉手，面板先收起 */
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
        header.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.slidingPanel.setExpanded(false);
        fragment.handlerIcon.setVisibility(fragment.slidingPanel.getChildCount() > 1 ? View.VISIBLE : View.GONE);
    }
}
