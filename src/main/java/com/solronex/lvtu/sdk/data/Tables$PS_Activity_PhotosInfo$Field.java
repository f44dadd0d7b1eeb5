package com.solronex.lvtu.sdk.data;

public class Tables$PS_Activity_PhotosInfo$Field {
    /**
     * PHOTOID maps to the column "_id", not "photoid", so joins on this table must use _id.
     */
    public static final String PHOTOID = "_id";
    public static final String PHOTOURL = "photourl";
    public static final String PHOTOKEY = "photokey";
    public static final String LASTUPDATEDAY = "lastupdateday";
    public static final String LASTUPDATETIME = "lastupdatetime";

    public static final String LASTUPDATEMONTH = "lastupdatemonth";
    public static final String PHOTOBASEINFO = "photobaseinfo";
    public static final String STATUS = "status";
}
