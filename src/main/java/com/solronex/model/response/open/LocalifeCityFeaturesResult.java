/*
 * Models a city-features response as a three-level tree. The data holds a list of feature items
 * plus menu text, a menu URL and an uparam string. Each item has a title, images, a description,
 * footer link fields and a list of blocks. Each block has a subtitle and a list of tags, and each
 * tag has a label, a URL, and int text and background colors. No list is pre-created, so any of
 * them may be null.
 */
package com.solronex.model.response.open;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.List;

public class LocalifeCityFeaturesResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public LocalifeCityFeaturesData data;

    public static class LocalifeCityFeaturesData implements BaseData {
        private static final long serialVersionUID = 1L;
        public List<LocalifeCityFeaturesItem> list;

        public String menu;
        public String menuUrl;
        public String uparam;
    }
    
    public static class LocalifeCityFeaturesItem implements JsonParseable {
        private static final long serialVersionUID = 1L;

        public String title;
        public String imgUrl;
        public String icon;
        public String desc;
        public List<CityCharacteristicBlock> items;
        public String footerUrl;
        public String footerDesc;
        public String footerUrlText;
    }
    
    public static class CityCharacteristicBlock implements JsonParseable{
        private static final long serialVersionUID = 1L;

        public String subTitle;
        public List<CityCharacteristicTags> arrays;
    }
    
    public static class CityCharacteristicTags implements JsonParseable{
        private static final long serialVersionUID = 1L;

        public String label;
        public String url;
        public int tcolor;
        public int bgColor;
    }
}
