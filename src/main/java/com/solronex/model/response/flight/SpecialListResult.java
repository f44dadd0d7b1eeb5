/*
 * Wraps a special-fare list response: a departure string and a list of ListFlightSpecial rows, a
 * type taken from the railway model package.
 */
package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.model.response.railway.ListFlightSpecial;

import java.util.ArrayList;

public class SpecialListResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public SpecialListData data;

    public static class SpecialListData implements BaseData {
        private static final long serialVersionUID = 1L;
        public String dep;
        public ArrayList<ListFlightSpecial> flights;
    }
}
