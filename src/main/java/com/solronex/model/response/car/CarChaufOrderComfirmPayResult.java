/*
 * Wraps the response to a repeated payment confirmation, with a payload of the status, status
 * color and status name.
 */
package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult;

/**
 * 再次确认交易
 * @desc 再次确认交易
 */
public class CarChaufOrderComfirmPayResult extends BaseResult {
    public static final String TAG = CarChaufOrderComfirmPayResult.class.getSimpleName();
    private static final long serialVersionUID = 1L;
    public CarChaufOrderComfirmPayData data;

    public static class CarChaufOrderComfirmPayData implements BaseData {
        private static final long serialVersionUID = 1L;

        public String orderStatus;

        /**
         * Held as a String here, unlike the int status color in the cancel responses, so it must
         * be read as text.
         */
        public String orderStatusColor;

        public String orderStatusName;

    }
}
