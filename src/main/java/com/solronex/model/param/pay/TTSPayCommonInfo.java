/*
 * Turns the result of a placed or looked-up order from one of seven business lines (flight, hotel,
 * groupbuy, sight, railway, car, vacation) into one flat set of payment fields. Each constructor
 * takes that business's submit or detail data and copies out the order ids, price, domain, contact
 * phone and extra params. It sets type and fromType, and keeps both the source object and its
 * PayInfo. If the argument, or a nested part that constructor checks, is null, nothing is
 * assigned, so wrapperid stays "", the other references stay null and the numbers stay 0. Fields
 * are public and mutable, and nothing here reads them back.
 */
package com.solronex.model.param.pay;

import com.solronex.model.response.flight.FlightInterOrderSubmitResult;
import com.solronex.model.response.flight.FlightInterTTSAVResult;
import com.solronex.model.response.flight.FlightOrderDetailResult;
import com.solronex.model.response.gb.GroupbuyOrderDetailResult;
import com.solronex.model.response.gb.GroupbuyOrderResult;
import com.solronex.model.response.hotel.HotelBookResult;
import com.solronex.model.response.hotel.HotelOrderDetailResult;
import com.solronex.model.response.pay.CarOrderPayInfo;
import com.solronex.model.response.pay.PayInfo;
import com.solronex.model.response.railway.RailwayOrderDetailResult;
import com.solronex.model.response.railway.RailwayOrderSubmitResult;
import com.solronex.model.response.sight.SightOrderDetailResult;
import com.solronex.model.response.sight.SightOrderResult;
import com.solronex.utils.JsonParseable;
import com.solronex.utils.PhoneValidator;
import com.solronex.vacation.response.VacationOrderDetailResult;

/**
 * 支付参数的内部模型，由各个垂直业务的对象构造
 */
public class TTSPayCommonInfo implements JsonParseable {
    private static final long serialVersionUID = 1L;
    public static final String TAG = "TTSPayCommonInfo";
    /** 下单之后的支付 */
    public static final int FROM_TYPE_ORDER_SUBMIT = 0;
    /** 从订单详情来的支付 */
    public static final int FROM_TYPE_ORDER_DETAIL = 1;

    /**
     * Business codes stored in type. Each constructor sets exactly one of these, and the values
     * match the list in the comment on type.
     */
    public static final int TYPE_FLIGHT = 1;
    public static final int TYPE_HOTEL = 2;
    public static final int TYPE_GROUPBUY = 3;
    public static final int TYPE_SIGHT = 4;
    public static final int TYPE_RAILWAY = 5;

    public static final int TYPE_CAR = 6;
    //度假
    public static final int TYPE_VACATION = 7;

    public static final String ORDER_PRICE = "order_price";

    /**
     * Pay-type codes with the same four values that TTSPayParam.payType documents. No constructor
     * here assigns them.
     */
    public static final String PAY_TYPE_INQR = "INQR";//INQR表示快钱
    public static final String PAY_TYPE_NOCARD = "NOCARD";//无卡支付
    public static final String PAY_TYPE_PLUGIN = "PLUGIN";//汇付天下
    public static final String PAY_TYPE_WAP = "WAP";//手机wap支付

    /**
     * Codes for moduleType. No constructor sets moduleType, so it keeps its default of 0, which is
     * MODULE_TYPE_PAY.
     */
    public static final int MODULE_TYPE_PAY = 0;// 支付
    public static final int MODULE_TYPE_GUARANTEE = 1;// 担保

    /**
     * orderNo and qOrderId usually hold the same id. They differ for international flight submit
     * (id vs orderNo), flight detail (orderId vs orderNo) and car (orderSign vs orderId).
     */
    public String orderNo;
    /**
     * Held as a double. Most constructors run the source's price through PhoneValidator.toPrice.
     * Car copies its value directly, and vacation parses PayInfo.payAmount.
     */
    public double orderPrice;
    public String domain;// 支付里面的参数

    /**
     * Starts as "" rather than null because only the hotel and flight constructors overwrite it.
     * Groupbuy, sight, railway, car and vacation instances keep "".
     */
    public String wrapperid = "";
    public String qOrderId;
    /**
     * Set only by the international flight submit constructor. It stays 0 everywhere else.
     */
    public int vendorType;// type是1的时候才有
    public String mobile;

    public String extparams;
    /**
     * Filled only from flightTTSAVData in the international flight constructor.
     */
    public String ttsSource;
    public int type;// 1-flight; 2-hotel; 3-groupbuy; 4-sight; 5-railway; 6-car; 7-vacation
    public int fromType;// 0:下单后的支付；1:从订单详情进行支付
    /**
     * Set only by the two flight constructors.
     */
    public int otaType;
    public String productName;
    public int moduleType;// 默认是普通的单纯支付；如果是1 表示需要担保的支付

