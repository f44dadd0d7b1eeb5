package com.solronex.lvtu.sdk.data;

// -- PA_CameraPhotos 缓存手机里面的照片的基本信息
public class Tables$PA_CameraPhotos {

    public static final String NAME = "_pa_camera_photos";

    /**
     * PHOTOID is last here though first in the table. Cursor indexes follow this array.
     */
    public static final String[] Colums = {
            Tables$PA_CameraPhotos$Field.PHOTOURL,
            Tables$PA_CameraPhotos$Field.PHOTOKEY,
            Tables$PA_CameraPhotos$Field.LASTUPDATETIME,
            Tables$PA_CameraPhotos$Field.PHOTOBASEINFO,
            Tables$PA_CameraPhotos$Field.PHOTOID
    };

}
