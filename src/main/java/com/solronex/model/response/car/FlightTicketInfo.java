package com.solronex.model.response.car;

import com.solronex.utils.JsonParseable;

/** 航班信息 */
public class FlightTicketInfo implements JsonParseable {
	private static final long serialVersionUID = 1L;
	public static final String TAG = FlightTicketInfo.class.getSimpleName();

	/** 航班号 */
	public String fcode;
	/** 出发地三字码 */
	public String dcode;
	/** 出发地名称 */
	public String dname;
	/** 出发地城市 */
	public String dcity;
	/** 出发地所属城市三字码 */
	public String dcityCode;
	/** 目的地三字码 */
	public String acode;
	/** 目的地名称 */
	public String aname;
	/** 目的地城市 */
    public String acity;
    /** 目的地所属城市三字码 */
    public String acityCode;
    /**
     * Dates and times are kept as strings in the formats shown and are never parsed here.
     */
    public String dpdate;//出发日期, eg:2014-06-30
	public String dptime;//起飞时间, eg:18:37
	/** 承运航司 */
	public String carrier;
	/** 联系电话 */
	public String cphone;
	/** 航班当前状态, eg:备降上海 */
	public String status;
	/** 航班状态颜色，“1”黄色 “2”绿色 ,"3”红色 */
	public String flightStatusColor;
	/** 起飞航站楼 */
	public String dterm;
	public String apdate;// 到达日期, eg:2014-06-30
	public String aptime;// 到达时间, eg:19:37
	/** 降落航站楼 */
	public String aterm;
	/** 乘机人姓名 */
	public String passengerName;
	/** 乘机人电话 */
	public String passengerRealPhone;
	/** 请求时生成的唯一标识key	专车用来上传订单信息 */
	public String ak;
	/** 是否可推荐专车,"8"可推荐 */
	public String cat;
	
	/** 出发航站楼信息 */
	public Terminal depTerminal;
	/** 到达航站楼信息 */
	public Terminal arrTerminal;

	/**
	 * Needed by fastjson and by toFInfo, which fill the fields afterwards.
	 */
	public FlightTicketInfo() {
	}

	/**
	 * Short form for when only the flight number and terminals are known. All other fields stay
	 * null.
	 */
	public FlightTicketInfo(String fcode, Terminal dep, Terminal arr) {
		this.fcode = fcode;
		depTerminal = dep;
		arrTerminal = arr;
	}
}
