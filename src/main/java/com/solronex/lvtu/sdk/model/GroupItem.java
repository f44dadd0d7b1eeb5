/*
 * One named group of pictures: a numeric group id, a display name and the pictures as a list of
 * strings. It takes part in the LvtuJson model family.
 */
package com.solronex.lvtu.sdk.model;

import java.util.List;

public class GroupItem implements LvtuJson {

    long groupId;

    String groupName;

    /**
     * Returned by reference, not copied, so callers that change it also change this item.
     */
    List<String> picList;

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

}
