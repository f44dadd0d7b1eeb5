/*
 * Response model for an order list. The data payload has a count and a list of Order entries. Each
 * Order nests a Product and a TouristsInfo along with status texts, amounts, party sizes and
 * dates. Product adds the only behaviour here, isVisa, which tests its productType string. A
 * string key constant, KEY_FOR_LOCAL_ORDER_LIST, is also declared.
 */
package com.solronex.vacation.result;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.utils.JsonParseable;

import java.util.List;

public class VacationOrderListResult extends BaseResult {

    public static final String TAG = "VacationOrderListResult";

    private static final long serialVersionUID = 1L;

    public VacationOrderListData data;

    public static class VacationOrderListData implements BaseData {
        private static final long serialVersionUID = 1L;

        /**
         * Stored separately from list, so nothing here makes it equal list.size().
         */
        public int count;

        public List<Order> list;
    }

    public static class Order implements JsonParseable {
        private static final long serialVersionUID = 1L;

        public Product product; // 产品

        public String src;
        /**
         * The only field given an explicit initial value, so a freshly built Order reads as not
         * local.
         */
        public boolean isLocal = false;

        public String enId;

        public TouristsInfo touristsInfo; // 游客信息

        public String displayId; // 订单号

        public int orderStatus; // 状态对应的Id

        public String orderStatusDesc; // 状态描述，该状态的描述

        public String orderStatusStr; // 状态名称第一行

        public String orderBtnStatusStr; // 状态名称第二行

        /**
         * money and activityDiscountAmount are long while price is an int; nothing in this class
         * combines them.
         */
        public long money; // 总价

        public int price;

        public long activityDiscountAmount;

        public String productName; // 产品名称 标题

        public String visaDate; // 出签时间

        public int roomNum; // 房间数

        public int adultNum; // 成人数

        public int childNum; // 儿童数

        public String depTimeStr; // 出发日期

        private String createTime; // 创建时间

        public boolean hasInsurance; // 是否有保险 false代表没有，true代表有

        public long insuranceOrigin;
    }

    public static class Product implements JsonParseable {
        private static final long serialVersionUID = 1L;

        public String name; // 产品标题

        public String enId; // 产品EnId

        public String productType; // 产品类型 visa:签证，free:自由行，cruise:邮轮，group:跟团游

        public int night; // 行程夜间数

        public int day; // 行程天数

        public boolean seckill;
        public int secKillDurationWithCurrent;
        
        /**
         * @return whether this product is a visa product
         */
        public boolean isVisa() {
            // Putting the constant first makes a null productType return false instead of
            // throwing. "VISA" or "Visa" also count as visa, while "free" does not.
            return "visa".equalsIgnoreCase(productType);
        }

    }

    public static class TouristsInfo implements JsonParseable {
        private static final long serialVersionUID = 1L;

        public String contactMobile; // 手机号

        public String userName; // 姓名
    }

    public static final String KEY_FOR_LOCAL_ORDER_LIST = "key_for_local_order_list";
}
