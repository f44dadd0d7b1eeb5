/*
 * Holds one SDKDBHelper per Context and lazily builds a single PhotoAlbumDao on it; getPhotosDao
 * is synchronized, so concurrent first calls share one instance.
 */
package com.solronex.lvtu.sdk.data;

import android.content.Context;

public class DBManager {
    private SDKDBHelper mSDKDBHelper;
    private PhotoAlbumDao mPhotoAlbumDao;
    public DBManager(Context context) {
        mSDKDBHelper = new SDKDBHelper(context);
    }

    public synchronized PhotoAlbumDao getPhotosDao() {
        if(mPhotoAlbumDao == null)
            mPhotoAlbumDao = new PhotoAlbumDao(mSDKDBHelper);
        return mPhotoAlbumDao;
    }
}
