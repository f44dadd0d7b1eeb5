package com.solronex.lvtu.sdk.data;

// 本地选中图片表
public class Tables$LA_ActivityInfo$Script {
    /**
     * The composite key lets one photo appear once per activity and sight pair.
     */
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS _la_activityinfo(photoid INTEGER, activityid INTEGER, sightid INTEGER, selectstatus INTEGER,primary key(photoid,activityid,sightid));";

    public static final String DROP = "DROP TABLE IF EXISTS _la_activityinfo";

    /**
     * Leads with activityid, so lookups by activityid alone can use it too.
     */
    public static final String IX_LA_ActivityInfo_ActivityId_SightId = "CREATE INDEX IF NOT EXISTS IX_LA_ActivityInfo_ActivityId_SightId ON _la_activityinfo (activityid, sightid);";

    public static final String IX_LA_ActivityInfo_PhotoID = "CREATE INDEX IF NOT EXISTS IX_LA_ActivityInfo_PhotoID ON _la_activityinfo (photoid);";

}
