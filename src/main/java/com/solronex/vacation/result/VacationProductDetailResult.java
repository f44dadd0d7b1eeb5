/*
 * Models the server response for one vacation product's detail page. VacationProductDetailData
 * carries plain fields, a Product record and daily schedules, and also holds several sections as
 * unparsed JSON strings. Each get method takes a result instance, parses the matching JSON string
 * with fastjson on first use, stores the object in that instance's private field and returns the
 * stored object on later calls. The static helpers flatten ImageInfo lists into string arrays for
 * url or bigUrl, and one of them keeps at most ten entries.
 */
package com.solronex.vacation.result;

import com.alibaba.fastjson.JSON;
import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;
import com.solronex.vacation.detail.DetailInfo;
import com.solronex.visa.model.VisaProfile;

import java.util.ArrayList;
import java.util.List;

public class VacationProductDetailResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    public static final String TAG = "VacationProductDetailResult";

    /**
     * When a cached field is null, the get methods read v.data, so data must be set before they
     * run.
     */
    public VacationProductDetailData data;

    /**
     * This field and the private ones below start null and serve as caches filled by the get
     * methods; once one is filled, the JSON string in data is no longer read for it.
     */
    private DetailInfo detailInfo;

    private ActivityTips activityTips;

    private DefaultMMP defaultMMP;

    /**
     * Filled from a JSON array, unlike the single-object caches around it.
     */
    private List<DefaultMMP> maintenanceModeAndPriceInfos;

    private SupplierInfo supplierInfo;

    private VisaProfile visaProfile;

    /**
     * The *Json strings are kept raw here and only become typed objects through the get methods of
     * the outer class.
     */
    public static class VacationProductDetailData implements BaseData {

        private static final long serialVersionUID = 1L;

        public boolean isSoldOut;

        public List<String> validMonthJson;

        public Product product;

        /**
         * Parsed as a list of DefaultMMP, while the other *Json strings are each parsed as one
         * object.
         */
        public String maintenanceModeAndPriceInfosJson;

        public String activityTipsJson;

        public String supplierJson;

        public String detailInfosJson;

        public String visaProfilesJson;

        public String defaultMMPJson;

        public List<DailySchedule> dailySchedules;

        public boolean isCalMode;

        public String nameStrForTypeMode;

    }

    public static class Product implements JsonParseable {

        private static final long serialVersionUID = 1L;
        /**
         * 产品ID
         */
        public int id;

        /**
         * 短线路线到达天数
         */
        public String advanceDaysInfo;

        public String productType;

        /**
         * 产品对应的计算价格类型
         */
        public String typeBak;

        /**
         * 产品名称
         */
        public String name;

        /**
         * 到达天数
         */
        public int day;

        /**
         * 到达夜数
         */
        public int night;

        /**
         * 到达时间
         */
        public String showArrive;

        public int secKillDurationWithCurrent;

        /**
         * 秒杀时间点
         */
        public String seckill;

        /**
         * 代码编码
         */
        public String codeName;

        /**
         * 出发地
         */
        public String departure;

        /**
         * 出发去向
         */
        public String arrive;

        /**
         * 所有到达地
         */
        public List<String> arrives;

        /**
         * 产品图片
         */
        public String image;

        public String attention;

        /**
         * 优惠Desc
         */
        public String favorableDesc;

        /**
         * 产品特色
         */
        public String feature;

        /**
         * 产品广告语
         */
        public String recommendation;

        public String enId;

        /**
         * 退款 说明Desc
         */
        public String refundDesc;

        /**
         * 得代订时间Desc
         */
        public String advanceDayDesc;

        /**
         * 得费用包含Desc
         */
        public String costIncludeDesc;

        /**
         * 得费用排除Desc
         */
        public String costExcludeDesc;

        /**
         * 出行前准备Desc
         */
        public String tip;


        /**
         * 交通安排
         */
        public String toTraffic;
        /**
         * 返程交通
         */
        public String backTraffic;

        public String tourType;

        /**
         * 付款方式
         */
        public String payWay;

        public String visa_deals_desc;

        public String visa_deals_place;

        /**
         * 客服电话
         */
        public Tel tel;

        /**
         * 产品图片
         */
        public List<ImageInfo> imageInfos;

    }

    public static class Tel implements JsonParseable {

        private static final long serialVersionUID = 1L;
        public String extension;
        public String telephone;

    }

    public static class ImageInfo implements JsonParseable {

        private static final long serialVersionUID = 1L;
        public String url;
        public String bigUrl;

    }

    /**
     * Returns one bigUrl per ImageInfo, in list order, with the array sized to the list, so an
     * empty list gives an empty array. A null list is not accepted because size() is called on it
     * directly.
     */
    public static String[] getImageBigUrls(List<ImageInfo> lists) {
        String[] imageUrls = new String[lists.size()];
        for (int i = 0; i < lists.size(); i++) {
            imageUrls[i] = lists.get(i).bigUrl;
        }
        return imageUrls;
    }

    /**
     * Same walk as getImageBigUrls, but it copies url instead of bigUrl.
     */
    public static String[] getImageUrls(List<ImageInfo> lists) {
        String[] imageUrls = new String[lists.size()];
        for (int i = 0; i < lists.size(); i++) {
            imageUrls[i] = lists.get(i).url;
        }
        return imageUrls;
    }

    /**
     * Copies url values in order and returns as soon as ten have been collected, so 15 images give
     * the first 10, 3 images give all 3, and an empty list gives an empty array.
     */
    public static String[] getTenImageUrls(List<ImageInfo> imageInfoList) {
        List<String> s = new ArrayList<String>();
        for (int i = 0; i < imageInfoList.size(); i++) {
            s.add(imageInfoList.get(i).url);
            // The check runs right after each add, so the result is never longer than ten.
            if (s.size() == 10) {
                return s.toArray(new String[0]);
            }
        }
        return s.toArray(new String[0]);
    }

    public static class DailySchedule implements JsonParseable {

        private static final long serialVersionUID = 1L;
        public int daySeq;           //行程的天数
        public String dayTitle;       //当天标题
        public String description;   //行程描述
        public String trafficDesc;     //交通描述
        public String breakFastDesc;     //饭店早点描述
        public String lunchDesc;  //饭店中餐描述
        public String dinnerDesc;    //饭店晚餐描述
        public String hotelDesc;    //饭店名称
        public String hotelStar;    //饭店星级
        public List<List<String>> imags;  //照片
    }

    /**
     * Works on the argument v, not on this. It returns v's cached profile if present, otherwise
     * parses visaProfilesJson and caches it, and returns null when both are null.
     */
    public VisaProfile getVisaProfile(VacationProductDetailResult v) {
        VisaProfile profile = null;
        if (v.visaProfile != null) {
            profile = v.visaProfile;
        } else if (v.data.visaProfilesJson != null) {
            // Storing the parsed object on v means a second call returns the same instance without
            // parsing again.
            v.visaProfile = JSON.parseObject(v.data.visaProfilesJson, VisaProfile.class);
            profile = v.visaProfile;
        }
        return profile;
    }

    /**
     * Sets the cache on this, so a later getVisaProfile(this) returns this value instead of
     * parsing the JSON. Setting null makes the next get parse the JSON again.
     */
    public void setVisaProfile(VisaProfile v) {
        visaProfile = v;
    }

    /**
     * Same cache-then-parse pattern as getVisaProfile, here applied to supplierJson.
     */
    public SupplierInfo getSupplierInfo(VacationProductDetailResult v) {
        SupplierInfo info = null;
        if (v.supplierInfo != null) {
            info = v.supplierInfo;
        } else if (v.data.supplierJson != null) {
            v.supplierInfo = JSON.parseObject(v.data.supplierJson, SupplierInfo.class);
            info = v.supplierInfo;
        }
        return info;
    }

    /**
     * Same cache-then-parse pattern, applied to activityTipsJson.
     */
    public ActivityTips getActivityTips(VacationProductDetailResult v) {
        ActivityTips tips = null;
        if (v.activityTips != null) {
            tips = v.activityTips;
        } else if (v.data.activityTipsJson != null) {
            v.activityTips = JSON.parseObject(v.data.activityTipsJson, ActivityTips.class);
            tips = v.activityTips;
        }
        return tips;
    }

    /**
     * Same cache-then-parse pattern, applied to detailInfosJson and parsed into DetailInfo.
     */
    public DetailInfo getDetailInfo(VacationProductDetailResult v) {
        DetailInfo info = null;
        if (v.detailInfo != null) {
            info = v.detailInfo;
        } else if (v.data.detailInfosJson != null) {
            v.detailInfo = JSON.parseObject(v.data.detailInfosJson, DetailInfo.class);
            info = v.detailInfo;
        }
        return info;
    }

    /**
     * Same cache-then-parse pattern, applied to defaultMMPJson.
     */
    public DefaultMMP getDefaultMMP(VacationProductDetailResult v) {
        DefaultMMP mmp = null;
        if (v.defaultMMP != null) {
            mmp = v.defaultMMP;
        } else if (v.data.defaultMMPJson != null) {
            v.defaultMMP = JSON.parseObject(v.data.defaultMMPJson, DefaultMMP.class);
            mmp = v.defaultMMP;
        }
        return mmp;
    }

    /**
     * Parses with parseArray into a list and caches it. A JSON array with no elements yields an
     * empty but non-null list, so it is cached and not parsed again.
     */
    public List<DefaultMMP> getMaintenanceModeAndPriceInfos(VacationProductDetailResult v) {
        List<DefaultMMP> infos = null;
        if (v.maintenanceModeAndPriceInfos != null) {
            infos = v.maintenanceModeAndPriceInfos;
        } else if (v.data.maintenanceModeAndPriceInfosJson != null) {
            v.maintenanceModeAndPriceInfos = JSON.parseArray(v.data.maintenanceModeAndPriceInfosJson, DefaultMMP.class);
            infos = v.maintenanceModeAndPriceInfos;
        }
        return infos;
    }

}
