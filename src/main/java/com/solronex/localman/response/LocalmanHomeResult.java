/*
 * Parsed home response: the city name, the service categories, and a pagination block. Its list
 * holds LocalmanListResult.item rows, the same type that LocalmanHomeAdapter binds and
 * ListItemClickListener opens.
 */
package com.solronex.localman.response;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;
import java.util.List;

/** 当地人首页: 城市、服务品类(code 1-6)与分页的当地人 */
public class LocalmanHomeResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public LocalmanHomeData data;

    public static class LocalmanHomeData implements JsonParseable.BaseData {
        private static final long serialVersionUID = 1L;
        public String cityName;
        public List<ServiceCategoryData> serviceCategory;
        public Pagination pagination;
    }

    public static class ServiceCategoryData implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public int code;
        public String name;
    }

    public static class Pagination implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public int totalCount;
        /**
         * The page number the response names as next.
         */
        public int nextPage;
        public ArrayList<LocalmanListResult.item> list;
    }
}
