/*
 * Holds the order-detail response: the outer result carries one data object, and that object holds
 * plain fields for the order plus nested driver, fee, recommend and receipt objects. None of these
 * types checks or derives its fields, apart from defaults on a few strings. The one piece of logic
 * is Recommend.toFInfo, which copies the recommend fields and any nested flight data into a
 * FlightTicketInfo and turns each TerminalInfo endpoint into a Terminal.
 */
package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult;
import com.solronex.model.response.OrderAction;
import com.solronex.utils.JsonParseable;
import java.util.List;

public class CarOrderDetailResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	public static final String TAG = CarOrderDetailResult.class.getSimpleName();

	/**
	 * Holds the whole payload of this response; the nested types below are only reached through
	 * it.
	 */
	public CarOrderDetailData data;

	public static class CarOrderDetailData implements BaseResult.BaseData {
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
		/**
		 * Lists the actions offered for this order, as their own OrderAction objects.
		 */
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
		/**
		 * driverInfo, feeInfo, recommend and receiptInfo are object references, so any of them can
		 * be null when not set.
		 */
		public DriverInfo driverInfo;
		public FeeInfo feeInfo;
		public String waitHint;
		public String priceHint;
		public Recommend recommend;
		public ReceiptInfo receiptInfo;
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

	public static class DriverInfo implements JsonParseable {
		private static final long serialVersionUID = 1L;
		/**
		 * Defaults to empty strings, so a DriverInfo whose fields were never assigned reads as ""
		 * rather than null.
		 */
		public String driverName = "";
		public String driverPhone = "";
		public String carLicense = "";
		public String company = "";
	}

	public static class FeeInfo implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public double startFee;
		public double timeLength;
		public double extraTimeFee;
		public double extraTimeLength;
		public double extraDistanceFee;
		public double extraDistance;
		public double idleDriveFee;
		public double idleDriveDistance;
		public double nightFee;
		public double bridgeFee;
		public double distance;
		public double parkFee;
		public double highwayFee;
		public double airportServiceFee;
		public double otherFee;
		public double totalFee;
	}

	/**
	 * Used only as Recommend.flightInfo; its from and to endpoints are what toFInfo converts into
	 * Terminal objects.
	 */
	public static class FlightInfo implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public String flightNo;
		public String ddate;
		public String dep;
		public String drtime;
		public String adate;
		public String arr;
		public String artime;
		public TerminalInfo from;
		public TerminalInfo to;
	}

	public static class ReceiptInfo implements JsonParseable {
		private static final long serialVersionUID = 1L;
		/**
		 * Like DriverInfo, every field starts as an empty string instead of null.
		 */
		public String receiptContent = "";
		public String dispatchType = "";
		public String receiptType = "";
		public String userName = "";
		public String userPhone = "";
		public String address = "";
		public String postcode = "";
	}

	public static class Recommend implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public static final String TAG = Recommend.class.getSimpleName();

		public String passengerRealPhone;
		public String ak;
		public FlightInfo flightInfo;
		public String cat;

		/**
		 * Builds a new FlightTicketInfo on each call. ak, cat and passengerRealPhone are always
		 * copied; the flight fields are copied only when flightInfo is set. FlightInfo's dep and
		 * arr strings are not copied, so dcode, acode and the name fields stay null.
		 */
		public FlightTicketInfo toFInfo() {
			FlightTicketInfo fInfo = new FlightTicketInfo();
			fInfo.passengerRealPhone = this.passengerRealPhone;
			fInfo.ak = this.ak;
			fInfo.cat = this.cat;
			// cphone is filled only in this branch, so with no flightInfo it stays null even when
			// passengerRealPhone is set.
			if (this.flightInfo != null) {
				fInfo.cphone = this.passengerRealPhone;
				fInfo.fcode = this.flightInfo.flightNo;
				fInfo.dpdate = this.flightInfo.ddate;
				fInfo.dptime = this.flightInfo.drtime;
				if (this.flightInfo.from != null) {
					// toTerminal returns a new Terminal with its own copy of resourceList, so
					// later changes to one side do not reach the other.
					fInfo.depTerminal = this.flightInfo.from.toTerminal();
				}
				fInfo.apdate = this.flightInfo.adate;
				fInfo.aptime = this.flightInfo.artime;
				// Each endpoint is checked on its own, so a missing to side still leaves the
				// departure terminal filled.
				if (this.flightInfo.to != null) {
					fInfo.arrTerminal = this.flightInfo.to.toTerminal();
				}
			}
			return fInfo;
		}
	}
}
