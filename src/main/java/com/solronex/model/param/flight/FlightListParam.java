/*
 * Describes a flight list search with cities, date, paging, sort, airline and time filters, a
 * planeDesc exclusion mask and voice-search fields. It also persists the last search through
 * PreferenceUtils. saveSearchHistory writes depCity, arrCity and goDate under fixed keys, plus
 * backDate when the object is a FlightRoundwayListParam, and getSearchHistory reads the same keys
 * back, so the key strings must stay identical in both. The single-field savers and clearHistory
 * use those same four keys.
 */
package com.solronex.model.param.flight;

import com.alibaba.fastjson.annotation.JSONField;
import com.solronex.model.param.BaseCommonParam;
import com.solronex.utils.PreferenceUtils;

public class FlightListParam extends BaseCommonParam implements Cloneable {
    private static final long serialVersionUID = 1L;

    public String depCity = "";// 出发城市
    public String arrCity = "";// 到达城市

    public String goDate = "";// 去程出发时间

    public int count = 15;
    public int more = -1;
    public int sort = 5; //默认

    public String airLine = ""; /*多个航空公司2c-3U*/
    public String timeArea = "";

    //排除某些套餐  planeDesc 的值可以用位运算计算  0：表示不排除任何套餐 ， 1：缩位01, 2：缩位02 ,4：缩位03, 8 :缩位04
    public String planeDesc = "0";

    public String source = "";

    public String statisticLog = "";

    public int startNum;//分页开始位置

    /**
     * This field is excluded from fastjson in both directions, so showMulti is never sent in a
     * request or restored from JSON.
     */
    @JSONField(deserialize = false, serialize = false)
    private boolean showMulti = true;

    /**
     * Returns a field-by-field copy from super.clone, in which reference fields are shared. If
     * CloneNotSupportedException is thrown, the stack trace is printed and null is returned, so
     * callers cannot assume a non-null result.
     */
    public FlightListParam clone() {
        FlightListParam param = null;
        try {
            param = (FlightListParam) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return param;
    }

    public String whatFlight;
    public String depAirport = "";// 出发机场
    public String arrAirport = "";// 到达机场

    //用于处理语音查询--单程段
    public String vDepAirport;// 出发机场  与depAirport一起来考虑
    public String vArrAirport;// 到达机场
    public String vAirLine;//航空公司
    public String foundOutFlight;//查找目标航班
    public String vBeginTime;//起飞时间段
    public String vEndTime;//到达时间段
    public boolean voiceSearch;//是否是语音查询标志


    public String getWhatFlight() {
        return null;
    }

    public String getFoundOutFlight() {
        return null;
    }


    /**
     * The accessors carry the same annotation as the field, so fastjson also ignores the showMulti
     * property when it goes through the getter and setter.
     */
    @JSONField(deserialize = false, serialize = false)
    public boolean isShowMulti() {
        return showMulti;
    }

    @JSONField(deserialize = false, serialize = false)
    public void setShowMulti(boolean showMulti) {
        this.showMulti = showMulti;
    }


    /*********************************************************
     * 针对历史搜索订单的处理
     **********************************************************/
    public static void getSearchHistory(FlightListParam param) {
        // A null param is ignored. Each field is overwritten with the stored value, or with null
        // when the key was never saved, because null is passed as the default. That null replaces
        // the empty-string initial values.
        if (param != null) {
            param.depCity = PreferenceUtils.get("FlightListParam.depCity", null);
            param.arrCity = PreferenceUtils.get("FlightListParam.arrCity", null);
            param.goDate = PreferenceUtils.get("FlightListParam.goDate", null);
            // Only round-way params also restore backDate. A FlightMixwayListParam is not a
            // FlightRoundwayListParam, so it gets just the three shared keys.
            if (param instanceof FlightRoundwayListParam) {
                ((FlightRoundwayListParam) param).backDate = PreferenceUtils.get("FlightListParam.backDate", null);
            }
        }
    }

    public static void saveSearchHistory(FlightListParam param) {
        // Writes the same keys that getSearchHistory reads. A null field is handed to
        // PreferenceUtils.put unchanged.
        if (param != null) {
            PreferenceUtils.put("FlightListParam.depCity", param.depCity);
            PreferenceUtils.put("FlightListParam.arrCity", param.arrCity);
            PreferenceUtils.put("FlightListParam.goDate", param.goDate);
            if (param instanceof FlightRoundwayListParam) {
                PreferenceUtils.put("FlightListParam.backDate", ((FlightRoundwayListParam) param).backDate);
            }
        }
    }

    /**
     * Each single-field saver writes only its own key and leaves the other stored values
     * untouched.
     */
    public static void saveSearchHistoryForDepCity(String depStr) {
        PreferenceUtils.put("FlightListParam.depCity", depStr);
    }

    public static void saveSearchHistoryForArrCity(String arrStr) {
        PreferenceUtils.put("FlightListParam.arrCity", arrStr);
    }

    public static void saveSearchHistoryForGoDate(String goDateStr) {
        PreferenceUtils.put("FlightListParam.goDate", goDateStr);
    }

    public static void saveSearchHistoryForBackDate(String backDateStr) {
        PreferenceUtils.put("FlightListParam.backDate", backDateStr);
    }

    /**
     * Resets all four keys to empty strings instead of removing them, so a later getSearchHistory
     * yields "" rather than null.
     */
    public static void clearHistory() {
        PreferenceUtils.put("FlightListParam.depCity", "");
        PreferenceUtils.put("FlightListParam.arrCity", "");
        PreferenceUtils.put("FlightListParam.goDate", "");
        PreferenceUtils.put("FlightListParam.backDate", "");
    }

}
