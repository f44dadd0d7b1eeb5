/*
 * Response model for hotel recommendations: data holds header text in RecdInfo, a RedPkgInfo
 * block, dates, a city name and link, and a list of HotelListItem. RecdInfo and RedPkgInfo each
 * pair their text with a list of ColorInfo entries, and HotelRecommendBean adds appId to a
 * HotelListItem.
 */
package com.solronex.model.response.hotel;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;
import java.util.List;

public class HotelRecommendResult extends BaseResult {

    /**
     * Each entry is three raw ints, color, index and length; nothing in this class applies them to
     * any text.
     */
    public static class ColorInfo implements JsonParseable{
        private static final long serialVersionUID = -5442867482001573214L;
        public int color;
        public int index;
        public int length;
    }
    public static class RecdInfo implements JsonParseable{
        private static final long serialVersionUID = -1352579968458010489L;
        public String mainTitle;
        public String subTitle;
        public String directTitle;
        public List<ColorInfo> colorInfos;
    }
    public static class RedPkgInfo implements JsonParseable{
        private static final long serialVersionUID = -5020563609545363674L;
        public List<ColorInfo> colorInfos;
        public String content;
        public String moreUrl;
    }

    /**
     * A recommended hotel as its click hands it on; appId is the link that opens it.
     */
    public static class HotelRecommendBean extends HotelListItem {
        private static final long serialVersionUID = 1L;
        public String appId;
    }
    
    public static class HotelRecommendData implements BaseData {
        private static final long serialVersionUID = 4770192765772289251L;
        public HotelRecommendResult.RecdInfo recdInfo;
        public String fromDate;
        public String toDate;
        public String cityName;
        public String cityUrl;
        public boolean hasLowPrice;
        public HotelRecommendResult.RedPkgInfo redPkgInfo;
        /**
         * Declared with HotelListItem as its element type, so it can also hold HotelRecommendBean
         * instances, which extend that class.
         */
        public ArrayList<HotelListItem> hotels;
        /**
         * appLink and cityUrl are strings for the whole response, separate from each bean's own
         * appId.
         */
        public String appLink;
        public String recommendTip;
    }
    private static final long serialVersionUID = -1942723968290755375L;
    public HotelRecommendResult.HotelRecommendData data;

}
