package com.solronex.lvtu.sdk.data;

public class Tables$PS_SightList$Script {

    public static final String CREATE = "CREATE TABLE IF NOT EXISTS _ps_sightlist(_sightId INTEGER, _activityId INTEGER, sightname TEXT);";

    public static final String DROP = "DROP TABLE IF EXISTS _ps_sightlist";

    /**
     * Each sight and activity pair may occur once, so a plain duplicate insert fails.
     */
    public static final String IX_PS_SIGHTLIST_SIGHTID_ACTIVITYID = "CREATE UNIQUE INDEX IF NOT EXISTS UIX_PS_SightList_SightId_ActivityId ON _ps_sightlist(_sightid, _activityid);";

}
