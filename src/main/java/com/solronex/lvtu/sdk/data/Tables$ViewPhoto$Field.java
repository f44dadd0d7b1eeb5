package com.solronex.lvtu.sdk.data;

public class Tables$ViewPhoto$Field {
    /**
     * The view exposes _la_activityinfo.photoid under this name.
     */
    public static final String ID = "_id";
}
