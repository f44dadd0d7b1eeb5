/*
 * Wraps a cancellation response whose payload gives the order id, the resulting status, an int
 * status color, the status name, any fine and the order price.
 */
package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult;

/**
 * 取消订单
 * @desc 取消订单
 */
public class CarChaufOrderCancelResult extends BaseResult {
    public static final String TAG = CarChaufOrderCancelResult.class.getSimpleName();
    private static final long serialVersionUID = 1L;
    public CarChaufOrderCancelData data;

    public static class CarChaufOrderCancelData implements BaseData {
        private static final long serialVersionUID = 1L;

        public String orderId;

        public String orderStatus;

        public int orderStatusColor;

        public String orderStatusName;

        public String orderFine;

        public String orderPrice;

    }
}
