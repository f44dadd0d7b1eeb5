/*
 * On any size change the cover alpha comes only from the panel's state, 1 when expanded and 0 when
 * collapsed; the new size values are not used.
 */
package com.solronex.pay;

import com.solronex.view.SlidingDownExpandView;

/** 面板大小变化(展开或收起)后按状态设置遮罩 */
class SizeChangedListener implements SlidingDownExpandView.SizeChangedListener {
    private final TTSPaymentSelectFragment fragment;

    SizeChangedListener(TTSPaymentSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        fragment.setCoverAlpha(fragment.slidingPanel.isExpanded() ? 1f : 0f);
    }
}