    /**
     * Only the object passed to the constructor is kept, and the rest stay null. Callers can reach
     * business-specific fields through whichever one matches type and fromType.
     */
    public FlightInterOrderSubmitResult.FlightInterOrderSubmitData flightInterOrderSubmitData;
    public HotelBookResult.HotelBookData hotelBookData;
    public FlightOrderDetailResult.FlightOrderDetailData flightOrderDetailData;
    public GroupbuyOrderResult.GroupbuyOrderData groupbuyOrderData;
    public GroupbuyOrderDetailResult.GroupbuyOrderDetailData groupbuyOrderDetailData;
    public SightOrderResult.SightOrderData sightOrderData;
    public SightOrderDetailResult.SightOrderDetailData sightOrderDetailData;
    public RailwayOrderSubmitResult.RailwayOrderSubmitData railwayOrderSubmitData;
    public RailwayOrderDetailResult.RailwayOrderDetailData railwayOrderDetailData;
    public HotelOrderDetailResult.HotelOrderDetailData hotelOrderDetailData;
    public FlightInterTTSAVResult.FlightInterTTSAVData flightTTSAVData;
    public CarOrderPayInfo carOrderPayInfo;
    public VacationOrderDetailResult.VacationOrderDetaillData vacationOrderDetailData;

    /**
     * Taken from the source object's payInfo. The vacation constructor is the exception and
     * receives it as a separate argument.
     */
    public PayInfo mPayInfo;

    /**
     * Kept as text. The hotel constructors copy strings, and the car constructor turns
     * preAuthAmount into text by string concatenation.
     */
    public String guaranteePrice;// 担保总金额
    public String guaranteeRule;// 担保规则

    /**
     * Hotel submit path. Both orderNo and qOrderId come from orderNo, and the guarantee amount and
     * rule come from totalVouchMoney and vouchRule.
     */
    public TTSPayCommonInfo(HotelBookResult.HotelBookData hotelBookData) {
        if (hotelBookData != null) {
            wrapperid = hotelBookData.wrapperId;
            orderNo = hotelBookData.orderNo;
            orderPrice = PhoneValidator.toPrice(hotelBookData.totalPrice);
            guaranteePrice = hotelBookData.totalVouchMoney;
            guaranteeRule = hotelBookData.vouchRule;
            domain = hotelBookData.domain;
            mobile = hotelBookData.contactPhone;
            extparams = hotelBookData.extra;
            qOrderId = hotelBookData.orderNo;
            type = TYPE_HOTEL;
            fromType = FROM_TYPE_ORDER_SUBMIT;
            this.hotelBookData = hotelBookData;
            // Reads through this.hotelBookData, so the assignment on the line above must come
            // first or this would dereference null.
            mPayInfo = this.hotelBookData.payInfo;
        }
    }

    /**
     * International flight submit path. Both arguments are read, and flightTTSAVData decides which
     * fee becomes the price and supplies ttsSource.
     */
    public TTSPayCommonInfo(FlightInterOrderSubmitResult.FlightInterOrderSubmitData flightInterOrderSubmitData,
            FlightInterTTSAVResult.FlightInterTTSAVData flightTTSAVData) {
        if (flightInterOrderSubmitData != null) {
            type = TYPE_FLIGHT;
            fromType = FROM_TYPE_ORDER_SUBMIT;
            vendorType = flightInterOrderSubmitData.vendorType;
            qOrderId = flightInterOrderSubmitData.orderNo;
            orderNo = flightInterOrderSubmitData.id;

            // A localFlightType of 0 takes realFee as the amount. Any other value, such as 1,
            // takes allPrice.
            if (flightTTSAVData.localFlightType == 0) {
                orderPrice = PhoneValidator.toPrice(flightInterOrderSubmitData.realFee);
            } else {
                orderPrice = PhoneValidator.toPrice(flightInterOrderSubmitData.allPrice);
            }

            // Domain comes from the nested payInfo here, not from a top-level field as in the
            // flight detail constructor.
            domain = flightInterOrderSubmitData.payInfo.domain;
            wrapperid = flightInterOrderSubmitData.wrapperId;
            mobile = flightInterOrderSubmitData.contactMob;
            extparams = flightInterOrderSubmitData.extparams;
            otaType = flightInterOrderSubmitData.otaType;
            this.flightInterOrderSubmitData = flightInterOrderSubmitData;
            this.flightTTSAVData = flightTTSAVData;
            mPayInfo = this.flightInterOrderSubmitData.payInfo;
            ttsSource = flightTTSAVData.ttsSource;
        }
    }

