/*
 * Holds a category response. The result's data wraps a list of top-level categories, each with
 * display text, an int color, an image and its own list of sub-categories, and each sub-category
 * adds a text color and a cateId. No constructor sets defaults, so every list may be null until it
 * is filled.
 */
package com.solronex.model.response.open;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.List;

public class LocalifeCategoryResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public LocalifeCategoryData data;

    public static class LocalifeCategoryData implements BaseData {
        private static final long serialVersionUID = 1L;
        public List<Category> category;
    }

    public static class Category implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String text;
        public int color;
        public String image;
        public List<SubCates> subCates;
    }

    public static class SubCates implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String text;
        public int tcolor;
        public String cateId;
    }
}
