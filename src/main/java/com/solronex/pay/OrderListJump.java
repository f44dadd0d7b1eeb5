/*
 * Shared helper that maps the payment's business type to an order-list destination and returns to
 * MainActivity with that destination in the bundle under "intent_to".
 */
package com.solronex.pay;

import android.os.Bundle;

import com.solronex.MainActivity;
import com.solronex.utils.MainConstants;

/** 支付或担保处理中：回首页并打开该业务的订单列表 */
final class OrderListJump {
    /**
     * The private constructor keeps the class from being instantiated; only the static method is
     * used.
     */
    private OrderListJump() {
    }

    static void open(BasePayFragment fragment) {
        MainConstants.INTENT_TO to;
        // Types 1 to 5 pick the flight, hotel, group-buy, sight and railway lists; any other value
        // falls back to the general ORDER destination.
        switch (fragment.getPayCommonInfo().type) {
            case 1:
                to = MainConstants.INTENT_TO.FLIGHT_ORDER_LIST;
                break;
            case 2:
                to = MainConstants.INTENT_TO.HOTEL_ORDER_LIST;
                break;
            case 3:
                to = MainConstants.INTENT_TO.GROUPBUY_ORDER_LIST;
                break;
            case 4:
                to = MainConstants.INTENT_TO.SIGHT_ORDER_LIST;
                break;
            case 5:
                to = MainConstants.INTENT_TO.RAILWAY_ORDER_LIST;
                break;
            default:
                to = MainConstants.INTENT_TO.ORDER;
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_to", to);
        fragment.qBackToActivity(MainActivity.class, bundle);
    }
}
