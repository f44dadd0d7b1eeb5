/*
 * Response model for a round-trip quote. The payload holds seat counts, adult and child prices,
 * fees, supplier and policy data, ticketing limits, delivery options, insurance limits and the
 * details of both legs. Three setters parse seat counts from strings and fall back to defaults
 * when parsing fails. Two search keys sit beside the payload but are excluded from fastjson, so
 * client code attaches them after parsing. The outer result also records a Calendar taken when the
 * object is created.
 */
package com.solronex.model.response.flight;

import com.alibaba.fastjson.annotation.JSONField;
import com.solronex.model.MultiwaySearchKey;
import com.solronex.model.RoundwaySearchKey;
import com.solronex.model.response.BaseResult;

import java.util.ArrayList;
import java.util.Calendar;

public class FlightRoundTTSAVResult extends BaseResult {

    private static final long serialVersionUID = 1L;
    public static final String TAG = "FlightRoundTTSAVResult";

    public FlightRoundTTSAVResult.FlightRoundTTSAVData data;
    /**
     * Taken once at construction with the default time zone and locale; it does not advance
     * afterwards.
     */
    public Calendar curCalender = Calendar.getInstance();

    public static class FlightRoundTTSAVData implements BaseData {
        private static final long serialVersionUID = 1L;
        /**
         * Seat count used when a count string cannot be parsed; totalCabinNum instead falls back
         * to one more, which is 10.
         */
        public static final int DEFAULT_PASSENGERS_MAX_COUNT = 9;

        public int cabinNum;                       //可售成人坐席数
        public int totalCabinNum;                  //三方访问时的总坐席数
        public int childCabinNum;                  //可售儿童坐席数
        public String childHint;                   //儿童仓位提示信息
        public double childPrintPrice;             //儿童票面价
        public double detailprice;                 //成人成人票面价+机票燃油价格
        public String ttsSource;                   //ttssource
        public boolean child2Man;                  //是否允许2个儿童携带成人
        public String yPrice = "";                 //儿童价格系数
        public double bxInvoiceFee;                //保险+发票费用
        public double sellPrice;                   //机票原价
        public String printPrice = "";             //票面价
        public double idprice;                     //+机票燃油价格
        public boolean sellChild;                  //是否允许预订儿童坐席
        public String discount = "";               //折扣率
        public String tgq = "";
        public boolean isSpeprice;                 //特价机票
        public String spepricenotice;              //特价机票不可退告知用户,多程返回
        public int vendorType;
        public String policyType = "";             //政策类型
        public String productType = "";            //产品
        public String policyId = "";               //政策id
        public String isSlae = "";                 //是否x类cabin
        public String wrapperId = "";              //下单用政策id
        public String domain = "";                 //供应商名字
        public String provider = "";               //提供商显示码
        public String providerTelephone = "";      //客服电话
        public String providerLogo = "";           //logo
        public String extparams = "";              //再次传回服务器的extparams
        public String idprice_type = "";           //成人行0:成人 1：提示语
        public String sellPrice_type = "";         //原价行
        public String childPrintPrice_type = "";   //儿童票面价
        public String ticketTime;                  //出票时限
        public String ticketTimeDesc;              //出票时限描述
        public String ticketTimeNotice = "";
        public String priceChangeTitle; //机票价格发生了变化 的提示
        public String priceChangeNotice = ""; //机票价格发生了变化的具体提示
        public DefaultAddress defaultAddress;           //地址 多程返回
        public ArrayList<Express> express; // 配送类型 多程可能返回,可能不返回
        public boolean canExpress;
        public boolean isApply;
        public int avInvalidTime;
        public boolean isDbtShow;
        public boolean isLocalCodeShare;
        public boolean isRoundPackage = false; //非往返报价
        public FlightRoundAVDetail goFInfo;
        public FlightRoundAVDetail backFInfo;
        public String noXcdTips;
        /**
         * The insurance bounds, default count and insurCount are ints that become 0 when absent.
         */
        public int insuranceMinCount;
        public int insuranceMaxCount;
        public int defaultInsCount;
        public String insuranceNote;
        public int insurCount;

        /**
         * fastjson skips both search keys in either direction, so they are null after parsing
         * until a setter is called.
         */
        @JSONField(serialize = false, deserialize = false)
        private MultiwaySearchKey multiwaySearchKey;
        @JSONField(serialize = false, deserialize = false)
        private RoundwaySearchKey roundwaySearchKey;

        @JSONField(serialize = false, deserialize = false)
        public MultiwaySearchKey getMultiwaySearchKey() {
            return multiwaySearchKey;
        }

        @JSONField(serialize = false, deserialize = false)
        public RoundwaySearchKey getRoundwaySearchKey() {
            return roundwaySearchKey;
        }

        /**
         * Parses the seat count from text. Any failure, such as null or "abc", stores 9 instead of
         * throwing. For example, "3" gives 3, but "3.0" gives 9 because parseInt rejects decimals.
         */
        public void setCabinNum(String num) {
            try {
                cabinNum = Integer.parseInt(num);
            } catch (Exception e) {
                cabinNum = DEFAULT_PASSENGERS_MAX_COUNT;
            }
        }

        /**
         * Follows the same parsing rule for child seats: a number such as "2" is stored, and
         * anything that cannot be parsed becomes 9.
         */
        public void setChildCabinNum(String num) {
            try {
                childCabinNum = Integer.parseInt(num);
            } catch (Exception e) {
                childCabinNum = DEFAULT_PASSENGERS_MAX_COUNT;
            }
        }

        /**
         * Input that cannot be parsed becomes DEFAULT_PASSENGERS_MAX_COUNT + 1, which is 10, one
         * above the fallback used for the adult and child counts.
         */
        public void setTotalCabinNum(String num) {
            try {
                totalCabinNum = Integer.parseInt(num);
            } catch (Exception e) {
                totalCabinNum = DEFAULT_PASSENGERS_MAX_COUNT + 1;
            }
        }

        /**
         * The setter carries the same annotation as the field, so fastjson ignores it when filling
         * the object.
         */
        @JSONField(serialize = false, deserialize = false)
        public void setMultiwaySearchKey(MultiwaySearchKey multiwaySearchKey) {
            this.multiwaySearchKey = multiwaySearchKey;
        }

        @JSONField(serialize = false, deserialize = false)
        public void setRoundwaySearchKey(RoundwaySearchKey roundwaySearchKey) {
            this.roundwaySearchKey = roundwaySearchKey;
        }

    }
}
