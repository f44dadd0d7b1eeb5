/*
 * Holds the response to a railway order submission. The data field carries a
 * RailwayOrderSubmitData, which wraps one OrderInfo together with tip strings, a PayInfo and an
 * extra string. OrderInfo brings together the agent, insurance, receiver, train, passenger,
 * contact and state records declared as nested types here. BaseInfo is a code and name pair,
 * reused for a passenger's certType and for each entry of a receiver's addressBeginning list. The
 * types only declare public fields; no code here fills or checks them.
 */
package com.solronex.model.response.railway;

import com.solronex.model.response.BaseResult;
import com.solronex.model.response.pay.PayInfo;
import com.solronex.utils.JsonParseable;

import java.util.List;

public class RailwayOrderSubmitResult extends BaseResult {

	public static final String TAG = "RailwayOrderSubmitResult";
	private static final long serialVersionUID = 1L;

	/**
	 * Has no initializer, so it is null until assigned, and callers must check it before reading
	 * nested fields.
	 */
	public RailwayOrderSubmitData data;
	/**
	 * BaseData is named without qualification, so it is reached as a member type inherited through
	 * BaseResult; the nested records below use JsonParseable instead.
	 */
	public static class RailwayOrderSubmitData implements BaseData {

		private static final long serialVersionUID = 1L;

		public boolean userLoggedIn;
        public OrderInfo orderInfo;
        public String tips;
        public String notWorkingHoursTips;
        public PayInfo payInfo;
		public String extra;
        public String afterPayTipsTitle;
        public String afterPayTips;

	}

    public static class OrderInfo implements JsonParseable {

        private static final long serialVersionUID = 1L;

        public String orderNo;
        public String orderId;

        public AgentInfo agent;
        public String username;
        public InsuranceInfo insuranceInfo;
        public ReceiverInfo receiver;
        public TrainInfo trainInfo;
        public List<PassengerInfo> passengers;
        public ContactInfo contact;
        public TrainOrderState state;
        public String source;
        public String createdTime;
        /**
         * The insurance, ticket and service prices are doubles, but totalPrice is a String, so any
         * code comparing it with the sum of the three must parse it first.
         */
        public double insurancePrice;
        public double ticketsPrice;
        public double servicePrice;
        public String totalPrice;
        public boolean recommendHotel;

        /**
         * Only these two fields have explicit initializers; false is also Java's default, so an
         * instance built without setting them reports no insurance and no receiver.
         */
        public boolean withInsurance = false;
        public boolean withReceiver = false;
    }

    public static class AgentInfo implements JsonParseable {

        private static final long serialVersionUID = 1L;

        public int agentId;
        public String agentName;
        public String servicePhone;
    }

    public static class PassengerInfo implements JsonParseable {

        private static final long serialVersionUID = 1L;

        public String name;
        /**
         * Stored as a BaseInfo code and name pair rather than a plain string, unlike certNo beside
         * it.
         */
        public BaseInfo certType;
        public String certNo;
        public String gender;
        public String birthday;
        /**
         * An int, so an instance built without it reads 0.
         */
        public int insuranceCount;
    }

    public static class TrainOrderState implements JsonParseable {

        private static final long serialVersionUID = 1L;

        public int code;
        public String name;
    }

    public static class InsuranceInfo implements JsonParseable {

        private static final long serialVersionUID = 1L;

        public String companyName;
        /**
         * A String, while OrderInfo keeps insurancePrice as a double, so the two forms need
         * converting before they are compared.
         */
        public String unitPrice;
    }

    public static class ReceiverInfo implements JsonParseable {

        private static final long serialVersionUID = 1L;

        public String address;
        public String streetAddress;
        /**
         * A list of BaseInfo code and name pairs with no initializer, so it is null until set.
         */
        public List<BaseInfo> addressBeginning;
        public String zipCode;
        public String phone;
        public String name;
        public String deliveryWay;
        public String deliveryContent;
    }

    public static class ContactInfo implements JsonParseable {

        private static final long serialVersionUID = 1L;

        public String name;
        public String phone;
        public String email;
    }

    public static class TrainInfo implements JsonParseable {

        private static final long serialVersionUID = 1L;

        public String no;
        public String from;
        public String to;
        public String departureTime;
        public String arrivalTime;
        public String duration;
        public String durationForShow;
        public String distance;
        public String seat;
        /**
         * These display strings sit beside the raw departureTime, arrivalTime and duration fields,
         * and nothing here derives one form from the other, so changing one leaves the other as it
         * was.
         */
        public String depDateForShow;
        public String depTimeForShow;
        public String arrTimeForShow;
        public String dayDeltaForShow;

        public String arrCity;
        public String arrDate;
        /**
         * No initializer, so the list is null rather than empty until assigned.
         */
        public List<String> candidateSeats;
    }

    public static class BaseInfo implements JsonParseable {

        private static final long serialVersionUID = 1L;

        public String code;
        public String name;
    }



}
