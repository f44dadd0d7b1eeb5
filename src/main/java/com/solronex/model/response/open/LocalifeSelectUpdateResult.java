/*
 * Models the reply that refreshes a recommendation group: new listing entries, the next page
 * number, the change-button flag and an uparam string. Its data type implements JsonParseable
 * directly.
 */
package com.solronex.model.response.open;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class LocalifeSelectUpdateResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public LocalifeSelectUpdateData data;

    public static class LocalifeSelectUpdateData implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public ArrayList<LocalifeListItem> items;
        public int npage;
        public int isChangeBtn;
        public String uparam;

        /**
         * Items starts empty rather than null.
         */
        public LocalifeSelectUpdateData() {
            items = new ArrayList<LocalifeListItem>();
        }
    }

}
