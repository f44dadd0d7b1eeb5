/*
 * Holds resource ids for views the check-in page builds in code; the private constructor prevents
 * instances.
 */
package com.solronex.checkin;

import com.solronex.R;

/** 值机首页里由代码创建的视图的id */
final class CheckInViewIds {
    static final int AIRLINE_ITEM_ID = R.id.checkin_airline_item;
    static final int TYPE_ITEM_ID = R.id.checkin_cert_type_item;
    static final int CANCEL_ITEM_ID = R.id.checkin_cancel_item;

    private CheckInViewIds() {
    }
}
