/*
 * Loads the device's photos through the content resolver, sets the service's ShowType from how
 * many of them carry a location, and stores them all in the photos DAO. It runs on the album
 * thread ahead of BatchLocateRunnable.
 */
package com.solronex.lvtu.sdk.common.service;

import com.solronex.lvtu.sdk.BaseContext;
import com.solronex.lvtu.sdk.model.PhotoAlbumItem;
import com.solronex.lvtu.sdk.utils.SysAlbumUtil;

import java.util.ArrayList;

class GetAllPhotoRunnable implements Runnable {
    final PhotoAlbumService service;

    GetAllPhotoRunnable(PhotoAlbumService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            ArrayList<PhotoAlbumItem> photos = new ArrayList<PhotoAlbumItem>();
            SysAlbumUtil.getImageOriginalAll(BaseContext.getInstance().getContentResolver(), photos);
            // The forced full search is tried only when the normal query finds nothing, and it may
            // still leave the list empty.
            if (photos.size() <= 0) {
                //全局搜索全部照片
                SysAlbumUtil.forceGetImageOriginalAll(BaseContext.getInstance()
                        .getContentResolver(), photos);
            }
            // ShowType is set here before any batch-locate request is sent, so the callback of the
            // following round saves this value.
            service.updateShowType(photos);
            BaseContext.getInstance().getDbManager().getPhotosDao().putAllPhotos(photos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
