/*
 * Models the response for a vacation product list. VacationProductListData holds the total count
 * and the product summaries, and its sort and category options default to static lists that a
 * static initializer builds once. Sort and Category are name/value pairs whose name is display
 * text and whose value goes with it. The other nested types describe each summary's hotel details,
 * promotions, trips and supplier.
 */
package com.solronex.vacation.result;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;
import java.util.List;

public class VacationProductListResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    public static final String TAG = "VacationProductListResult";
    /**
     * Evaluates to "VisaVacationProductListResult".
     */
    public static final String VISA_TAG = "Visa" + TAG;

    /**
     * These arrows are the same characters that appear inside the sort names below.
     */
    public static final String DOWN = "↓";
    public static final String UP = "↑";
    public static final String DEFAULT_SORT = "排序";

    /**
     * Six entries. Several share the value "desc" or "asc", so the value alone does not tell which
     * field is sorted; only the name or the position does.
     */
    public static List<Sort> SORTLIST;

    /**
     * Three entries, a subset of SORTLIST's default and price options.
     */
    public static List<Sort> VISASORTLIST;

    /**
     * Three entries: 全部 with an empty value, then group and freetrip.
     */
    public static List<Category> CATEGORY_LIST;
    public VacationProductListData data;

    static {
        SORTLIST = new ArrayList<Sort>();
        SORTLIST.add(new Sort("默认", ""));
        SORTLIST.add(new Sort("人气↓", "desc"));
        SORTLIST.add(new Sort("价格↑", "asc"));
        SORTLIST.add(new Sort("价格↓", "desc"));
        SORTLIST.add(new Sort("住宿等级↑", "asc"));
        SORTLIST.add(new Sort("住宿等级↓", "desc"));

        VISASORTLIST = new ArrayList<Sort>();
        VISASORTLIST.add(new Sort("默认", ""));
        VISASORTLIST.add(new Sort("价格↑", "asc"));
        VISASORTLIST.add(new Sort("价格↓", "desc"));

        CATEGORY_LIST = new ArrayList<Category>();

        CATEGORY_LIST.add(new Category("全部", ""));
        CATEGORY_LIST.add(new Category("跟团游", "group"));
        CATEGORY_LIST.add(new Category("自由行", "freetrip"));
    }


    /**
     * Built only in code through the two-argument constructor, since no no-argument constructor is
     * declared.
     */
    public static class Sort implements JsonParseable {
        private static final long serialVersionUID = 1L;

        public Sort(String n, String v) {
            name = n;
            value = v;
        }

        public String name;

        public String value;
    }

    public static class Category implements JsonParseable {
        private static final long serialVersionUID = 1L;

        public Category(String n, String v) {
            name = n;
            value = v;
        }

        public String name;

        public String value;
    }

    public static class VacationProductSummary implements JsonParseable {
        private static final long serialVersionUID = 1L;

        /**
         * 商品 ID
         */
        public String id;

        public String wrpparid;
        public String tuan_tts_id;

        /**
         * 价格
         */
        public long price;
        /**
         * 原价
         */
        public long originalPrice;

        public int booking;

        public List<String> countries;

        public String taocan_des;
        public String taocan_price;

        /**
         * 标题
         */
        public String title;
        public String packDesc;
        public String url;
        public String img;
        public String sourceurl;
        public String dep;
        public double score;
        public String type;

        public boolean b2c;
        public List<String> sights;

        /**
         * 缩略图
         */
        public String thumb;

        public List<String> citys;

        /**
         * 酒店详情
         */
        public HotelDetails details;

        /**
         * 促销
         */
        public List<Activity> sales;

        /**
         * 亮点
         */
        public List highlights;

        public Summary summary;


    }

    public static class HotelDetails implements JsonParseable  {

        private static final long serialVersionUID = 1L;

        /**
         * 交通
         */
        public String traffic;

        /**
         * 酒店
         */
        public String hotel;

        /**
         * 星级
         */
        public int star;

        /**
         * 出行行程天数
         */
        public String tripTime;

        /**
         * 出行时间
         */
        public String date;
    }

    public static class Activity implements JsonParseable {

        private static final long serialVersionUID = 1L;

        public String topic;

        public String detail;

    }

    public static class Summary implements JsonParseable {

        private static final long serialVersionUID = 1L;

        /**
         * 行程
         */
        public List<Trip> trip;

        /**
         * 主题
         */
        public List<String> subject;

        /**
         * 节日
         */
        public List<String> feast;

        /**
         * 行政区
         */
        public String district;

        /**
         * 提前预订时间
         */
        public String advance_booking;

        public Supplier supplier;

        public String features;
    }

    public static class Trip implements JsonParseable {

        private static final long serialVersionUID = 1L;

        public String name;
    }

    public static class Supplier implements JsonParseable {

        private static final long serialVersionUID = 1L;

        public int level;

        public String name;

        public String url;
    }

    public static class VacationProductListData implements BaseData {

        private static final long serialVersionUID = 1L;
        /**
         * 产品数量
         */
        public int totalCount;

        public String[] distances;

        public List<VacationProductSummary> productList;

        /**
         * 排序
         */
        public List<Sort> sort = SORTLIST;

        /**
         * Shares VISASORTLIST the same way that sort shares SORTLIST.
         */
        public List<Sort> visaSort = VISASORTLIST;

        /**
         * 产品类型（全部、跟团游、自由行）分类
         */
        public List<Category> categotyList = CATEGORY_LIST;

    }

}
