/*
 * Click handler for a pay-type header. Each expandable view carries its integer index as its tag,
 * which is how views are found. The click collapses the view tagged with the old
 * selectedTypeIndex, expands this one, hides the keyboard and updates the pay button.
 */
package com.solronex.pay;

import android.view.View;

import com.solronex.model.response.pay.PayInfo.PayTypeInfo;
import com.solronex.view.pay.PayExpandableView;

/** 点击支付方式的头部：选中它并展开，之前选中的收起 */
class SearchKeyListener implements View.OnClickListener {
    private final TTSPaymentSelectFragment fragment;
    private final PayExpandableView payTypeView;
    private final PayTypeInfo payTypeInfo;

    SearchKeyListener(TTSPaymentSelectFragment fragment, PayExpandableView payTypeView, PayTypeInfo payTypeInfo) {
        this.fragment = fragment;
        this.payTypeView = payTypeView;
        this.payTypeInfo = payTypeInfo;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) payTypeView.getTag();
        // Clicking the already-selected header skips the collapse and just expands it again;
        // without a root view the old header cannot be looked up.
        if (index != fragment.selectedTypeIndex && fragment.getView() != null) {
            View old = fragment.getView().findViewWithTag(fragment.selectedTypeIndex);
            if (old instanceof PayExpandableView) {
                ((PayExpandableView) old).collapse();
            }
        }
        fragment.selectedTypeIndex = index;
        payTypeView.expand();
        fragment.getContext().hideSoftInput();
        fragment.updatePayButton(payTypeInfo);
    }
}
