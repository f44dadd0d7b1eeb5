/*
 * Turns a schema action and its string parameters into a screen launch through activityHost. Each
 * recognised action picks a target activity and packs its parameters into a Bundle under the key
 * that screen reads. For some actions, fastjson binds the whole parameter map onto a param class
 * by matching keys to field names. Any unrecognised action opens the flight main page.
 */
package com.solronex.flight;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solronex.MainActivity;
import com.solronex.SchemaDealer;
import com.solronex.checkin.CheckInActivity;
import com.solronex.model.param.flight.FlightMixwayListParam;
import com.solronex.model.param.flight.FlightReserveDetailParam;
import com.solronex.model.param.flight.FlightRoundwayListParam;
import com.solronex.model.param.flight.FlightStatusDetailParam;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.MainConstants;

import java.util.Map;

public class SchemaDealerFlight implements SchemaDealer {
    private final ActivityLauncher activityHost;
    public SchemaDealerFlight(ActivityLauncher activityHost){
        this.activityHost = activityHost;
    }

    @Override
    public void deal(String action, Map<String, String> paramMap) {
        // Actions are compared case-insensitively; a null action falls through to the default
        // branch.
        if ("search".equalsIgnoreCase(action)) {
            //列表页
            String flightType = paramMap.get("flightType");
            // A flightType other than mixway or roundway, including a missing one, launches
            // nothing.
            if("mixway".equalsIgnoreCase(flightType)){
                // JSON.toJSON turns the map into a JSONObject, and toJavaObject fills the fields
                // whose names match map keys.
                FlightMixwayListParam fPram = JSON.toJavaObject((JSONObject) JSON.toJSON(paramMap),FlightMixwayListParam.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("flightListParam", fPram);
                activityHost.qStartActivity(FlightMixwayListActivity.class, bundle);
            }
            else if("roundway".equalsIgnoreCase(flightType)){
                FlightRoundwayListParam fPram = JSON.toJavaObject((JSONObject) JSON.toJSON(paramMap),FlightRoundwayListParam.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("flightListParam", fPram);
                activityHost.qStartActivity(FlightRoundwayListActivity.class, bundle);
            }
        }
        else if ("main".equalsIgnoreCase(action)) {
            //机票主页
            String module = paramMap.get("module");
            String submodule = paramMap.get("submodule");
            String keyword = paramMap.get("keyword");
            Bundle bundle = new Bundle();
            bundle.putString("tab", module);
            bundle.putString("submodule", submodule);
            bundle.putString("keyword", keyword);
            //查询条件都有的话 自动帮用户查询
            if ("search".equals(module) && "mixway".equals(submodule)) {
                // A search is pre-filled only when all three keys are present; otherwise only tab,
                // submodule and keyword are passed.
                if(paramMap.containsKey("depCity")
                        && paramMap.containsKey("goDate")
                        && paramMap.containsKey("arrCity")){
                    FlightRoundwayListParam listParam = new FlightRoundwayListParam();
                    listParam.depCity = paramMap.get("depCity");
                    listParam.goDate = paramMap.get("goDate");
                    listParam.arrCity = paramMap.get("arrCity");
                    bundle.putSerializable("listParam", listParam);
                }
            }
            activityHost.qStartActivity(FlightMainActivity.class, bundle);
        }
        else if ("statusDetail".equalsIgnoreCase(action)) {
            //航班变动详情页
            FlightStatusDetailParam fPram = JSON.toJavaObject((JSONObject) JSON.toJSON(paramMap),FlightStatusDetailParam.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("FlightStatusDetailParam", fPram);
            activityHost.qStartActivity(FlightStatusDetailActivity.class, bundle);
        }
        else if ("orderList".equalsIgnoreCase(action)) {
            //订单页
            Bundle bundle = new Bundle();
            // Returns to an existing MainActivity rather than starting a new one, telling it
            // through intent_to to show the flight order list.
            bundle.putSerializable("intent_to", MainConstants.INTENT_TO.FLIGHT_ORDER_LIST);
            activityHost.qBackToActivity(MainActivity.class, bundle);
        }
        else if ("resaveDetail".equalsIgnoreCase(action)) {
            //预订详情页
            FlightReserveDetailParam fPram = new FlightReserveDetailParam();
            // The id is null when flightResaveID is missing; paging is fixed at start 0 with 15
            // items and an empty queryTime.
            String id = paramMap.get("flightResaveID");
            String from = paramMap.get("from");
            fPram.id = id;
            fPram.queryTime = "";
            fPram.start = 0;
            fPram.count = 15;
            fPram.from = from;
            Bundle bundle = new Bundle();
            bundle.putSerializable("FlightReserveDetailParam", fPram);
            activityHost.qStartActivity(FlightReserveDetailActivity.class, bundle);
        }
        else if ("checkIn".equalsIgnoreCase(action)) {
            //在线值机
            activityHost.qStartActivity(CheckInActivity.class);
        }
        else {
            //默认跳机票首页
            activityHost.qStartActivity(FlightMainActivity.class);
        }
    }
}
