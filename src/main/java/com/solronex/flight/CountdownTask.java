/*
 * Has two roles, chosen by the constructor: a timer task for the order list page and a dialog
 * button for the one-way quote list.
 */
package com.solronex.flight;

import android.content.DialogInterface;

import java.util.TimerTask;

/**
 * 订单查询验证码每秒倒计时一次；在单程报价列表里作为“数据过期，刷新”提示的确定按钮。
 */
class CountdownTask extends TimerTask implements DialogInterface.OnClickListener {
    private FlightOrderListActivity orderListActivity;
    private FlightOnewayOtaListActivity otaListActivity;

    CountdownTask(FlightOrderListActivity activity) {
        this.orderListActivity = activity;
    }

    CountdownTask(FlightOnewayOtaListActivity activity) {
        this.otaListActivity = activity;
    }

    @Override
    public void run() {
        // Lowers the shared static counter on the timer's thread, then posts message 0 to the
        // activity's handler so the view work runs on the handler's thread.
        FlightOrderListActivity.countdownSeconds--;
        orderListActivity.handler.sendEmptyMessage(0);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reloads the quotes when the stale-data notice is confirmed.
        otaListActivity.onRetry();
    }
}
