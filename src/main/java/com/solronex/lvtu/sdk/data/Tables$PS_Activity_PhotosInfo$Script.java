package com.solronex.lvtu.sdk.data;

public class Tables$PS_Activity_PhotosInfo$Script {

    /**
     * Rows are keyed by photourl, and _id is not unique. status is 0 when an insert omits it.
     */
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS _ps_activity_photosinfo(_id INTEGER, photourl TEXT PRIMARY KEY,photokey  TEXT, photobaseinfo BLOB, lastupdatemonth INTEGER, lastupdateday INTEGER, lastupdatetime INTEGER, status INTEGER DEFAULT 0);";

    public static final String DROP = "DROP TABLE IF EXISTS _ps_activity_photosinfo";

    public static final String IX_PS_activity__photosinfo_PhotoID = "CREATE INDEX IF NOT EXISTS IX_PS_activity__photosinfo_PhotoID ON _ps_activity_photosinfo(_id);";

}
