/*
 * Request parameters for booking a car order, plus getFInfo, which turns the booking's passenger
 * data, start time and carExtraInfo terminal JSON into a FlightTicketInfo. getFInfo parses
 * carExtraInfo with fastjson on each call and also rewrites sourceOrderStartTime in place.
 */
package com.solronex.model.param.car;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.solronex.model.response.car.CarExtraInfo;
import com.solronex.model.response.car.FlightTicketInfo;
import com.solronex.utils.QArrays;

/**
 * 订单预约接口/chauf/order/book
 */
public class CarOrderBookParam extends CarBaseParam {
	public static final String TAG = CarOrderBookParam.class.getSimpleName();

	private static final long serialVersionUID = 1L;

	/**
	 * 城市码
	 */
	public String cityCode;
	/**
	 * 城市名
	 */
	public String cityName;
	/**
	 * 上车点地址
	 */
	public String fromAddress;
	public String fromName;
	/**
	 * 目的地地址
	 */
	public String toAddress;

	public String toName;
	/**
	 * 乘客手机号
	 */
	public String passengerPhone;
	/**
	 * 日期格式
	 */
	public String bookTime;

	public double fromLatitude;
	public double fromLongitude;
	public double toLatitude;
	public double toLongitude;

	/**
	 * 用车乘客名称
	 */
	public String passengerName;
	/**
	 * 类型：int 必传 备注：普通订单(0),送票(1),接机(2),送机(3)
	 */
	public int orderType;
	/**
	 * 出发城市名
	 */
	public String goCityName;
	/**
	 * 出发城市编码
	 */
	public String goCityCode;

	/**
	 * 到达城市名
	 */
	public String desCityName;

	/**
	 * 出发航站楼
	 */
	public String goTerminal;

	public String formerOrderId;

	/**
	 * JSON格式的航站楼附加信息，见 {@link CarExtraInfo}
	 */
	public String carExtraInfo;
	/**
	 * 其他第三方时指定来源平台
	 */
	public Integer sourceType;
	/**
	 * 可忽略
	 */
	public Integer sourceDeliverType;

	public int serviceType;
	public int resourceType;
	public int forceBook;
	public String bookPhoneSign;
	public String ak;
	public String sourceOrderId;
	public String sourceTripNo;
	public String sourceOrderStartTime;
	/**
	 * ／接机／送机／接送机时 起飞的航班号
	 */
	public String sourceFlightDep;
	/**
	 * 送票／接机／送机／接送机时 到达的航班号
	 */
	public String sourceFlightArr;
	public String sourceFlightArrTime;
	/**
	 * 送机时 登机结束时间
	 */
	public String sourceOrderArrTime;

	public Integer serviceId;

	public String from = null;

	public String getGoCityName() {
		return null;
	}

	public String getGoCityCode() {
		return null;
	}

	public String getDesCityName() {
		return null;
	}

	public String getGoTerminal() {
		return null;
	}

	/**
	 * @return the finfo
	 */
	public FlightTicketInfo getFInfo() {
		// Stays null when carExtraInfo is null or empty, so callers get no ticket rather than a
		// partial one.
		FlightTicketInfo finfo = null;

		if (!TextUtils.isEmpty(carExtraInfo)) {
			// The parsed object must contain both fromTerminal and toTerminal, because the
			// departure and arrival codes, names and terminals below are read from them without
			// checks.
			CarExtraInfo extra = JSON.parseObject(carExtraInfo,
					CarExtraInfo.class);
			finfo = new FlightTicketInfo();
			finfo.cphone = passengerPhone;
			finfo.fcode = sourceTripNo;

			finfo.passengerName = passengerName;
			finfo.cphone = passengerPhone;
			// Fallback: the whole start time becomes the date and the time is empty; these stay
			// when the string cannot be split in two.
			finfo.dpdate = sourceOrderStartTime;
			finfo.dptime = "";
			if (!TextUtils.isEmpty(sourceOrderStartTime)) {
				// Replacing '+' with a space lets both separators split, e.g. "2013-02-01+15:54"
				// gives date "2013-02-01" and time "15:54"; the field keeps the replaced form.
				sourceOrderStartTime = sourceOrderStartTime.replace('+', ' ');
				String[] d = sourceOrderStartTime.split(" ");
				// Needs at least two parts; anything after the second part is dropped.
				if (!QArrays.isEmptyArray(d) && d.length > 1) {
					finfo.dpdate = d[0];
					finfo.dptime = d[1];
				}
			}

			finfo.dcity = goCityName;
			finfo.dcityCode = extra.fromTerminal.cityCode;
			finfo.dname = extra.fromTerminal.terminalName;
			// Arrival date copies the departure date, while the arrival time is taken from
			// sourceOrderArrTime.
			finfo.apdate = finfo.dpdate;
			finfo.aptime = sourceOrderArrTime;
			finfo.acity = desCityName;
			finfo.acityCode = extra.toTerminal.cityCode;
			finfo.aname = extra.toTerminal.terminalName;

			finfo.depTerminal = extra.fromTerminal.toTerminal();
			finfo.arrTerminal = extra.toTerminal.toTerminal();

		}

		return finfo;
	}

}
