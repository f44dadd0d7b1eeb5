/*
 * Common request parameters plus the single string field checi, sent with the line query.
 */
package com.solronex.model.param.railway;

import com.solronex.model.param.BaseCommonParam;

/** 车次线路查询。 */
public class TrainLineParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;
    public String checi;
}
