/*
 * Response model for one hotel order's details: data groups hotel info, order info, payment,
 * invoice, sharing, action buttons, prefers, service phones and OTA info into one object. The
 * classes only hold parsed values and compute nothing. HotelOrderInfo reuses
 * HotelBookParam.GuestInfo for its guests, so the booking request and the order detail share one
 * guest shape.
 */
package com.solronex.model.response.hotel;

import com.solronex.model.param.hotel.HotelBookParam;
import com.solronex.model.response.BaseResult;
import com.solronex.model.response.OTAInfo;
import com.solronex.model.response.OrderAction;
import com.solronex.model.response.WarmTip;
import com.solronex.model.response.pay.PayInfo;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class HotelOrderDetailResult  extends BaseResult{
    
    
    /**
     * One contact entry offering a phone number with its menu label and a web link with its own
     * httpMenu label; all are plain strings and any may be null.
     */
    public static class ServicePhone implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String title;
        public String subTitle;
        public String menu;
        public String telephone;
        public String httpUrl;
        public String httpMenu;
    }
    
    
    public static class HotelOrderInfo implements JsonParseable{
        /**
         * Starts as true, so an instance that is never given a value reports that compensation is
         * supported.
         */
        public boolean supportCompensate= true;
        private static final long serialVersionUID = 1L;
        public String          orderNo;
        public String          orderStatus;
        public String          checkIn;
        public String          checkOut;
        public String          cancellation;
        public boolean         commentable;                             // 是否可评价
        public boolean         isLinked;                               // 是否可以点击过去看详情
        public String          contactName;
        public String          contactEmail;
        public String          contactPhone;
        public ArrayList<HotelBookParam.GuestInfo> guestInfos;
        /**
         * Amounts are kept as display strings rather than numbers; the refer* pair
         * (referCurrencySign, referTotalPrice) sits beside the main currencySign and totalPrice
         * pair.
         */
        public String          currencySign;
        public String          referCurrencySign;
        public String          totalPrice;
        public String          totalPrize;
        public String          referTotalPrice;
        public String          checkInDateTime;
        public String          arriveTime;
        public String          otherRequire;
        public DetailVouchInfo vouchInfo;               // 代金券信息
        public int             bookNum;                                // 预订的包房数量
        public int                  orderStatusCode;                       // 状态码
        public int              orderStautsColor;                      // 状态颜色 1，0，-1蓝灰素
        /**
         * payTypeCode is the numeric form and payType a separate text field; nothing here keeps
         * the two consistent.
         */
        public int              payTypeCode;
        public String              payType;
        public String              refundTips;
        public String              warmTips;                              // 温馨提示
        public String              aheadWarmTips;
        public String              preferRule;
        public String              otaOrderNo;
        public String              otaOrderNoCode;//支付宝交易号订单
        public String              orderDate;                            // 时间 如：2016年2月21日 21:45
        public String              unitPrice;
        public String              roomPrice;
        public String              overagePrice; // ￥12 支付余款
        public String              prepayAmount; // ￥15 预付款
        public String              staytime;//入住时数   2 住一晚
        public String              activityDesc;        // 活动说明
        public ArrayList<String>    guestNames; // 入住人
        public ArrayList<WarmTip>   cashTips; // 金币返现提示
        public String              ptTypeDesc;                            // 酒店订单类型补充说明, 0 - null or "", 1 - 自由行
        // + "订单"，2
        // - 其他 + "订单"（如
        // ctrip + "订单"）
    }
    
    /**
     * Holds the single invoice values chosen for this order as strings and ints, where InvoiceInfo
     * carries lists of options (invoiceType, invoiceContent, postType) instead.
     */
    public static class InvoiceInfoDetail implements JsonParseable{
        private static final long serialVersionUID = 1L;
        public String invoiceTitle;
        public String invoiceContent;
        public String invoiceType;
        public String postType;
        /**
         * invoicePostMoney is an int, while the order prices elsewhere in this file are strings.
         */
        public int invoicePostMoney;
        public String postAddress;
        public int invoiceGetType;
        public String invoiceGetTypeDesc;
        public String invoiceGetPhone;
        public String invoiceContactName;
        public String invoiceContactPhone;
        public WarmTip invoicePostWarmTips;
    }
    
    /**
     * Object assigned to HotelOrderDetailResult.data; nothing here fills defaults, so any
     * sub-object may be null.
     */
    public static class HotelOrderDetailData implements BaseData {
        private static final long serialVersionUID = 1L;
        public HotelInfo hotelInfo;                    // 酒店基本信息
        public HotelOrderInfo orderInfo;               // 订单基本信息
        public PayInfo payInfo;                        // 支付信息
        public InvoiceInfoDetail invoiceInfo;               // 发票信息
        public ShareInfo shareInfo;                    // 分享信息
        /**
         * actions and prefers are lists and servicePhones is a plain array; each can be null, so
         * check it before iterating.
         */
        public ArrayList<OrderAction> actions;                         // 操作按钮
        public ArrayList<BookInfo.Prefers> prefers;                             // 订单附带优惠内容
        public ServicePhone[] servicePhones;
        public OTAInfo otaInfo;
        public String cw2Pic;
        public String validPic;
    }
    private static final long serialVersionUID = 1L;
    /**
     * logger
     */
    public static final String TAG = "HotelOrderDetailResult";
    public HotelOrderDetailData data;

}
