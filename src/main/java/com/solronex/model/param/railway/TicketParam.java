/*
 * JSON-parseable pair of seat type and price, both kept as strings.
 */
package com.solronex.model.param.railway;

import com.solronex.utils.JsonParseable;

/** 一种坐席及其票价。 */
public class TicketParam implements JsonParseable {
    private static final long serialVersionUID = 1L;
    public String type;
    public String price;
}
