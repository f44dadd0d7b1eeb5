/*
 * Parsed list response. data carries ext, a page of item rows, a total count and the next page
 * number. item is also the row type inside the home result's pagination.
 */
package com.solronex.localman.response;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

/** 当地人列表(首页与筛选列表共用其条目) */
public class LocalmanListResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public LocalmanListData data;

    public static class LocalmanListData implements JsonParseable.BaseData {
        private static final long serialVersionUID = 1L;
        /**
         * ext starts as an empty Ext, so errcode reads 0 and info reads null unless the response
         * fills them.
         */
        public Ext ext = new Ext();
        public ArrayList<item> list;
        public int totalCount;
        public int nextPage;
    }

    /** errcode 201: 无精确结果, info 为提示 */
    public static class Ext implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public int errcode;
        public String info;
    }

    /** 一位当地人 */
    public static class item implements JsonParseable {
        private static final long serialVersionUID = 1L;
        /**
         * ListItemClickListener passes this on as the detail productId.
         */
        public String suggestId;
        public String nickname;
        public String headUrl;
        public String serviceCategoryName;
        public String summaryInOneWord;
        public String satisfiedRate;
        public boolean bRealAuth;
        /**
         * 1 makes LocalmanHomeAdapter show its localman_xuesheng view.
         */
        public int authType;
    }
}
