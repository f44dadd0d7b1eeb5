/*
 * JSON-parseable train entry with route, time and extra strings; its tickets list starts empty
 * rather than null, so seats can be appended directly.
 */
package com.solronex.model.param.railway;

import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

/** 查询中的一个车次（联程时为其中一段）。 */
public class TrainNumber implements JsonParseable {
    private static final long serialVersionUID = 1L;
    public String trainNumber;
    public String dep;
    public String arr;
    public String time;
    public String extra;
    public ArrayList<TicketParam> tickets = new ArrayList<TicketParam>();
}
