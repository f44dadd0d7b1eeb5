/*
 * Maps the segment index to a page number: segment 0 shows page 1, and any other index shows page
 * 2.
 */
package com.solronex.pay;

import com.solronex.view.OnSegmentCheckedListener;

/** 信用卡/储蓄卡切换 */
class SegmentedCheckListener implements OnSegmentCheckedListener {
    private final TTSBankListFragment<?> fragment;

    SegmentedCheckListener(TTSBankListFragment<?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSegmentChecked(int index) {
        fragment.showPage(index == 0 ? 1 : 2);
    }
}
