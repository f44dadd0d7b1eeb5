/*
 * Holds the result of linking TTS orders as two string lists, succlist and faillist; both start
 * empty, so they are not null unless the response sets them that way.
 */
package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;

import java.util.ArrayList;
import java.util.List;

public class TTSOrderLinkResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    
    public TTSOrderLinkData data;

    public static class TTSOrderLinkData implements BaseData {
        private static final long serialVersionUID = 1L;
        public List<String> succlist = new ArrayList<String>();
        public List<String> faillist = new ArrayList<String>();
    }
}
