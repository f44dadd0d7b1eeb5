/*
 * User guide result whose data holds the list of HelpInfoItem entries, each a title and content
 * pair.
 */
package com.solronex.model.response.misc;

import com.solronex.model.response.BaseResult;

import java.util.ArrayList;

/** 使用指南 / 常见问题. */
public class UserGuideResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public UserGuideData data;

    public static class UserGuideData implements BaseData {
        private static final long serialVersionUID = 1L;

        public ArrayList<HelpInfoItem> list;
    }
}
