/*
 * Result model returned after submitting an international order. The result holds one data object
 * that carries the order number and status, price strings, contact and delivery details, passenger
 * and go/back FlightDetail lists, payment info, available actions and an embedded
 * FlightInterTTSAVData. The search key and delivery info are marked with JSONField so fastjson
 * neither reads nor writes them. They are set from code through their accessors.
 */
package com.solronex.model.response.flight;

import com.alibaba.fastjson.annotation.JSONField;
import com.solronex.model.RoundwaySearchKey;
import com.solronex.model.response.BaseResult;
import com.solronex.model.response.OrderAction;
import com.solronex.model.response.pay.PayInfo;
import com.solronex.model.response.uc.Passenger;

import java.util.ArrayList;

public class FlightInterOrderSubmitResult extends BaseResult {

    private static final long serialVersionUID = 1L;
    public static final String TAG = "FlightInterOrderSubmitResult";

    public FlightInterOrderSubmitResult.FlightInterOrderSubmitData data;

    //国际生单接口对应字段

    public static class FlightInterOrderSubmitData implements BaseData {

        private static final long serialVersionUID = 1L;

        /**
         * Kept as received; only the phone and address fields next to it carry descriptions.
         */
        public String sjr;
        /**
         * 收件人联系电话
         */
        public String sjrPhone;
        /**
         * 收件人地址
         */
        public String address;
        /**
         * 1表示需要登录,0不需要
         */
        public String loginStatus;
        /**
         * 未登录状态的描述
         */
        public String loginMsg;
        public String allPrice;
        public String realPrice;
        public String realFee;
        public String orderNo;
        public String orderStatusStr;
        /**
         * Numeric status, alongside orderStatusStr, which holds its display text.
         */
        public int orderStatus;
        public String interNotice;
        public String oprice;
        public String kdfee;

        public Express express;
        public ArrayList<Passenger> passengers;
        public ArrayList<FlightDetail> goFInfo;
        public ArrayList<FlightDetail> backFInfo;
        public String wrapperId;
        public String id;
        public String psDescription;
        public String validPic;
        public String cvv2Pic;
        public String cfftsum;
        public String domain;
        public int otaType;
        public String unConfirmTitle;
        public String unConfirmContent;
        /**
         * Defaults to true, so it stays true when the payload omits it.
         */
        public boolean interFlightStatus = true;
        public String vendorName;
        public int vendorType;
        public String submitTip;
        public String changePriceTitle;
        public String changePriceNotice;
        public boolean saveLocal;
        public boolean canSave;
        public PayInfo payInfo;
        public String[] defaultWarmTip;
        public String applyNotice;
        public ArrayList<OrderAction> actions;
        /**
         * Two fields of the same type whose names differ only in letter case; a name-matching
         * binder fills whichever one matches the payload key.
         */
        public FlightInterTTSAVResult.FlightInterTTSAVData ttsavData;
        public FlightInterTTSAVResult.FlightInterTTSAVData ttsAVData;
        /**
         * Excluded from JSON in both directions, so it survives only in memory after code sets it.
         */
        @JSONField(serialize = false, deserialize = false)
        private RoundwaySearchKey roundwaySearchKey;
        public String contact;
        public String contactMob;
        public String phone;
        public String extparams;
        /**
         * Public, yet excluded from JSON as well; the accessors below are also annotated so
         * fastjson does not pick it up as a bean property.
         */
        @JSONField(serialize = false, deserialize = false)
        public DeliveryInfo deliveryInfo;
        public String tgq;
        public String flightType;
        public String contactEmail;
        public String contactTel;
        public String xcd;

        /**
         * Annotating the getter and setter too keeps fastjson from exposing the field through its
         * bean accessors.
         */
        @JSONField(serialize = false, deserialize = false)
        public RoundwaySearchKey getRoundwaySearchKey() {
            return roundwaySearchKey;
        }

        @JSONField(serialize = false, deserialize = false)
        public void setRoundwaySearchKey(RoundwaySearchKey roundwaySearchKey) {
            this.roundwaySearchKey = roundwaySearchKey;
        }

        @JSONField(serialize = false, deserialize = false)
        public DeliveryInfo getDeliveryInfo() {
            return deliveryInfo;
        }

        @JSONField(serialize = false, deserialize = false)
        public void setDeliveryInfo(DeliveryInfo deliveryInfo) {
            this.deliveryInfo = deliveryInfo;
        }
    }

}
