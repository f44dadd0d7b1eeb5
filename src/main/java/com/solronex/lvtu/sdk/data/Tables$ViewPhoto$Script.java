package com.solronex.lvtu.sdk.data;

public class Tables$ViewPhoto$Script {

    /**
     * Inner joins hide a selected photo unless both its photo info row and its sight row exist. ON
     * clause names differ only in case, which SQLite ignores.
     */
    public static final String Create = "CREATE VIEW IF NOT EXISTS _photos as " +
            "select a.photoid as _id, " +
                    "a.activityid, " +
                    "a.sightid, " +
                    "c.sightname, " +
                    "b.photourl, " +
                    "b.photokey, " +
                    "b.photobaseinfo, " +
                    "b.lastupdatemonth, " +
                    "b.lastupdateday, " +
                    "b.lastupdatetime, " +
                    "selectstatus " +
                    "from _la_activityinfo as a inner join _ps_activity_photosinfo as b " +
                    "inner join _ps_sightlist as c " +
                    "on a.photoId = b._Id and a.activityid = c._activityId and a.sightid = c._sightId";

    public static final String DROP = "DROP VIEW IF EXISTS _photos";
}
