/*
 * Bundles a round-trip order submission: prices and policy, vendor and TTS source, one
 * FlightRoundSubmitDetail per direction, passengers and contact data, a mailing address, itinerary
 * options and client identity.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;
import com.solronex.model.response.flight.FlightRoundSubmitDetail;
import com.solronex.model.response.uc.Passenger;

import java.util.ArrayList;

public class FlightRoundOrderSubmitParam extends BaseCommonParam {

    private static final long serialVersionUID = 1L;

    public String price, printPrice, realPrice;
    public String discount, policyId;
    public String flightType;
    public String vendorName, policySource;
    public String tgq;
    public String wrapperId;
    public String ttsSource;
    public boolean confirmNoCheck = false;//确认不检查，单程国内参数,

    /**
     * Each direction is a single FlightRoundSubmitDetail, unlike the FlightDetail lists used by
     * FlightInterOrderSubmitParam.
     */
    public FlightRoundSubmitDetail goFInfo;
    public FlightRoundSubmitDetail backFInfo;

    //添加乘机人,App
    public String isSelFromContactList;
    /**
     * The contact-source flags are Strings here, while FlightInterOrderSubmitParam declares them
     * as booleans, so their values must be converted when moving between the two classes.
     */
    public String isSelFromPassengerList;
    public ArrayList<Passenger> passengers;
    public String contact;
    public String contactEmail;
    public String contactMob;//	"预定联系人手机"

    public String sjr, sjrPhone, address, zipcode;

    public boolean xcd;

    public String xcdMethod;
    public String xcdPrice;

    public String childPrintPrice;
    public boolean bd;

    public String type;
    public String uuid;//APP产生的唯一用户标识

    public String uname;//	"用户名称"
    public String userid;//	"用户id"
    public String domain;//	"请求服务器"
    public String imgSize;//	"图片尺寸 l m s"

    public String bxInvoiceFee;//新加
    public String extparams;//	"包含几个参数   是否为问题订单   是搜索直接打开的 ， 直飞对话框；    ， ，（采用 （ ，）逗号间隔）

    public String platform;//	"A：安卓，I：iOS"

}
