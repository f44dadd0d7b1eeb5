/*
 * Click handler for "more": it replaces the shortened refund text with the full refundInstruction
 * and hides the "more" link, so it can only be used once.
 */
package com.solronex.railway;

import android.view.View;

/** 展开全部退票说明。 */
class ExpandDescListener implements View.OnClickListener {
    private final RailwayOrderRefundActivity activity;

    ExpandDescListener(RailwayOrderRefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refundDescText.setText(activity.refundResult.data.refundInstruction);
        activity.refundDescMoreText.setVisibility(View.GONE);
    }
}
