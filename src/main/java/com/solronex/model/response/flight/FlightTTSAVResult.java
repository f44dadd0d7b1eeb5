/*
 * Models the detail of one discounted fare. FlightTTSAVData carries the provider and airline,
 * departure and arrival, cabin, adult and child prices, fees, insurance counts, rule text and
 * delivery options. Three seat-count setters take text and fall back to fixed numbers when it is
 * not an integer. The multiway and round-trip search keys are excluded from JSON in both
 * directions, so they are only set through their setters after parsing.
 */
package com.solronex.model.response.flight;

import com.alibaba.fastjson.annotation.JSONField;
import com.solronex.model.MultiwaySearchKey;
import com.solronex.model.RoundwaySearchKey;
import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 特价机票详情
 * 
 */
public class FlightTTSAVResult extends BaseResult {
    private static final long    serialVersionUID  = 1L;
    public static final String   TAG               = "FlightTTSAVResult";
    
    public FlightTTSAVData       data;
    /**
     * Set to the current time when the result object is created, not taken from the response.
     */
    public Calendar              curCalender       = Calendar.getInstance();
    /**
     * Separate from FlightTTSAVData.noXcdTips; each one sits at its own level of the JSON.
     */
    public String noXcdTips;
    
    /**
     * String fields that have an initializer start as an empty string, while those without one,
     * such as tag, insuranceNote and childCabin, start null.
     */
    public static class FlightTTSAVData implements BaseData {
        private static final long serialVersionUID        = 1L;
        
        /**
         * Used as the fallback for cabinNum and childCabinNum when their text does not parse;
         * totalCabinNum falls back to 10 instead.
         */
        public static final int   DEFAULT_PASSENGERS_MAX_COUNT = 9;
        
        /**
         * Provider and airline strings start empty, so a missing value reads as an empty string
         * rather than null.
         */
        public String             provider               = "";
        public String             providerTelephone      = "";
        public String             providerLogo           = "";
        public String             airName                = "";
        public String             airShortName           = "";
        public String             airCompanyCode         = "";
        public String             acLogo                 = "";
        
        public String             deptCity               = "";
        public String             deptAirport            = "";
        public String             deptAirportCode        = "";
        public String             deptDate               = "";
        public String             deptTime               = "";
        public String             deptTerminal           = "";
        
        public String             arriCity               = "";
        public String             arriDate               = "";
        public String             arriAirport            = "";
        public String             arriAirportCode        = "";
        public String             arriTime               = "";
        public String             arriTerminal           = "";
        
        // 航班短号
        public String             airCode                = "";
        // 飞行时间
        public String             flightTime             = "";
        // 飞机机型
        public String             planetype              = "";
        
        // 飞行距离
        public String             flightDistance         = "";
        // 舱位
        public String             cangwei                = "";
        // 高端舱限制说明
        public String             cabin_desc             = "";
        // 直达 经停的
        public String             tag;
        
        // 原价
        public String             yPrice                 = "";
        /**
         * Prices have mixed types. yPrice, printPrice and discount are strings, while idprice,
         * detailprice, constructionFee, sellPrice, fuelTax and the child amounts are doubles, so
         * the string values must be parsed before any arithmetic.
         */
        public String             printPrice             = "";
        public String             discount               = "";

        // 调价补偿
        public double             idprice;
        /**
         * Kept as text alongside the numeric idprice.
         */
        public String             idprice_type           = "";

        // 参考退改签
        public String             correct                = "";
        public String             tgq                    = "";
        
        public String             domain                 = "";
        public String             extparams              = "";
        
        public String             isSlae                 = "";
        // true表示是共享航班
        public boolean            codeShare              = false;
        // 所以实际承运航空公司的名称--例如MU2531
        public String             shareAirLine           = "";
        public String             shareAirShortName      = "";

        // XCD
        public String             wrapperId              = "";
        public String             policyType             = "";
        public String             productType            = "";
        public String             policyId               = "";
        public double             detailprice;
        public int                avInvalidTime;

        public String             insuranceNote;
        /**
         * sellPrice的类型 1v2，0v1
         */
        public String             sellPrice_type         = "";
        /**
         * 0:没有特殊服务 1:需要登记姓名 2:航空公司代买保险 3:需要本人出示身份证件
         */
        public int                vendorType;

        /**
         * cabinNum, totalCabinNum and childCabinNum are public, but they also have String setters
         * below that convert the text and fall back when it is bad.
         */
        public int                cabinNum;
        public int                totalCabinNum;
        public String             ttsSource;
        public double             bxInvoiceFee;
        
        /**
         * 是否打开单人单单显示
         */
        public boolean            isDbtShow;
        /**
         * 高端舱提示
         */
        public String             seniorCabinTips;
        
        public String             it;

        public int                meal;

        public String             noXcdTips;

        /**
         * 特殊舱位边码独占修改
         */
        public String             spepricenotice;

