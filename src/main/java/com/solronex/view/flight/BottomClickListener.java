/*
 * Toggles based on introduceTop's current visibility. When it is not VISIBLE (GONE or INVISIBLE),
 * it is shown and the label switches to the collapse text; otherwise it is hidden and the label
 * asks for more flight information.
 */
package com.solronex.view.flight;

import android.view.View;

/** 展开或收起航班介绍 */
class BottomClickListener implements View.OnClickListener {
    private final FlightInternationalInfoItemView view;

    BottomClickListener(FlightInternationalInfoItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        boolean open = view.introduceTop.getVisibility() != View.VISIBLE;
        view.introduceTop.setVisibility(open ? View.VISIBLE : View.GONE);
        view.introduceBottom.setText(open ? "收起" : "更多航班信息");
    }
}
