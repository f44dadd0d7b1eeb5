/*
 * Response wrapper whose data holds a list of OTADoc entries, each a title and content plus three
 * int display values; nothing here sorts, filters or validates the list.
 */
package com.solronex.model.response.hotel;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.List;

public class HotelOTADocsResult extends BaseResult {

    public static class OTADoc implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String title;
        public String content;
        /**
         * fontColor, type and tcolor stay raw ints; this class maps none of them to colours or
         * kinds.
         */
        public int fontColor;
        public int type;
        public int tcolor;
    }

    public static class OTADocData implements BaseData {
        private static final long serialVersionUID = 1L;
        public List<OTADoc> otaDocs;
    }
    private static final long serialVersionUID = 1L;
    public OTADocData data;
}
