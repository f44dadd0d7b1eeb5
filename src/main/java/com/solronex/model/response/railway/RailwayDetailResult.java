/*
 * Response model for the train detail page. The data holder carries one Train with its list of
 * stop Stations, the Ticket options and a warm-tips string, and each Ticket nests its own list of
 * Vendor entries, so the nesting runs data, ticketInfos, verdors. Times, prices, mileage and
 * remaining counts are all kept as strings exactly as received and are never parsed here.
 */
package com.solronex.model.response.railway;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.List;

/**
 * <dl>
 * Description: 车次详情页服务端返回结果<br>
 * </dl>
 */
public class RailwayDetailResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public static final String TAG = "RailwayDetailResult";

    public RailwayDetailData data;

    /**
     * Payload of the detail response; it is null until filled, so readers must check it before
     * reaching train or ticketInfos.
     */
    public static class RailwayDetailData implements BaseResult.BaseData {

        private static final long serialVersionUID = 1L;

        /**
         * One entry per ticket option shown for the train, each with its own vendor list and
         * status.
         */
        public List<Ticket> ticketInfos;

        /**
         * Train header fields plus every stop of the same train number in stations.
         */
        public Train train;

        public String warmTips;

    }

    public static class Station implements JsonParseable {

        private static final long serialVersionUID = 1L;

        // 停站时间
        public String stayTime;

        // 到达时间
        public String arrTime;

        // 出发时间
        public String depTime;

        // 站名
        public String name;

        public String no;
    }

    public static class Ticket implements JsonParseable {

        private static final long serialVersionUID = 1L;

        // 票剩余
        public String remainTicket;

        // 票剩余颜色
        public int remainTicketColor;

        // 余票类型
        public String type;

        // 价格
        public String price;

        // 票ID
        public String ticketId;

        // 是否展开 为前端使用
        public boolean isOpen;

        // 供应商
        public List<Vendor> verdors;

        // 状态
        public String ticketStatus;
    }

    public static class Train implements JsonParseable {

        private static final long serialVersionUID = 1L;

        // 始发站
        public String startStation;

        // 终点站
        public String endStation;

        // 开车时间
        public String dTime;

        // 达到时间
        public String aTime;

        // 列车类型
        public String trainType;

        // 车次
        public String trainNumber;

        // 同号次所有停站
        public List<Station> stations;

        // 整体耗时
        public String allTime;

        // 整体里程
        public String allMileage;

        /**
         * Mileage counterpart of intervalTime and intervalPrice below, kept as a string like the
         * whole-trip allMileage.
         */
        public String intervalMileage;

        // 间隔时间
        public String intervalTime;

        // 间隔价格
        public String intervalPrice;

        // 当日
        public String direct;

        // 隔天
        public String dayAfter;

        // 整体票价
        public String totalprice;
    }

    /**
     * One seller of a ticket, referenced from Ticket.verdors; the ids and status are integer codes
     * and name and extra are plain strings.
     */
    public static class Vendor implements JsonParseable {

        private static final long serialVersionUID = 1L;

        public int vendorId;

        public int saleStatus;

        public String name;

        public String extra;
    }

}
