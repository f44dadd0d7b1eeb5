/*
 * Process-wide entry point that sorts the device's photo album for one activity. setAppInfo must
 * be called first to fill the RequestHeader, because activitySort does nothing while it is null.
 * activitySort posts GetAllPhotoRunnable and then BatchLocateRunnable to one handler thread, so
 * the photos are stored and ShowType is decided before they are sent for locating. When every
 * package has been answered, the batch-locate callbacks post GetActivityPicListRunnable.
 * lockObject guards the set of outstanding call ids, and the ACTIVITYIDLIST and SHOWTYPE
 * preferences remember which activities were sorted and with which show type.
 */
package com.solronex.lvtu.sdk.common.service;

import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.solronex.lvtu.http.HttpHandler;
import com.solronex.lvtu.sdk.BaseContext;
import com.solronex.lvtu.sdk.common.DisapatchSingleThread;
import com.solronex.lvtu.sdk.model.PhotoAlbumItem;
import com.solronex.lvtu.sdk.model.StatisticPost;

import java.util.ArrayList;
import java.util.HashSet;

public class PhotoAlbumService {

    private static final int MAX_PACKAGES_SIZE = 300;

    /**
     * Created lazily by instance() and never reset afterwards.
     */
    private static PhotoAlbumService globalPhotoAlbumService = null;

    /**
     * Created on first use by getPhotoAlbumLooper and reused afterwards, so all posted tasks share
     * one looper and run in posting order.
     */
    private DisapatchSingleThread photoAlbumThread = null;

    /**
     * Null until setAppInfo; each call replaces the whole header, so a task reads whichever header
     * is current when it runs.
     */
    RequestHeader _reqHeader = null;

    /**
     * 锁，修改_arrangedForActivityReqId HashSet时应用
     */
    final Object lockObject = new Object();

    //照片集有定位的比例不高于10%时，采用推荐方式
    int ShowType = 0; //0：个人 1：推荐

    /**
     * 存储批量定位请求的reqid，使用完清空掉
     */
    final HashSet<Integer> _arrangedForActivityReqId = new HashSet<Integer>();

    /**
     * Each callback is a single instance shared by every request of its kind, and it acts on this
     * service's fields.
     */
    final GetActivityPicListCallback cbGetActivityPicListCallback =
            new GetActivityPicListCallback(this);
    final BatchLocateForActivityCallback cbBatchLocateForActivityCallback =
            new BatchLocateForActivityCallback(this);

    public PhotoAlbumService(HttpHandler httpHandler, BaseContext context) {
    }

