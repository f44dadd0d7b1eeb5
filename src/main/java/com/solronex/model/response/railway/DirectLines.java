/*
 * Result model for a listing of trains between a departure and an arrival, with a ticket count,
 * filter options and the train list. Every field starts as an empty value rather than null, so a
 * new instance reads as an empty result.
 */
package com.solronex.model.response.railway;

import com.solronex.model.response.BaseResult;

import java.util.ArrayList;

/**
 * <dl>
 * Description: 某个城市的所有列车列表<br>
 * </dl>
 */
public class DirectLines extends BaseResult {

    private static final long serialVersionUID = 1L;

    // 车票数目
    public int count = 0;

    // 出发地
    public String dep = "";

    // 目的地
    public String arr = "";

    // 火车高级搜索条件
    public TrainLineCommon.TrainFilter filter = new TrainLineCommon.TrainFilter();

    // 火车列表
    public ArrayList<TrainLineCommon.SLineInfo> trains = new ArrayList<TrainLineCommon.SLineInfo>();

    // 出发地相关的城市
    public String dCity = "";

    // 目的地相关的城市
    public String aCity = "";

}
