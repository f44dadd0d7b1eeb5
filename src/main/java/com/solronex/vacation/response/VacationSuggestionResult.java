/*
 * Response model for vacation search suggestions: the data payload echoes the user's input text
 * and holds a list of VacationSuggestion entries, each pairing a key with a display string.
 */
package com.solronex.vacation.response;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class VacationSuggestionResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public VacationSuggestionData data;

    public static final String TAG = "VacationSuggestionResult";

    public static class VacationSuggestionData implements BaseData {
        private static final long serialVersionUID = 1L;

        public String userInput;

        /**
         * Declared as the concrete ArrayList type; elements are the VacationSuggestion class
         * defined below.
         */
        public ArrayList<VacationSuggestion> result;

    }

    public static class VacationSuggestion implements JsonParseable {

        private static final long serialVersionUID = 1L;

        public String key;

        public String display;

    }

}
