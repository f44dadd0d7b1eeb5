/*
 * Runs on the album thread to send the photos stored for the current activity to the server for
 * locating. run loads them from the photos DAO by _reqHeader.activityId, splitPhotos cuts them
 * into packages of at most 300, and sendBatchLocateForActivityReq sends one request per package
 * with the shared BatchLocateForActivityCallback. Every call id is recorded so the callback can
 * tell when the round is complete. Any exception thrown in run is printed and the round is
 * dropped.
 */
package com.solronex.lvtu.sdk.common.service;

import android.util.Log;

import com.solronex.lvtu.http.AbstractHttpRequest;
import com.solronex.lvtu.sdk.BaseContext;
import com.solronex.lvtu.sdk.model.PhotoArrangeItem;

import java.util.ArrayList;
import java.util.List;

class BatchLocateRunnable implements Runnable {
    final PhotoAlbumService service;

    BatchLocateRunnable(PhotoAlbumService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            ArrayList<PhotoArrangeItem> pendingSendPhotoList = new ArrayList<PhotoArrangeItem>();
            BaseContext.getInstance().getDbManager().getPhotosDao()
                    .getPhotosByActivityId(
                            String.valueOf(service._reqHeader.activityId),
                            pendingSendPhotoList);
            // With no photos nothing is sent, the id set is left as it was, and this task triggers
            // no picture-list fetch.
            if (pendingSendPhotoList.size() > 0) {
                Log.i("sendBatchLocateForActivityRequest", "photos size="
                        + pendingSendPhotoList.size());
                ArrayList<List<PhotoArrangeItem>> packages = new ArrayList<List<PhotoArrangeItem>>();
                splitPhotos(pendingSendPhotoList, packages);
                sendBatchLocateForActivityReq(packages);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void sendBatchLocateForActivityReq(List<List<PhotoArrangeItem>> packages) {
        // A null list sends nothing and leaves the previous round's ids in place.
        if (packages == null) {
            return;
        }
        // Cleared first so the set holds only this round's call ids; the reply that empties it
        // triggers the single picture-list fetch. The lock is held until every id is added, so
        // no reply is counted before then.
        synchronized (service.lockObject) {
            service._arrangedForActivityReqId.clear();

            for (int i = 0; i < packages.size(); i++) {
                List<PhotoArrangeItem> item = packages.get(i);
                AbstractHttpRequest<?> request = BaseContext.getInstance()
                        .getLogicManager()
                        .getActivityLogic()
                        .sendBatchLocateForActivity(
                                service._reqHeader.devId,
                                service._reqHeader.activityId,
                                String.valueOf(service._reqHeader.qunarVerString),
                                item,
                                service.cbBatchLocateForActivityCallback);
                // The callback reads this attribute back to learn which activity a reply belongs
                // to.
                request.putAttr("activityId", service._reqHeader.activityId);
                service._arrangedForActivityReqId.add(request.getCallId());
            }
        }
    }

    /**
     * Fills output in input order: 650 photos give packages of 300, 300 and 50, while an empty
     * list adds nothing because arrangeItems stays null.
     */
    void splitPhotos(ArrayList<PhotoArrangeItem> photos, List<List<PhotoArrangeItem>> output) {
        ArrayList<PhotoArrangeItem> arrangeItems = null;
        for (PhotoArrangeItem item : photos) {
            if (arrangeItems == null) {
                arrangeItems = new ArrayList<PhotoArrangeItem>();
            }
            // 每个请求包最多300张照片
            if (arrangeItems.size() >= 300) {
                // A full package is flushed only when the next item arrives, so a final package of
                // exactly 300 is added by the check after the loop.
                output.add(arrangeItems);
                arrangeItems = new ArrayList<PhotoArrangeItem>();
            }
            arrangeItems.add(item);
        }
        if (arrangeItems != null && arrangeItems.size() > 0) {
            output.add(arrangeItems);
        }
    }
}
