/*
 * Response model for the special-case tips endpoint: a title, a second title and a list of title
 * and body pairs. The list starts empty rather than null.
 */
package com.solronex.model.response.railway;

import com.solronex.model.response.BaseResult;

import java.util.ArrayList;

/**
 * <dl>
 * Description: 特殊场景的提示接口<br>
 * </dl>
 */
public class RailwayFaqResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    @SuppressWarnings("unused")
    public static final String TAG = RailwayFaqResult.class.getSimpleName();

    public RailwayFaqData data;

    /**
     * Unlike the other nested types, Content implements no interface and declares no
     * serialVersionUID; it holds only a heading and its body text.
     */
    public static class Content {

        public String title;

        public String content;
    }

    public static class RailwayFaqData implements BaseResult.BaseData {

        private static final long serialVersionUID = 1L;

        public String title;

        public String secondTitle;

        /**
         * Starts as an empty list, so a response without contents can be iterated without a null
         * check.
         */
        public ArrayList<Content> contents = new ArrayList<Content>();
    }

}
