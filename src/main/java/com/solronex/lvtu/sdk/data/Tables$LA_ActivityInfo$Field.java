package com.solronex.lvtu.sdk.data;

/**
 * Column names of _la_activityinfo, matching its CREATE script.
 */
public class Tables$LA_ActivityInfo$Field {
    public static final String ACTIVITYID = "activityid";
    public static final String SIGHTID = "sightid";
    public static final String PHOTOID = "photoid";
    public static final String SELECTSTATUS = "selectstatus";
}
