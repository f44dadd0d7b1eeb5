/*
 * Runnable that, when run, hands its stored JSON string to the static delete helper of
 * FlightLocalOrderInfoList. It runs on whatever thread executes it.
 */
package com.solronex.flight;

import com.solronex.model.response.flight.FlightLocalOrderInfoList;

/** 退改拆单后，删除被拆分的原本地订单（data 为订单关联信息的 JSON） */
class SplitOrderTask implements Runnable {
    private final SchemaOnInterceptFlight interceptor;
    private final String data;

    SplitOrderTask(SchemaOnInterceptFlight interceptor, String data) {
        this.interceptor = interceptor;
        this.data = data;
    }

    @Override
    public void run() {
        FlightLocalOrderInfoList.delLocalOrderByLinkAndDetailJsonStr(data);
    }
}