    /**
     * Flight detail path. The field order is the reverse of submit: orderNo takes orderId and
     * qOrderId takes orderNo.
     */
    public TTSPayCommonInfo(FlightOrderDetailResult.FlightOrderDetailData flightOrderDetailData) {
        if (flightOrderDetailData != null) {
            type = TYPE_FLIGHT;
            fromType = FROM_TYPE_ORDER_DETAIL;
            wrapperid = flightOrderDetailData.wrapperId;
            orderNo = flightOrderDetailData.orderId;
            qOrderId = flightOrderDetailData.orderNo;
            orderPrice = PhoneValidator.toPrice(flightOrderDetailData.orderPrice);
            domain = flightOrderDetailData.domain;
            extparams = flightOrderDetailData.extparams;
            mobile = flightOrderDetailData.contactPhone;
            otaType = flightOrderDetailData.otaType;
            this.flightOrderDetailData = flightOrderDetailData;
            mPayInfo = this.flightOrderDetailData.payInfo;
        }
    }

    /**
     * Groupbuy detail path. domain is set to "" instead of being read from payInfo, and only the
     * outer object is null-checked.
     */
    public TTSPayCommonInfo(GroupbuyOrderDetailResult.GroupbuyOrderDetailData groupbuyOrderDetailData) {
        if (groupbuyOrderDetailData != null) {
            type = TYPE_GROUPBUY;
            fromType = FROM_TYPE_ORDER_DETAIL;
            orderNo = groupbuyOrderDetailData.orderId;
            qOrderId = groupbuyOrderDetailData.orderId;
            orderPrice = PhoneValidator.toPrice(groupbuyOrderDetailData.price);
            domain = "";
            this.groupbuyOrderDetailData = groupbuyOrderDetailData;
            mPayInfo = this.groupbuyOrderDetailData.payInfo;
        }
    }

    public TTSPayCommonInfo(GroupbuyOrderResult.GroupbuyOrderData groupbuyOrderData) {
        // The submit variant also requires payInfo, because its domain and mPayInfo both come from
        // it. A missing payInfo leaves the whole instance at defaults.
        if (groupbuyOrderData != null && groupbuyOrderData.payInfo != null) {
            type = TYPE_GROUPBUY;
            fromType = FROM_TYPE_ORDER_SUBMIT;
            orderNo = groupbuyOrderData.orderId;
            qOrderId = groupbuyOrderData.orderId;
            orderPrice = PhoneValidator.toPrice(groupbuyOrderData.price);
            domain = groupbuyOrderData.payInfo.domain;
            this.groupbuyOrderData = groupbuyOrderData;
            mPayInfo = this.groupbuyOrderData.payInfo;
        }
    }

    /**
     * Sight detail path. The same order id fills both orderNo and qOrderId, and domain comes from
     * payInfo.
     */
    public TTSPayCommonInfo(SightOrderDetailResult.SightOrderDetailData sightOrderDetailData) {
        if (sightOrderDetailData != null) {
            orderNo = sightOrderDetailData.orderId;
            qOrderId = sightOrderDetailData.orderId;
            orderPrice = PhoneValidator.toPrice(sightOrderDetailData.totalPrice);
            domain = sightOrderDetailData.payInfo.domain;
            mobile = sightOrderDetailData.contactPhone;
            type = TYPE_SIGHT;
            fromType = FROM_TYPE_ORDER_DETAIL;
            this.sightOrderDetailData = sightOrderDetailData;
            mPayInfo = this.sightOrderDetailData.payInfo;
        }
    }

    /**
     * Sight submit path. It uses price rather than totalPrice for the amount.
     */
    public TTSPayCommonInfo(SightOrderResult.SightOrderData sightOrderData) {
        if (sightOrderData != null) {
            type = TYPE_SIGHT;
            fromType = FROM_TYPE_ORDER_SUBMIT;
            orderNo = sightOrderData.orderId;
            qOrderId = sightOrderData.orderId;
            orderPrice = PhoneValidator.toPrice(sightOrderData.price);
            domain = sightOrderData.payInfo.domain;
            this.sightOrderData = sightOrderData;
            mPayInfo = this.sightOrderData.payInfo;
            mobile = sightOrderData.contactPhone;
        }

    }

    public TTSPayCommonInfo(RailwayOrderSubmitResult.RailwayOrderSubmitData railwayOrderSubmitData) {

        // Every order value lives under orderInfo, so both the data and orderInfo must be present
        // before anything is copied.
        if (railwayOrderSubmitData != null && railwayOrderSubmitData.orderInfo != null) {
            orderNo = railwayOrderSubmitData.orderInfo.orderNo;
            qOrderId = railwayOrderSubmitData.orderInfo.orderNo;
            orderPrice = PhoneValidator.toPrice(railwayOrderSubmitData.orderInfo.totalPrice);
            domain = railwayOrderSubmitData.payInfo.domain;
            // The contact is optional. Without it, mobile stays null while the other fields are
            // still filled.
            if (railwayOrderSubmitData.orderInfo.contact != null) {
                mobile = railwayOrderSubmitData.orderInfo.contact.phone;
            }
            type = TYPE_RAILWAY;
            fromType = FROM_TYPE_ORDER_SUBMIT;
            this.railwayOrderSubmitData = railwayOrderSubmitData;
            mPayInfo = this.railwayOrderSubmitData.payInfo;
            extparams = this.railwayOrderSubmitData.extra;
        }

    }

