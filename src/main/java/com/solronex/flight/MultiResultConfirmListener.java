/*
 * Accepts the recommended results after a search that returned them. It turns off show-multi on
 * the request's flight list parameter, then passes the same network parameter back into the list
 * activity's search-complete handling.
 */
package com.solronex.flight;

import android.content.DialogInterface;

import com.solronex.model.param.flight.FlightListParam;
import com.solronex.model.response.flight.Filter;
import com.solronex.net.NetworkParam;

/** 用户同意查看推荐结果：按普通结果重新处理这次返回 */
class MultiResultConfirmListener implements DialogInterface.OnClickListener {
    private final FlightListActivity<?, ?> activity;
    /**
     * The inner param must be a FlightListParam; any other type fails the cast on click.
     */
    private final NetworkParam param;
    private final Filter filter;

    MultiResultConfirmListener(FlightListActivity<?, ?> activity, NetworkParam param, Filter filter) {
        this.activity = activity;
        this.param = param;
        this.filter = filter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((FlightListParam) param.param).setShowMulti(false);
        // This is called after the flag is cleared, so the handler sees showMulti as false.
        activity.onMsgSearchComplete(param);
    }
}
