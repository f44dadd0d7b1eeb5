/*
 * Request fields for the station query: the station, a page index with a page size that defaults
 * to 15, a sort code and six further string fields.
 */
package com.solronex.model.param.railway;

import com.solronex.model.param.BaseCommonParam;

/** 车站查询：经过某车站的车次。 */
public class TrainStaParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;
    public String station;
    public int pageIndex;
    public int pageSize = 15;
    public int sort;
    public String fDepTime;
    public String fArrTime;
    public String fTrainType;
    public String fStation;
    public String fStationType;
    public String fTicketType;
}
