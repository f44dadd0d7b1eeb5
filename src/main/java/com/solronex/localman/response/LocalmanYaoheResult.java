/*
 * Parsed posts response. data holds a page of Yaohe posts plus a total count and the next page.
 * Each post has text, a time string and an optional image URL.
 */
package com.solronex.localman.response;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

/** 当地人的吆喝(动态), 分页 */
public class LocalmanYaoheResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public LocalmanYaoheData data;

    public static class LocalmanYaoheData implements JsonParseable.BaseData {
        private static final long serialVersionUID = 1L;
        public ArrayList<Yaohe> list;
        public int totalCount;
        public int nextPage;
    }

    public static class Yaohe implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String content;
        public String createTime;
        /**
         * A null or empty URL makes LocalmanYaoheAdapter hide the image view.
         */
        public String imgUrl;
    }
}
