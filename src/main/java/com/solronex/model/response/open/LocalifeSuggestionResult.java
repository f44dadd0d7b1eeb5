/*
 * Models a search-suggestion response whose data holds the query key and a list of suggestions,
 * each a key paired with an id.
 */
package com.solronex.model.response.open;

import android.text.TextUtils;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class LocalifeSuggestionResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    public static final String TAG = LocalifeSuggestionResult.class.getSimpleName();
    
    public LocalifeSuggestionData data;

    public static class LocalifeSuggestionData implements BaseData {
        private static final long serialVersionUID = 1L;
        public String key;
        public ArrayList<LSuggestItem> results;
        /**
         * Starts with an empty result list and an empty key, so neither is null before it is
         * filled.
         */
        public LocalifeSuggestionData() {
            results = new ArrayList<LSuggestItem>();
            key = "";
        }
    }

    public static class LSuggestItem implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String key;
        public String id;

        /**
         * True when id or key is null or empty, so an item with a key but no id is treated as
         * empty.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(id) || TextUtils.isEmpty(key);
        }
    }

}
