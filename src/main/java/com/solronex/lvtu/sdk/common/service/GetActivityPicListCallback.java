/*
 * Handles the reply to the activity picture-list request that GetActivityPicListRunnable sends
 * after a batch-locate round. On status code "0" it marks the returned pictures in the photos DAO
 * with select status 1 and reports status (0, 2) with the service's current ShowType to the
 * activity logic. Both failure paths report (0, 3) with no show type.
 */
package com.solronex.lvtu.sdk.common.service;

import android.util.Log;

import com.solronex.lvtu.exception.BaseException;
import com.solronex.lvtu.sdk.BaseContext;
import com.solronex.lvtu.sdk.http.LvtuApiCallback;
import com.solronex.lvtu.sdk.model.GetActivityPicListResult;
import com.solronex.lvtu.sdk.model.LvtuJsonResult;

class GetActivityPicListCallback extends LvtuApiCallback<GetActivityPicListResult> {
    final PhotoAlbumService service;

    GetActivityPicListCallback(PhotoAlbumService service) {
        this.service = service;
    }

    @Override
    public void onComplete(int id, GetActivityPicListResult responseData) {
        Log.i("GetActivityPicListCallback", "onComplete");

        // Any other status code reports nothing, so the activity logic keeps its previous status.
        if (responseData.bStatus.getCode().equals("0")) {
            // A null or empty picture list skips the DB update but still reports success.
            if (responseData.getPicList() != null && responseData.getPicList().size() > 0) {
                BaseContext.getInstance().getDbManager().getPhotosDao()
                        .updateSelectStatus(1L, responseData.getPicList());
            }
            BaseContext.getInstance()
                    .getLogicManager()
                    .getActivityLogic()
                    .setCurrentStatus((byte) 0, (byte) 2, service.ShowType);
        }
    }

    @Override
    public void onFailure(int id, BaseException exception) {
        Log.e("GetActivityPicListCallback", "onFailure " + exception.toString());
        BaseContext.getInstance().getLogicManager().getActivityLogic()
                .setCurrentStatus((byte) 0, (byte) 3, null);
    }

    @Override
    public void onFailure(int id, LvtuJsonResult.Status status) {
        Log.e("GetActivityPicListCallback", "onFailure");
        BaseContext.getInstance().getLogicManager().getActivityLogic().setCurrentStatus((byte) 0, (byte) 3, null);
    }
}
