package com.solronex.model.param.car;

/**
 * @flag Url /chauf/order/book
 * @description 代驾订单预约
 */
public class CarChaufOrderBookParam extends CarBaseParam {

	/**
	 * Taken from the class name, so it follows a rename.
	 */
	public static final String TAG = CarChaufOrderBookParam.class
			.getSimpleName();
	private static final long serialVersionUID = 1L;

	public String bookPhoneSign;

	/**
	 * Sent as 0 unless set.
	 */
	public int terminalId;
	// 上车点城市
	public String cityName;
	// 上车点城市编码
	public String cityCode;
	// 上车点名称
	public String fromName;
	// 上车点地址
	public String fromAddress;

	// 上车地点纬度 39.124533
	public double fromLatitude;
	// 上车地点经度 116.353294

	public double fromLongitude;

	// 目的地名称
	public String toName;
	// 目的地地址
	public String toAddress;
	// 目的地纬度 39.221647
	public double toLatitude;
	// 目的地经度 116.522577
	public double toLongitude;

	public String bookTime;
	// 乘客名
	public String passengerName;
	// 收票人
	// 类型：String
	public String receiptAcceptorName;
	// 备注：选填，收票人姓名
	// 收票电话
	// 类型：String
	public String receiptAcceptorPhone;
	// 备注：选填，收票人电话
	// 发票类型
	public int receiptType;
	// 发票抬头
	// 类型：String
	// 备注：选填，发票抬头

	public String receiptTitle;
	// 发票收件地址
	// 类型：String
	// 备注：选填，发票收件地址

	public String receiptAddress;
	// -- 0 YES - 1 NO
	public int needReceipt;
	/**
	 * needReceipt above defaults to 0, which means a receipt is wanted unless it is set to 1.
	 */
	public int serviceType;
	// 派单类型
	public String dispatchType;

	// 预付金额，创建订单后，立刻请求的预授权的金额
	public double orderPreauthAmount;
	// 预约支付金额
	public double orderSubscripAmount;
	// 实际支付金额
	public double orderPrice;

	// 预估金额
	public double predicPrice;
	// 预约时扣款类型
	// 类型：int
	// 备注：选填，priceType = 0（即选择支付的是“额定金额”时）要传其实际所对应的金额，若非0 则无需传。
	public int priceType;
	// 类型：String
	// 备注：必填，收票方式，eticket - 电子发票 post - 发票邮寄
	public String receiptTypeName;
	// 类型：int
	// 备注：必填，1：快的打车，默认2：曹操专车 3：一号专车
	public int resourceType;
	/**
	 * 4:第三方订单，可指定来源平台（sourceType）； 5:创客专车(平台在快的打车，派单在创客无忧)； 6:一号专车服务：内部用码=8
	 */
	public int sourceDeliverType;

	/**
	 * 其他第三方时指定来源平台
	 */
	public Integer sourceType;
	/**
	 * sourceType is an Integer, so it can stay null, apart from 0, when no source platform is
	 * given.
	 */
	public String sourceOrderId;
	// 默认来源“8”
	public String from = "8";
	/**
	 * Defaults to 60, and from above defaults to "8", unless the caller overrides them.
	 */
	public int serviceId = 60;

	public String sourceTripNo;
	// 备注：当sourceType = 4，且sourceDeliverType = 6 时必填，格式：2013-02-01 15:54
	public String sourceOrderStartTime;
	public String guaranteeRule;
	public String cancelRule;
	// 航班号
	public String flightNo;

	// 机场code
	// 类型：String
	// 备注：选填，如果是接机，可传机场code，非接机不传
	public String airportCode;

	// 乘客电话

	public String passengerPhone;
	/**
	 * 邮编
	 */
	public String postcode;
	/**
	 * 接口/car/rsapi/servicelist返回的数据中有传入此参数的必要数据
	 */
	public String carServiceId;

	/**
	 * h5cookie中AK需要传入
	 */
	public String ak;

}
