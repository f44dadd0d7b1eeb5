package com.solronex.lvtu.sdk.data;

public class Tables$PS_SightList {

    public static final String NAME = "_ps_sightlist";

    /**
     * Projection order is sight id, activity id, then name.
     */
    public static final String[] Colums = {
            Tables$PS_SightList$Field.SIGHT_ID,
            Tables$PS_SightList$Field.ACTIVITY_ID,
            Tables$PS_SightList$Field.SIGHTNAME
    };

}
