/*
 * One date with a list of trains; the list starts empty, not null, so callers can add segments
 * directly.
 */
package com.solronex.model.param.railway;

import com.solronex.model.param.BaseCommonParam;

import java.util.ArrayList;

/** 按车次查询（车次详情、联程各段）。 */
public class RailwayTrainNumberParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;
    public String date;
    public ArrayList<TrainNumber> trainNumbers = new ArrayList<TrainNumber>();
}
