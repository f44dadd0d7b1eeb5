/*
 * Collects everything needed to submit a flight order: prices and taxes, policy and vendor
 * identifiers, client and user identity, outbound and return FlightDetail lists, passengers,
 * contact details and a delivery address. Prices are kept as strings while the two taxes are
 * doubles, so callers format or parse them themselves. The boolean flags confirmNoCheck, isApply,
 * bd and the two contact-source flags all default to false.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;
import com.solronex.model.response.flight.Express;
import com.solronex.model.response.flight.FlightDetail;
import com.solronex.model.response.uc.Passenger;

import java.util.ArrayList;

public class FlightInterOrderSubmitParam extends BaseCommonParam {

    private static final long serialVersionUID = 1L;

    public static final String TAG = "FlightInterOrderSubmitParam";
    public String price, printPrice, realPrice;
    public String discount, policyId, providerName;
    /**
     * The taxes are primitive doubles, so a tax that was never set reads as 0.0 and cannot be told
     * apart from a real zero tax.
     */
    public double adultTax;// 成人机建
    public double childTax;// 儿童机建
    public boolean confirmNoCheck = false;//确认不检查，单程国内参数,

    public boolean isApply;//是否是问题订单
    //支持TTS内部交易
    public String ttsSource;//	"TTS的首页分类选项入口，currentSelectSource参数中的source字段"
    public String vendorName;//	"TTS的供应商名称（目前只支持MIGO）"
    public String policySource;//	"TTS的政策来源namemap中的value值"

    public String tgq;//	"退改签规定 是！编码转换；"

    public String childPrintPrice;

    public String xcdMethod;
    public String xcdPrice;
    public String flightType;//	"国内单程ONE_WAY航班 国际OW"
    public String uuid;

    public String platform;//	"A：安卓，I：iOS"
    public String domain;//	"请求服务器"
    public String uname;//	"用户名称"
    public String userid;
    public String providerTelephone;//	"OTA商家电话"
    public String zipcode;//	"刚需机票， 天天特价AV.  ama1.zip；speedsave.zip；lateonesqunar"

    public String imgSize;//	"图片尺寸 l m s"
    public String extparams;//	"包含几个参数   是否为问题订单   是搜索直接打开的 ， 直飞对话框；    ， ，（采用 （ ，）逗号间隔）
    public boolean bd;//带巴士
    public String bxInvoiceFee;//新加
    public String verifySerial;
    public String contentKey;
    public String type;

    public String wrapperId;//	"供应商id"
    /**
     * Each direction is a list of FlightDetail segments, so a connecting itinerary carries several
     * entries per direction. Both lists start null until assigned.
     */
    public ArrayList<FlightDetail> goFInfo;
    public ArrayList<FlightDetail> backFInfo;

    //乘机人信息：预定联系人，行程
    public boolean isSelFromContactList;
    //添加乘机人,App
    public boolean isSelFromPassengerList;//是不是由幸运乘机人填入的预定联系人

    public Express express;//快递相关数据
    public ArrayList<Passenger> passengers;
    public String contact;
    public String contactTel;
    public String contactEmail;
    public String contactMob;//	"预定联系人手机"
    public String sjr;
    public String sjrPhone;
    public String address;
    public String remark;
}
