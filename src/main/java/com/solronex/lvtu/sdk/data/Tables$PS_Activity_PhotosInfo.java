package com.solronex.lvtu.sdk.data;

public class Tables$PS_Activity_PhotosInfo {

    public static final String NAME = "_ps_activity_photosinfo";

    /**
     * Eight columns in projection order, which differs from CREATE order. PHOTOID ("_id") is
     * seventh, so its cursor index is 6, and STATUS is 7.
     */
    public static final String[] Colums = {
            Tables$PS_Activity_PhotosInfo$Field.PHOTOURL,
            Tables$PS_Activity_PhotosInfo$Field.PHOTOKEY,
            Tables$PS_Activity_PhotosInfo$Field.PHOTOBASEINFO,
            Tables$PS_Activity_PhotosInfo$Field.LASTUPDATEMONTH,
            Tables$PS_Activity_PhotosInfo$Field.LASTUPDATEDAY,
            Tables$PS_Activity_PhotosInfo$Field.LASTUPDATETIME,
            Tables$PS_Activity_PhotosInfo$Field.PHOTOID,
            Tables$PS_Activity_PhotosInfo$Field.STATUS
    };

}
