/*
 * Response model returned after a round-trip order is submitted. The payload mixes order, contact,
 * payment and delivery fields from the server with the outbound and return leg details, the
 * passenger list and the quote data. deliveryInfo and roundwaySearchKey are marked so that
 * fastjson skips them in both directions. They hold only what client code assigns and are not
 * carried through JSON.
 */
package com.solronex.model.response.flight;

import com.alibaba.fastjson.annotation.JSONField;
import com.solronex.model.RoundwaySearchKey;
import com.solronex.model.response.BaseResult;
import com.solronex.model.response.pay.PayInfo;
import com.solronex.model.response.uc.Passenger;

import java.util.ArrayList;

public class FlightRoundOrderSubmitResult extends BaseResult {

    private static final long serialVersionUID = 1L;
    public static final String TAG = "FlightRoundOrderSubmitResult";

    public FlightRoundOrderSubmitResult.FlightRoundOrderSubmitData data;

    public static class FlightRoundOrderSubmitData implements BaseData {
        private static final long serialVersionUID = 1L;

        public String id;
        public String address;
        public String cfftsum;
        public String contact;
        public String contactEmail;
        public String contactMob;
        public String orderNo;
        public int orderStatus; //排序31之前为处理中的状态
        public String orderStatusStr;
        public PayInfo payInfo;
        public String phone;
        public String realFee;
        public String sjr;
        public String sjrPhone;
        public String kdfee;
        public boolean canSave;                 //是否可以保存卡号
        public String loginStatus;              //登录状态
        public String loginMsg;
        public String cvv2Pic;                  //cvv2图片链接
        public String validPic;                 //有效期图片链接
        public String psDescription;            //底部通用预定说明
        public String tgq;
        public int vendorType;                  //若是4，就是“其他”渠道下单，不需要传userId参数
        public int otaType;
        public String vendorName;
        public String domain;
        public String extparams;                //再次传回服务器的extparams
        public String xcd;
        public String oprice;                   //原价
        public String wrapperId;
        public String applyNotice;
        /**
         * goFInfo and backFInfo each use FlightRoundSubmitDetail, one for each direction of the
         * trip.
         */
        public FlightRoundSubmitDetail goFInfo;
        public FlightRoundSubmitDetail backFInfo;
        public String flightType;               //是去程还是返程
        /**
         * Excluded from fastjson serialization and deserialization. The getter and setter below
         * carry the same annotation, so the bean accessors do not bring the value back into JSON.
         */
        @JSONField(serialize = false, deserialize = false)
        public DeliveryInfo deliveryInfo;
        @JSONField(serialize = false, deserialize = false)
        private RoundwaySearchKey roundwaySearchKey;
        public  String[] defaultWarmTip;               //来取优惠券后的提示文案
        /**
         * ttsavData reuses the quote payload type from FlightRoundTTSAVResult.
         */
        public FlightRoundTTSAVResult.FlightRoundTTSAVData ttsavData;
        public String submitTip;

        @JSONField(serialize = false, deserialize = false)
        public DeliveryInfo getDeliveryInfo() {
            return deliveryInfo;
        }

        @JSONField(serialize = false, deserialize = false)
        public RoundwaySearchKey getRoundwaySearchKey() {
            return roundwaySearchKey;
        }

        @JSONField(serialize = false, deserialize = false)
        public void setDeliveryInfo(DeliveryInfo deliveryInfo) {
            this.deliveryInfo = deliveryInfo;
        }

        @JSONField(serialize = false, deserialize = false)
        public void setRoundwaySearchKey(RoundwaySearchKey roundwaySearchKey) {
            this.roundwaySearchKey = roundwaySearchKey;
        }

        /**
         * passengers has no initializer, so it is null unless the response supplies it.
         */
        public ArrayList<Passenger> passengers;

    }
}
