/*
 * Models a paged listing response whose data holds list entries, an uparam string and a total
 * count. The suggestion-list result reuses this same data class.
 */
package com.solronex.model.response.open;

import com.solronex.model.response.BaseResult;

import java.util.ArrayList;

public class LocalifeListResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    public static final String TAG = LocalifeListResult.class.getSimpleName();
    
    public LocalifeListData data;

    public static class LocalifeListData implements BaseData {
        private static final long serialVersionUID = 1L;
        public ArrayList<LocalifeListItem> items;
        public String uparam;
        public int totalCount;
        
        /**
         * Pre-creates items, so a missing list reads as empty rather than null.
         */
        public LocalifeListData() {
            items = new ArrayList<LocalifeListItem>();
        }
    }

}
