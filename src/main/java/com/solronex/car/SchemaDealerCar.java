/*
 * Turns an incoming action name plus its string parameters into a screen launch for the car
 * module. deal matches the name against four actions, ignoring case. Each branch copies the
 * non-empty parameters into a new serializable param object and stores it in a Bundle under that
 * param class's TAG. It then hands the Bundle and a target activity to the ActivityLauncher.
 * Numeric parameters go through parseInt, which keeps the field's prior value when the text is not
 * an integer, and a name that matches no action does nothing.
 */
package com.solronex.car;

import android.os.Bundle;
import android.text.TextUtils;

import com.solronex.SchemaDealer;
import com.solronex.model.param.car.CarOrderBookParam;
import com.solronex.model.param.car.CarOrderDetailParam;
import com.solronex.utils.ActivityLauncher;

import java.util.Map;

public class SchemaDealerCar implements SchemaDealer {
	/**
	 * Every branch of deal starts its screen through this launcher, so it has to be non-null
	 * before deal runs.
	 */
	private final ActivityLauncher starter;

	public SchemaDealerCar(ActivityLauncher starter) {
		this.starter = starter;
	}
	@SuppressWarnings("deprecation")
	@Override
	public void deal(String funtion, Map<String, String> params) {
		// Names compare ignoring case, so "CREATEORDER" also lands here; a missing key makes
		// params.get return null, which TextUtils.isEmpty treats like an empty value.
		if ("createOrder".equalsIgnoreCase(funtion)) {
			String pass_phone = params.get("passengerPhone");//乘车人电话
			String pass_name = params.get("passengerName");//乘车人姓名
			String go_terminal = params.get("goTerminal");//航站楼
			String go_cityname = params.get("goCityName");//始发城市名
			String go_citycode = params.get("goCityCode");//始发城市代码
			String des_cityname = params.get("desCityName");//目的地城市

			String main_id = params.get("sourceOrderId");//第三方订单ID
			String song_type = params.get("sourceDeliverType");//送到类型
			String comp_time = params.get("sourceOrderStartTime");//行程时间
			String order_time = params.get("sourceOrderArrTime");//飞机到达时间
			String trav_type = params.get("sourceType");//第三方代码源
			String flight_num = params.get("sourceTripNo");//航班号

			String otherinfo = params.get("carExtraInfo");//其他信息

			String ak = params.get("ak");
			String cat = params.get("cat");

			// Each field below is set only when its value is non-empty, so a missing or empty
			// parameter leaves whatever default CarOrderBookParam gives it.
			CarOrderBookParam carorderbookparam = new CarOrderBookParam();
			if(!TextUtils.isEmpty(pass_phone)){
				carorderbookparam.passengerPhone = pass_phone;
			}
			if(!TextUtils.isEmpty(pass_name)){
				carorderbookparam.passengerName = pass_name;
			}
			if(!TextUtils.isEmpty(go_terminal)){
				// Appends the terminal suffix, then collapses a doubled suffix so callers may send
				// the value with or without it: "T2" becomes "T2航站楼", and "T2航站楼" first becomes
				// "T2航站楼航站楼" and then "T2航站楼".
				carorderbookparam.goTerminal = go_terminal + "航站楼";
				carorderbookparam.goTerminal = carorderbookparam.goTerminal.replace("航站楼航站楼", "航站楼");
			}
			if(!TextUtils.isEmpty(go_cityname)){
				carorderbookparam.goCityName = go_cityname;
			}
			if(!TextUtils.isEmpty(go_citycode)){
				carorderbookparam.goCityCode = go_citycode;
			}
			if(!TextUtils.isEmpty(des_cityname)){
				carorderbookparam.desCityName = des_cityname;
			}
			if(!TextUtils.isEmpty(main_id)){
				carorderbookparam.sourceOrderId = main_id;
			}
			if(!TextUtils.isEmpty(song_type)){
				// A non-integer such as "abc" makes parseInt return the field's current value, so
				// the default survives instead of an exception escaping deal.
				carorderbookparam.sourceDeliverType = parseInt(song_type, carorderbookparam.sourceDeliverType);
			}
			if(!TextUtils.isEmpty(comp_time)){
				carorderbookparam.sourceOrderStartTime = comp_time;
			}
			if(!TextUtils.isEmpty(order_time)){
				carorderbookparam.sourceOrderArrTime = order_time;
			}
			if(!TextUtils.isEmpty(trav_type)){
				carorderbookparam.sourceType = parseInt(trav_type, carorderbookparam.sourceType);
			}
			if(!TextUtils.isEmpty(flight_num)){
				carorderbookparam.sourceTripNo = flight_num;
			}
			if(!TextUtils.isEmpty(otherinfo)){
				carorderbookparam.carExtraInfo = otherinfo;
			}
			if(!TextUtils.isEmpty(ak)){
				carorderbookparam.ak = ak;
			}
			if(!TextUtils.isEmpty(cat)){
				// The cat parameter is stored in the from field; there is no field named cat.
				carorderbookparam.from = cat;
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable(CarOrderBookParam.TAG, carorderbookparam);
			// The whole param travels as one Serializable extra, so the target screen has to read
			// it back under the same CarOrderBookParam.TAG key.
			starter.qStartActivity(CarRootActivity.class, bundle);

		} else if ("createUTOrder".equalsIgnoreCase(funtion)) {
			String destination = params.get("toAddress");
			String cityCode    = params.get("cityCode");
			String cityName    = params.get("cityName");
			String passengerPhone = params.get("passengerPhone");

			String main_id = params.get("sourceOrderId");//第三方订单ID
			String song_type = params.get("sourceDeliverType");//送到类型
			String order_time = params.get("sourceOrderStartTime");//行程时间
			String trav_type = params.get("sourceType");//第三方代码源

			String cat = params.get("cat");

			// This branch reads a different key set (toAddress, cityCode, cityName) with no
			// passengerName, terminal, flight or ak, and opens UrbanTrafficActivity instead of
			// CarRootActivity.
			CarOrderBookParam carorderbookparam = new CarOrderBookParam();
			if(!TextUtils.isEmpty(destination)){
				carorderbookparam.toAddress = destination;
			}
			if(!TextUtils.isEmpty(cityCode)){
				carorderbookparam.cityCode = cityCode;
			}
			if(!TextUtils.isEmpty(cityName)){
				carorderbookparam.cityName = cityName;
			}
			if(!TextUtils.isEmpty(passengerPhone)){
				carorderbookparam.passengerPhone = passengerPhone;
			}
			if(!TextUtils.isEmpty(main_id)){
				carorderbookparam.sourceOrderId = main_id;
			}
			if(!TextUtils.isEmpty(song_type)){
				carorderbookparam.sourceDeliverType = parseInt(song_type, carorderbookparam.sourceDeliverType);
			}
			if(!TextUtils.isEmpty(order_time)){
				carorderbookparam.sourceOrderStartTime = order_time;
			}
			if(!TextUtils.isEmpty(trav_type)){
				carorderbookparam.sourceType = parseInt(trav_type, carorderbookparam.sourceType);
			}
			if(!TextUtils.isEmpty(cat)){
				carorderbookparam.from = cat;
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable(CarOrderBookParam.TAG, carorderbookparam);
			starter.qStartActivity(UrbanTrafficActivity.class, bundle);

		} else if("rentCarOrderDetail".equalsIgnoreCase(funtion)){
			String order = params.get("orderId");
			String createTime = params.get("orderSign");
			String phoneSign = params.get("phoneSign");
			// resourceType only chooses the destination screen below and is not copied into the
			// param.
			String resourceType = params.get("resourceType");

			// Order id, orderSign and phoneSign are copied only when non-empty, with the same rule
			// as the booking branches.
			CarOrderDetailParam orderDetailParam = new CarOrderDetailParam();
			if(!TextUtils.isEmpty(order)){
				orderDetailParam.orderId = order;
			}
			if(!TextUtils.isEmpty(createTime)){
				orderDetailParam.orderSign = createTime;
			}
			if(!TextUtils.isEmpty(phoneSign)){
				orderDetailParam.phoneSign = phoneSign;
			}

			Bundle bundle = new Bundle();
			bundle.putSerializable(CarOrderDetailParam.TAG,orderDetailParam);

			// Only "1" and "2" open a screen; any other or missing resourceType builds the Bundle
			// and returns without launching anything.
			if("1".equals(resourceType)){
				starter.qStartActivity(CarOrderDetailActivity.class,bundle);
			}else if("2".equals(resourceType)){  //司机订单
				starter.qStartActivity(ChaufOrderDetailActivity.class,bundle);
			}

		}else if ("createTaxiMeetOrder".equalsIgnoreCase(funtion)) {
			String bookType = params.get("bookType");
			String passengerPhone = params.get("passengerPhone");
			String ak = params.get("ak");
			String cat = params.get("cat");

			CarOrderBookParam carorderbookparam = new CarOrderBookParam();
			// bookType falls back to 0 when it is absent or not a number.
			int book_type = 0;
			if(!TextUtils.isEmpty(bookType)){
				book_type = parseInt(bookType, book_type);
			}
			if(!TextUtils.isEmpty(passengerPhone)){
				carorderbookparam.passengerPhone = passengerPhone;
			}
			if(!TextUtils.isEmpty(ak)){
				carorderbookparam.ak = ak;
			}
			if(!TextUtils.isEmpty(cat)){
				carorderbookparam.from = cat;
			}
			Bundle bundle = new Bundle();
			// serviceType is always 2 for this action, and bookType goes as its own int extra
			// beside the param rather than inside it.
			bundle.putInt("serviceType", 2);
			bundle.putInt("bookType", book_type);
			bundle.putSerializable(CarOrderBookParam.TAG, carorderbookparam);
			starter.qStartActivity(TaxiMainActivity.class, bundle);
		}
	}

	/** a link's number, or fallback when it is not one */
	private static Integer parseInt(String value, Integer fallback) {
		// Integer.parseInt accepts an optional sign and digits within int range, so "07" gives 7,
		// while "7.5" or "99999999999" throw and yield the fallback.
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