    /**
     * Railway detail path. Order number, price and phone are read directly from the detail data,
     * and extparams comes from extra.
     */
    public TTSPayCommonInfo(RailwayOrderDetailResult.RailwayOrderDetailData railwayOrderDetailData) {
        if (railwayOrderDetailData != null) {
            orderNo = railwayOrderDetailData.orderNo;
            qOrderId = railwayOrderDetailData.orderNo;
            orderPrice = PhoneValidator.toPrice(railwayOrderDetailData.orderPrice);
            domain = railwayOrderDetailData.payInfo.domain;
            mobile = railwayOrderDetailData.contactPhone;
            type = TYPE_RAILWAY;
            fromType = FROM_TYPE_ORDER_DETAIL;
            this.railwayOrderDetailData = railwayOrderDetailData;
            mPayInfo = this.railwayOrderDetailData.payInfo;
            extparams = this.railwayOrderDetailData.extra;
        }
    }

    public TTSPayCommonInfo(HotelOrderDetailResult.HotelOrderDetailData hotelOrderDetailData) {
        // Requires orderInfo for the order values and otaInfo for wrapperid and domain. If either
        // is missing, the instance stays at defaults.
        if (hotelOrderDetailData != null && hotelOrderDetailData.orderInfo != null && hotelOrderDetailData.otaInfo != null) {
            wrapperid = hotelOrderDetailData.otaInfo.wrapperId;
            orderNo = hotelOrderDetailData.orderInfo.orderNo;
            qOrderId = hotelOrderDetailData.orderInfo.orderNo;
            orderPrice = PhoneValidator.toPrice(hotelOrderDetailData.orderInfo.totalPrice);
            // vouchInfo is optional. When it is absent, guaranteePrice and guaranteeRule stay
            // null.
            if (hotelOrderDetailData.orderInfo.vouchInfo != null) {
                guaranteePrice = hotelOrderDetailData.orderInfo.vouchInfo.vouchMoney;
                guaranteeRule = hotelOrderDetailData.orderInfo.vouchInfo.vouchRule;
            }
            domain = hotelOrderDetailData.otaInfo.domain;
            mobile = hotelOrderDetailData.orderInfo.contactPhone;
            type = TYPE_HOTEL;
            fromType = FROM_TYPE_ORDER_DETAIL;
            this.hotelOrderDetailData = hotelOrderDetailData;
            mPayInfo = this.hotelOrderDetailData.payInfo;
        }
    }

    /**
     * Car path. payInfo must be present.
     */
    public TTSPayCommonInfo(CarOrderPayInfo carOrderPayInfo) {
        if (carOrderPayInfo != null && carOrderPayInfo.payInfo != null) {
            qOrderId = carOrderPayInfo.orderId;
            orderNo = carOrderPayInfo.orderSign;
            // Copied without PhoneValidator.toPrice, unlike the other businesses.
            orderPrice = carOrderPayInfo.orderPrice;
            guaranteePrice = "" + carOrderPayInfo.preAuthAmount;
            guaranteeRule = carOrderPayInfo.guaranteeRule;
            type = TYPE_CAR;
            // fromType is taken from the car data instead of being fixed, so it can be either
            // submit or detail.
            fromType = carOrderPayInfo.fromType;
            this.carOrderPayInfo = carOrderPayInfo;
            mPayInfo = this.carOrderPayInfo.payInfo;
        }
    }

    /**
     * Vacation detail path. The amount and domain come from the separate payInfo argument, not
     * from the order data, and wrapperid and extparams are left unset.
     */
    public TTSPayCommonInfo(VacationOrderDetailResult.VacationOrderDetaillData vacationOrderDetailData, PayInfo payInfo) {
        if (vacationOrderDetailData != null) {
            type = TYPE_VACATION;
            fromType = FROM_TYPE_ORDER_DETAIL;
            orderNo = vacationOrderDetailData.enId;
            qOrderId = vacationOrderDetailData.enId;
            // Double.parseDouble turns a payAmount of "128.50" into 128.5. Text that is not a
            // number throws NumberFormatException, and null throws NullPointerException.
            orderPrice = Double.parseDouble(payInfo.payAmount);
            domain = payInfo.domain;
            mobile = vacationOrderDetailData.touristsInfo.contactMobile;
            mPayInfo = payInfo;
            this.vacationOrderDetailData = vacationOrderDetailData;
        }

    }
}
