/*
 * Response model for a flight order detail query. FlightOrderDetailData holds status, contact,
 * delivery, passenger, outbound and return flight, action and payment fields as the JSON binding
 * fills them. Tips holds titled notices. isLocal is excluded from JSON in both directions, so
 * after parsing it reads false until a caller uses setLocal.
 */
package com.solronex.model.response.flight;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;
import com.solronex.model.response.uc.Passenger;
import com.solronex.model.response.pay.PayInfo;
import com.solronex.model.response.OrderAction;
import com.alibaba.fastjson.annotation.JSONField;
import com.solronex.model.response.BaseResult;

/**
 * 机票订单详情查询 结果
 */
public class FlightOrderDetailResult extends BaseResult {

	public static final String TAG = "FlightOrderDetailResult";

	private static final long serialVersionUID = 1L;

	public FlightOrderDetailResult.FlightOrderDetailData data;

    /**
 * 机票订单详情查询 数据
 * 
 */
    public static class FlightOrderDetailData implements BaseResult.BaseData {

	private static final long serialVersionUID = 1L;

	/**
	 * 出票时间提示
	 */
	public String ticketTimeNotice = "";

	/**
	 * 是否显示起飞时间提示
	 */
	public boolean isDbtShow;

	/**
	 * 订单状态码
	 */
	public int orderStatus;

	public boolean interFlightStatus = false;
	
	/**
	 * 订单id
	 */
	public String orderId;

	/**
	 * 订单号
	 */
	public String orderNo;

	/**
	 * 订单状态
	 */
	public String orderStatusStr;

	/**
	 * 订单状态描述
	 */
	public String orderStatusTips;

	/**
	 * A String here, while FlightOrderListResult.FlightOrder holds orderStatusColor as an int.
	 */
	public String orderStatusColor;

	/**
	 * 订单总价
	 */
	public String orderPrice;

	/**
	 * 下单时间
	 */
	public String orderTime;

	/**
	 * 联系人名字
	 */
	public String contactName;

	/**
	 * 联系人手机
	 */
	public String contactPhone;

	/**
	 * 联系人邮箱
	 */
	public String contactMail;
	
	public boolean isDeliveryTravelItinerary;
	
	public boolean isDeliveryInvoice;

	/**
	 * When the response omits bxFee, this keeps the string "20" instead of null.
	 */
	public String bxFee = "20";

	/**
	 * 后备文案
	 */
	public String backnote = "";

	public String extparams = "";

	public String remark;
	/**
	 * 去程
	 */
	public List<FlightDetail> dptinfo;

	/**
	 * 返程
	 */
	public List<FlightDetail> arrinfo;

	/** 乘客列表 */
	public ArrayList<Passenger> passengers;

	/**
	 * 机票账号
	 */
	public String account = "";

	/**
	 * 订单宿主
	 */
	public String domain = "";

	/**
	 * 宿主图片
	 */
	public String vendorLogo = "";

	/**
	 * 宿主名称
	 */
	public String vendorName;

	/**
	 * 宿主电话
	 */
	public String vendorTel;

	public String xcdMethod;

	/**
	 * 乘机人数
	 */
	public String passengerNum = "";

	public String onlyhunderdNotice;

	/**
	 * 公用tips
	 */
	public ArrayList<FlightOrderDetailResult.Tips> tips;

	public boolean recHotel;

	public String flightType;

	/**
	 * 收件人姓名
	 */
	public String sjrName;

	/**
	 * 收件人手机
	 */
	public String sjrPhone;

	/**
	 * 收件人地址
	 */
	public String sjrAddress;

	/**
	 * 快递费
	 */
	public String expressPay;

	/**
	 * 快递描述
	 */
	public String expressDesc;

	/**
	 * 备注
	 */
	public String expressComment;

	public String expressCompany;

	public String expressId;

	public String postcode;

	/**
	 * 操作按钮
	 */
	public List<OrderAction> actions;

	public int otaType;
	
	/**
	 * The field and both accessors carry the same annotation, so fastjson neither reads nor writes
	 * this flag. Its value is lost across a JSON round trip.
	 */
	@JSONField(serialize = false, deserialize = false)
	private boolean isLocal;

	/**
	 * @return the isLocal
	 */
	@JSONField(serialize = false, deserialize = false)
	public boolean isLocal() {
		return isLocal;
	}

	/**
	 * @param isLocal the isLocal to set
	 */
	@JSONField(serialize = false, deserialize = false)
	public void setLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}

	/**
	 * 支付信息
	 */
	public PayInfo payInfo;
	
	public String wrapperId;
    }

    /**
     * A plain Serializable model for one notice. gqTips is the extra member here, compared with
     * FlightOrderListResult.Tips.
     */
    public static class Tips implements Serializable {

	private static final long serialVersionUID = 1L;

	/** tips 标题 */
	public String title;

	/** tips 内容 */
	public String content;

	public String logo;

	/** 改签提示：[0] 为 "false" 时不能改签，[1] 为原因 */
	public String[] gqTips;

    }
}
