package com.solronex.lvtu.sdk.data;

public class Tables$PA_CameraPhotos$Script {

    /**
     * photourl is the primary key, so each URL is stored once. photoid is indexed but not unique.
     */
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS _pa_camera_photos(photoid INTEGER, photourl TEXT PRIMARY KEY, photokey TEXT, lastupdatetime INTEGER,  photobaseinfo BLOB);";

    public static final String DROP = "DROP TABLE IF EXISTS _pa_camera_photos";

    public static final String IX_PA_CameraPhotos_PhotoID = "CREATE INDEX IF NOT EXISTS IX_PA_CameraPhotos_PhotoID ON _pa_camera_photos(photoid);";

}
