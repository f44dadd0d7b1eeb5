package com.solronex.lvtu.sdk.data;

/**
 * Column names of _pa_camera_photos, matching its CREATE script.
 */
public class Tables$PA_CameraPhotos$Field {
    public static final String PHOTOID = "photoid";
    public static final String PHOTOURL = "photourl";
    public static final String PHOTOKEY = "photokey";
    public static final String LASTUPDATETIME = "lastupdatetime";
    public static final String PHOTOBASEINFO = "photobaseinfo";
}
