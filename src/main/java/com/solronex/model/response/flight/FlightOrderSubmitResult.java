/*
 * Response model for submitting a flight order. FlightOrderSubmitData carries order, flight,
 * contact, fee and payment fields bound from JSON. deliveryInfo and roundwaySearchKey are excluded
 * from JSON in both directions. They read null after parsing, are dropped when the object is
 * serialized, and get values only through their setters.
 */
package com.solronex.model.response.flight;

import java.util.ArrayList;
import com.solronex.model.response.uc.Passenger;
import com.solronex.model.response.pay.PayInfo;
import com.solronex.model.RoundwaySearchKey;
import com.alibaba.fastjson.annotation.JSONField;
import com.solronex.model.response.BaseResult;

/**
 * 机票订单提交 结果
 */
public class FlightOrderSubmitResult extends BaseResult {

	public static final String TAG = "FlightOrderSubmitResult";

	private static final long serialVersionUID = 1L;

	public FlightOrderSubmitResult.FlightOrderSubmitData data;

    /**
 * 机票订单提交 数据
 */
    public static class FlightOrderSubmitData implements BaseResult.BaseData {

	private static final long serialVersionUID = 1L;

	/**
	 * 宿主
	 */
	public String domain;

	/** 订单号 */
	public String orderNo;

	/**
	 * Kept as a String here, while FlightOrderDetailResult.FlightOrderDetailData holds orderStatus
	 * as an int.
	 */
	public String orderStatus;

	/**
	 * 订单状态
	 */
	public String orderStatusStr;

	/**
	 * 航班号
	 */
	public String flightNo;

	/**
	 * 出发城市
	 */
	public String departureCity;

	/**
	 * 到达城市
	 */
	public String arrivalCity;

	public String flightTime;

	public String oprice;

	public String phone;
	public String sjrPhone;

	public String contactMob;
	
	public String contactEmail;

	public String stop;

	/**
	 * 舱位
	 */
	public String cabin;

	public String realFee;

	/**
	 * 舱位描述
	 */
	public String cabin_des;

	/**
	 * 起飞时间
	 */
	public String departureTime;

	/**
	 * 到达时间
	 */
	public String arrivalTime;

	public String ac;

	/** 地址 */
	public String address;
	
	/** 收件人 */
	public String sjr;
	/**
	 * 订单提交信息描述
	 */
	public String submitTip;

	/*** 机型 **/
	public String planetype;

	/** 送餐 */
	public String meat;

	public ArrayList<Passenger> passengers;

	/**
	 * This and the other fee and sum fields, such as kdfee, bxfee, jrfee and tkpsum, are strings.
	 * Callers must parse them before doing any arithmetic.
	 */
	public String cfftsum;

	/** 快递费用 */
	public String kdfee;

	/** 保險費 */
	public String bxfee;

	public String personCnt;

	/** 联系人姓名 */
	public String contact;
	
	/** 是否可以保存 */
	public boolean canSave;

	public String airLogo;

	public String airName;

	public String arrivalShoreName;

	/**
	 * A string array with no initializer, so it is null when absent.
	 */
	public String[] defaultWarmTip;

	/**
	 * The field is public, yet marked like its accessors, so the JSON binding skips it either way.
	 * Assign it after parsing.
	 */
	@JSONField(deserialize = false, serialize = false)
	public DeliveryInfo deliveryInfo;

	public String departureDay;

	public String departureShortName;

	public String extparams;

	public String flightDistance;

	public String flightType;

	public String id;

	public String jrfee;

	public String loginMsg;

	public String loginStatus;

	public int otaType;

	public PayInfo payInfo;

	public String productType;

	public String psComment;

	public String psDescription;

	/**
	 * Private, reachable only through the annotated accessors below, and never filled from JSON.
	 */
	@JSONField(deserialize = false, serialize = false)
	private RoundwaySearchKey roundwaySearchKey;

	public String spzPinying;

	public String spzdesc;

	public String spzflag;

	public String tgq;

	public String tkpsum;

	public String vendorName;

	public int vendorType;

	public String wrapperId;

	public String xcd;

	/**
	 * The accessors repeat the exclusion so fastjson does not pick these properties up through
	 * their getters and setters.
	 */
	@JSONField(deserialize = false, serialize = false)
	public DeliveryInfo getDeliveryInfo() {
		return deliveryInfo;
	}

	@JSONField(deserialize = false, serialize = false)
	public RoundwaySearchKey getRoundwaySearchKey() {
		return roundwaySearchKey;
	}

	@JSONField(deserialize = false, serialize = false)
	public void setDeliveryInfo(DeliveryInfo deliveryInfo) {
		this.deliveryInfo = deliveryInfo;
	}

	@JSONField(deserialize = false, serialize = false)
	public void setRoundwaySearchKey(RoundwaySearchKey roundwaySearchKey) {
		this.roundwaySearchKey = roundwaySearchKey;
	}
    }
}
