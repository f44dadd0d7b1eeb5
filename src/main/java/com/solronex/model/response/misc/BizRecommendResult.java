/*
 * Result for the recommendation buttons. data holds the list of Recommend entries. Each entry
 * pairs a ViewInfo with a JumpInfo: the ViewInfo gives the button's id, title, icon and activity
 * tags, and the JumpInfo gives the jumpUrl it opens.
 */
package com.solronex.model.response.misc;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

/** 业务推荐按钮. */
public class BizRecommendResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public BizRecommendData data;

    public static class BizRecommendData implements BaseData {
        private static final long serialVersionUID = 1L;

        public ArrayList<Recommend> recommends;
    }

    public static class Recommend implements JsonParseable {
        private static final long serialVersionUID = 1L;

        public ViewInfo viewInfo;
        public JumpInfo jumpInfo;
    }

    public static class ViewInfo implements JsonParseable {
        private static final long serialVersionUID = 1L;

        public String id;
        public String title;
        public String icon;
        public ArrayList<ActivityTag> activity;
    }

    /** 按钮角标: colorType 0 为普通标签, 1 为未点过时显示的提示. */
    public static class ActivityTag implements JsonParseable {
        private static final long serialVersionUID = 1L;

        public int colorType;
        public String label;
    }

    public static class JumpInfo implements JsonParseable {
        private static final long serialVersionUID = 1L;

        public String jumpUrl;
    }
}
