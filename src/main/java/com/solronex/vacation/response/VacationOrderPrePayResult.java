/*
 * Response model for a vacation order pre-payment call. The inherited BaseResult fields sit beside
 * a data payload that names the payment type, domain, order and wrapper, and nests a payment-info
 * block with the pay URL, the alipayRSAPublic string and the plugin pay type.
 */
package com.solronex.vacation.response;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.utils.JsonParseable;

/**
 * 预支付
 */
public class VacationOrderPrePayResult extends BaseResult {
    public static final String TAG = "VacationOrderPrePayResult";
    private static final long serialVersionUID = 4546366426493550914L;

    public VacationOrderPrePayData data;
    
    public static class VacationOrderPrePayData implements BaseData {

        private static final long serialVersionUID = -4081199748673372781L;

        public String payType;

        public String domain;

        public String orderId;

        public String wrapperId;

        /**
         * A plain JsonParseable rather than BaseData, so it is reached only through the data
         * payload.
         */
        public VacationPrePayInfo payInfo;
    }
    
    public static class VacationPrePayInfo implements JsonParseable {

        private static final long serialVersionUID = -2345538529997432334L;

        public String payURL;

        public String alipayRSAPublic;

        public String pluginPayType;
    }

}
