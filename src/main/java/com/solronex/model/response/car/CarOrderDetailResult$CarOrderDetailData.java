package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult$BaseData;
import com.solronex.model.response.OrderAction;

import java.util.List;

/**
 * Flat order detail. Flags and codes are kept as the ints received, so a missing value reads as 0.
 * The nested objects driverInfo, feeInfo, recommend and receiptInfo can be null when the data
 * omits them, so check them before use.
 */
public class CarOrderDetailResult$CarOrderDetailData implements BaseResult$BaseData {
	private static final long serialVersionUID = 1L;
	public double orderFee;
	public int payMode;
	public String orderFeeName;
	public String payResult;
	public String orderId;
	public String fromAddress;
	public String toAddress;
	public String bookTime;
	public String passengerName;
	public String passengerPhone;
	public String cityName;
	public String cityCode;
	public String carBrands;
	public int seatNum;
	public int luggageNum;
	public String carTypeName;
	public String carServiceId;
	public int serviceType;
	public String serviceTypeName;
	public int tradeMode;
	public String tradeModeName;
	public int orderStatus;
	public int orderStatusColor;
	public String orderStatusName;
	public String orderTypeName;
	public List<OrderAction> actions;
	public int vendorId;
	public String vendorLogoUrl;
	public String vendorName;
	public String vendorTel;
	public String qunarTel;
	public int needEvaluateDriver;
	public String userOrderSign;
	public int isShowUserOrderSign;
	public String warmHint;
	public String cancelRule;
	public String guaranteeRule;
	public CarOrderDetailResult$DriverInfo driverInfo;
	public CarOrderDetailResult$FeeInfo feeInfo;
	public String waitHint;
	public String priceHint;
	/**
	 * Turn this into a FlightTicketInfo with recommend.toFInfo().
	 */
	public CarOrderDetailResult$Recommend recommend;
	public CarOrderDetailResult$ReceiptInfo receiptInfo;
	public String createTime;
	public String sourceTripNo;
	public String sourceOrderStartTime;
	public String orderSign;
	public int priceType;
	public double preAuthAmount;
	public double refundAmount;
	public double subscriptAmount;
	public int showRecommendMeet;
	public String resourceTypeName;
	public int resourceType;
	public int showFixedPriceIcon;
	public int hasInsurance;
	public int hasPower;
}