    /**
     * 活动ID是否存在
     */
    final boolean IsActivityExists(long activityId) {
        SharedPreferences preferences = BaseContext.getInstance().getPreferences();
        String activityIdList = preferences.getString("ACTIVITYIDLIST", null);
        // No stored list means no activity has been recorded yet.
        if (activityIdList != null) {
            // Each piece that TextUtils.split yields with "|" as the expression is compared as
            // text with the decimal form of the id.
            String[] activityIds = TextUtils.split(activityIdList, "|");
            for (String iter : activityIds) {
                if (iter.equals(String.valueOf(activityId))) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 已经整理过照片的活动
     */
    final void addActivityId(long activityId) {
        // Ids are kept joined by "|": the first is stored alone, e.g. 7, and a later 9 makes it
        // 7|9. Callers check IsActivityExists first to avoid duplicates.
        SharedPreferences preferences = BaseContext.getInstance().getPreferences();
        String activityIdList = preferences.getString("ACTIVITYIDLIST", null);
        if (activityIdList == null) {
            activityIdList = String.valueOf(activityId);
        } else {
            activityIdList += ("|" + String.valueOf(activityId));
        }
        SharedPreferences.Editor editor = BaseContext.getInstance().getPreferences().edit();
        editor.putString("ACTIVITYIDLIST", activityIdList);
        editor.commit();
    }

    final Runnable getActivityPicList() {
        return new GetActivityPicListRunnable(this);
    }

    private Runnable getAllPhoto() {
        return new GetAllPhotoRunnable(this);
    }

    /**
     * 照片单例
     */
    public static synchronized PhotoAlbumService instance() {
        // Synchronized on the class, so concurrent first calls build only one instance.
        if (globalPhotoAlbumService == null) {
            globalPhotoAlbumService = new PhotoAlbumService(
                    BaseContext.getInstance().getHttpHandler(), BaseContext.getInstance());
        }
        return globalPhotoAlbumService;
    }

    private Runnable sendBatchLocateForActivityRequest() {
        return new BatchLocateRunnable(this);
    }

    /**
     * 更新显示照片的类型，推荐or个人
     */
    final void updateShowType(ArrayList<PhotoAlbumItem> photos) {
        double hasLocRate;
        int ntotal = (photos.size() > 500 ? 500 : photos.size());
        double nTotalCount = 0.0;
        double nLocCount = 0.0;
        // Only the first 500 photos are sampled: the 500th is counted and then the loop stops. If
        // 40 of the first 500 of 1,000 photos have a location, the rate is 0.08, at or below 0.10,
        // giving ShowType 1 and statistic type 3; 60 would give 0.12, ShowType 0 and statistic 4.
        for (PhotoAlbumItem item : photos) {
            if (item.HasLocation()) {
                nLocCount++;
            }
            nTotalCount++;
            if (nTotalCount >= 500) {
                break;
            }
        }
        // An empty list gives 0/0, which is NaN and fails the <= test, so ShowType becomes 0.
        hasLocRate = nLocCount / nTotalCount;
        int nStaticsType;
        if (hasLocRate <= 0.10) {
            ShowType = 1;
            nStaticsType = 3;
        } else {
            ShowType = 0;
            nStaticsType = 4;
        }
        // The statistic is posted only after setAppInfo has been called, and it is sent with a
        // null callback.
        if (_reqHeader != null) {
            StatisticPost statisticPost = new StatisticPost();
            statisticPost
                    .setData(_reqHeader.devId, String.valueOf(_reqHeader.qunarVerString), nStaticsType);
            BaseContext.getInstance()
                    .getLogicManager()
                    .getActivityLogic()
                    .getApi()
                    .setSDKStatistic(statisticPost, null);
        }
    }

    /**
     * 获取用户的活动照片集
     */
    public void activitySort() {
        if (_reqHeader != null) {
            SharedPreferences preferences = BaseContext.getInstance().getPreferences();
            String activityIdList =
                    preferences.getString("ACTIVITYIDLIST", null);
            if (activityIdList != null) {
                String[] activityIds = TextUtils.split(activityIdList, "|");
                for (String iter : activityIds) {
                    if (iter.equals(String.valueOf(_reqHeader.activityId))) {
                        break;
                    }
                }

                // An activity that was sorted before reports its saved show type at once; the full
                // round below still runs and refreshes the data.
                if (IsActivityExists(_reqHeader.activityId)) {
                    ShowType = BaseContext.getInstance().getPreferences()
                            .getInt("SHOWTYPE", 0);
                    BaseContext.getInstance()
                            .getLogicManager()
                            .getActivityLogic()
                            .setCurrentStatus((byte) 0, (byte) 2, ShowType);
                }
            }
            // Posted in this order on the single album thread, so the photos are stored before the
            // batch-locate task reads them back.
            postRunnable(getAllPhoto());
            postRunnable(sendBatchLocateForActivityRequest());
        }
    }

    /**
     * 获取相册排序的线程
     */
    protected synchronized Handler getPhotoAlbumLooper() {
        // Synchronized so that two first callers cannot start two threads.
        if (photoAlbumThread != null) {
            return photoAlbumThread.getMyHandler();
        } else {
            photoAlbumThread = new DisapatchSingleThread("PhotoAlbumSorterThread");
            return photoAlbumThread.getMyHandler();
        }
    }

    /**
     * 将整理相册的相关任务在getPhotoAlbumLooper的线程中跑
     */
    protected void postRunnable(Runnable runnable) {
        getPhotoAlbumLooper().post(runnable);
    }

    /**
     * activityId and qunarVerString arrive as int and are widened to long in the header.
     */
    public void setAppInfo(String devId, int activityId, int qunarVerString) {
        _reqHeader = new RequestHeader(this);
        _reqHeader.activityId = activityId;
        _reqHeader.devId = devId;
        _reqHeader.qunarVerString = qunarVerString;
    }

}
