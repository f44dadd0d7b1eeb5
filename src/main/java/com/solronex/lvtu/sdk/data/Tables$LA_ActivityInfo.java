package com.solronex.lvtu.sdk.data;

// 本地选中图片表
public class Tables$LA_ActivityInfo {

    public static final String NAME = "_la_activityinfo";

    /**
     * Projection order, not table order. Cursor column indexes follow this array.
     */
    public static final String[] Colums = {
            Tables$LA_ActivityInfo$Field.ACTIVITYID,
            Tables$LA_ActivityInfo$Field.SIGHTID,
            Tables$LA_ActivityInfo$Field.PHOTOID,
            Tables$LA_ActivityInfo$Field.SELECTSTATUS
    };

}
