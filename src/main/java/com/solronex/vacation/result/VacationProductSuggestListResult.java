/*
 * Models a suggestion-list response: the data field carries a list of suggestion items together
 * with the text the user typed. SuggestItem bases equals and hashCode on key alone. Two items with
 * the same key therefore count as duplicates in hash sets, contains checks and list removals, even
 * when their display text, type or count differ.
 */
package com.solronex.vacation.result;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class VacationProductSuggestListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public static final String TAG = "VacationProductSuggestListResult";

    public VacationProductSuggestionListData data;

    public static class VacationProductSuggestionListData implements BaseData {

        private static final long serialVersionUID = 1L;

        /**
         * Starts as an empty list, so a freshly built instance can be iterated without a null
         * check.
         */
        public ArrayList<SuggestItem> result = new ArrayList<SuggestItem>();
        public String userInput;

    }

    /**
     * 联想结果实体，根据key判断是否重复
     *
     */
    public static class SuggestItem implements JsonParseable {

        private static final long serialVersionUID = 1L;

        public String display;
        public String value;
        public String key;
        public String dpy;
        public String pinyin;
        public int type;
        public int count;

        @Override
        public boolean equals(Object obj) {

            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            SuggestItem other = (SuggestItem)obj;
            // Two items whose keys are both null are equal; a null key never equals a non-null
            // one.
            if (key == null) {
                if (other.key != null) {
                    return false;
                }
            } else if (!key.equals(other.key)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {

            final int prime = 31;
            int result = 1;
            // Only key feeds the hash, matching equals; a null key gives 31 * 1 + 0 = 31.
            result = prime * result + ((key == null) ? 0 : key.hashCode());
            return result;
        }
    }

}
