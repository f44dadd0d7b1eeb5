package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;
import com.solronex.model.response.uc.Passenger;

import java.util.ArrayList;

public class FlightOrderSubmitParam extends BaseCommonParam {

    private static final long serialVersionUID = 1L;

    /** 非空字段 */

    public String price;//	"总价 = 本次订单价格"
    /**
     * Fields from price through bxInvoiceFee are marked as required and must be filled before
     * submitting.
     */
    public String discount;//	"折扣  = 多出来的部分"
    public String departureCity;//	"	出发城市"
    public String tag;//	"经济舱"
    public String departureAirport;//	"出发机场"
    public String arrivalCity;//	"到达城市"
    public String arrivalAirport;//	"到达机场"
    public String zipcode;//	"刚需机票， 天天特价AV.  ama1.zip；speedsave.zip；lateonesqunar"
    public String flightNo;//	"验价返回的航班号"
    public String departureTime;//	"起飞时间"
    /**
     * departureDay and departureTime are separate strings; set both.
     */
    public String departureDay;//	"起飞日"
    public String arrivalTime;//	"到达时间"
    public String flightTime;//	"飞行时长"
    public String airName;//	"航空公司名称"
    public String ac;//	"验价返回的"

    public String bxInvoiceFee;//新加

    /** 非空字段 end*/

    public String departureShortName;
    public String arrivalShoreName;
    public String childCangwei;
    public String cabin;
    public String planetype;
    /**
     * stop is a string "0" or "1", not a boolean.
     */
    public String stop;//	"0直达，1经停"
    public String meal;//	"餐食信息"
    public String flightDistance;//	"航线长度"
    public String childFuelTax;//	"儿童燃油费"
    public String childConstructionFee;//	"儿童机场建设费" //   "建设"
    public String childPrintPrice;//	"儿童打印价格" //   "儿童票面"

    public String policyId;//	"验价返回的政策Id"
    public String cabin_des;//	"舱位描述"
    public String printPrice;//	"打印价格"
    /**
     * Several flight codes go in one comma-separated string, not a list.
     */
    public String shareAirLine;//	"共享航班 存在的话，逗号间距，如有多个  MU5100,MU5100" //   "共享航班"
    public String realPrice;//	"起飞机场建设费（ 成人（X*人数）+儿童   ）"

    public String fuelTax;//	"燃油费" //   "燃油费"
    public String constructionFee;//	"机场建设费"

    public boolean bd;        // true 代表购买（带巴士）盒饭false：表示不带

    public String flightType;//	"国内单程ONE_WAY航班 国际OW"
    public String platform;//	"A：安卓，I：iOS"
    public String domain;//	"请求服务器"
    public String uname;//	"用户名称"
    public String userid;//	"用户id"
    public String imgSize;//	"图片尺寸 l m  s"
    public String uuid;//	"APP产生的唯一用户标识"
    public String vendorName;//	"供应商name(原ota)"

    public String wrapperId;//	"供应商id"
    public String policySource;//国内单程需要省略

    public String sjr;//	"邮寄信息收件人"
    public String sjrPhone;//	"邮寄信息手机号"
    public String address;//	"邮寄信息地址"
    public ArrayList<Passenger> passengers;
    public String contact;//	"预定联系人"
    public String contactEmail;//	"预定联系人邮箱"
    public String contactMob;//	"预定联系人手机"
    public String extparams;//	"dataMap: 由 alertMessage和petMessage两部分组成"
    public String ttsSource;//	"TTS的首页分类选项入口 currentSelectSource参数中的source字段"
    public String source;//	"国际只有动态才有 （调度航班下单 time），其他没有"

    public String type;

    /**
     * When xcd is true, xcdMethod selects "0" print, "1" mail or "2" both; mailing uses sjr,
     * sjrPhone and address.
     */
    public boolean xcd;//true  表示勾选需要行程单

    public String xcdPrice;
    public String xcdMethod;//0 打印 1 邮寄 2 打印和邮寄
    public String tgq;                 			 //是！编码转换；

    public boolean confirmNoCheck = false;//第一次提交订单时，确认不检查

    /**
     * These flags are String here but boolean in FlightInterOrderSubmitParam; keep each class's
     * type when setting them.
     */
    public String isSelFromContactList;
    //添加乘机人,App
    public String isSelFromPassengerList;//是不是由幸运乘机人填入的预定联系人
}
