/*
 * Response model for the product details an order confirmation page needs. The data payload
 * carries product ids, text fields, day limits held as strings, several flags and an adult price.
 * It also holds a TaoCanDetail with room, adult and child numbers and a list of TicketPrice
 * entries. Both nested members are initialised, so a freshly constructed payload has an empty
 * detail and an empty list.
 */
package com.solronex.vacation.result;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单确认页所需要的商品详情接口
 */
public class VacationProductDetail4ConfrimOrderResult extends BaseResult {

    public static final String TAG = "VacationProductDetail4ConfrimOrderResult";
    private static final long serialVersionUID = 1L;
    public VacatinProductDetailData data;

    public static class VacatinProductDetailData implements BaseData {
        private static final long serialVersionUID = 1L;
        public String pId;
        public String visaPostAddress; // 邮寄地址
        public String taocan;
        public String departureWithoutHTML;
        /**
         * maxday and minday are strings, so a numeric comparison needs parsing first.
         */
        public String maxday;
        public String minday;
        public String type;
        public boolean isVisaExpressFree;
        public String titleWithoutHTML;
        public String productStatus;
        public String tId;
        public long productAdultPrice;
        public String pFunctionWithoutHTML;
        public boolean productNeedTravelInfo; // 是否需要旅游人数
        public boolean visaExpressFeeArrive;
        public boolean freetripHotel;
        /**
         * Initialised at construction, so it stays non-null unless later reassigned; its three int
         * counts start at 0.
         */
        public TaoCanDetail taocanDetail = new TaoCanDetail();// 单房差、 儿童等
        public List<TicketPrice> ticketPrices = new ArrayList<TicketPrice>(); // 签证信息
    }

    public static class TaoCanDetail implements JsonParseable {
        private static final long serialVersionUID = 1L;

        /**
         * 房差
         */
        public int room;
        /**
         * 成人
         */
        public int adult;
        /**
         * 儿童
         */
        public int child;
    }

    /**
     * Has a no-argument constructor and a three-argument one that fills title, typeId and
     * visaMinDate in that order.
     */
    public static class TicketPrice   implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String title; // 标题
        public String typeId;
        public String visaMinDate; // 签证最小预定天数

        public TicketPrice(){}
        
        public TicketPrice(String title, String typeId, String visaMinDate){
            this.title = title;
            this.typeId = typeId;
            this.visaMinDate = visaMinDate;
        }
        
        /**
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            return title;
        }

    }

}
