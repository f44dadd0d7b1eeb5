/*
 * Home-page response whose data stores arrival lists and featured products in two separate
 * groupings, each split into the regions around, domestic and abroad. getVacationIndexList
 * regroups them by region into three VacationIndex entries, each pairing a region's arrival list
 * with that region's product, so callers get one list item per region.
 */
package com.solronex.vacation.response;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;
import java.util.List;

/**
 * 度假首页
 */
public class VacationIndexListResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public static final String TAG = "VacationIndexListResult";

    public VacationIndexListData data;

    /**
     * Assembled by getVacationIndexList from the region-split data; name holds one of the three
     * region keys.
     */
    public static class VacationIndex implements JsonParseable {
        private static final long serialVersionUID = 1L;

        public String name;
        public VacationIndexProduct product;
        public List<VacationIndexArrive> arriveList;


    }

    public static class VacationIndexArrive implements JsonParseable {
        private static final long serialVersionUID = 1L;

        public String arrival;
        public String cutArrival;
        public String minPrice;
    }

    /**
     * Arrival entries split by region; each list is paired with the product of the same region in
     * getVacationIndexList.
     */
    public static class VacationIndexArriveList implements JsonParseable {
        private static final long serialVersionUID = 1L;

        public List<VacationIndexArrive> around;//周边
        public List<VacationIndexArrive> abroad;//出境
        public List<VacationIndexArrive> domestic;//国内
    }

    public static class VacationIndexListData implements BaseResult.BaseData {
        private static final long serialVersionUID = 1L;

        public VacationIndexArriveList arrive;
        public VacationIndexProductList product;


        public List<VacationIndex> getVacationIndexList(){
            // Builds a new list on every call, in the fixed order around, domestic, abroad. The
            // entries share the parsed lists and products rather than copying them, and a null
            // arrive or product throws NullPointerException before anything is returned.
            List<VacationIndex> list = new ArrayList<>();

            VacationIndex index1 = new VacationIndex();
            index1.name = "around";
            index1.arriveList = arrive.around;
            index1.product = product.aroundProduct;

            VacationIndex index2 = new VacationIndex();
            index2.name = "domestic";
            index2.arriveList = arrive.domestic;
            index2.product = product.domesticProduct;

            VacationIndex index3 = new VacationIndex();
            index3.name = "abroad";
            index3.arriveList = arrive.abroad;
            index3.product = product.abroadProduct;

            list.add(index1);
            list.add(index2);
            list.add(index3);

            return list;


        }

    }

    public static class VacationIndexProduct implements JsonParseable {
        private static final long serialVersionUID = 1L;

        public String productId;
        public String imageUrl;
        public String title;
        public String price;
    }

    /**
     * One featured product per region, each matched by getVacationIndexList to the arrival list of
     * the same region.
     */
    public static class VacationIndexProductList implements JsonParseable {
        private static final long serialVersionUID = 1L;

        public VacationIndexProduct aroundProduct;
        public VacationIndexProduct domesticProduct;
        public VacationIndexProduct abroadProduct;
    }
}
