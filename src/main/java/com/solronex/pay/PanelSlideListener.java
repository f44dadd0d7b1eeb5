/*
 * Follows the detail panel's drag offset. The cover alpha is set from the offset, and the handle
 * icon turns by 180 times it, so 0.5 gives a 90 degree turn.
 */
package com.solronex.pay;

import com.solronex.view.SlidingDownExpandView;

/** 订单详情面板拉开的程度决定遮罩深浅，拉手随之转向 */
class PanelSlideListener implements SlidingDownExpandView.PanelSlideListener {
    private final TTSPaymentSelectFragment fragment;

    PanelSlideListener(TTSPaymentSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPanelSlide(float slideOffset) {
        fragment.setCoverAlpha(slideOffset);
        fragment.handlerIcon.setRotation(180f * slideOffset);
    }
}
