/*
 * Holds the inputs for a TTS availability check on an international trip: provider and client
 * identity, cities, price text, tax, cabin, two boolean trip flags and the outbound and return
 * FlightDetail lists.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;
import com.solronex.model.response.flight.FlightDetail;

import java.util.ArrayList;

public class FlightInternationalTTSAVParam extends BaseCommonParam {

    private static final long serialVersionUID = 1L;

    public String domain;
    public String uname;
    public String platform;
    public String wrapperId;
    public String providerName;
    public String providerTelephone;
    public String feedLog;
    public String depCity;
    public String arrCity;
    public String tag;
    public String detailPrice;
    /**
     * The tax is an int, so fractional amounts cannot be represented.
     */
    public int tax;
    public boolean isRtf;
    public boolean isFtf;
    public static final String TTS_SOURCE_ROUND = "round";//国际往返
    /**
     * Defaults to TTS_SOURCE_ROUND, so a caller that never sets it sends the round-trip source.
     */
    public String ttsSource = TTS_SOURCE_ROUND;
    public String bu;//CN表示国内，国际为空即可
    public String flightType;//	当bu为空时，值为OW或RT
    public String imgsize;
    public String providerLogo;
    public String cabin;

    public ArrayList<FlightDetail> goFInfo;
    public ArrayList<FlightDetail> backFInfo;
}
