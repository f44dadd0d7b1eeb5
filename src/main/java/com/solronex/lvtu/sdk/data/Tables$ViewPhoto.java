package com.solronex.lvtu.sdk.data;

public class Tables$ViewPhoto {

    public static final String NAME = "_photos";

    /**
     * Eleven columns in the view's select order, so cursor index 0 is _id and index 10 is
     * selectstatus.
     */
    public static final String[] Colums = {
            Tables$ViewPhoto$Field.ID,
            Tables$LA_ActivityInfo$Field.ACTIVITYID,
            Tables$LA_ActivityInfo$Field.SIGHTID,
            Tables$PS_SightList$Field.SIGHTNAME,
            Tables$PS_Activity_PhotosInfo$Field.PHOTOURL,
            Tables$PS_Activity_PhotosInfo$Field.PHOTOKEY,
            Tables$PS_Activity_PhotosInfo$Field.PHOTOBASEINFO,
            Tables$PS_Activity_PhotosInfo$Field.LASTUPDATEMONTH,
            Tables$PS_Activity_PhotosInfo$Field.LASTUPDATEDAY,
            Tables$PS_Activity_PhotosInfo$Field.LASTUPDATETIME,
            Tables$LA_ActivityInfo$Field.SELECTSTATUS
    };

}
