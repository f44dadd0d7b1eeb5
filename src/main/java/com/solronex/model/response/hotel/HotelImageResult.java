/*
 * Holds hotel pictures grouped by tag: the data carries a total count and an array of Tag groups,
 * each with its own count, tag text and list of titled image URLs. The counts are separate fields,
 * not computed from the arrays.
 */
package com.solronex.model.response.hotel;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class HotelImageResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public HotelImageData data;

    public static class HotelImageData implements BaseData {

        private static final long serialVersionUID = 1L;

        public int tcount;
        public Tag[] tags;
    }

    public static class Tag implements JsonParseable {

        private static final long serialVersionUID = 1L;

        public int count;
        public String tag;
        public ArrayList<Img> imgs;
    }

    public static class Img implements JsonParseable {

        private static final long serialVersionUID = 1L;

        public String title;
        public String url;
    }
}
