/*
 * Holds hot search keywords for one city as a three-level tree: the data lists Keyword groups,
 * each with a title and a list of Value entries, and each Value has a name, a qname and a list of
 * Item pairs. There are no methods, so every list is null until assigned.
 */
package com.solronex.model.response.hotel;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class HotelHotKeywordsResult extends BaseResult {

    public static final String TAG = HotelHotKeywordsResult.class.getSimpleName();

    private static final long serialVersionUID = 1L;
    public HotelHotKeywordsData data;

    public static class HotelHotKeywordsData implements BaseData {

        private static final long serialVersionUID = 1L;
        public String city;
        public ArrayList<Keyword> keywords;

    }

    public static class Keyword implements JsonParseable {

        private static final long serialVersionUID = 1L;
        public String title;
        public ArrayList<Value> values;

    }

    public static class Value implements JsonParseable {

        private static final long serialVersionUID = 1L;
        public String name;
        public String qname;
        public ArrayList<Item> items;

    }

    public static class Item implements JsonParseable {

        private static final long serialVersionUID = 1L;
        public String item;
        public String qitem;

    }

}
