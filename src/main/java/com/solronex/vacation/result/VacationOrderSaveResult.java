/*
 * Response model for order creation. Its data payload holds only the new order's id string, beside
 * the inherited BaseResult fields.
 */
package com.solronex.vacation.result;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;

/**
 * 创建订单
 */
public class VacationOrderSaveResult extends BaseResult {

    public static final String TAG = "VacationOrderSaveResult";

    private static final long serialVersionUID = 1L;

    public VacationOrderData data;

    public static class VacationOrderData implements BaseData {
        private static final long serialVersionUID = 1L;

        public String orderId;
    }
}
