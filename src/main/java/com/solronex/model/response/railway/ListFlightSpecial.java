package com.solronex.model.response.railway;

import com.solronex.utils.JsonParseable;

/**
 * <dl>
 * Description: 特价列表<br>
 * </dl>
 */
public class ListFlightSpecial implements JsonParseable {

    private static final long serialVersionUID = 1L;

    /**
     * These fields have no defaults and stay null until assigned. Discount and price are held as
     * text, not numbers.
     */
    public String name; // 支行名称
    public String discountStr; // 折扣
    public String date; // 飞行日期
    public String price; // 机票价格

}
