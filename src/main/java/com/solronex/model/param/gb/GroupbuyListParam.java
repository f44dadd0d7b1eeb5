/*
 * Request parameters for searching group-buy deals by city and two tag levels, paged by count
 * (default 15) and start offset, with optional sort, sites and batch.
 */
package com.solronex.model.param.gb;

import com.solronex.model.param.BaseCommonParam;

/**
 * 搜索团单的参数
 **/
public class GroupbuyListParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;
    public static final String TAG = "GroupbuyListParam";

    /**
     * Text fields default to empty strings, not null.
     */
    public String city = "";
    public String first_tag = "";
    public String second_tag = "";
    /**
     *指定返回数量(可选)
     */
    public int count = 15;
    /**
     *指定返回偏移(可选)
     */
    public int start = 0;
    /**
     *指定返回排序规则(可选)
     */
    public String sort = "";
    /**
     *指定的返回站点(可选)
     */
    public String sites = "";
    /**
     *指定返回批次(可选)
     */
    public String operation = "";

}
