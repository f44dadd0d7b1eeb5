/*
 * Plain holder for four int values about an activity and a sight: the selected count and the total
 * count. Unlike the request models, it implements neither LvtuJson nor Parcelable.
 */
package com.solronex.lvtu.sdk.model;

public class PartitionSection {

    /**
     * Stored as int here, while the request types in this package hold activityId as long.
     */
    int activityId;

    int selectCount;

    int sightId;

    int totalCount;

    public int getActivityId() {
        return activityId;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public int getSightId() {
        return sightId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public void setSightId(int sightId) {
        this.sightId = sightId;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
