/*
 * Requests the picture list for the current activity and device on the album thread and routes the
 * reply to the service's shared GetActivityPicListCallback; without a request header nothing is
 * sent, and exceptions are only printed.
 */
package com.solronex.lvtu.sdk.common.service;

import com.solronex.lvtu.sdk.BaseContext;

class GetActivityPicListRunnable implements Runnable {
    final PhotoAlbumService service;

    GetActivityPicListRunnable(PhotoAlbumService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            if (service._reqHeader != null) {
                BaseContext.getInstance()
                        .getLogicManager()
                        .getActivityLogic()
                        .getActivityPicList(service._reqHeader.activityId,
                                service._reqHeader.devId, service.cbGetActivityPicListCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
