package com.solronex.lvtu.sdk.data;

/**
 * SQLite ignores case in column names, so "_sightid" matches the created "_sightId".
 */
public class Tables$PS_SightList$Field {
    public static final String SIGHT_ID = "_sightid";
    public static final String ACTIVITY_ID = "_activityid";
    public static final String SIGHTNAME = "sightname";
}
