/*
 * Holds a change or refund request for an order: user identity, verification code and its flag,
 * change reason, contact name, trip cities, date and time, and the affected passengers.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;
import com.solronex.model.response.uc.Passenger;

import java.util.ArrayList;

public class FlightOrderTGQParam extends BaseCommonParam {

    private static final long serialVersionUID = 1L;

    public String orderno;
    public String uname;
    public String uuid;
	public String mobile;
	public int act;//区分退改签
    public String vcode;
    public String changeCause;
    public String contactName;

    public String depCity;
    public String arrCity;
    public String depDate;
    public String depTime;
	public boolean needvcode;

    public ArrayList<Passenger> passengers;
    
    public String domain;//请求服务器
    
    /**
     * act reuses FlightOrderTGQ2WapParam's codes: true gives TYPE_CHANGE (0) and false gives
     * TYPE_REFUND (1), so both classes agree on the numbers.
     */
    public FlightOrderTGQParam(boolean change) {
    	this.act = change ? FlightOrderTGQ2WapParam.TYPE_CHANGE : FlightOrderTGQ2WapParam.TYPE_REFUND;
    }
}
