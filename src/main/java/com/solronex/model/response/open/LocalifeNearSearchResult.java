/*
 * Models a nearby-search response whose data carries two lists. Blocks are named icon entries with
 * a background color and a cateId. Category lists each have a cateId, a name, icons, a background
 * color, an isIconLeft int and a list of sub-categories, and each sub-category adds a count.
 */
package com.solronex.model.response.open;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class LocalifeNearSearchResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public LocalifeNearSearchData data;

    public static class LocalifeNearSearchData implements BaseData {
        private static final long serialVersionUID = 1L;
        public ArrayList<LocalifeNearSearchBlock> blocks;
        public ArrayList<LocalifeNearSearchList> list;

        /**
         * Both lists start empty rather than null, so a list that is never set iterates zero
         * times.
         */
        public LocalifeNearSearchData() {
            blocks = new ArrayList<LocalifeNearSearchBlock>();
            list = new ArrayList<LocalifeNearSearchList>();
        }
    }

    public static class LocalifeNearSearchBlock implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public int labelBGColor;
        public String icon;
        public String name;
        public String cateId;
    }

    public static class LocalifeNearSearchList implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String cateId;
        public String icon;
        public String cateName;
        public String imgUrl;
        public int labelBGColor;
        public ArrayList<LocalifeNearSearchSubCate> subCateList;
        public int isIconLeft;
        
        /**
         * Each category list starts with an empty sub-category list, so a category without
         * sub-categories still yields a non-null list.
         */
        public LocalifeNearSearchList() {
            subCateList = new ArrayList<LocalifeNearSearchSubCate>();
        }
    }

    public static class LocalifeNearSearchSubCate implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String name;
        /**
         * Number carried by a sub-category alongside its name and cateId.
         */
        public int count;
        public String cateId;
    }

}
