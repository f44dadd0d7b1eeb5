/*
 * Order detail response for the vacation product. It nests the order data, product, tourists with
 * their passenger list, and available operations such as cancel. All fields are public and have no
 * logic except Product.isVisa.
 */
package com.solronex.vacation.response;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;
import com.solronex.utils.JsonParseable.BaseData;

import java.util.List;

/**
 * 度假订单详情（金额单位：分）
 */
public class VacationOrderDetailResult extends BaseResult {
    public static final String TAG = "VacationOrderDetailResult";
    private static final long serialVersionUID = 1L;

    /**
     * The whole order payload, which is null until set.
     */
    public VacationOrderDetaillData data;

    public static class VacationOrderDetaillData implements BaseData {
        private static final long serialVersionUID = 1L;
        /**
         * This is a second identifier next to displayId; code that displays the order uses
         * displayId.
         */
        public String enId;
        public String displayId; // 订单号
        public String productName;
        public Product product;
        public TouristsInfo touristsInfo;
        public int orderStatus; // 2、6 时可支付
        public String orderBtnStatusDesc;
        /**
         * Stored as a long like the other amounts.
         */
        public long money;
        public long insuranceOrigin;
        public boolean hasInsurance;
        public long activityDiscountAmount;
        public int adultNum;
        public int childNum;
        public int roomNum;
        public String depTimeStr;
        public String mmType; // TYPE_MODE：按产品类型
        public String visaDate;
        public String qMethod; // express 快递，self 自取
        public boolean isVisaExpressFree;
        public boolean visaExpressFeeArrive;
        public String userAddress;
        public String clientAddress;
        public String coupon;
        public Operations operations;
    }

    public static class Product implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String name;
        public String enId;
        public String productType; // DIY_TOUR、GROUP_TOUR、CRUISE、visa
        public String departure;

        /**
         * Compares case-insensitively, so "VISA" or "Visa" also count. It returns false when
         * productType is null.
         */
        public boolean isVisa() {
            return "visa".equalsIgnoreCase(productType);
        }
    }

    public static class TouristsInfo implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String contactMobile;
        public String userName;
        /**
         * This list may be null or empty when no passengers are listed.
         */
        public List<VacationOrderPassenger> orderPassengers;
    }

    public static class VacationOrderPassenger implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String name;
        public boolean isAdult;
        public String idTypeStr;
        public String idNo;
    }

    public static class Operations implements JsonParseable {
        private static final long serialVersionUID = 1L;
        /**
         * The cancel entry may be null, and callers should check support before offering the
         * action.
         */
        public Operation cancel;
    }

    public static class Operation implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String name;
        /**
         * Tells whether this operation is offered for the order.
         */
        public boolean support;
    }
}
