/*
 * Response model for an international fare quote. The data object carries go and back FlightDetail
 * lists, adult and child prices and taxes, seat counts, provider, insurance and express details,
 * and special tips. The seat counts arrive as strings and are parsed by their setters, which fall
 * back to fixed defaults when parsing fails. The multiway and roundway search keys are kept only
 * in memory, since JSONField excludes them both ways, so code must set them after parsing.
 */
package com.solronex.model.response.flight;

import com.alibaba.fastjson.annotation.JSONField;
import com.solronex.model.MultiwaySearchKey;
import com.solronex.model.RoundwaySearchKey;
import com.solronex.model.response.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

public class FlightInterTTSAVResult extends BaseResult {

    private static final long serialVersionUID = 1L;
    public static final String TAG = "FlightInterTTSAVResult";
    /**
     * Captured when the result is constructed, as the current time in the default time zone and
     * locale.
     */
    public Calendar curCalender = Calendar.getInstance();

    public FlightInterTTSAVResult.FlightInterTTSAVData data;

    public static class FlightInterTTSAVData implements BaseData {
        /**
         * Fallback used by the seat-count setters when a count cannot be parsed.
         */
        public static final int DEFAULT_PASSENGERS_MAX_COUNT = 9;

        private static final long serialVersionUID = 1L;
        public String tgq = "";
        public ArrayList<FlightDetail> goFInfo;
        public ArrayList<FlightDetail> backFInfo;
        public double detailprice;
        public double adultPrice;
        public double childPrice;
        public double childPrintPrice;
        public double adultTax;
        public double childTax;
        public int cabinNum;
        public int childCabinNum;
        public String wrapperId = "";
        public String domain = "";
        public String provider = "";
        public String providerTelephone = "";
        public String providerLogo = "";
        public String extparams = "";
        public double sellPrice;
        public double idprice;
        public String yPrice = "";
        public String printPrice = "";
        public String noXcdTips;
        public int flightType;
        public String discount = "";
        public String policyType = "";
        public String productType = "";
        public String policyId = "";
        public String isSlae = "";
        public String idprice_type = "";
        public String sellPrice_type = "";
        public String childPrintPrice_type = "";
        /**
         * These default to -1 rather than 0 until assigned.
         */
        public int localFlightType = -1;
        public int localOrderType = -1;
        public boolean child2Man;
        public boolean sellChild;
        public String seniorCabinTips;
        public String insuranceNote;// 保险描述
        public int insuranceMaxCount;// 最大可购买份数
        public int insuranceMinCount;// 最小可购买份数
        public int defaultInsCount;// 默认选中保险数
        public String typeOfMoney;// 币种
        public String insureId;
        public String insuranceName;
        public boolean isLocalCodeShare;// 是否是共享航班
        public boolean isRoundPackage = false;
        /**
         * Defaults to one insurance copy.
         */
        public int insurCount = 1;
        public int totalCabinNum;
        public String contentKey;
        public String it;
        public DefaultAddress defaultAddress;
        public String interNotice;
        public boolean canExpress;
        public int childNumPerAdult;
        public int localFromSource = 0;
        public String childHint;// 儿童票特殊说明
        public DownLoadInfo advert;
        public int vendorType;

        public boolean isApply;
        public String tag;

        public ArrayList<SpecialTip> specialTips;
        public boolean isSpeprice;
        public boolean isDbtShow;// 是否显示机场建设费
        public double bxInvoiceFee;
        public String spepricenotice;
        public int avInvalidTime;// 有效时间
        public String priceChangeTitle;// 价格变化弹窗
        public String priceChangeNotice = "";
        public ArrayList<Express> express;

        /**
         * Integer.parseInt gives "3" → 3. null, "abc", " 3" with spaces and values beyond int
         * range such as "99999999999" all throw, and the catch sets 9. Negative text like "-2"
         * parses to -2 and is kept as is.
         */
        public void setCabinNum(String num) {
            try {
                cabinNum = Integer.parseInt(num);
            } catch (Exception e) {
                // 异常 默认为9个舱位
                cabinNum = DEFAULT_PASSENGERS_MAX_COUNT;
            }
        }

        /**
         * Parses the same way as setCabinNum, with the same fallback of 9 on any parse failure.
         */
        public void setChildCabinNum(String childCabins) {
            //儿童票最大舱位
            try {
                childCabinNum = Integer.parseInt(childCabins);
            } catch (Exception e) {
                // 异常 默认为9个舱位
                childCabinNum = DEFAULT_PASSENGERS_MAX_COUNT;
            }
        }

        /**
         * The fallback here is 9 + 1 = 10, so a null or non-numeric input gives a total of 10.
         */
        public void setTotalCabinNum(String cabins) {
            try {
                totalCabinNum = Integer.parseInt(cabins);
            } catch (Exception e) {
                // 异常 默认为10个舱位
                totalCabinNum = DEFAULT_PASSENGERS_MAX_COUNT + 1;
            }
        }

        public String ticketTimeDesc;// 自取时间描述
        public String ticketTimeNotice = "";
        public String ticketTime;
        public String ttsSource;
        public String verifySerial;

        /**
         * Both search keys are skipped by JSON in both directions and stay null after parsing
         * until the setters below are called.
         */
        @JSONField(deserialize = false, serialize = false)
        private MultiwaySearchKey multiwaySearchKey;

        @JSONField(deserialize = false, serialize = false)
        private RoundwaySearchKey roundwaySearchKey;

        /**
         * The accessors carry the same exclusion so bean-style serialization does not reach the
         * keys through them.
         */
        @JSONField(deserialize = false, serialize = false)
        public MultiwaySearchKey getMultiwaySearchKey() {
            return multiwaySearchKey;
        }

        @JSONField(deserialize = false, serialize = false)
        public RoundwaySearchKey getRoundwaySearchKey() {
            return roundwaySearchKey;
        }

        @JSONField(deserialize = false, serialize = false)
        public void setMultiwaySearchKey(MultiwaySearchKey multiwaySearchKey) {
            this.multiwaySearchKey = multiwaySearchKey;
        }

        @JSONField(deserialize = false, serialize = false)
        public void setRoundwaySearchKey(RoundwaySearchKey roundwaySearchKey) {
            this.roundwaySearchKey = roundwaySearchKey;
        }
    }

    /**
     * Title and content pair shown as a tip; the list in specialTips may be null when absent.
     */
    public static class SpecialTip implements Serializable {

        private static final long serialVersionUID = 1L;
        public String title;
        public String content;

    }
}
