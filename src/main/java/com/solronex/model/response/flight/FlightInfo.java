/*
 * Serializable flight-segment model whose fields are mostly strings that default to empty.
 * Short-named setters such as setCo, setDt or setArT copy a differently named incoming property
 * into a descriptive field, so a setter-based binder can fill the model from compact keys.
 * crossDays is the only private field. Setting it through setCrossDays also derives the addDays
 * label, so the two stay in step only when that setter is used.
 */
package com.solronex.model.response.flight;

import java.io.Serializable;

public class FlightInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 航班号:代码+航班号
     */
    public String airCode = "";
    /**
     * 航空公司缩写简称(如XX航经济舱连XX航经济舱,只显示第一段的航空公司)
     */
    public String shortName = "";
    /**
     * 航空公司名称
     */
    public String fullName;
    /**
     * 航空公司
     */
    public String name = "";
    /**
     * 起飞时间
     */
    public String depTime = "";
    /**
     * 起飞日期
     */
    public String depDate = "";
    /**
     * 到达时间
     */
    public String arrTime = "";
    /**
     * Unlike arrTime, this has no default and stays null until assigned.
     */
    public String arrDate;
    /**
     * 起飞简称
     */
    public String depAirport = "";
    /**
     * 到达简称
     */
    public String arrAirport = "";
    /**
     * 机型
     */
    public String planeFullType = "";
    public String planType = "";
    /**
     * 准点率
     */
    public String correct = "";
    /**
     * 承运人名称 or 实际执行人
     */
    public String carrier = "";
    public String depTerminal = "";
    public String arrTerminal = "";
    public String depAirportCode;
    public String arrAirportCode;
    /**
     * 飞行距离
     */
    public String distance = "";
    /**
     * 飞行时间
     */
    public String flightTime = "";
    public boolean domesticSegment = false;
    public String addDays;
    /**
     * Private, so it can only be written through setCrossDays, which keeps addDays in step with
     * it.
     */
    private int crossDays;
    // 仅国内机票用次字段
    /**
     * 主要承运人(国内机票)
     */
    public String mainCarrier = "";
    public String mainCarrierShortName = "";
    public String mainCarrierName = "";
    /**
     * 城市信息，（用于对应地图上出发城市、到达城市的marker点）
     */
    public String depCity = "";
    public String arrCity = "";

    public int fewTicket;

    public int stops;

    public String duration;

    public int getCrossDays() {
        return crossDays;
    }

    public int meal;
    public String mealNotice;
    public String transInfoText;
    public String cabin_desc;

    public String lateTime;
    public String tip;

    public int codeShare;
    public String shareAirLine;

    public void setArT(String arT) {
        this.arrTerminal = arT;
    }

    public void setAt(String at) {
        this.arrTime = at;
    }


    public void setCo(String co) {
        this.airCode = co;
    }

    public void setCom(String com) {
        this.name = com;
    }

    /**
     * For crossDays 1, addDays becomes "(+1)". For -1 it becomes "(+-1)". For 0, addDays is left
     * unchanged, so it keeps any earlier label or stays null.
     */
    public void setCrossDays(int crossDays) {
        this.crossDays = crossDays;
        if (crossDays != 0) {
            addDays = "(+" + String.valueOf(crossDays) + ")";
        }
    }

    /**
     * Both setDate and setDd write depDate, so whichever is called last wins.
     */
    public void setDate(String data) {
        depDate = data;
    }

    public void setDd(String dd) {
        depDate = dd;
    }

    public void setDpT(String dpT) {
        this.depTerminal = dpT;
    }

    public void setDt(String dt) {
        depTime = dt;
    }

    /**
     * Writes flightTime, not the duration field, which stays unchanged by this setter.
     */
    public void setDuration(String duration) {
        this.flightTime = duration;
    }

    public void setPlaneTypeFull(String planeTypeFull) {
        this.planeFullType = planeTypeFull;
    }

    public void setScom(String scom) {
        shortName = scom;
    }

    /**
     * Stores into stops; the differing name lets a "stop" property fill it.
     */
    public void setStop(int stop) {
        stops = stop;
    }


}
