/*
 * Models the detail of one hotel as a tree of plain public-field objects: HotelDetailResult
 * carries a HotelDetailData, which holds the main DInfo record, flags, picture URLs, service
 * pictures, four lists of nearby places and promotion labels. The nested types have no methods, so
 * nothing validates or links the fields. Every reference field stays null until something assigns
 * it, except the currency sign default below.
 */
package com.solronex.model.response.hotel;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class HotelDetailResult extends BaseResult {

    public static final String TAG = HotelDetailResult.class.getSimpleName();

    private static final long serialVersionUID = 1L;

    /**
     * Null until assigned, so readers of the nested data must check it first.
     */
    public HotelDetailData data;

    public static class HotelDetailData implements BaseData {

        private static final long serialVersionUID = 1L;

        public DInfo dinfo;

        public boolean collect;
        public boolean lastMin;
        public boolean orderAll;
        public String weiboShareBackUrl;

        public String[] picView;

        public ServicePic[] servicePics;
        /**
         * Defaults to 8 and is not tied to servicePics.length, so the two can differ when a
         * different number of pictures is assigned.
         */
        public int servicePicCount = 8;
        /**
         * The four nearby-place lists share AroundInfo, each entry being a name, a distance and a
         * gpoint string.
         */
        public ArrayList<AroundInfo> traffic;
        public ArrayList<AroundInfo> park;
        public ArrayList<AroundInfo> ent;
        public ArrayList<AroundInfo> restaurant;

        public Promotion[] activity;

    }

    public static class AroundInfo implements JsonParseable {

        private static final long serialVersionUID = 1L;

        public String name;
        public String distance;
        public String gpoint;
    }

    public static class ServicePic implements JsonParseable {

        private static final long serialVersionUID = 1L;

        public String name;
        public String tag;
        public String url;

    }

    public static class DInfo implements JsonParseable {

        private static final long serialVersionUID = 1L;

        public String shareImgUrl;

        public String detailOrderInfo;
        /**
         * Starts as the full-width ￥ sign and keeps it unless another value is assigned.
         */
        public String currencySign = "￥";

        public String hotelSeq;
        public String lowerPrice;
        public String abprice;
        public String bprice;
        public String lmPrice;
        public String btime;
        public String name;
        public String score;

        public String oneSentence;
        public ShareInfo shareInfo;
        public String desc;
        public String service;
        public String serviceNew;
        public String add;
        public String area;

        public String webfree;
        public String cityTag;
        public String cityUrl;
        public String gpoint;
        public String dangciText;
        public String distanceCurr;
        public String city;
        public String phone;

        /**
         * Unlike the string fields around it, this is an int, so an unset value reads as 0.
         */
        public int commentCount;

        public String imgurl;
        public String imageCount;

        public String whenOpen;
        public String whenFitment;
        public String numberFloors;

        public String hotelFacilities;
        public String roomFacilities;
    }

    /**
     * Also the element type of HotelListItem.activity, so a change here affects list entries too;
     * fontColor and bgColor are plain ints with no conversion in this class.
     */
    public static class Promotion implements JsonParseable {

        private static final long serialVersionUID = 1L;

        public String label;
        public int type; // type : 0 背景圆角矩形 ； 1 背景小角标
        public int fontColor;
        public int bgColor;
    }

}
