/*
 * Models a product response whose data holds two independent lists: purchasable types, with their
 * prices kept as strings, and teams, each with a nested PriceDetail of integer prices.
 * VacationProductType and VacationProductTeam both carry tId, isReduce and display begin and end
 * date strings. Nothing here links the two lists, so any matching between them happens in the code
 * that consumes these objects. The objects are plain public-field holders with no behaviour,
 * filled and read directly by other code.
 */
package com.solronex.vacation.result;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.utils.JsonParseable;

import java.util.List;

public class VacationProductTeamListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public static final String TAG = "VacationProductTeamListResult";

    public VacationProductTeamListData data;

    public static class VacationProductTeamListData implements BaseData {

        private static final long serialVersionUID = 1L;

        /**
         * Neither list is initialised here, so either can be null until something assigns it.
         */
        public List<VacationProductType> typeList;
        public List<VacationProductTeam> teamList;
    }


    public static class VacationProductType implements JsonParseable {

        private static final long serialVersionUID = 1L;

        /**
         * Counts and prices in this type are strings, so callers must parse them before doing
         * arithmetic; isReduce is the only integer flag.
         */
        public String maxBuyCount;
        public String min_buy;
        public String reducePrice;
        public int isReduce;
        public String id;
        public String tId;
        public String roomType;
        public String oPrice;
        public String stock;
        public String cPrice;
        public String aPrice;
        public String taocan_price;
        public boolean is_child_price;
        public String sendPrice;
        public String display_begin_date;
        public String display_end_date;
    }

    public static class VacationProductTeam implements JsonParseable {

        private static final long serialVersionUID = 1L;
        public int availableLeft;
        public int only;
        /**
         * Description lines are kept as a raw array and may be null.
         */
        public String[] desc;
        public int roomType;
        public String date;
        public int minBuy;
        public int maxBuy;
        /**
         * Nested price breakdown for this team; it can be null when not set.
         */
        public PriceDetail prices;
        public String tId;
        public String display_begin_date;
        public String display_end_date;
        public int isReduce;

    }

    public static class PriceDetail implements JsonParseable {

        private static final long serialVersionUID = 1L;

        public int adult;
        public int child;
        public int send;
        public String childDesc;// 小孩价格描述
        public int isReduce;
        public int taocan;// 套餐
        public int reduce;
        public boolean isChild;

    }
}
