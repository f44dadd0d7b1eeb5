/*
 * Request parameters for a keyword search of group-buy products, paged by rows (default 15) and
 * start offset, with optional location and city.
 */
package com.solronex.model.param.gb;

import com.solronex.model.param.BaseCommonParam;

/**
 * 搜索团单的参数
 **/
public class GroupbuyProductListParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;
    public static final String TAG = "GroupbuyProductListParam";

    /**
     *关键字(可选)
     */
    public String q = "";
    /**
     *指定返回数量(可选)
     */
    public int rows = 15;
    /**
     *指定返回偏移(可选)
     */
    public int start = 0;
    /**
     *当前所在的位置
     */
    public String location = "";

    public String city = "";

}
