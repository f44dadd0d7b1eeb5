/*
 * Serializable outcome of one round, read by comparing type with the TYPE_ constants. userTalk,
 * prompt, keyType, arrayInfo, action and the two list parameters are plain public fields with no
 * defaults, so any field a round does not set stays null.
 */
package com.solronex.nlp.model;

import com.solronex.model.param.flight.FlightMixwayListParam;
import com.solronex.model.param.hotel.HotelListParam;

import java.io.Serializable;

/**
 * 一轮理解的结果。type：1 已找到（带列表参数），2 提示并给出操作，3 提示并列出可选值（keyType为槽位名）
 */
public class NLPResult implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final int TYPE_FOUND = 1;
    public static final int TYPE_PROMPT = 2;
    public static final int TYPE_OPTIONS = 3;

    public int type;
    public String userTalk;
    public String prompt;
    public String keyType;
    public String[] arrayInfo;
    public Action action;
    public FlightMixwayListParam flightMixwayListParam;
    public HotelListParam hotelListParam;
}
