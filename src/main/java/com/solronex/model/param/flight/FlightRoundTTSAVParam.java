/*
 * Holds provider, client and price inputs for a round-trip TTS availability check, with one
 * FlightRoundAVDetail per direction plus an it string.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;

public class FlightRoundTTSAVParam extends BaseCommonParam {

    private static final long serialVersionUID = 1L;

    public static final String TTS_SOURCE_ROUND = "round";//国际往返

    /**
     * Defaults to TTS_SOURCE_ROUND, which holds the same text as the constant in
     * FlightInternationalTTSAVParam.
     */
    public String ttsSource = TTS_SOURCE_ROUND;
    public String uname;
    public String tag;
    public String feedLog;
    public String bu;
    public String detailPrice;
    public String domain;
    public String wrapperId;
    public String imgsize;
    public String platform;
    public String providerTelephone;
    public String providerName;
    public String providerLogo;

    public FlightRoundAVDetail goFInfo;
    public FlightRoundAVDetail backFInfo;

    public String it;
}
