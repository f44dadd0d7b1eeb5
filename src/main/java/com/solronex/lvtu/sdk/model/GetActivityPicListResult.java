package com.solronex.lvtu.sdk.model;

import java.util.List;

/**
 * Reply of the activity picture list: keys of the photos already in the activity.
 */
public class GetActivityPicListResult extends LvtuJsonResult {
    List<String> picList;

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }
}
