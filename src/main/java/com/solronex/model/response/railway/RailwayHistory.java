/*
 * Keeps the user's last railway search inputs: a station-to-station pair, a single station, a
 * train number and a travel date. Each value is read from preferences when an instance is built
 * and written back by its own save method, so the in-memory field and the stored value change
 * together. Load and save use the same "RailwayHistory." key strings, which must stay in step.
 */
package com.solronex.model.response.railway;

import com.solronex.utils.PreferenceUtils;

public class RailwayHistory {

    public String staToStaDep;

    public String staToStaArr;

    public String station;

    public String trainNo;

    public String goDate;

    private static RailwayHistory singleInstance;

    /**
     * Lazily creates one shared instance on first call and returns it afterwards; the constructor
     * stays public, so other instances can still be built and each one reloads from preferences.
     */
    public static RailwayHistory getInstence() {
        if (singleInstance == null) {
            singleInstance = new RailwayHistory();
        }
        return singleInstance;
    }

    // 在初始化时读取各个记录的历史信息
    public RailwayHistory() {
        loadHistory();
    }

    /**
     * Reads all five keys with "" as the default, so no field is left null after construction.
     */
    private void loadHistory() {
        staToStaDep = PreferenceUtils.getString("RailwayHistory.staToStaDep", "");
        staToStaArr = PreferenceUtils.getString("RailwayHistory.staToStaArr", "");
        station = PreferenceUtils.getString("RailwayHistory.station", "");
        trainNo = PreferenceUtils.getString("RailwayHistory.trainNo", "");
        goDate = PreferenceUtils.getString("RailwayHistory.goDate", "");
    }

    /**
     * 保存出发日期
     **/
    public void saveGoDate(String date) {
        // The field is set before the write, so the instance reflects the new date even before the
        // preference is persisted.
        goDate = date;
        PreferenceUtils.putString("RailwayHistory.goDate", date);
    }

    /**
     * 存储从 某站 到 某站 的关系
     * 
     * @param depCity 出发站
     * @param arrCity 到达站
     */
    public void saveStaToStaHistory(String depCity, String arrCity) {
        // Departure and arrival are saved as a pair under two keys, so they are always replaced
        // together and never mixed with an older pair.
        staToStaDep = depCity;
        staToStaArr = arrCity;
        PreferenceUtils.putString("RailwayHistory.staToStaDep", depCity);
        PreferenceUtils.putString("RailwayHistory.staToStaArr", arrCity);

    }

    /**
     * 存储车站
     * 
     * @param station 车站
     */
    public void saveStation(String station) {
        this.station = station;
        PreferenceUtils.putString("RailwayHistory.station", station);
    }

    /**
     * 存储车次
     * 
     * @param train 车次
     */
    public void saveTrainNo(String train) {
        trainNo = train;
        PreferenceUtils.putString("RailwayHistory.trainNo", train);
    }

}
