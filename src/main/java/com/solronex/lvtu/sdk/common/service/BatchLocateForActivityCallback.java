/*
 * Handles the replies to the batch-locate requests that BatchLocateRunnable sends, one per package
 * of up to 300 photos. Each reply, success or failure, removes its call id from the service's
 * _arrangedForActivityReqId under lockObject. The reply that leaves the set empty posts a
 * GetActivityPicListRunnable onto the album thread, so the picture-list fetch starts once per
 * round. Successful replies also write the returned groups and photo-to-group links to the photos
 * DAO, record the activity in the ACTIVITYIDLIST preference and persist the service's ShowType.
 */
package com.solronex.lvtu.sdk.common.service;

import android.content.SharedPreferences;
import android.util.Log;
import android.util.Pair;

import com.solronex.lvtu.exception.BaseException;
import com.solronex.lvtu.http.AbstractHttpRequest;
import com.solronex.lvtu.sdk.BaseContext;
import com.solronex.lvtu.sdk.http.LvtuApiCallback;
import com.solronex.lvtu.sdk.model.BatchLocateForActivityResult;
import com.solronex.lvtu.sdk.model.GroupItem;
import com.solronex.lvtu.sdk.model.LvtuJsonResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class BatchLocateForActivityCallback extends LvtuApiCallback<BatchLocateForActivityResult> {
    final PhotoAlbumService service;

    BatchLocateForActivityCallback(PhotoAlbumService service) {
        this.service = service;
    }

    @Override
    public void onComplete(int id, BatchLocateForActivityResult responseData) {
        Log.i("onComplete", "BatchLocateForActivityCallback Probuf callid=" + id);
        // The request is looked up by call id to read the activityId attribute that
        // BatchLocateRunnable attached when sending; the response itself is not used for the
        // activity id.
        AbstractHttpRequest request = BaseContext.getInstance()
                .getLogicManager()
                .getActivityLogic()
                .getApi()
                .getRequestByCallId(id);
        if (responseData != null && request != null) {
            Long activityId = (Long) request.getAttr("activityId");
            // sights maps group id to group name, so a group id repeated in the reply keeps the
            // last name; photos keeps one (group id, file name) pair per listed picture,
            // duplicates included.
            HashMap<Long, String> sights = new HashMap<Long, String>();
            List<Pair<Long, String>> photos = new ArrayList<Pair<Long, String>>();
            synchronized (service.lockObject) {
                if (service._arrangedForActivityReqId.contains(id)) {
                    service._arrangedForActivityReqId.remove(id);
                    // Reaches zero only after every call id of the round has been answered; with 3
                    // packages sent, the third reply to arrive posts the fetch.
                    if (service._arrangedForActivityReqId.size() == 0) {
                        // 触发一个查询活动图片集合的请求
                        service.postRunnable(service.getActivityPicList());
                    }
                }
            }
            // A null group list skips all DB and preference writes, though the call id bookkeeping
            // above has already run.
            if (null != responseData.getGroupList()) {
                for (int i = 0; i < responseData.getGroupList().size(); i++) {
                    GroupItem item = responseData.getGroupList().get(i);
                    sights.put(item.getGroupId(), item.getGroupName());
                    Log.i("onComplete", "pic count="
                            + (item.getPicList() == null ? 0 : item.getPicList().size()));
                    if (item.getPicList() != null) {
                        for (int j = 0; j < item.getPicList().size(); j++) {
                            String pic = item.getPicList().get(j);
                            photos.add(new Pair<Long, String>(item.getGroupId(), pic));
                        }
                    }
                }

                if (sights.size() > 0) {
                    BaseContext.getInstance().getDbManager().getPhotosDao()
                            .insertSight(activityId, sights);
                }

                if (photos.size() > 0) {
                    BaseContext.getInstance().getDbManager().getPhotosDao()
                            .updatePhotos(activityId, photos);
                }
                // Checked first so that repeated rounds for the same activity do not append its id
                // to ACTIVITYIDLIST again.
                if (!service.IsActivityExists(activityId)) {
                    service.addActivityId(activityId);
                }
                SharedPreferences.Editor editor =
                        BaseContext.getInstance().getPreferences().edit();
                // activitySort reads SHOWTYPE back when the same activity is sorted again, so the
                // saved type is reported without waiting for a new round.
                editor.putInt("SHOWTYPE", service.ShowType);
                editor.commit();
            }
        } else {
            Log.i("onComplete", "BatchLocateForActivityCallback Probuf responseData=null");
        }
    }

    /**
     * A failed package still counts as answered, so the picture-list fetch starts once the
     * remaining replies are in, using whatever the successful packages wrote.
     */
    @Override
    public void onFailure(int id, BaseException exception) {
        exception.printStackTrace();
        Log.i("onFailure", "BatchLocateForActivityCallback Probuf fail callid=" + id
                + exception.toString());
        synchronized (service.lockObject) {
            if (service._arrangedForActivityReqId.contains(id)) {
                service._arrangedForActivityReqId.remove(id);
                if (service._arrangedForActivityReqId.size() == 0) {
                    // 触发一个查询活动图片集合的请求
                    service.postRunnable(service.getActivityPicList());
                }
            }
        }
    }

    /**
     * Same call id bookkeeping as the exception case, for a reply that came back with an error
     * status.
     */
    @Override
    public void onFailure(int id, LvtuJsonResult.Status status) {
        Log.i("onFailure", "BatchLocateForActivityCallback Probuf fail callid=" + id
                + status.getDesc());
        synchronized (service.lockObject) {
            if (service._arrangedForActivityReqId.contains(id)) {
                service._arrangedForActivityReqId.remove(id);
                if (service._arrangedForActivityReqId.size() == 0) {
                    // 触发一个查询活动图片集合的请求
                    service.postRunnable(service.getActivityPicList());
                }
            }
        }
    }
};
