/*
 * Turns a tapped ticket row on the sight detail page into a pre-order parameter and opens the
 * order page with it. The product id, price id, classification and extra are copied from the child
 * at that position in the activity's adapter.
 */
package com.solronex.sight;

import android.view.View;
import android.widget.ExpandableListView;

import com.solronex.model.param.sight.SightPreOrderParam;
import com.solronex.model.response.sight.SightTicketPriceListResult;

/** 点一张票进入预订。 */
class ChildClickListener implements ExpandableListView.OnChildClickListener {
    private final SightDetailActivity activity;

    ChildClickListener(SightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        SightTicketPriceListResult.SightTicket ticket = activity.adapter.getChild(groupPosition, childPosition);
        SightPreOrderParam param = new SightPreOrderParam();
        param.productId = ticket.pid;
        param.priceId = ticket.priceId;
        param.classify = ticket.classfiy;
        param.extra = ticket.extra;
        SightOrderActivity.start(activity, param);
        // Returning true marks the click as handled, so the list runs no default child-click
        // behaviour.
        return true;
    }
}
