/*
 * Wraps the response to a second cancellation confirmation, with a payload of only the new status,
 * an int status color and the status name.
 */
package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult;

/**
 * 再次确认取消订单
 * @desc 再次确认取消订单
 */
public class CarChaufOrderComfirmCancelResult extends BaseResult {
    public static final String TAG = CarChaufOrderComfirmCancelResult.class.getSimpleName();
    private static final long serialVersionUID = 1L;
    public CarChaufOrderComfirmCancelData data;

    public static class CarChaufOrderComfirmCancelData implements BaseData {
        private static final long serialVersionUID = 1L;

        public String orderStatus;

        public int orderStatusColor;

        public String orderStatusName;

    }
}
