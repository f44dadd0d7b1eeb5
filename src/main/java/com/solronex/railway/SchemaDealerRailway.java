/*
 * Turns a railway jump request, made of an action type and string parameters, into the launch of a
 * native railway screen. A "search" action picks a branch by railwayType. Station-to-station and
 * train-number searches fill a parameter object, default the date, record the query in
 * RailwayHistory and open a list screen, while a one-station search records the station and opens
 * the station list. "main" opens the search home with an optional module, and any other action
 * opens the search home with no extras.
 */
package com.solronex.railway;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solronex.SchemaDealer;
import com.solronex.model.param.railway.RailwayTrainNumberParam;
import com.solronex.model.param.railway.TrainNumber;
import com.solronex.model.param.railway.TrainSta2StaParam;
import com.solronex.model.param.railway.TrainStaParam;
import com.solronex.model.response.railway.RailwayHistory;
import com.solronex.utils.ActivityLauncher;

import java.util.Calendar;
import java.util.Map;

import qunar.lego.utils.DateTimeUtils;

/**
 * 处理火车票 业务 h5跳原生
 */
public class SchemaDealerRailway implements SchemaDealer {
    private final ActivityLauncher launcher;

    public SchemaDealerRailway(ActivityLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void deal(String type, Map<String, String> map) {
        // Both the action and railwayType match case-insensitively; a "search" whose railwayType
        // matches none of the three branches launches nothing.
        if ("search".equalsIgnoreCase(type)) {
            String typeTrain = map.get("railwayType");
            if ("twostation".equalsIgnoreCase(typeTrain)) {
                // Every map entry is turned into a JSON object and bound onto TrainSta2StaParam,
                // so only keys named like its fields, such as dep and arr, carry over.
                TrainSta2StaParam trainSta2StaParam = JSON.toJavaObject((JSONObject) JSON.toJSON(map), TrainSta2StaParam.class);
                if (map.containsKey("date")) {
                    trainSta2StaParam.date = map.get("date");
                } else {
                    // With no date given, the search date is one day after the current date,
                    // written as yyyy-MM-dd.
                    Calendar calendar = DateTimeUtils.getCurrentDateTime();
                    calendar.add(Calendar.DATE, 1);
                    trainSta2StaParam.date = DateTimeUtils.printCalendarByPattern(calendar, "yyyy-MM-dd");
                }
                RailwayHistory.getInstence().saveStaToStaHistory(trainSta2StaParam.dep, trainSta2StaParam.arr);
                RailwayHistory.getInstence().saveGoDate(trainSta2StaParam.date);
                Bundle bundle = new Bundle();
                bundle.putSerializable("trainSta2StaParam", trainSta2StaParam);
                launcher.qStartActivity(RailwayListActivity.class, bundle);

            } else if ("number".equalsIgnoreCase(typeTrain)) {
                RailwayTrainNumberParam trainNumberParam = new RailwayTrainNumberParam();
                if (map.containsKey("date")) {
                    trainNumberParam.date = map.get("date");
                } else {
                    Calendar calendar = DateTimeUtils.getCurrentDateTime();
                    calendar.add(Calendar.DATE, 1);
                    trainNumberParam.date = DateTimeUtils.printCalendarByPattern(calendar, "yyyy-MM-dd");
                }
                if (map.containsKey("cat")) {
                    trainNumberParam.cat = map.get("cat");
                }
                // Without a "checi" key nothing is launched and no train number is saved to
                // history.
                if (map.containsKey("checi")) {
                    TrainNumber trainNumber = new TrainNumber();
                    trainNumber.trainNumber = map.get("checi");
                    // Cleared first so the request carries exactly this one train number.
                    trainNumberParam.trainNumbers.clear();
                    trainNumberParam.trainNumbers.add(trainNumber);
                    RailwayTrainNumberListActivity.start(launcher, trainNumberParam);
                    RailwayHistory.getInstence().saveTrainNo(trainNumber.trainNumber);
                }
            } else if ("onestation".equalsIgnoreCase(typeTrain)) {
                // Unlike the other two searches, no date is set here.
                TrainStaParam trainStaParam = JSON.toJavaObject((JSONObject) JSON.toJSON(map), TrainStaParam.class);
                RailwayHistory.getInstence().saveStation(trainStaParam.station);
                Bundle bundle = new Bundle();
                bundle.putSerializable("trainStaParam", trainStaParam);
                launcher.qStartActivity(RailwayStationListActivity.class, bundle);
            }
        } else if ("main".equalsIgnoreCase(type)) {
            Bundle bundle = new Bundle();
            // An absent module key puts a null string into the bundle.
            bundle.putString("module", map.get("module"));
            launcher.qStartActivity(RailwaySearchMainActivity.class, bundle);
        } else {
            launcher.qStartActivity(RailwaySearchMainActivity.class);
        }
    }
}
