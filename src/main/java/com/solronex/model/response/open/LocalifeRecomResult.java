/*
 * Models a recommendation response whose data holds an uparam string and a list of recommendation
 * groups. Each group has a category, a description, a cateId, an icon, an int change-button flag,
 * a page number and its own list of listing entries.
 */
package com.solronex.model.response.open;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class LocalifeRecomResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public LocalifeRecomData data;

    public static class LocalifeRecomData implements BaseData {
        private static final long serialVersionUID = 1L;
        public ArrayList<LocalifeRecomList> list;
        public String uparam;
        
        public LocalifeRecomData() {
            list = new ArrayList<LocalifeRecomList>();
        }
    }

    public static class LocalifeRecomList implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String category;
        public String desc;
        public int isChangeBtn;
        public String cateId;
        public String icon;

        public ArrayList<LocalifeListItem> items;
        /**
         * Default button label given to every new group at construction.
         */
        public String btnText = "换一换";
        public int npage;

        /**
         * Items starts empty, so a group without entries still has a non-null list.
         */
        public LocalifeRecomList() {
            this.items = new ArrayList<LocalifeListItem>();
        }

        // Leaves btnText unchanged.
        public void setBtnText(String btnText) {
        }
    }

}
