package com.solronex.lvtu.sdk.model;

import java.util.List;

/**
 * Reply of the batch locate for an activity: the photos grouped by sight.
 */
public class BatchLocateForActivityResult extends LvtuJsonResult {
    List<GroupItem> groupList;

    public List<GroupItem> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<GroupItem> groupList) {
        this.groupList = groupList;
    }
}
