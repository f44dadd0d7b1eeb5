/*
 * Describes one leg of a round trip for an availability check: date and times, airport codes and
 * terminals, cabin, aircraft, airline and code-share details. FlightRoundTTSAVParam holds one of
 * these for each direction.
 */
package com.solronex.model.param.flight;

import java.io.Serializable;

public class FlightRoundAVDetail implements Serializable{
    private static final long serialVersionUID = 1L;

    public String deptDate;//出发日期
    public String arriTime;//到达时间

    public String deptAirportCode;
    public String transInfoText;
    public String deptTerminal;
    public int meal;

    public String planetype;
    public String deptTime;
    public String name;
    public String arriAirportCode;
    public String cangwei;//仓位
    public String correct;

    public String arriTerminal;
    public String airShortName;
    public String airCode;
    public String airCompanyCode;
    public boolean codeShare = false;
    public String shareAirLine = "";
    public String shareAirShortName = "";
}