        /**
         * 儿童价-总价
         */
        public double             childPrintPrice;
        /**
         * 儿童价-机建
         */
        public double             childConstructionFee;
        /**
         * 儿童价-燃油
         */
        public double             childFuelTax;
        /**
         * 儿童价-舱位
         */
        public String             childCabin; 
        /**
         * 儿童票价格单位类型(1v1 或 1v2)
         */
        public String             childPrintPrice_type   = "";
        /**
         * 儿童舱位可用人数
         */
        public int                childCabinNum;
        /**
         * 是否允许儿童票购买
         */
        public boolean            sellChild;
        /**
         * 是否支持坐上带婴儿
         */
        public boolean            child2Man;
        /**
         * 儿童票提示信息
         */
        public String             childHint;
        
        public double             constructionFee;
        public double             sellPrice;
        public double             fuelTax;
        
        /**
         * Excluded from serialization and deserialization, so this key never appears in JSON or
         * comes from it. The getter and setter carry the same annotation, so the property is
         * skipped there as well.
         */
        @JSONField(deserialize = false, serialize = false)
        private MultiwaySearchKey   multiwaySearchKey;
        
        /**
         * Excluded in the same way as multiwaySearchKey; the value exists only in memory on this
         * object.
         */
        @JSONField(deserialize = false, serialize = false)
        private RoundwaySearchKey   roundwaySearchKey;
        
        /**
         * 解析失败时使用默认值
         * @param cabinNum
         */
        public void setCabinNum(String cabinNum) {
            // Parses decimal text, so "5" gives 5. Integer.parseInt throws on null, empty, "5.0"
            // or out-of-range text, and any exception sets DEFAULT_PASSENGERS_MAX_COUNT, so ""
            // gives 9.
            try {
                this.cabinNum = Integer.parseInt(cabinNum);
            } catch (Exception e) {
                this.cabinNum = DEFAULT_PASSENGERS_MAX_COUNT;
            }
        }
        
        /**
         * 解析失败时使用默认值
         * @param totalCabinNum
         */
        public void setTotalCabinNum(String totalCabinNum) {
            // Parses the same way as setCabinNum, but the fallback is the literal 10: "abc" gives
            // 10, while negative text such as "-1" parses and is kept.
            try{
                this.totalCabinNum = Integer.parseInt(totalCabinNum);
            }catch(Exception e){
                this.totalCabinNum = 10;
            }
        }
        
        /**
         * 解析失败时使用默认值
         * @param childCabinNum
         */
        public void setChildCabinNum(String childCabinNum) {
            // Works like setCabinNum for the child cabin count: "2" gives 2, and text that does
            // not parse gives 9.
            try {
                this.childCabinNum = Integer.parseInt(childCabinNum);
            } catch (Exception e) {
                this.childCabinNum = DEFAULT_PASSENGERS_MAX_COUNT;
            }
        }

        /**
         * 是否携程优选票（xcd)
          */
        public boolean         isApply;

        /**
         * @return 往返Key,对款合一搜索时该值不能为空
         */
        @JSONField(deserialize = false, serialize = false)
        public MultiwaySearchKey getMultiwaySearchKey() {
            // Returns null until setMultiwaySearchKey is called, since parsing never fills it.
            return multiwaySearchKey;
        }
        
        /**
         * @param multiwaySearchKey 往返Key,
         */
        @JSONField(deserialize = false, serialize = false)
        public void setMultiwaySearchKey(MultiwaySearchKey multiwaySearchKey) {
            // Stores the reference as given, with no copy and no null check.
            this.multiwaySearchKey = multiwaySearchKey;
        }
        
        /**
         * 默认所有乘客的保险份数
         */
        public int    defaultInsCount;
        /**
         * 所有乘客最低的保险份数
         */
        public int    insuranceMinCount;
        /**
         * 所有乘客最高的保险份数
         */
        public int    insuranceMaxCount;
        /**
         * @return 往返Key,机票往返搜索时不能为空
         */
        @JSONField(deserialize = false, serialize = false)
        public RoundwaySearchKey getRoundwaySearchKey() {
            // Returns null until setRoundwaySearchKey is called, since parsing never fills it.
            return roundwaySearchKey;
        }
        /**
         * @param roundwaySearchKey 往返Key,机票往返搜索时不能为空
         */
        @JSONField(deserialize = false, serialize = false)
        public void setRoundwaySearchKey(RoundwaySearchKey roundwaySearchKey) {
            this.roundwaySearchKey = roundwaySearchKey;
        }
        
        // 特殊快递信息
        public ArrayList<Express> express;
        // 是否支持快递
        public boolean canExpress;
        // ”全价舱“标识，“1”-全价舱
        public boolean isSpeprice;

        public DefaultAddress defaultAddress;

        public DownLoadInfo advert;

        // 是否使用本地中转推荐
        public boolean isLocalCodeShare;
        // 特殊中转说明，类似于“团队中转，不签不改**”等
        public String  ticketTimeDesc;
        // 三段票退票截止时间
        public String ticketTime;
        // 国内机票限制说明
        public String stopInfo;

        /**
         * ticketTimeNotice and priceChangeNotice start empty, while priceChangeTitle starts null
         * when the response omits it.
         */
        public String ticketTimeNotice = "";
        public String priceChangeTitle;
        public String priceChangeNotice = "";

    }
}
