/*
 * Plain serialisable holder whose public string fields are set directly; the fixed
 * serialVersionUID keeps serialised instances compatible when fields are added.
 */
package com.solronex.model.param.flight;

import java.io.Serializable;

/**
 * 改签查询条件：由订单详情带入改签页。tripType "1" 为单程，其余为往返（rtDate 为返程日期）。
 */
public class FlightOrderGQRequestParams implements Serializable {
    private static final long serialVersionUID = 1L;

    public String depCity;
    public String arrCity;
    public String depDate;
    public String rtDate;
    public String tripType;
}
